/*
 * Helpers a pay class uses around one purchase. initARG and Request_OrderInfo each query the game
 * server on a new thread, and the order listener is called on that thread, not the main one. The
 * waiting dialog is created and dismissed only inside runnables posted to the main looper, so
 * mDialog is touched on one thread and a second show adds no dialog. CallBack_CloseDialg ends a
 * purchase by closing the dialog and reporting to the PayCallBack.
 */
package com.mitanix.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitanix.support.Contants;
import com.mitanix.tools.base.XLocUtils;
import com.mitanix.tools.data.XIOUtils;

import org.json.JSONObject;

/** Server requests and the waiting dialog of one pay class. */
public class OtherUtils {
	private Activity mActivity;
	private PayCallBack mCallBack;
	private ProgressDialog mDialog;

	public interface PayRequestListener {
		Boolean onResult(int Result, String orderno, JSONObject payinfo,
				String toastMsg);
	}

	public OtherUtils(Activity activity, PayCallBack callBack) {
		mActivity = activity;
		mCallBack = callBack;
	}

	/** Fetches the third-party pay switch and saves it as the local file filename. */
	public void initARG(final String gameID, final String version,
			final String channelID, final String filename) {
		new Thread() {
			@Override
			public void run() {
				String data = XIOUtils.getNetData(Contants.xlcw_switch_url,
						"gameid", gameID, "version", version, "channelid", channelID);
				// A null fetch result leaves the saved file as it was.
				if (data != null) {
					XIOUtils.save2Local(mActivity, filename, data);
				}
			}
		}.start();
	}

	/** True when the saved switch lists cityid under key. */
	public boolean isUseThird(String localData, String cityid, String key) {
		try {
			// The value under key is a comma list, e.g. {"pay":"11,12"} with cityid "12" gives
			// true. Bad JSON or a missing key is caught and gives false.
			for (String city : new JSONObject(localData).getString(key).split(",")) {
				// An empty or null cityid never matches.
				if (!TextUtils.isEmpty(cityid) && city.equals(cityid)) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void showDialog() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDialog == null) {
					mDialog = ProgressDialog.show(mActivity, null, "请稍候...");
				}
			}
		});
	}

	public void closeDialog() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDialog != null) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		});
	}

	public void Request_OrderInfo(final String uid, final String gameID,
			final String version, final String channelID, final String versionsArg,
			final String pointid, final String money, final String position,
			final String level, final PayRequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String data = XIOUtils.getNetData(Contants.xlcw_order_url, "uid", uid,
						"gameid", gameID, "version", version, "channelid", channelID,
						"versionarg", versionsArg, "pointid", pointid, "money", money,
						"position", position, "level", level,
						"province", XLocUtils.province, "city", XLocUtils.city);
				try {
					JSONObject json = new JSONObject(data);
					listener.onResult(json.getInt("result"), json.optString("orderno"),
							json.optJSONObject("payinfo"), json.optString("msg"));
				} catch (Exception e) {
					listener.onResult(0, "", null, "网络连接失败，请检查网络后重试");
				}
			}
		}.start();
	}

	public void CallBack_CloseDialg(int Result, String returnCode, String price,
			String payMethod, String toastMsg) {
		// The dismiss is only posted, so mCallBack may run before the dialog is gone.
		closeDialog();
		mCallBack.onResult(Result, returnCode, price, payMethod, toastMsg);
	}
}
