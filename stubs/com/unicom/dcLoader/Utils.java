package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

/** Stand-in for China Unicom's billing SDK: every payment fails (flag 2) unless paid is set. */
public class Utils {

	public static boolean paid = false;
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int errorcode, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
		listener.PayResult("", 0, 0, "init");
	}

	/**
	 * Answers at once with no payment screen, unlike the real SDK.
	 */
	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		listener.PayResult(paycode, paid ? 1 : 2, paid ? 0 : 1, paid ? "" : "未支付");
	}
}
