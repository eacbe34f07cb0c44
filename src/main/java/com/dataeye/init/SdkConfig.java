package com.dataeye.init;

public class SdkConfig {
    /** When set, imei and imsi are not read. */
    public static boolean skipDeviceInfo = false;
    /** Where the channel comes from: 0 none, 1 channel file, 2 asset. */
    public static int channelMode = 0;
}
