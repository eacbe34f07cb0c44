/*
 * A shared PUPlatform, set up by init and the two setters, asks the server which gift to show and
 * shows it as a dialog. start runs request, which fetches on a new thread with the stored ids and
 * posts show to the main looper. show and close touch the dialog field only on that thread. show
 * reports the outcome through the callback, and each button closes the dialog before reporting its
 * own code.
 */
package com.mitanix.sdk.pu;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONObject;

import com.mitanix.hxct.mgdd.R;
import com.mitanix.support.Contants;
import com.mitanix.support.utils.XLog;
import com.mitanix.tools.data.XIOUtils;

/** Gift pop-up: asks the server which offer to show, shows it and reports the player's choice. */
public class PUPlatform {

	private static PUPlatform instance;

	/**
	 * Main-looper handler through which server replies and payFinish reach the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private PUPlatformCallback callback;
	private String gameid, channelid, version, province, city, arg;
	private Dialog dialog;

	public static synchronized PUPlatform getInstance() {
		if (instance == null) {
			instance = new PUPlatform();
		}
		return instance;
	}

	public void init(Activity activity, String gameid, String channelid,
			String version, PUPlatformCallback callback) {
		this.activity = activity;
		this.gameid = gameid;
		this.channelid = channelid;
		this.version = version;
		this.callback = callback;
	}

	public void setProvince(String province, String city) {
		this.province = province;
		this.city = city;
	}

	public void setRequestArg(String arg) {
		this.arg = arg;
	}

	/** The pop-up for this place and level among the candidate points; result 1 when shown. */
	public void start(String where, String level, String points) {
		request(where, level, points);
	}

	/** The pop-up for one point; its pay sends only the point, so the caller pays its stored request. */
	public void start(String pointid) {
		request(null, null, pointid);
	}

	public void payFinish() {
		handler.post(new Runnable() {
			public void run() {
				close();
			}
		});
	}

	private void request(final String where, final String level, final String points) {
		new Thread() {
			public void run() {
				// The fields are read when the thread runs, so setProvince and setRequestArg apply
				// to any request whose thread runs after them.
				final String body = XIOUtils.getNetData(Contants.xlcw_pu_url,
						"gameid", gameid, "channelid", channelid, "version", version,
						"province", province, "city", city, "arg", arg,
						"where", where, "level", level, "points", points);
				XLog.i("pu " + where + "/" + level + "/" + points + " -> " + body);
				handler.post(new Runnable() {
					public void run() {
						show(body, where, level, points);
					}
				});
			}
		}.start();
	}

	@SuppressWarnings("deprecation")
	private void show(String body, String where, String level, String points) {
		JSONObject json;
		try {
			json = new JSONObject(body);
			// Only checks that an integer result exists; a missing one, like an unparsable body,
			// reports 4.
			json.getInt("result");
		} catch (Exception e) {
			callback.onResult(4, "网络连接失败，请检查网络后重试", null, null, null);
			return;
		}
		if (json.optInt("result") != 1) {
			callback.onResult(0, null, null, null, null);
			return;
		}
		// The server may name the point; otherwise the candidate points string is passed on as is.
		String point = json.optString("pointid", points);
		String uiType = json.optString("ui_type", "0");
		// ui_type "1" gives a confirm button and any other value a buy button; both report 3.
		boolean sure = "1".equals(uiType);
		int pic;
		try {
			// Finds the image by name through reflection, e.g. pic "2" looks up xl_pu_ui_pre_2. A
			// missing name falls back to xl_pu_ui_pre_1.
			pic = R.drawable.class.getField("xl_pu_ui_pre_" + json.optString("pic"))
					.getInt(null);
		} catch (Exception e) {
			pic = R.drawable.xl_pu_ui_pre_1;
		}
		// Dismisses any dialog still open, so at most one pop-up shows.
		close();
		Resources res = activity.getResources();
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so only the two buttons close it.
		dialog.setCancelable(false);
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(activity);
		image.setImageResource(pic);
		box.addView(image);
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER);
		box.addView(row);
		// E.g. where "shop" and level "5" give "shop_5". For the single-point start, all the where
		// fields stay null.
		String whereLevel = where == null ? null : where + "_" + level;
		button(row, sure ? "确定" : "购买", res.getDrawable(sure ? R.drawable.xl_pu_ui_btn_sure
				: R.drawable.xl_pu_ui_btn_pay), 3, point, whereLevel, where,
				where == null ? null : uiType);
		StateListDrawable states = new StateListDrawable();
		// The pressed state goes first, because the empty state set added next matches every
		// state.
		states.addState(new int[] { android.R.attr.state_pressed },
				res.getDrawable(R.drawable.xl_pu_ui_btn_close1));
		states.addState(new int[0], res.getDrawable(R.drawable.xl_pu_ui_btn_close0));
		button(row, "关闭", states, 2, null, null, null, null);
		dialog.setContentView(box);
		dialog.show();
		// Result 1 is sent only for the where-and-level start.
		if (where != null) {
			callback.onResult(1, point, whereLevel, null, null);
		}
	}

	@SuppressWarnings("deprecation")
	private void button(LinearLayout row, String text,
			android.graphics.drawable.Drawable background, final int result,
			final String point, final String whereLevel, final String where,
			final String uiType) {
		Button button = new Button(activity);
		button.setText(text);
		button.setBackgroundDrawable(background);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing first means the callback never sees this dialog still open.
				close();
				callback.onResult(result, point, whereLevel, where, uiType);
			}
		});
		row.addView(button);
	}

	private void close() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
