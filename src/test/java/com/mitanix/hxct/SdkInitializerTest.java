/*
 * Tests SdkInitializer.init and fillDeviceInfo. App and channel ids come from the arguments only
 * when both are non-empty, and otherwise from the manifest meta-data. A DC_CHANNEL file overrides
 * the channel when SdkConfig.channelMode is 1. SdkConfig.skipDeviceInfo blanks imei and imsi.
 */
package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dataeye.init.SdkConfig;
import com.dataeye.init.SdkInitializer;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
	/**
	 * Must equal the DC_APPID meta-data in the test manifest.
	 */
	static final String MANIFEST_APPID = "0123456789abcdef0123456789abcdef";
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs both before and after each test because the static fields would otherwise carry ids and
	 * modes from one test into the next.
	 */
	@Before
	@After
	public void reset() {
		SdkInitializer.appId = SdkInitializer.channelId = "";
		SdkConfig.channelMode = 0;
		SdkConfig.skipDeviceInfo = false;
	}

	@Test
	public void idsAreTakenOnlyAsAPair() {
		// An empty channel rejects the pair, so the manifest fills both ids, even over the given
		// "myapp".
		SdkInitializer.init(app, "myapp", "", null);
		assertEquals(MANIFEST_APPID, SdkInitializer.appId);
		assertEquals("mgdd", SdkInitializer.channelId);
		SdkInitializer.init(app, "myapp", "mychannel", "2.0");
		assertEquals("myapp", SdkInitializer.appId);
		assertEquals("mychannel", SdkInitializer.channelId);
		assertTrue(SdkInitializer.appInitialized);
	}

	@Test
	public void channelFileOverridesAndManifestFillsOnlyWhatIsEmpty() throws Exception {
		FileOutputStream out = app.openFileOutput("DC_CHANNEL", Context.MODE_PRIVATE);
		// The leading space and newline make "filechannel" prove that the file's text is trimmed.
		out.write(" filechannel\n".getBytes());
		out.close();
		SdkConfig.channelMode = 1;
		SdkInitializer.init(app, "myapp", "mychannel", null);
		assertEquals("filechannel", SdkInitializer.channelId);
		// appId is cleared so that the null arguments refill it from the manifest, while the
		// channel still comes from the file.
		SdkInitializer.appId = "";
		SdkInitializer.init(app, null, null, null);
		assertEquals(MANIFEST_APPID, SdkInitializer.appId);
		assertEquals("filechannel", SdkInitializer.channelId);
	}

	@Test
	public void missingAppIdLeavesTheSdkUninitialised() throws Exception {
		// Removes DC_APPID from the package meta-data that init reads.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("DC_APPID");
		SdkInitializer.init(app, null, null, null);
		assertFalse(SdkInitializer.appInitialized);
	}

	@Test
	public void skipDeviceInfoLeavesImeiAndImsiEmpty() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId("460010000000001");
		SdkInitializer.fillDeviceInfo(app);
		assertEquals("860000000000001", SdkInitializer.deviceInfo.imei);
		assertEquals("460010000000001", SdkInitializer.deviceInfo.imsi);
		// The telephony values stay set, so the empty imei and imsi come from the flag alone.
		SdkConfig.skipDeviceInfo = true;
		SdkInitializer.fillDeviceInfo(app);
		assertEquals("", SdkInitializer.deviceInfo.imei);
		assertEquals("", SdkInitializer.deviceInfo.imsi);
	}
}
