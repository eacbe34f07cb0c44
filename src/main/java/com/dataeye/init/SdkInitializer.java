/*
 * Holds analytics setup as static state shared across the process. init resolves the app ID and
 * channel ID from its arguments, then from a channel file or asset chosen by
 * SdkConfig.channelMode, and last from manifest meta-data. It then queues InitTask on the main
 * handler and sets appInitialized. fillDeviceInfo rebuilds the deviceInfo snapshot on its own, so
 * callers read these fields only after the calls they need have run.
 */
package com.dataeye.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceData;

public class SdkInitializer {
    /**
     * 是否初始化成功
     */
    public static boolean appInitialized = false;
    /**
     * 应用版本号
     */
    public static String appVersion = "";
    /**
     * 应用的appID
     */
    public static String appId = "";
    /**
     * 渠道ID
     */
    public static String channelId = "";
    /**
     * 设备信息
     */
    public static DeviceData deviceInfo = null;

    /**
     * Returns the trimmed string form of a manifest meta-data value, or null when the key is
     * absent; any failure, including an application with no meta-data block (ai.metaData null), is
     * caught and also yields null.
     */
    private static String readMetaData(Context context, String key) {
        String metaData = null;

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object oValue = ai.metaData.get(key);

            if (oValue != null) {
                metaData = oValue.toString().trim();
            }
        } catch (Exception e) {
        }

        return metaData;
    }

    /**
     * Replaces deviceInfo with a new object on each call; IMEI and IMSI are set to empty strings
     * instead of being queried when SdkConfig.skipDeviceInfo is set.
     */
    public static void fillDeviceInfo(Context context) {
        deviceInfo = new DeviceData();

        if (SdkConfig.skipDeviceInfo) {
            deviceInfo.imei = "";
            deviceInfo.imsi = "";
        } else {
            deviceInfo.imei = DeviceUtils.getImei(context);
            deviceInfo.imsi = DeviceUtils.getImsi(context);
        }

        deviceInfo.sessionId = Session.getSessionId();
        deviceInfo.osVersion = DeviceUtils.getOsVersion();
        deviceInfo.model = DeviceUtils.getModel();
        deviceInfo.screen = DeviceUtils.getScreenInfo();

        deviceInfo.mac = DeviceUtils.getMacAddress();
        deviceInfo.network = DeviceUtils.getNetworkType();
        deviceInfo.packageName = DeviceUtils.getPackageName(context);

        deviceInfo.androidId = DeviceUtils.getAndroidId(context);
        deviceInfo.cpuAbi = DeviceUtils.getCpuAbi();
    }

    public static void init(Context context, String appId, String channelId, String version) {
        // The arguments are taken only as a pair: if either is empty, neither is stored, and both
        // IDs fall through to the lookups below.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(channelId)) {
            SdkInitializer.appId = appId;
            SdkInitializer.channelId = channelId;
        }

        // 根据渠道获取方式，判断是否从渠道文件读取
        if (SdkConfig.channelMode != 0) {
            String channel = "";

            // Mode 2 reads from assets and mode 1 from a channel file; any other non-zero mode
            // leaves channel empty, and an empty result never overwrites channelId.
            if (SdkConfig.channelMode == 2) {
                channel = ChannelUtils.readAssetChannel(context);
            } else if (SdkConfig.channelMode == 1) {
                channel = ChannelUtils.readChannelFile(context);
            }

            if (!TextUtils.isEmpty(channel)) {
                SdkInitializer.channelId = channel;
            }
        }

        if (!TextUtils.isEmpty(version)) {
            // The caller's version is only persisted here; appVersion below is read from the
            // installed package instead.
            Prefs.putString("DC_APPVERSION", version);
        }

        if (TextUtils.isEmpty(SdkInitializer.appId)) {
            // loadAppId sets appId to null when the key is missing, which TextUtils.isEmpty treats
            // as empty, so the failure branch below still catches it.
            SdkInitializer.loadAppId(context);
            if (TextUtils.isEmpty(SdkInitializer.channelId)) {
                SdkInitializer.loadChannelId(context);
            }

            if (TextUtils.isEmpty(SdkInitializer.appId)) {
                appInitialized = false;
                Logger.error("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
                return;
            }

            if (SdkInitializer.appId.length() != 32) {
                Logger.error("Warning: maybe APPID configuration error , please check it!");
            }
        }

        if (TextUtils.isEmpty(SdkInitializer.channelId)) {
            SdkInitializer.loadChannelId(context);

            if (TextUtils.isEmpty(SdkInitializer.channelId)) {
                appInitialized = false;
                Logger.error("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
                return;
            }
        }

        // Reached only when both IDs are non-empty; each early return leaves appInitialized false
        // and posts nothing.
        MainHandler.getHandler().post(new InitTask(context));
        appVersion = DeviceUtils.getAppVersion(context);
        appInitialized = true;
    }

    public static void loadChannelId(Context context) {
        String channel = readMetaData(context, "DC_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channelId = "";
        } else {
            channelId = channel;
        }
    }

    public static void loadAppId(Context context) {
        appId = readMetaData(context, "DC_APPID");
    }
}
