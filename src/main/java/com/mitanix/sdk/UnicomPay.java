/*
 * Adapts the Utils pay SDK to PayBase. InitSDK sets up the pay context with a listener that only
 * logs. Pay records pay_type, looks up a UnicomConfig and, on the main looper, sets the config
 * field, reports the start to XlgameAgent and starts the pay with payListener. payListener reports
 * the end to XlgameAgent and maps flags 1, 2 and 3 to results 1, 2 and -1, and any other flag to
 * 0.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.xlgame.XlgameAgent;

public class UnicomPay extends PayBase {

	private UnicomConfig config;

	public UnicomPay() {
		super("ChinaUnicom");
	}

	/**
	 * Passed as the version argument of xlgameAgentStar.
	 */
	private String selfVersion = "4.1.1";

	@Override
	protected Boolean InitSDK() {
		Utils.getInstances().initPayContext((Activity) mContext,
				new Utils.UnipayPayResultListener() {
					public void PayResult(String paycode, int flag, int errorcode, String error) {
						Log.i("xlcw", "unicom init");
					}
				});
		return true;
	}

	private int pay_type = -1;

	/**
	 * An unknown pointid is only logged, and no callback fires. The start report and the pay call
	 * both run on the main thread, in that order.
	 */
	public void Pay(final String pointid, final int type, final String curSumAndCount) {
		pay_type = type;
		final UnicomConfig config = (UnicomConfig) mConfigs.get(pointid);
		if (config != null) {
			new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Set before the pay starts so that payListener reads this purchase's money.
					UnicomPay.this.config = config;
					XlgameAgent.xlgameAgentStar("ChinaUnicom", config.pointid,
							type, config.money, selfVersion, curSumAndCount);
					Utils.getInstances().pay(mContext, config.paycode,
							payListener);
				}
			}.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
	}

	public static class UnicomConfig extends PayConfig {
		public String paycode;

		public UnicomConfig(String pointid, String money, String paycode) {
			super(pointid, money);
			this.paycode = paycode;
		}
	}

	private Utils.UnipayPayResultListener payListener = new Utils.UnipayPayResultListener() {
		public void PayResult(String linkid, int flag, int errorcode,
				String errorResult) {
			// Called before the flag is checked, so the end is reported for every result,
			// including unknown flags.
			XlgameAgent.xlgameAgentEn();
			switch (flag) {
			case 1: // success
				mCallBack.onResult(1, flag + "", config.money,
						mPayMethod, "");
				break;
			case 2: // fail
				mCallBack.onResult(2, flag + "", config.money,
						mPayMethod, "");
				Log.i("xlcw", "fail:" + "flag=" + flag + "//" + "error="
						+ errorResult);
				break;
			case 3: // cancel
				mCallBack.onResult(-1, flag + "", config.money,
						mPayMethod, "");
				break;
			default:
				mCallBack.onResult(0, flag + "", config.money, mPayMethod, "");
			}
		}
	};
}
