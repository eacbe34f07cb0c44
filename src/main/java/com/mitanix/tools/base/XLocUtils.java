package com.mitanix.tools.base;

/** The location that the order request sends. */
public class XLocUtils {
	public static String province = "";
	public static String city = "";

	public static void setLocation(String province, String city) {
		XLocUtils.province = province;
		XLocUtils.city = city;
	}
}
