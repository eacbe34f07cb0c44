package com.mitanix.sdk.dataAnalyse;

import android.content.Context;

import com.dataeye.init.SdkInitializer;

public class DataAnalyseManage {

	private static final DataAnalyseManage instance = new DataAnalyseManage();

	volatile String gameid, channelid, version, version_arg, uid, httpAddress;

	public static DataAnalyseManage getInstance() {
		return instance;
	}

	/** Keeps the ids sent with each event and starts the SDK with the manifest's DC_APPID and DC_CHANNEL. */
	public void init(Context context, String gameid, String channelid,
			String version, String version_arg, String uid) {
		this.gameid = gameid;
		this.channelid = channelid;
		this.version = version;
		this.version_arg = version_arg;
		this.uid = uid;
		SdkInitializer.init(context, null, channelid, version);
	}

	public void setHttpAddress(String url) {
		httpAddress = url;
	}
}
