/*
 * Keeps one uid for the app across starts: the first getInstance reads it from a private file, or
 * else makes a 32-character hex id from a random UUID and saves it. Later calls return the cached
 * instance and ignore their context.
 */
package com.mitanix.tools.base;

import android.content.Context;

import com.mitanix.tools.data.XIOUtils;

import java.util.UUID;

/** A uid made once and kept in the app's files. */
public class XUidUtils {
	private static final String FILENAME = "xlcw_uid";
	private static XUidUtils instance;
	private String uid;

	private XUidUtils(Context context) {
		uid = XIOUtils.getLocalData(context, FILENAME);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			XIOUtils.save2Local(context, FILENAME, uid);
		}
	}

	public static synchronized XUidUtils getInstance(Context context) {
		if (instance == null) {
			instance = new XUidUtils(context);
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}
}
