/*
 * Logs an error under the tag "DataEye".
 */
package com.dataeye.init;

import android.util.Log;

public class Logger {
    public static void error(String msg) {
        Log.e("DataEye", msg);
    }
}
