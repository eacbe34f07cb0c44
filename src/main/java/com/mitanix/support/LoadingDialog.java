/*
 * Keeps one static loading dialog, created and dismissed only in runnables posted to the main
 * looper. Opening while one is shown adds none, and since posts run in order, a close posted after
 * an open dismisses it.
 */
package com.mitanix.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/** The game's loading dialog. */
public class LoadingDialog {
	private static ProgressDialog dialog;

	public static void openGameLoading(final Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dialog == null) {
					dialog = ProgressDialog.show(activity, null, "加载中...");
				}
			}
		});
	}

	public static void closeGameLoading(Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
	}
}
