/*
 * Base activity for a Unity game that starts crash reporting, analytics, push, remote config, IP
 * location and the PU payment-prompt platform in onCreate, using ids read from manifest meta-data.
 * SDK callbacks pass their results to Unity as strings sent to the "AudioMgr" object. A purchase
 * flow runs through can_pay or xlcwShow, which store pointid, position, level and pay_type; when
 * PUPlatform reports result 3, the subclass pay method is called. The paying flag blocks repeat
 * pay requests for about one second, and handler messages clear it and record finished payments.
 */
package com.mitanix.hxct;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.mitanix.location.CityInfo;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;
import com.mitanix.sdk.pu.PUPlatform;
import com.mitanix.sdk.pu.PUPlatformCallback;
import com.mitanix.support.Contants;
import com.mitanix.support.LoadingDialog;
import com.mitanix.support.XlcwBaseExport;
import com.mitanix.support.bean.XlcwNetConfig;
import com.mitanix.support.data.XlcwDataManager;
import com.mitanix.support.notice.MessagePush;
import com.mitanix.support.utils.XLog;
import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XLocUtils;
import com.mitanix.tools.data.XIOUtils;

public abstract class XlcwBaseActivity extends UnityPlayerNativeActivity {

	/** toast的消息Handler-> **/

	protected static final int HANDLER_TOAST = 0x00;
	/**
	 * Posted 1000 ms after can_pay accepts a request, so that paying is cleared.
	 */
	protected static final int HANDLER_PAY_STATUS = 0x01;

	/**
	 * Its arg1 == 1 means msg.obj holds a string to persist through XlcwDataManager.
	 */
	protected static final int HANDLER_PAY_FINISHED= 0x02;

	/**
	 * ChangePayMethod(PAYMETHOD_THIRD) stores "1", which PayMethod reads back as PAYMETHOD_THIRD;
	 * any other stored value, or none, reads as PAYMETHOD_OTHER.
	 */
	protected final static int PAYMETHOD_OTHER = 0;
	protected final static int PAYMETHOD_THIRD = 1;

	public String bugly_id;
	public String gameid;

	public String channelid;
	public String version;
	public String version_arg;

	/**
	 * While true, can_pay returns false without storing its arguments.
	 */
	protected boolean paying = false;


	private final String PAYMETHOD_FILENAME = "fps_sms_third";

	protected int pay_type = -1;
	protected int pay_method = -1;

	private final int TYPE_NEW = 6;
	private final int TYPE_OLD = 7;

	/**
	 * Last values given to can_pay or xlcwShow, reused by puCallback when result 3 arrives with a
	 * null ui_type.
	 */
	protected String pointid, position, level;// 支付结果callback变量

	/**
	 * Filled by can_pay from the data that HANDLER_PAY_FINISHED saved.
	 */
	public String curSumAndCount = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bugly_id = XAndroidUtils.getMetaDataValue(this, "BUGLY_APPID");
		// The third argument passes false to Bugly's debug mode.
		CrashReport.initCrashReport(getApplicationContext(), bugly_id, false);

		// Sends "1" to Unity's MusicCallBack at startup.
		musicControl(true);

		gameid = XAndroidUtils.getMetaDataValue(this, "GAME_ID");
		channelid = XAndroidUtils.getMetaDataValue(this, "DC_CHANNEL");
		version = XAndroidUtils.getVersion(this);
		version_arg = XAndroidUtils.getMetaDataValue(this, "VERSION_ARG");
		// 数据分析引入
		DataAnalyseManage.getInstance().init(this, gameid, channelid, version,
				version_arg, XlcwBaseExport.getUid(this));
		DataAnalyseManage.getInstance().setHttpAddress(
				Contants.xlcw_data_url);

		MessagePush.init(this, gameid, version, channelid);
    /*网络配置引入*/
		XlcwNetConfig.getInstance(this).Link2Network(gameid,version, channelid, new XlcwNetConfig.NetworkCallBack() {
			@Override
			public void onResult(String result, int responsetype) {
				// Each config type goes to its own Unity method; any other type is ignored.
				switch (responsetype){
					case 3:
						// 活动配置
						XLog.x("tutu", "result(active) ->> " + result);
						UnityPlayer.UnitySendMessage("AudioMgr", "ActiveInfoCallBack", result);
						break;
					case 2:// 理财配置

						XLog.x("tutu", "result(finacial) ->> " + result);

						UnityPlayer.UnitySendMessage("AudioMgr", "MoneyActivityCallBack", result);
						break;

					case 1:// 返点充值

						XLog.x("tutu", "result(rebate) ->> " + result);

						UnityPlayer.UnitySendMessage("AudioMgr", "RebateCallBack", result);
						break;

					default:
						break;
				}
			}
		});
		//IP归属地定位

		CityInfo.getInstance().init(this,new CityInfo.LocCallBack() {
			@Override
			public void onResult(String province, String city) {
				XLog.i("-->loc set");
				XlcwBaseExport.setMyCity(XlcwBaseActivity.this,province,city);
				PUPlatform.getInstance().setProvince(province,city);//片尾的地址
				XLocUtils.setLocation(province,city);
			}
		});

		// puCallback is a field initializer, so it is already set when onCreate passes it here.
		PUPlatform.getInstance().init(this, gameid,
				channelid, version, puCallback);

	}

	private PUPlatformCallback puCallback = new PUPlatformCallback() {

		@Override
		public void onResult(int result, String pointid, String where_level,
				String whereid, String ui_type) {
			// Results 0 and 2 send placeholders, e.g. result 0 gives "0|0|0"; result 1 also sends
			// the real pointid and level.
			switch (result) {
			case 1:
				UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
						result + "|" + pointid + "|" + where_level);
				break;
			case 0:
				UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
						result + "|0|0");
				break;
			case 2:
				UnityPlayer.UnitySendMessage("AudioMgr", "XlcwPUCallback",
						result + "|0|0");
				break;
			case 3:
				// Uses the activity's stored pointid, not the parameter that shadows it.
				if (ui_type == null) {
					pay(XlcwBaseActivity.this.pointid, position, level, TYPE_OLD);
				} else {
					int type = ("1".equals(ui_type)) ? TYPE_NEW : TYPE_OLD;
					pay(pointid, whereid == null ? "" : whereid,
							where_level == null ? "" : where_level.split("_")[1], type);
				}
				break;
			case 4:
				// Falls through to default, which only breaks.
				UnityPlayer.UnitySendMessage("AudioMgr", "NetWorkCallBack", pointid);
			default:
				break;
			}
		}

	};

	public abstract void gamePause();

	public abstract void sdkData(String key);

	public abstract void sdkData();

	public abstract void sdkLogin();

	public abstract void sdkLoading();

	public abstract void dialog_Exit();

	public abstract void moreGame();

	public abstract void pay(String pointid, String position, String level,
			int type);



	/** 音乐控制model和view -> **/

	private void musicControl(boolean onoff) {
		if (onoff) {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "1");
		} else {
			UnityPlayer.UnitySendMessage("AudioMgr", "MusicCallBack", "0");
		}
	}

	/**
	 * Returns the carrier code from XAndroidUtils; pointid does not affect it.
	 */
	protected int MNO(String pointid) {
		return XAndroidUtils.getMNO(this);
	}

	protected int PayMethod() {
		String method = XIOUtils.getLocalData(this, PAYMETHOD_FILENAME);
		if ("1".equals(method)) {
			return PAYMETHOD_THIRD;
		} else {
			return PAYMETHOD_OTHER;
		}
	}

	protected void ChangePayMethod(int method) {

		XIOUtils.save2Local(this, PAYMETHOD_FILENAME, method + "");

	}

	/**
	 * Bound to the main looper, so toasts and SDK calls run on the UI thread even when messages
	 * are sent from Unity's thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_TOAST:
				String message = (String) msg.obj;
				// Empty text and the bare status strings "1" and "0" are not shown as toasts.
				if (!TextUtils.isEmpty(message) && !"1".equals(message)
						&& !"0".equals(message)) {
					Toast.makeText(XlcwBaseActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case HANDLER_PAY_STATUS:
				if (paying) {
					paying = false;
				}
				break;

			case HANDLER_PAY_FINISHED:
            	// payFinish runs before the save and whatever arg1 holds.
            	PUPlatform.getInstance().payFinish();

            	try {
    				int update = msg.arg1;
    				// If msg.obj is null, the NullPointerException is caught and nothing is saved.
    				String priceandpoint = msg.obj.toString();
    				if(update == 1){
    					XlcwDataManager.save(XlcwBaseActivity.this, priceandpoint);

    				}

            	} catch (Exception e) {
    				e.printStackTrace();
    			}

				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Lets the Unity side react to the app coming to the foreground.
		UnityPlayer.UnitySendMessage("AudioMgr", "OnResumeCallBack", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the Unity side react to the app going to the background.
		UnityPlayer.UnitySendMessage("AudioMgr", "OnPauseCallBack", "1");
	}

	/**
	 * The first call returns true, sets paying and schedules its reset; a second call within 1000
	 * ms returns false and keeps the first call's values.
	 */
	public boolean can_pay(String pointid, String position, String level,
			int type) {
		XLog.i("tutu", "-22-" + pointid + "/" + position + "/" + level + "/"
				+ type);
		boolean can = true;
		if (paying) {
			can = false;
		} else {
			paying = true;
			handler.sendEmptyMessageDelayed(HANDLER_PAY_STATUS, 1000);

			this.pointid = pointid;
			this.position = position;
			this.level = level;
			this.pay_type = type;
			
			// Loaded here so the data saved by an earlier finished payment is available for this
			// request.
			curSumAndCount = XlcwDataManager.read(this);
		}
		return can;
	}

	public void setNetArgs(String arg) {
		XLog.i("tutu", "arg#=" + arg);
		PUPlatform.getInstance().setRequestArg(arg);
	}

	public void xlcwPU(String where, String level, String points,
                       String exceed) {
		// Only where, level and points go to the platform.
		PUPlatform.getInstance().start(where, level, points);

	}

	public void xlcwShow(String pointid, String position, String level,
                         int type) {
		this.pointid = pointid;
		this.position = position;
		this.level = level;
		this.pay_type = type;
		// Stores the arguments first so that a later result 3 with a null ui_type can reuse them.
		PUPlatform.getInstance().start(pointid);

	}

	public String request(String msg) {
		// Delegates the Unity string query to XlcwBaseExport with this activity as context.
		return XlcwBaseExport.unity_request(this, msg);
	}

	public int requestint(String arg) {
		return XlcwBaseExport.unity_requestint(this, arg);
	}
	
	public void openGameLoading() {
		// Shows the shared loading dialog through LoadingDialog; closeGameLoading dismisses it.
		LoadingDialog.openGameLoading(this);
	}

	public void closeGameLoading() {
		LoadingDialog.closeGameLoading(this);
	}
	

}
