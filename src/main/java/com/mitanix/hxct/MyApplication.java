/*
 * Loads the native library megjb at application start, but only in the main process, whose name
 * equals the package name; other processes of the app skip it.
 */
package com.mitanix.hxct;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.unicom.shield.UnicomApplicationWrapper;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends UnicomApplicationWrapper {

	@Override
	public void onCreate() {
		super.onCreate();

		String packageName = getApplicationInfo().packageName;
		String processName = getCurrentProcessName(this);

		if (packageName.equals(processName)) {
			Log.i("xlcw", "load megjb");
			System.loadLibrary("megjb");
		}
	}

	/**
	 * Finds this process's name by matching its pid against the running processes. It returns null
	 * when nothing matches or the list is null or empty, and packageName.equals(null) is then
	 * false, so nothing is loaded.
	 */
	private static String getCurrentProcessName(Context context) {
		String currentProcessName = null;
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = getIterator(context);

		while (iterator != null && iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo appProcessInfo = iterator
					.next();

			if (appProcessInfo.pid == android.os.Process.myPid()) {
				currentProcessName = appProcessInfo.processName;
				break;
			}
		}

		return currentProcessName;
	}

	private static Iterator<ActivityManager.RunningAppProcessInfo> getIterator(
			Context context) {
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = null;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am
				.getRunningAppProcesses();

		if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
			iterator = runningAppProcesses.iterator();
		}

		return iterator;
	}

}
