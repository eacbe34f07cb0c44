/*
 * Gathers device and app facts as strings, each getter working on its own. Every null or thrown
 * failure becomes "" through s and the catch blocks. Getters that take a Context pass it to
 * Prefs.use first, so Prefs keeps the application context from the first call. getNetworkType
 * takes no context and reads that kept one instead.
 */
package com.dataeye.init;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts; "" wherever the device gives nothing or refuses. */
public class DeviceUtils {

    /**
     * Null gives "", else toString.
     */
    private static String s(Object o) {
        return o == null ? "" : o.toString();
    }

    private static TelephonyManager tm(Context context) {
        Prefs.use(context);
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            // Reading the id without phone-state permission throws SecurityException, which the
            // catch turns into "".
            return s(tm(context).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return s(tm(context).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return s(Build.VERSION.RELEASE);
    }

    public static String getModel() {
        return s(Build.MODEL);
    }

    public static String getScreenInfo() {
        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // Width by height in pixels, e.g. 1080 and 1920 give "1080x1920".
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    /** The hardware address of wlan0, else of the first interface that has one. */
    public static String getMacAddress() {
        String first = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (hw == null || hw.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : hw) {
                    // Each byte becomes two lowercase hex digits joined by colons. %02x on a
                    // negative byte prints its unsigned value, so bytes 2, 0 and -84 give
                    // "02:00:ac".
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                // wlan0 is returned at once; any other interface's address is kept only if it is
                // the first one seen.
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (first.isEmpty()) {
                    first = sb.toString();
                }
            }
        } catch (Exception e) {
        }
        // Still "" when no interface has an address or the enumeration throws.
        return first;
    }

    public static String getNetworkType() {
        try {
            // Prefs.context stays null until some Context-taking call has reached Prefs.use. The
            // exception that follows, like having no active network, gives "".
            ConnectivityManager cm = (ConnectivityManager) Prefs.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return s(cm.getActiveNetworkInfo().getTypeName());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        Prefs.use(context);
        return s(context.getPackageName());
    }

    public static String getAndroidId(Context context) {
        Prefs.use(context);
        try {
            return s(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCpuAbi() {
        // The first ABI is the device's preferred one.
        return Build.SUPPORTED_ABIS.length > 0 ? s(Build.SUPPORTED_ABIS[0]) : "";
    }

    public static String getAppVersion(Context context) {
        Prefs.use(context);
        try {
            return s(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }
}
