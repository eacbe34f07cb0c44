/*
 * Tests of the pop-up offers. xlcwPU asks for an offer at a position and level among candidate
 * points, and xlcwShow opens an offer for one point. Tapping a dialog button buys through the 360
 * route and records position, level and pay type on the activity. XlcwPUCallback answers
 * 1|point|position_level when an offer is shown, 0|0|0 when none is, and 2|0|0 when the dialog is
 * closed.
 */
package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

	@Test
	public void popUpAtAGameMomentBuysItsPoint() throws Exception {
		MainActivity activity = Start.launch(null);
		Start.step(activity, "setNetArgs vip1");
		Start.step(activity, "xlcwPU shop 12 22,24 0");
		// Of the candidates "22,24", point 22 is offered.
		assertEquals("AudioMgr.XlcwPUCallback(1|22|shop_12)", Start.last());
		// The setNetArgs value travels in the next request as arg.
		assertTrue(GameServer.requests.get(GameServer.requests.size() - 1).contains("arg=vip1"));
		Start.step(activity, "tap 购买");
		assertEquals("AudioMgr.BuyCallBack(22|0|10|360|1)", Start.last());
		assertEquals("shop", activity.position);
		assertEquals("12", activity.level);
		assertEquals(7, activity.pay_type);
	}

	@Test
	public void popUpForOneItemBuysTheStoredRequest() throws Exception {
		MainActivity activity = Start.launch(null);
		Start.step(activity, "xlcwShow 24 fail 3 7");
		Start.step(activity, "tap 确定");
		assertEquals("AudioMgr.BuyCallBack(24|0|2|360|1)", Start.last());
		assertEquals("fail", activity.position);
		assertEquals(7, activity.pay_type);
	}

	@Test
	public void noPopUpClosedUnreachableAndNewType() throws Exception {
		MainActivity activity = Start.launch(null);
		Start.step(activity, "xlcwPU shop 12 999 0");
		assertEquals("AudioMgr.XlcwPUCallback(0|0|0)", Start.last());
		Start.step(activity, "xlcwPU nowhere 12 22 0");
		assertEquals("AudioMgr.XlcwPUCallback(0|0|0)", Start.last());
		Start.step(activity, "xlcwShow 24 shop 12 7");
		Start.step(activity, "tap 关闭");
		assertEquals("AudioMgr.XlcwPUCallback(2|0|0)", Start.last());
		// The battle position gives pay type 6 where shop gave 7, though both lines pass 0 last.
		Start.step(activity, "xlcwPU battle 5 24 0");
		Start.step(activity, "tap 确定");
		assertEquals(6, activity.pay_type);
		assertEquals("5", activity.level);
		// The server is stopped to get the network message. finally restarts it so later tests
		// still reach it.
		GameServer.stop();
		try {
			Start.step(activity, "xlcwPU shop 12 22 0");
			assertTrue(Start.last().startsWith("AudioMgr.NetWorkCallBack(网络"));
		} finally {
			GameServer.start();
		}
	}
}
