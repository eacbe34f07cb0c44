/*
 * Plain holder of device facts as strings; EventData copies each field into a sent event.
 */
package com.dataeye.model;

public class DeviceData {
    public String imei, imsi, sessionId, osVersion, model, screen, mac, network, packageName,
            androidId, cpuAbi;
}
