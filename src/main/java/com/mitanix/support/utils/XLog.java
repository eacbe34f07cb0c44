/*
 * Log.i under "xlcw" or a given tag; x logs at debug level.
 */
package com.mitanix.support.utils;

import android.util.Log;

public class XLog {

	public static void i(String msg) {
		Log.i("xlcw", msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void x(String tag, String msg) {
		Log.d(tag, msg);
	}
}
