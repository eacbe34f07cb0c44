/*
 * Tests of the purchase routes. buy sets the SIM operator, sends a pay line through Start and
 * returns the last Unity message, a BuyCallBack read as point|result|price|route|1. The result is
 * 1 when paid, 2 when a carrier payment fails, and 0 when the 360 route is unpaid. Carrier billing
 * fails unless a test sets Utils.paid or GameInterface.paid. The After method clears both flags
 * and the 360-city property so no test leaks into the next.
 */
package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.base.OtherUtils;
import com.mitanix.support.data.XlcwDataManager;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void unpaid() {
		Utils.paid = false;
		GameInterface.paid = false;
		System.clearProperty("xlcw.360use");
	}

	/**
	 * pay takes point, position, level and pay type, as in activity.pay("22", "shop", "12", 7).
	 * The operator is set first so that pay picks its route from that SIM.
	 */
	static String buy(MainActivity activity, String sim, String point) throws Exception {
		Start.step(activity, "sim " + sim);
		Start.step(activity, "pay " + point + " shop 12 7");
		return Start.last();
	}

	@Test
	public void eachRouteAnswersUnityUnpaid() throws Exception {
		MainActivity activity = Start.launch(null);
		// Counted first because requests carry over from earlier launches; the single 360 purchase
		// must add exactly one /order request.
		int orders = (int) GameServer.requests.stream().filter(r -> r.startsWith("Server /order")).count();
		// With no SIM the purchase goes the 360 way. The intent's amount 1000 is the price 10
		// times 100.
		assertEquals("AudioMgr.BuyCallBack(22|0|10|360|1)", buy(activity, "", "22"));
		assertEquals("1000", Matrix.intent.getStringExtra("amount"));
		assertEquals(orders + 1, GameServer.requests.stream().filter(r -> r.startsWith("Server /order")).count());
		assertEquals("AudioMgr.BuyCallBack(22|2|10|ChinaUnicom|1)", buy(activity, "46001", "22"));
		assertEquals("支付失败！尝试再次购买，用其他方式支付吧", ShadowToast.getTextOfLatestToast());
		// A failed carrier payment switches the route (see
		// failedCarrierPaymentSwitchesTo360AndBack), so ChangePayMethod(0) before each next buy
		// keeps it on the carrier.
		activity.ChangePayMethod(0);
		assertEquals("AudioMgr.BuyCallBack(23|2|29|ChinaTelecom|1)", buy(activity, "46003", "23"));
		activity.ChangePayMethod(0);
		assertEquals("AudioMgr.BuyCallBack(22|2|10|ChinaMobile|1)", buy(activity, "46000", "22"));
	}

	@Test
	public void paidPurchaseIsSavedAndBoughtPointAnswersSdkData() throws Exception {
		MainActivity activity = Start.launch(null);
		// With Utils.paid set, the purchase is saved: totals read 10 over 1.
		Utils.paid = true;
		assertEquals("AudioMgr.BuyCallBack(22|1|10|ChinaUnicom|1)", buy(activity, "46001", "22"));
		assertEquals("10,1", XlcwDataManager.read(activity));
		// sdkData 3 answers 0 until point 3 is bought through a paid non-repeat billing, which
		// GameInterface records for getActivateFlag; after that it answers 1.
		Start.step(activity, "sdkData 3");
		assertEquals("AudioMgr.sdkDataCallBack(0)", Start.last());
		GameInterface.paid = true;
		assertEquals("AudioMgr.BuyCallBack(3|1|0.1|ChinaMobile|1)", buy(activity, "46000", "3"));
		Start.step(activity, "sdkData 3");
		assertEquals("AudioMgr.sdkDataCallBack(1)", Start.last());
	}

	@Test
	public void unknownPointIsLoggedAndExitEndsTheActivity() throws Exception {
		MainActivity activity = Start.launch(null);
		buy(activity, "46001", "999");
		// The logged text starts with a space and is matched exactly.
		assertTrue(ShadowLog.getLogsForTag("xlcw").stream()
				.anyMatch(l -> l.msg.equals(" can't find PayConfig by id :999")));
		Start.step(activity, "dialog_Exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payingGuardRefusesASecondPurchaseAtOnce() throws Exception {
		MainActivity activity = Start.launch(null);
		int messages = UnityPlayer.messages.size();
		// Both calls are made before anything settles. The second is refused while the first holds
		// the paying guard, so only one message arrives. After settle the guard is clear and 23
		// buys normally.
		activity.pay("22", "shop", "12", 7);
		activity.pay("23", "shop", "12", 7);
		Start.settle();
		assertEquals(messages + 1, UnityPlayer.messages.size());
		assertEquals("AudioMgr.BuyCallBack(22|0|10|360|1)", Start.last());
		assertEquals("AudioMgr.BuyCallBack(23|0|29|360|1)", buy(activity, "", "23"));
	}

	@Test
	public void eachPaymentKeepsItsPointWhenAnotherFollowsBeforeItRuns() throws Exception {
		MainActivity activity = Start.launch(null);
		// Each carrier payer is called directly for every point before any of them runs. The last
		// six messages must still carry each point's own price (22 gives 10, 23 gives 29) per
		// carrier, so a later call must not overwrite the point of one still pending. Point 999
		// adds no message.
		for (String point : new String[] { "22", "23", "999" }) {
			activity.uni_pay.Pay(point, 7, "");
			activity.tel_pay.Pay(point);
			activity.migu_pay.Pay(point, "shop", "12", 7, "");
		}
		Start.settle();
		List<String> last = UnityPlayer.messages.subList(UnityPlayer.messages.size() - 6,
				UnityPlayer.messages.size());
		assertEquals("[10|ChinaUnicom, 10|ChinaTelecom, 10|ChinaMobile, 29|ChinaUnicom, "
				+ "29|ChinaTelecom, 29|ChinaMobile]", last.stream()
				.map(m -> m.split("\\|")[2] + "|" + m.split("\\|")[3]).toList().toString());
		activity.pay("22", "shop", "12", 7);
		// Clearing the guard by hand lets 999 start while 22 is still pending. The last message
		// must still be 22's price 10 on the 360 route.
		activity.paying = false;
		activity.pay("999", "shop", "12", 7);
		Start.settle();
		assertTrue(Start.last().endsWith("|0|10|360|1)"));
	}

	@Test
	public void failedCarrierPaymentSwitchesTo360AndBack() throws Exception {
		MainActivity activity = Start.launch(null);
		buy(activity, "46001", "22");
		// A failed carrier buy sets PayMethod to 1, so the next buy goes the 360 way and sets it
		// back to 0. Buying point 101 afterwards leaves it at 0.
		assertEquals(1, activity.PayMethod());
		assertEquals("AudioMgr.BuyCallBack(22|0|10|360|1)", buy(activity, "46001", "22"));
		assertEquals(0, activity.PayMethod());
		buy(activity, "46001", "101");
		assertEquals(0, activity.PayMethod());
	}

	@Test
	public void routing() throws Exception {
		// The same city that request("city") reports at start, so this run counts as a 360 city.
		System.setProperty("xlcw.360use", "深圳");
		MainActivity activity = Start.launch(null);
		// over 30 yuan with a SIM, and a 360 city
		assertEquals("AudioMgr.BuyCallBack(101|0|50|360|1)", buy(activity, "46001", "101"));
		// Point 22 also goes the 360 way under this property, while elsewhere with 46001 it goes
		// to "ChinaUnicom".
		assertEquals("AudioMgr.BuyCallBack(22|0|10|360|1)", buy(activity, "46001", "22"));
		// under 1 yuan with no SIM
		assertEquals("AudioMgr.BuyCallBack(3|2|0.1|ChinaMobile|1)", buy(activity, "", "3"));
		// point 68 is answered without billing
		assertEquals("AudioMgr.BuyCallBack(68|1|0|ChinaUnicom|1)", buy(activity, "46001", "68"));
		// Point 68 gives result 1 and price 0 on either carrier without any paid flag set.
		assertEquals("AudioMgr.BuyCallBack(68|1|0|ChinaTelecom|1)", buy(activity, "46003", "68"));
	}

	@Test
	public void isUseThird() {
		// isUseThird is true only when the city is in the comma list under the key in the saved
		// JSON. An empty city, null text or non-JSON text gives false. Null constructor arguments
		// are enough for this call.
		OtherUtils utils = new OtherUtils(null, null);
		String saved = "{\"360Use\":\"北京,深圳\"}";
		assertTrue(utils.isUseThird(saved, "深圳", "360Use"));
		assertFalse(utils.isUseThird(saved, "广州", "360Use"));
		assertFalse(utils.isUseThird(saved, "", "360Use"));
		assertFalse(utils.isUseThird(null, "深圳", "360Use"));
		assertFalse(utils.isUseThird("not json", "深圳", "360Use"));
	}
}
