package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/** Stand-in for 360's SDK: the callback the SDK calls on its own, e.g. 258 to switch account. */
public class CPCallBackMgr {

	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String value);
	}
}
