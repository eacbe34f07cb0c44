/*
 * Answers string and int queries by key for the Unity side: uid, city, the DC_CHANNEL meta-data
 * and the version name as text, and the operator as an int. Unknown keys give "" or 0.
 */
package com.mitanix.support;

import android.content.Context;

import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XIOUtils;

/** What the shell answers the Unity game. */
public class XlcwBaseExport {
	private static final String CITY_FILENAME = "xlcw_city";

	public static String getUid(Context context) {
		return XUidUtils.getInstance(context).getUid();
	}

	public static void setMyCity(Context context, String province, String city) {
		// Only the city is saved; getCityID reads it back, or gives "" before any save.
		XIOUtils.save2Local(context, CITY_FILENAME, city);
	}

	public static String getCityID(Context context) {
		String city = XIOUtils.getLocalData(context, CITY_FILENAME);
		return city == null ? "" : city;
	}

	public static String unity_request(Context context, String key) {
		switch (key) {
		case "uid":
			return getUid(context);
		case "city":
			return getCityID(context);
		case "channel":
			return XAndroidUtils.getMetaDataValue(context, "DC_CHANNEL");
		case "version":
			return XAndroidUtils.getVersion(context);
		default:
			return "";
		}
	}

	public static int unity_requestint(Context context, String key) {
		return "mno".equals(key) ? XAndroidUtils.getMNO(context) : 0;
	}
}
