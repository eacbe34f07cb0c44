/*
 * Thin forwarders: replace swaps every occurrence of one char via String.replace, and the other
 * two pass straight to XIOUtils and XAndroidUtils.
 */
package com.mitanix.base;

import android.content.Context;

import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.data.XIOUtils;

public class BaseUtils {

	public static String replace(String text, char oldChar, char newChar) {
		return text.replace(oldChar, newChar);
	}

	public static String getLocalData(Context context, String name) {
		return XIOUtils.getLocalData(context, name);
	}

	public static int getMNO(Context context) {
		return XAndroidUtils.getMNO(context);
	}
}
