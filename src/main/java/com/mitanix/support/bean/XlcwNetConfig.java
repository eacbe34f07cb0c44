/*
 * A shared instance fetches the three configs in order, type 1 to 3, one request after another on
 * a single new thread. The callback runs on that thread once per non-null reply, with the type
 * saying which config it is. A failed type is skipped, not retried.
 */
package com.mitanix.support.bean;

import android.content.Context;

import com.mitanix.support.Contants;
import com.mitanix.tools.data.XIOUtils;

/** The game's three network configs: rebate (1), financial (2) and activity (3). */
public class XlcwNetConfig {
	private static XlcwNetConfig instance;

	public interface NetworkCallBack {
		void onResult(String result, int responsetype);
	}

	public static synchronized XlcwNetConfig getInstance(Context context) {
		if (instance == null) {
			instance = new XlcwNetConfig();
		}
		return instance;
	}

	public void Link2Network(final String gameid, final String version,
			final String channelid, final NetworkCallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				for (int type = 1; type <= 3; type++) {
					String result = XIOUtils.getNetData(Contants.xlcw_config_url,
							"gameid", gameid, "version", version, "channelid", channelid,
							"type", type + "");
					if (result != null) {
						callBack.onResult(result, type);
					}
				}
			}
		}.start();
	}
}
