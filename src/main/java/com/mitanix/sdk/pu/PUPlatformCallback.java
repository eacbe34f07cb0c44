package com.mitanix.sdk.pu;

/**
 * Results of the gift pop-up: 0 none to show, 1 shown, 2 closed, 3 pay pressed, 4 network failed
 * (its text in pointid).
 */
public interface PUPlatformCallback {
	void onResult(int result, String pointid, String where_level,
			String whereid, String ui_type);
}
