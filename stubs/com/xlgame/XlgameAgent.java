package com.xlgame;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xlgame.xlgameI.listener.XlgameAgentInitListener;

/**
 * Stand-in for the payment-tracking agent: init answers from the phone (the active network's
 * type, whether it is connected, the SIM's operator); it keeps the payment being tracked.
 */
public class XlgameAgent {

	private static String tracking;

	public static void init(Activity activity, XlgameAgentInitListener listener) {
		NetworkInfo info = ((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		String sim = ((TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		listener.locResult(info == null ? ""
				: info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile",
				info != null && info.isConnected() ? "1" : "0", sim == null ? "" : sim);
	}

	public static void xlgameAgentStar(String payMethod, String pointid, int type, String money,
			String version, String curSumAndCount) {
		tracking = payMethod + "," + pointid + "," + type + "," + money + "," + version + ","
				+ curSumAndCount;
	}

	public static void xlgameAgentEn() {
		tracking = null;
	}
}
