/*
 * An SDK query's answer, a code and a payload, as MiguPay.sdkData sends.
 */
package com.mitanix.base;

public interface SDKCallBack {
	Boolean onResult(int Result, Object msg);
}
