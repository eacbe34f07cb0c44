/*
 * Fetches a JSON array of objects with title and text on a new thread and posts each entry as a
 * notification.
 */
package com.mitanix.support.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.mitanix.support.Contants;
import com.mitanix.tools.data.XIOUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Posts this game's notices from the game server as notifications. */
public class MessagePush {

	public static void init(final Context context, final String gameid,
			final String version, final String channelid) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONArray notices = new JSONArray(XIOUtils.getNetData(
							Contants.xlcw_notice_url, "gameid", gameid, "version", version,
							"channelid", channelid));
					NotificationManager nm = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification.Builder builder = new Notification.Builder(context);
					// API 26 and later need a notification channel, so one is created and set on
					// the builder.
					if (Build.VERSION.SDK_INT >= 26) {
						nm.createNotificationChannel(new NotificationChannel("xlcw", "公告",
								NotificationManager.IMPORTANCE_DEFAULT));
						builder.setChannelId("xlcw");
					}
					for (int i = 0; i < notices.length(); i++) {
						JSONObject notice = notices.getJSONObject(i);
						// The id is the array index, so a later fetch replaces earlier notices at
						// the same positions. One builder is reused, each build taking the current
						// title and text.
						nm.notify(i, builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
								.setContentTitle(notice.getString("title"))
								.setContentText(notice.getString("text")).build());
					}
				} catch (Exception e) {
					// Any failure, whether network, parse or a missing field, ends the loop;
					// notices already posted stay.
					Log.e("xlcw", "MessagePush " + e);
				}
			}
		}.start();
	}
}
