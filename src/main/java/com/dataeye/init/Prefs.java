package com.dataeye.init;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's SharedPreferences. Also keeps the application context of the first Context the package
 * is given; pairs put before that are held here and written out once it is known.
 */
public class Prefs {
    static volatile Context context;
    private static final Map<String, String> pending = new HashMap<>();

    static synchronized void use(Context c) {
        if (context == null && c != null) {
            Context app = c.getApplicationContext();
            context = app == null ? c : app;
            save();
        }
    }

    public static synchronized void putString(String key, String value) {
        pending.put(key, value);
        if (context != null) {
            save();
        }
    }

    private static void save() {
        SharedPreferences.Editor editor = context.getSharedPreferences("dataeye", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : pending.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
        pending.clear();
    }
}
