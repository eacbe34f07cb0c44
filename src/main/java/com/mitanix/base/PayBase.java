/*
 * Base of a pay channel. Init keys the configs by pointid, a later duplicate replacing the earlier
 * one, and sets the callback and an OtherUtils. Only then does it call InitSDK, which may
 * therefore use those fields.
 */
package com.mitanix.base;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public abstract class PayBase {
	protected String mPayMethod;
	protected Context mContext;
	protected HashMap<String, PayConfig> mConfigs = new HashMap<String, PayConfig>();
	protected PayCallBack mCallBack;
	protected OtherUtils mOtherUtils;

	public PayBase(String payMethod) {
		mPayMethod = payMethod;
	}

	public Boolean Init(Activity activity, PayConfig[] configs,
			PayCallBack callBack) {
		mContext = activity;
		for (PayConfig config : configs) {
			mConfigs.put(config.pointid, config);
		}
		mCallBack = callBack;
		mOtherUtils = new OtherUtils(activity, callBack);
		return InitSDK();
	}

	protected abstract Boolean InitSDK();
}
