/*
 * Adapts the EgamePay SDK to PayBase. InitSDK initialises it with mContext as the Activity, and
 * Pay looks up a TelecomConfig, posts the pay call to the main looper and reports whether the
 * config existed. The listener maps success, failure and cancel to results 1, 2 and -1 on
 * mCallBack, reading money from the config field the posted message sets.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;

import java.util.HashMap;
import java.util.Map;

public class TelecomPay extends PayBase {

	private TelecomConfig config;

	public TelecomPay() {
		super("ChinaTelecom");
	}

	@Override
	protected Boolean InitSDK() {
		EgamePay.init((Activity) mContext);
		return true;
	}

	/**
	 * Returns true as soon as the config is found; the pay result arrives later through listener.
	 * An unknown pointid is only logged.
	 */
	public Boolean Pay(final String pointid) {
		final TelecomConfig config = (TelecomConfig) mConfigs.get(pointid);
		if (config != null) {
			new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Set just before EgamePay.pay, on the main thread, so the listener reports
					// the money of this purchase.
					TelecomPay.this.config = config;
					HashMap<String, String> payParams = new HashMap<String, String>();
					payParams.put("toolsAlias",
							config.paycode);
					EgamePay.pay((Activity) mContext, payParams, listener);
				}
			}.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
		return config != null;
	}

	public static class TelecomConfig extends PayConfig {
		public String paycode;

		public TelecomConfig(String pointid, String money, String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}

	private EgamePayListener listener = new EgamePayListener() {
		public void paySuccess(Map<String, String> params) {
			mCallBack.onResult(1, "1", config.money, mPayMethod, "");
		}

		// The SDK's error number is passed both as the result's second value and in the message.
		public void payFailed(Map<String, String> params, int errorInt) {
			mCallBack.onResult(2, errorInt + "", config.money, mPayMethod,
					"支付失败"+errorInt);
			Log.i("xlcw", "fail: " + errorInt);
		}

		public void payCancel(Map<String, String> params) {
			mCallBack.onResult(-1, "1", config.money,
					mPayMethod, "");
		}
	};
}
