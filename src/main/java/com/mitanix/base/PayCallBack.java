/*
 * A purchase's outcome; MiguPay sends 1 paid, 2 failed, -1 cancelled, 0 other.
 */
package com.mitanix.base;

public interface PayCallBack {
	Boolean onResult(int Result, String returnCode, String price,
			String payMethod, String toastMsg);
}
