/*
 * Adapts the Matrix game-center SDK to the PayBase payment interface. InitSDK registers a
 * switch-account callback and queues a login, and the lifecycle methods forward to Matrix with
 * mContext cast to Activity. A purchase runs from Pay, which looks up a QihuConfig and may answer
 * 888 at once, to a server order request through mOtherUtils; parse_payinfo then stores the order
 * number and notify URL, and Start_SDK runs doSdkPay on the main thread. Login callbacks extract
 * an access token, getUserInfo fetches the user id on a worker thread into qihu_user_id, and
 * getPayIntent reads it later.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.mitanix.base.BaseUtils;
import com.mitanix.base.OtherUtils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.mitanix.base.SDKCallBack;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Qihu360Pay extends PayBase {
	/**
	 * Name of the local data file: InitSDK passes it to initARG, and Pay reads it back to look up
	 * the "360Use" flag.
	 */
	private String filename = "q_i_h_u.cfp";
	/**
	 * Config of the purchase in progress, set in Pay before the order request and read by
	 * getPayIntent and mPayCallback; a second Pay call overwrites it.
	 */
	private QihuConfig config;
	private String gameName;
	private String gameID;
	private String gameVersion;
	private String channelID;
	private String versionsArg;
	private String notifyUrl;
	/**
	 * Server order number set by parse_payinfo and sent as app_order_id.
	 */
	private String orderno;
	private String mUid;
	/**
	 * Static, so one login state is shared by every instance; only mLoginCallbackSupportOffline
	 * writes it.
	 */
	private static boolean isLogin = false;
	private boolean isLandScape;

	public Qihu360Pay(boolean isLandScape, String gameName, String gameID,
			String gameVersion, String channelID, String versionsArg,
			String uid) {
		super("360");
		this.isLandScape = isLandScape;
		this.gameName = gameName;
		this.gameID = gameID;
		this.gameVersion = gameVersion;
		this.channelID = channelID;
		this.versionsArg = versionsArg;
		mUid = uid;
	}

	/**
	 * Matrix calls this with a function code; only 258 is handled, the same code
	 * getSwitchAccountIntent puts on its intent.
	 */
	protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
		public void execute(Context context, int functionCode,
				String value) {
			switch (functionCode) {
			case 258:
				doSdkSwitchAccount(isLandScape);// 切换账号
				break;
			}

		}
	};

	@Override
	protected Boolean InitSDK() {
		mOtherUtils.initARG(gameID, gameVersion, channelID, filename);
		Matrix.init((Activity) mContext, mSDKCallback);
		sdkLogin();
		return true;
	}

	/**
	 * Four outcomes, in this order. With money "25", no third-party flag from either source and a
	 * non-zero MNO, the caller gets 888 and no order is made. Any money below 1, such as "0.5",
	 * also gets 888. Any other found config opens the dialog and requests an order. A missing
	 * config is only logged, and no callback fires. Double.valueOf throws on money that is not a
	 * number.
	 */
	public void Pay(final String pointid, final String cityid,
			final String position, final String level, boolean useThird) {
		QihuConfig config = (QihuConfig) mConfigs.get(pointid);
		// Reads the stored local data and checks the "360Use" key for this city.
		boolean use360 =mOtherUtils.isUseThird(BaseUtils.getLocalData(mContext, filename), cityid,
				"360Use");
		Log.i("xlcw", "360="+use360);
		if(config!=null&&!use360&&!useThird&&Double.valueOf(config.money)<=30&&BaseUtils.getMNO(mContext)!=0){
			mCallBack.onResult(888, "", "", "", "");
		}else if (config !=null&&Double.valueOf(config.money)<1) {
			mCallBack.onResult(888, "", "", "", "");
		}else if (config != null) {
			// Stored in the field because the order listener and the later pay callback both read
			// it through Qihu360Pay.this.config.
			this.config = config;
			mOtherUtils.showDialog();
			mOtherUtils.Request_OrderInfo(mUid,gameID, gameVersion, channelID,
                    versionsArg, config.pointid, config.money,
                    position, level, new OtherUtils.PayRequestListener() {

                        @Override
                        public Boolean onResult(int Result,
                                String orderno, JSONObject payinfo,
                                String toastMsg) {
                            // Result 0 from the order request ends the purchase: the dialog closes
                            // with code 0 and the server's toast. Any other result goes on to
                            // parse the pay info.
                            if (Result == 0) {
                                mOtherUtils.CallBack_CloseDialg(
                                        0, "1",
                                        Qihu360Pay.this.config.money,
                                        mPayMethod, toastMsg);
                            } else {
                                // getPayIntent reads orderno and notifyUrl, so the SDK is only
                                // started once both have been parsed as non-empty.
                                if (parse_payinfo(orderno, payinfo)) {
                                    mOtherUtils.closeDialog();
                                    Start_SDK();
                                } else {
                                    mOtherUtils.CallBack_CloseDialg(
                                            0, "1",
                                            Qihu360Pay.this.config.money,
                                            mPayMethod,
                                            "支付失败，数据异常002");
                                }
                            }
                            // The Boolean return carries no result; null is returned on every
                            // path.
                            return null;
                        }
                    });
		} else {
			Log.e("xlcw", " can't find PayConfig by id :" + pointid);
		}
	}

	// 解析服务器返回的支付数据
	private boolean parse_payinfo(String orderNo, JSONObject payinfo) {
		boolean ret = false;
		try {
			this.orderno = orderNo;
			notifyUrl = payinfo.getString("notifyUrl");
			if (!TextUtils.isEmpty(orderno) && !TextUtils.isEmpty(notifyUrl)) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("-->>parse_payinfo>>" + e.getMessage());
		}
		return ret;
	}

	// 调用360支付
	private void Start_SDK() {
		// The anonymous Handler is bound to the main looper, so handleMessage, and with it
		// doSdkPay, runs on the main thread whatever thread the order listener calls from. The
		// message's what value is ignored.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Qihu360Pay.this.doSdkPay();
			}
		}.sendEmptyMessage(0);
	}

	public void sdkLogin() {
		// Same main-looper pattern as Start_SDK. The 2000 is only the message's what field, which
		// handleMessage ignores; it is not a delay.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Qihu360Pay.this.doSdkLogin();
			}
		}.sendEmptyMessage(2000);
	}

	public void onKeyDown() {
		// Passes a null callback, so choosing to exit in the quit dialog finishes the activity and
		// kills the process.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Qihu360Pay.this.doSdkQuit(null);
			}
		}.sendEmptyMessage(0);
	}

	public void onKeyDown(final SDKCallBack callback) {
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Qihu360Pay.this.doSdkQuit(callback);
			}
		}.sendEmptyMessage(0);
	}

	public void onDestroy() {
		Matrix.destroy(mContext);
	}

	public void onStart() {
		Matrix.onStart((Activity) mContext);
	}

	public void onResume() {
		Matrix.onResume((Activity)mContext);
	}

	public void onPause() {
		Matrix.onPause((Activity)mContext);
	}

	public void onStop() {
		Matrix.onStop((Activity)mContext);
	}

	public void onRestart() {
		Matrix.onRestart((Activity)mContext);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Matrix.onActivityResult((Activity) mContext, requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		Matrix.onNewIntent((Activity)mContext, intent);
	}

	protected String mAccessToken = null;
	/**
	 * Written on getUserInfo's worker thread and read on the main thread in getPayIntent; volatile
	 * makes the write visible. It stays null until the fetch completes, so a payment started
	 * earlier sends a null user id.
	 */
	private volatile String qihu_user_id = null;

	public static class QihuConfig extends PayConfig {
		public String productName;

		public QihuConfig(String pointid, String money, String productName) {
			super(pointid, money);
			this.productName = productName;
		}
	}

	private void getUserInfo() {
		// Cleared before the fetch so an id from an earlier login is not used meanwhile. It stays
		// null on a non-200 status or on any exception.
		qihu_user_id = null;
		new Thread() {
			@Override
			public void run() {
				String qihu_url = "https://openapi.360.cn/user/me";
				String uriAPI = qihu_url + "?access_token=" + mAccessToken;
				HttpGet httpRequest = new HttpGet(uriAPI);
				DefaultHttpClient client = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = client.execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String strResult = EntityUtils.toString(httpResponse
								.getEntity());

						JSONObject object = new JSONObject(strResult);
						// getString throws when "id" is absent; the generic catch below handles it
						// and the id stays null.
						qihu_user_id = object.getString("id");

						Log.i("xlcw", "qihu_user_id =" + qihu_user_id);
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, including errors, so the client's connections are
					// released.
					client.getConnectionManager().shutdown();
				}
			}
		}.start();
	}

	/**
	 * Handles the switch-account result with the same steps as mLoginCallback: skip null or
	 * cancelled results, then parse a token and fetch the user id.
	 */
	private IDispatcherCallback mAccountSwitchSupportOfflineCB = new IDispatcherCallback() {
		public void onFinished(String jsonRes) {
			if (jsonRes == null || isCancelLogin(jsonRes))
				return;
			Log.i("xlcw", "--登陆结果");
			mAccessToken = parseAccessTokenFromLoginResult(jsonRes);
			if (!TextUtils.isEmpty(mAccessToken)) {
				Log.i("xlcw", "mAccessToken received");
				getUserInfo();
			}

		}
	};

	protected void doSdkSwitchAccount(boolean isLandScape) {
		Intent intent = getSwitchAccountIntent(isLandScape);
		Matrix.invokeActivity(mContext, intent, mAccountSwitchSupportOfflineCB);
	}

	private Intent getSwitchAccountIntent(boolean isLandScape) {
		Intent intent = new Intent(mContext,
				ContainerActivity.class);
		// Same extras as the login intent, except for the function code and the autologin flags.
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", true);
		intent.putExtra("hide_wellcom", false);
		return intent;
	}

	/**
	 * True when "errno" is missing, not an integer, or -1. For example {"data":{}} is treated as
	 * cancelled, while {"errno":0} is not. Text that is not JSON gives false, and the token parse
	 * that follows then yields null.
	 */
	private boolean isCancelLogin(String loginRes) {
		try {
			JSONObject jsonRes = new JSONObject(loginRes);

			int errno = jsonRes.optInt("errno", -1);
			if (errno == -1) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Returns null when "data" or "access_token" is missing, because the exception is caught;
	 * callers skip the user fetch on an empty token.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String access_token = null;
		try {
			JSONObject jsonRes = new JSONObject(loginRes);
			JSONObject dataJson = jsonRes.getJSONObject("data");
			access_token = dataJson.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return access_token;
	}

	private void doSdkLogin() {
		Log.i("xlcw", "--360 login-");
		Intent intent = getLoginIntent();
		// Login goes through Matrix.execute, while switch account, pay and quit use
		// Matrix.invokeActivity.
		Matrix.execute(this.mContext, intent,
				this.mLoginCallbackSupportOffline);
	}

	private Intent getLoginIntent() {
		Intent intent = new Intent(this.mContext,
				ContainerActivity.class);

		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", this.isLandScape);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", true);
		intent.putExtra("show_autologin_switch", false);
		intent.putExtra("hide_wellcom", false);
		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", false);
		intent.putExtra("_onekey_login_slient", true);
		return intent;
	}

	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {
		// An errno that is -1 or missing ends the callback. 0 sets isLogin true and 1 sets it
		// false; any other errno leaves it unchanged. Then, if data.mode is "offline", isLogin
		// becomes true and no token is fetched; otherwise the whole JSON goes to mLoginCallback to
		// fetch the token and user id. Example: errno 1 with mode "offline" ends with isLogin
		// true.
		public void onFinished(String jsonRes) {
			Log.i("xlcw", "--360 login->" + (jsonRes != null));
			if (jsonRes != null) {
				try {
					JSONObject joRes = new JSONObject(
							jsonRes);
					int errno = joRes.optInt("errno", -1);

					if (-1 == errno)
						return;
					if (0 == errno) {
						isLogin = true;
						Log.i("xlcw", "--登陆成功");
					} else if (1 == errno) {
						isLogin = false;
						Log.i("xlcw", "--离线状态");
					}

					try {
						// A missing "data" object throws here and is caught below, so
						// mLoginCallback is not called.
						JSONObject data = joRes.getJSONObject("data");
						String mode = data.optString("mode", "");
						if (!TextUtils.isEmpty(mode)
								&& mode.equals("offline")) {
							isLogin = true;
							Log.i("xlcw", "--登陆成功");
						} else {
							mLoginCallback
									.onFinished(jsonRes);
						}
					} catch (Exception e) {
						Log.e("xlcw",
								"mLoginCallbackSupportOffline exception",
								e);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	};

	class QihooUserInfo {
		public QihooUserInfo() {
		}
	}

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		public void onFinished(String jsonRes) {
			if (jsonRes == null || isCancelLogin(jsonRes))
				return;
			Log.i("xlcw", "--登陆结果");
			mAccessToken = parseAccessTokenFromLoginResult(jsonRes);
			if (!TextUtils.isEmpty(mAccessToken)) {
				Log.i("xlcw", "--mAccessToken received");
				getUserInfo();
			}

		}
	};

	private void doSdkPay() {
		Intent intent = getPayIntent();
		intent.putExtra("function_code", 1025);
		Matrix.invokeActivity(mContext, intent, mPayCallback);
	}

	/**
	 * config must have been set by Pay. The amount is money times 100, rounded: "6" gives 600 and
	 * "0.99" gives 99, since 0.99*100 evaluates just under 99 and Math.round corrects it.
	 */
	private Intent getPayIntent() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", null);
		Log.i("xlcw", "--user_id->" + qihu_user_id);
		bundle.putString("qihoo_user_id", qihu_user_id);
		bundle.putString("amount",
				String.valueOf(Math.round(Double.valueOf(config.money) * 100)));
		bundle.putString("product_name", config.productName);
		bundle.putString("product_id", config.pointid);
		bundle.putString("notify_uri", notifyUrl);
		bundle.putString("app_name", gameName);
		bundle.putString("app_user_name", "xlcw");
		bundle.putString("app_user_id", "360");
		bundle.putString("app_ext_1", getParam());
		bundle.putString("app_order_id", orderno);

		Intent intent = new Intent(this.mContext,
				ContainerActivity.class);
		// The extras go in as a Bundle; doSdkPay adds function_code afterwards.
		intent.putExtras(bundle);
		return intent;
	}

	private IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		// Result mapping: a null result gives 0. error_code -1 gives -1, 0 and -2 both give 1, and
		// 1 gives 0. Any other code gives 0 with a message and a fresh login. A missing or
		// unparsable error_code is caught and gives 0.
		public void onFinished(String jsonRes) {
			if (jsonRes == null) {
				mOtherUtils.CallBack_CloseDialg(0, "1",
						config.money, mPayMethod, "");
				return;
			}
			try {
				JSONObject joRes = new JSONObject(jsonRes);
				int ret = joRes.getInt("error_code"); // 返回码
				Log.i("xlcw", "---360---" + ret);
				switch (ret) {
				case -1: // 支付取消
					mOtherUtils.CallBack_CloseDialg(-1, ret + "",
							config.money, mPayMethod, "");
					break;
				case 0: // 支付成功
				case -2: // 支付中
					mOtherUtils.CallBack_CloseDialg(1, ret + "",
							config.money, mPayMethod, "");
					break;
				case 1:
					mOtherUtils.CallBack_CloseDialg(0, ret + "",
							config.money, mPayMethod, "");
					break;
				default:
					mOtherUtils.CallBack_CloseDialg(0, ret + "",
							config.money, mPayMethod,
							"支付失败，请登录360后重试！");
					// Queues a new login; when it succeeds, a new token is parsed and qihu_user_id
					// is fetched again.
					sdkLogin();
				}

			} catch (Exception e) {
				e.printStackTrace();
				mOtherUtils.CallBack_CloseDialg(0, "1", config.money,
						mPayMethod, "");
			}
		}
	};

	/**
	 * A null result finishes the activity and kills the process. A "which" of 2 reports (1,
	 * "退出游戏") to callBack, or finishes and kills the process when no callback was given. Any other
	 * value, or a parse error, does nothing.
	 */
	protected void doSdkQuit(final SDKCallBack callBack) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(mContext,
				ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String jsonRes) {
				if (jsonRes == null) {
					((Activity) mContext).finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {

					try {
						JSONObject joRes = new JSONObject(jsonRes);
						int ret = joRes.optInt("which", -1);
						switch (ret) {
						case 2: // "退出游戏"按钮

						if(callBack!=null){
							callBack.onResult(1, "退出游戏");
						}else{
							((Activity) mContext).finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
							break;
						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	protected void doSdkUploadScore(QihooUserInfo usrInfo) {
		Intent intent = getUploadScoreIntent();
		Matrix.execute(mContext, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String jsonRes) {

			}
		});
	}

	private Intent getUploadScoreIntent() {
		Intent intent = new Intent();
		intent.putExtra("function_code", 516);
		intent.putExtra("score", "111");// 战力（积分）
		intent.putExtra("topnid", "111");// 排行榜type
		return intent;
	}

	/**
	 * Sends a createRole event map to Matrix.statEventInfo; every value in it is a literal.
	 */
	protected void doSdkGetUserInfoByCP() {
		HashMap<String, String> roleInfo = new HashMap<String, String>();
		roleInfo.put("type", "createRole"); // 创建角色
		roleInfo.put("power", "10000"); // 玩家角色的战斗力
		roleInfo.put("roleid", "10000"); // 游戏角色ID
		roleInfo.put("rolename", "Test008"); // 角色名称
		roleInfo.put("rolelevel", "888"); // 角色等级
		roleInfo.put("zoneid", "88"); // 服务器ID
		roleInfo.put("zonename", "地狱之火"); // 服务器名称
		roleInfo.put("balance", "10000"); // 余额
		roleInfo.put("vip", "20"); // VIP等级
		roleInfo.put("partyname", "测试公会"); // 公会名称
		roleInfo.put("gender", "女"); // 性别
		roleInfo.put("profession", "教师"); // 职业
		roleInfo.put("friendlist", "[{ \"roleid\": \"001\"},{ \"roleid\": \"002\"},{ \"roleid\": \"003\"}]"); // 友好关系列表，json字符串

		Matrix.statEventInfo(mContext, roleInfo);
	}

	/**
	 * Joins gameID, channelID, the version after BaseUtils.replace with '.' and '0', and
	 * versionsArg with "A" separators, then appends the current time in milliseconds. Example:
	 * "g", "c", "v1", "x" and time T give "gAcAv1AxAT", so calls made in different milliseconds
	 * differ.
	 */
	private String getParam() {
		String version = BaseUtils.replace(gameVersion, '.', '0');
		String cpParams = gameID + "A" + channelID + "A" + version + "A"
				+ versionsArg + "A";
		cpParams += System.currentTimeMillis();
		Log.i("xlcw", "--" + cpParams);
		return cpParams;
	}
}
