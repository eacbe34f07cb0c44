/*
 * One shared CityInfo fetches the location JSON on a new thread and passes its province and city
 * to the callback on that thread. Any failure, from the network or a missing field, is swallowed,
 * so the callback may never run.
 */
package com.mitanix.location;

import android.content.Context;

import com.mitanix.support.Contants;
import com.mitanix.tools.data.XIOUtils;

import org.json.JSONObject;

/** This device's province and city, located by its IP address. */
public class CityInfo {
	private static CityInfo instance;

	public interface LocCallBack {
		void onResult(String province, String city);
	}

	public static synchronized CityInfo getInstance() {
		if (instance == null) {
			instance = new CityInfo();
		}
		return instance;
	}

	public void init(Context context, final LocCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject loc = new JSONObject(XIOUtils.getNetData(Contants.xlcw_loc_url));
					callBack.onResult(loc.getString("province"), loc.getString("city"));
				} catch (Exception e) {
					// 无法定位
				}
			}
		}.start();
	}
}
