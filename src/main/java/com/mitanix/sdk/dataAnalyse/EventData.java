/*
 * Sends analytics events as one JSON POST per event to the address set in DataAnalyseManage. The
 * event and its args are merged with DataAnalyseManage's ids, plus SdkInitializer.deviceInfo when
 * that is present. The POST runs on its own thread, so callers never block.
 */
package com.mitanix.sdk.dataAnalyse;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dataeye.init.SdkInitializer;
import com.dataeye.model.DeviceData;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class EventData {

	private static final EventData instance = new EventData();

	public static EventData getInstance() {
		return instance;
	}

	/**
	 * Posts the event as JSON to DataAnalyseManage's address on a thread started from the main
	 * looper, so the SDK's device info, filled there, is read after it; a failure is logged and
	 * dropped.
	 */
	public void custom(final String eventId, Map<String, String> args) {
		final DataAnalyseManage m = DataAnalyseManage.getInstance();
		final String url = m.httpAddress;
		// With no address set, the event is dropped silently.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// A null args map sends an empty "args" object.
		final JSONObject a = args == null ? new JSONObject() : new JSONObject(args);
		final Thread send = new Thread() {
			@Override
			public void run() {
				try {
					// The ids are read when the thread runs, not when custom is called. Null ones
					// are left out, because JSONObject.put with a null value removes the key.
					JSONObject json = new JSONObject().put("event", eventId)
							.put("args", a).put("gameid", m.gameid)
							.put("channelid", m.channelid).put("version", m.version)
							.put("version_arg", m.version_arg).put("uid", m.uid);
					DeviceData d = SdkInitializer.deviceInfo;
					if (d != null) {
						json.put("imei", d.imei).put("imsi", d.imsi)
								.put("sessionId", d.sessionId).put("osVersion", d.osVersion)
								.put("model", d.model).put("screen", d.screen)
								.put("mac", d.mac).put("network", d.network)
								.put("packageName", d.packageName)
								.put("androidId", d.androidId).put("cpuAbi", d.cpuAbi);
					}
					HttpPost post = new HttpPost(url);
					post.setEntity(new StringEntity(json.toString(), "UTF-8"));
					HttpResponse r = new DefaultHttpClient().execute(post);
					int code = r.getStatusLine().getStatusCode();
					// Only 200 counts as sent; any other status is just logged, with no retry.
					if (code != 200) {
						Log.e("xlcw", "event " + eventId + " not sent: " + code);
					}
				} catch (Exception e) {
					Log.e("xlcw", "event " + eventId + " not sent: " + e);
				}
			}
		};
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				send.start();
			}
		});
	}
}
