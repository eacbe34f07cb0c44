package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/** Stand-in for China Telecom's billing SDK: every payment fails unless paid is set. */
public class EgamePay {

	public static boolean paid = false;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
