/*
 * Reads app and SIM facts from the PackageManager and TelephonyManager.
 */
package com.mitanix.tools.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class XAndroidUtils {

	/** The application's meta-data value as text, "" when absent. */
	public static String getMetaDataValue(Context context, String key) {
		try {
			// An app without any meta-data has a null metaData, and the catch turns the resulting
			// exception into "". Non-string values such as numbers come back as text.
			Object value = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getVersion(Context context) {
		try {
			// A lookup failure gives "".
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** The SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 none or another. */
	public static int getMNO(Context context) {
		String operator = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// Any code not listed, including an empty one, falls to default and gives 0.
		if (operator == null) {
			return 0;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
			return 1;
		case "46001":
		case "46006":
		case "46009":
			return 2;
		case "46003":
		case "46005":
		case "46011":
			return 3;
		default:
			return 0;
		}
	}
}
