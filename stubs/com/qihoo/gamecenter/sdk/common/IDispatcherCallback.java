package com.qihoo.gamecenter.sdk.common;

/** Stand-in for 360's SDK: the callback of a call. */
public interface IDispatcherCallback {
	void onFinished(String jsonRes);
}
