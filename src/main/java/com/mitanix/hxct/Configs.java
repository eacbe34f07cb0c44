/*
 * Turns each row of BaseConfigs.points into one config per payment SDK when the class is first
 * loaded, so index i of all four arrays describes the same item; MainActivity.onCreate hands these
 * arrays to the SDKs' Init calls.
 */
package com.mitanix.hxct;

import android.util.Log;

import com.mitanix.sdk.MiguPay;
import com.mitanix.sdk.Qihu360Pay;
import com.mitanix.sdk.TelecomPay;
import com.mitanix.sdk.UnicomPay;

public class Configs extends BaseConfigs {
	public static MiguPay.MiguConfig miguConfigs[];
	public static UnicomPay.UnicomConfig uniConfigs[];
	public static TelecomPay.TelecomConfig telConfigs[];
	public static Qihu360Pay.QihuConfig qihuConfigs[];

	static {
		Log.i("xlcw", "len:" + points.length);
		miguConfigs = new MiguPay.MiguConfig[points.length];
		uniConfigs = new UnicomPay.UnicomConfig[points.length];
		telConfigs = new TelecomPay.TelecomConfig[points.length];
		qihuConfigs = new Qihu360Pay.QihuConfig[points.length];

		for (int i = 0; i < points.length; i++) {
			Object pt[] = points[i];
			// The casts rely on the column types in points; a mismatch throws inside the static
			// initializer and Configs cannot be used.
			miguConfigs[i] = new MiguPay.MiguConfig((String) pt[ID_S], (String) pt[PRICE_S],
					(Boolean) pt[REPEAT_B], (String) pt[MIGU_S]);
			uniConfigs[i] = new UnicomPay.UnicomConfig((String) pt[ID_S], (String) pt[PRICE_S],
					(String) pt[UNICOM_S]);
			telConfigs[i] = new TelecomPay.TelecomConfig((String) pt[ID_S], (String) pt[PRICE_S],
					(String) pt[TELECOM_S]);
			
			qihuConfigs[i] = new Qihu360Pay.QihuConfig((String) pt[ID_S], (String) pt[PRICE_S],
					(String) pt[NAME_S]);
		}
	}
}
