package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;

/**
 * Stand-in for 360's SDK. It answers by the intent's function_code: login (257) and account
 * switch (258) as an offline login with no token; pay (1025) unpaid unless paid is set; quit
 * (2050) as the player leaving. The other calls just return.
 */
public class Matrix {

	public static boolean paid = false;
	/** The game's callback, through which the SDK asks it to switch account (258). */
	public static CPCallBackMgr.MatrixCallBack callBack;
	/** The last intent the game passed. */
	public static Intent intent;

	public static void init(Activity activity, CPCallBackMgr.MatrixCallBack cb) {
		callBack = cb;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback cb) {
		invokeActivity(context, intent, cb);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback cb) {
		Matrix.intent = intent;
		int code = intent.getIntExtra("function_code", 0);
		System.out.println("360 function " + code
				+ (intent.hasExtra("amount") ? " amount " + intent.getStringExtra("amount") : ""));
		switch (code) {
		case 257:
		case 258:
			cb.onFinished("{\"errno\":0,\"data\":{\"mode\":\"offline\"}}");
			break;
		case 1025:
			cb.onFinished("{\"error_code\":" + (paid ? 0 : 1) + "}");
			break;
		case 2050:
			cb.onFinished("{\"which\":2}");
			break;
		default:
			break;
		}
	}

	public static void destroy(Context context) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
	}

	public static void onNewIntent(Activity activity, Intent intent) {
	}

	public static void statEventInfo(Context context, HashMap<String, String> info) {
	}
}
