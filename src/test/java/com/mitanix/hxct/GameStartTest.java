/*
 * Robolectric tests of what MainActivity does when it starts. Each test launches it through
 * Start.launch, which clears UnityPlayer.messages and starts GameServer. The tests then check the
 * messages sent to Unity, the requests GameServer received, the xlcw log, notifications and the
 * values the activity reports through request and requestint. GameServer.requests is not cleared
 * between launches, so checks on it use anyMatch.
 */
package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.dataeye.init.SdkInitializer;
import com.mitanix.support.data.XlcwDataManager;
import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XUidUtils;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	/**
	 * True when any message since launch began with "AudioMgr." plus start. A prefix such as
	 * "RebateCallBack({" therefore also checks that the argument opens with a brace.
	 */
	static boolean sent(String start) {
		return UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("AudioMgr." + start));
	}

	@Test
	public void startLoadsTheLibraryAndTellsUnityConfigsNoticesAndCity() throws Exception {
		MainActivity activity = Start.launch(null);
		assertTrue(ShadowLog.getLogsForTag("xlcw").stream().anyMatch(l -> l.msg.equals("load megjb")));
		assertTrue(sent("MusicCallBack(1)"));
		assertTrue(sent("RebateCallBack({") && sent("MoneyActivityCallBack({")
				&& sent("ActiveInfoCallBack({"));
		// Exactly one notification must be posted during start.
		assertEquals(1, shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		assertEquals("深圳", activity.request("city"));
		assertEquals("mgdd", activity.request("channel"));
		assertEquals("1.0.0", activity.request("version"));
	}

	@Test
	public void startInitialisesAnalyticsAndSendsThePositionEvent() throws Exception {
		Start.launch(null);
		assertTrue(SdkInitializer.appInitialized);
		assertNotNull(SdkInitializer.deviceInfo);
		// The position event must reach the server's /data path carrying the game id and the
		// device model, which Robolectric reports as "robolectric".
		assertTrue(GameServer.requests.stream().anyMatch(r -> r.startsWith("Server /data")
				&& r.contains("\"event\":\"position\"") && r.contains("\"gameid\":\"hxct\"")
				&& r.contains("\"model\":\"robolectric\"")));
	}

	@Test
	public void uidIsKeptFromOneStartToTheNext() throws Exception {
		// Clearing the private singleton by reflection makes the next launch build a new
		// XUidUtils. The second uid must then come from the file saved by the first launch, not
		// from the cached object.
		java.lang.reflect.Field instance = XUidUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		String uid = Start.launch(null).request("uid");
		instance.set(null, null);
		assertEquals(uid, Start.launch(null).request("uid"));
		// 32 characters is a UUID's 36 minus its four hyphens.
		assertEquals(32, uid.length());
	}

	@Test
	public void loadingDialogOpensAndCloses() throws Exception {
		MainActivity activity = Start.launch(null);
		// Closing first means the open that follows starts from a closed dialog, whatever the
		// start left showing.
		Start.step(activity, "closeGameLoading");
		Start.step(activity, "openGameLoading");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Start.step(activity, "closeGameLoading");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void lifecycleTellsUnityAndSwitchesThe360Account() throws Exception {
		MainActivity activity = Start.launch(null);
		Start.step(activity, "pause");
		assertEquals("AudioMgr.OnPauseCallBack(1)", Start.last());
		Start.step(activity, "resume");
		assertEquals("AudioMgr.OnResumeCallBack(1)", Start.last());
		// Calls the account-switch code the way the SDK would call the game. The activity must
		// stay open afterwards rather than finish.
		Matrix.callBack.execute(activity, 258, "");
		assertFalse(activity.isFinishing());
	}

	@Test
	public void mnoTableAndUnknownKeys() throws Exception {
		MainActivity activity = Start.launch(null);
		// Each operator code pairs by index with the mno the activity must report. The empty
		// operator and the unlisted codes 46008 and 31026 all give 0.
		String[] sims = { "", "46000", "46002", "46004", "46007", "46001", "46006", "46009",
				"46003", "46005", "46011", "46008", "31026" };
		int[] mnos = { 0, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 0, 0 };
		for (int i = 0; i < sims.length; i++) {
			Start.step(activity, "sim " + sims[i]);
			assertEquals(sims[i], mnos[i], activity.requestint("mno"));
		}
		// Unknown keys give "" and 0 rather than null or an exception.
		assertEquals("", activity.request("nosuchkey"));
		assertEquals(0, activity.requestint("nosuchkey"));
		assertEquals("", XAndroidUtils.getMetaDataValue(activity, "NO_SUCH_KEY"));
	}

	@Test
	public void totalsAddUpPaidPrices() throws Exception {
		MainActivity activity = Start.launch(null);
		// read gives the total price then the count. Saving 10, 0.1 and 0.2 must read back exactly
		// as 10.3 over 3 purchases.
		assertEquals("0,0", XlcwDataManager.read(activity));
		XlcwDataManager.save(activity, "10");
		XlcwDataManager.save(activity, "0.1");
		XlcwDataManager.save(activity, "0.2");
		assertEquals("10.3,3", XlcwDataManager.read(activity));
	}
}
