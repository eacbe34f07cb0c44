/*
 * China Mobile billing channel built on PayBase. Pay looks up the point's MiguConfig and starts
 * billing on the main thread, remembering that config in a field. payCallback, called by the
 * billing SDK, reads the price from that field and maps the SDK's code into mCallBack. Configs
 * given to Init must be MiguConfig, since Pay and sdkData cast them.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.mitanix.base.SDKCallBack;
import com.xlgame.XlgameAgent;

public class MiguPay extends PayBase {

	private MiguConfig config;

	public MiguPay() {
		super("ChinaMobile");
	}

	private String selfVersion = "4.1.1";

	@Override
	protected Boolean InitSDK() {
		GameInterface.initializeApp((Activity) mContext);
		return true;
	}

	public void Pay(final String pointid, final String position, final String level,
			final int type, final String curSumAndCount) {
		final MiguConfig config = (MiguConfig) mConfigs.get(pointid);
		if (config != null) {
			// A main-looper Handler whose handleMessage is run by sendEmptyMessage below, moving
			// the billing call onto the main thread.
			new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Stored for payCallback, which reports the price of the most recently started
					// Pay.
					MiguPay.this.config = config;
					XlgameAgent.xlgameAgentStar("ChinaMobile", config.pointid,
							type, config.money, selfVersion, curSumAndCount);
					GameInterface.doBilling(mContext, config.repeat, config.paycode,
							payCallback);
				}
			}.sendEmptyMessage(0);
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
	}

	public void onKeyDown() {
		GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				((Activity) mContext).finish();
				// After finishing the activity, the whole process is killed.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			public void onCancelExit() {
			}
		});
	}

	/** Answers 1 when the point's pay code is already bought, else 0, with "paycode,pointid". */
	public void sdkData(String point, SDKCallBack callBack) {
		MiguConfig config = (MiguConfig) mConfigs.get(point);
		if (config == null) {
			callBack.onResult(0, "");
		} else {
			// E.g. paycode "30000" and pointid "7" send "30000,7".
			callBack.onResult(GameInterface.getActivateFlag(config.paycode) ? 1 : 0,
					config.paycode + "," + config.pointid);
		}
	}

	public static class MiguConfig extends PayConfig {
		public Boolean repeat;
		public String paycode;

		public MiguConfig(String pointid, String money, Boolean repeat, String paycode) {
			super(pointid, money);
			this.repeat = repeat;
			this.paycode = paycode;
		}
	}

	private GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		public void onResult(int resultCode, String billingIndex, Object obj) {
			XlgameAgent.xlgameAgentEn();
			// SDK codes 1, 2 and 3 map to 1, 2 and -1, and any other code gives 0. returnCode
			// carries the SDK code as text.
			switch (resultCode) {
			case 1: // success
				mCallBack.onResult(1, resultCode + "", config.money, mPayMethod, "");
				break;
			case 2: // fail
				mCallBack.onResult(2, resultCode + "", config.money, mPayMethod, "");
				Log.i("xlcw", "fail:" + billingIndex);
				break;
			case 3: // cancel
				mCallBack.onResult(-1, resultCode + "", config.money, mPayMethod, "");
				break;
			default:
				mCallBack.onResult(0, resultCode + "", config.money, mPayMethod, "");
			}
		}
	};
}
