/*
 * Runs the game's payment flow. onCreate initializes qihu360 and three carrier routes with the
 * parallel arrays from Configs, and all four report to the single callBack. pay always goes
 * through qihu360 first, and a result code of 888 makes callBack fall through to payMNO, which
 * picks a carrier SDK from MNO(pointid). Other results go back as handler messages and as a
 * message to the Unity object AudioMgr. Lifecycle events are forwarded to qihu360.
 */
package com.mitanix.hxct;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.mitanix.base.PayCallBack;
import com.mitanix.base.SDKCallBack;
import com.mitanix.sdk.MiguPay;
import com.mitanix.sdk.Qihu360Pay;
import com.mitanix.sdk.TelecomPay;
import com.mitanix.sdk.UnicomPay;
import com.mitanix.sdk.dataAnalyse.EventData;
import com.mitanix.support.XlcwBaseExport;
import com.mitanix.tools.base.XUidUtils;
import com.xlgame.XlgameAgent;
import com.xlgame.xlgameI.listener.XlgameAgentInitListener;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends XlcwBaseActivity {
	Qihu360Pay qihu360;
	MiguPay migu_pay;
	TelecomPay tel_pay;
	UnicomPay uni_pay;

	private PayCallBack callBack = new PayCallBack() {
		@Override
		public Boolean onResult(int Result, String returnCode, String price,
				String payMethod, String toastMsg) {
			// Code 111 only logs a "position" analytics event with returnCode, price and
			// payMethod; nothing is sent to Unity for it.
			if (Result == 111) {
				Map<String, String> args = new HashMap<String, String>();
				args.put("data1", returnCode);
				args.put("data2", price);
				args.put("data3", payMethod);

				EventData.getInstance().custom("position", args);
			} else if (Result == 888) {
				payMNO();
			} else {
				// Only prices from 1 to 30 inclusive change the method. For example, Result 2 with
				// price "6" on a non-third route switches to PAYMETHOD_THIRD and replaces the
				// toast. On the third route, any result other than 1 switches to PAYMETHOD_OTHER
				// unless the toast is the login-required message.
				if (1 <= Double.valueOf(price)
						&& 30 >= Double.valueOf(price)) {
					if (pay_method == PAYMETHOD_THIRD && Result != 1) {
						if (!"支付失败，请登录后重试！".equals(toastMsg)) {
							ChangePayMethod(PAYMETHOD_OTHER);
						}
					} else if (Result == 2) {
						ChangePayMethod(PAYMETHOD_THIRD);
						toastMsg = "支付失败！尝试再次购买，用其他方式支付吧";
					}
				}

				handler.sendMessage(handler.obtainMessage(HANDLER_TOAST, toastMsg));
				handler.sendMessage(handler
						.obtainMessage(HANDLER_PAY_FINISHED, Result, 0, price));
				// Unity receives pointid|Result|price|payMethod|1 as one string.
				UnityPlayer.UnitySendMessage("AudioMgr", "BuyCallBack",
						pointid + "|" + Result + "|" + price + "|" + payMethod
								+ "|1");
			}

			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Location results from the agent are logged as the same "position" event that callBack
		// uses for code 111.
		XlgameAgent.init(this, new XlgameAgentInitListener() {

			@Override
			public void locResult(String nettype, String result,
					String content) {
				Map<String, String> args = new HashMap<String, String>();
				args.put("data1", nettype);
				args.put("data2", result);
				args.put("data3", content);
				System.out.println(" 统计， map=> " + args);
				EventData.getInstance().custom("position", args);
			}
		});

		migu_pay = new MiguPay();
		// First access to Configs here runs its static initializer, which builds the arrays every
		// SDK receives.
		migu_pay.Init(this, Configs.miguConfigs, callBack);
		uni_pay = new UnicomPay();
		uni_pay.Init(this, Configs.uniConfigs, callBack);
		tel_pay = new TelecomPay();
		tel_pay.Init(this, Configs.telConfigs, callBack);
		qihu360 = new Qihu360Pay(true, "火线冲突", gameid, version,
				channelid, version_arg, XUidUtils.getInstance(this).getUid());
		qihu360.Init(this, Configs.qihuConfigs, callBack);
	}

	@Override
	public void pay(String pointid, String position, String level, int type) {
		if (can_pay(pointid, position, level, type)) {
			pay_method = PayMethod();

			if (pay_method == PAYMETHOD_THIRD) {
				paySDK(true);
			} else {
				paySDK(false);
			}
		}
	}

	/**
	 * useThird only carries the PayMethod() choice into qihu360.Pay; both branches of pay use the
	 * same SDK.
	 */
	private void paySDK(boolean useThird) {
		qihu360.Pay(pointid, XlcwBaseExport.getCityID(this), position, level,
				useThird);
	}

	private void payMNO() {
		// 2 selects uni_pay, 3 selects tel_pay, and 1 or any other value selects migu_pay.
		switch (MNO(pointid)) {
		case 2:
			// Item "68" has empty codes in both carrier columns of points, so this route reports
			// Result 1 with price "0" straight to callBack; 0 lies outside 1 to 30, so the method
			// is not switched.
			if ("68".equals(pointid)) {
				callBack.onResult(1, "-1", "0", "ChinaUnicom", "");
			} else {
				uni_pay.Pay(pointid, pay_type, curSumAndCount);
			}
			break;
		case 3:
			if ("68".equals(pointid)) {
				callBack.onResult(1, "-1", "0", "ChinaTelecom", "");
			} else {
				tel_pay.Pay(pointid);
			}
			break;

		case 1:
		default:
			migu_pay.Pay(pointid, position, level, pay_type, curSumAndCount);
			break;
		}
	}

	@Override
	public void sdkLogin() {
	}

	@Override
	public void sdkLoading() {
	}

	@Override
	public void gamePause() {
	}

	@Override
	public void moreGame() {
	}

	@Override
	public void dialog_Exit() {
		// This thread gets its own Looper before qihu360.onKeyDown is called. The looper is quit
		// before Looper.loop(), which then runs what is queued and returns, so the thread ends.
		// migu_pay.onKeyDown runs only from qihu360's callback.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Looper.prepare();
					qihu360.onKeyDown(new SDKCallBack() {

						@Override
						public Boolean onResult(int Result, Object msg) {
							migu_pay.onKeyDown();
							return null;
						}
					});
					Looper.myLooper().quitSafely();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Each lifecycle callback below calls super first and then forwards to qihu360.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		qihu360.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		qihu360.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		qihu360.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		qihu360.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		qihu360.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		qihu360.onRestart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		qihu360.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		qihu360.onNewIntent(intent);
	}

	@Override
	public void sdkData() {
	}

	@Override
	public void sdkData(String point) {
		migu_pay.sdkData(point, new SDKCallBack() {
			@Override
			public Boolean onResult(int Result, Object msg) {
				// msg is comma-separated and its second field, when present, replaces pointid; for
				// example "ok,35" sets pointid to "35", while a message without a comma leaves
				// pointid unchanged.
				String re[] = ((String) msg).split(",");
				if (re.length > 1) {
					pointid = re[1];
				}
				UnityPlayer.UnitySendMessage("AudioMgr", "sdkDataCallBack",
						Result + "");
				return null;
			}
		});
	}
}
