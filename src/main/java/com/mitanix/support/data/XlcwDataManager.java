/*
 * save rereads the stored pair and writes it back updated, and is synchronized so concurrent saves
 * in this process do not lose an update. With nothing stored, read gives "0,0".
 */
package com.mitanix.support.data;

import android.content.Context;

import com.mitanix.tools.data.XIOUtils;

import java.math.BigDecimal;

/** The running total and count of paid prices, as "sum,count". */
public class XlcwDataManager {
	private static final String FILENAME = "xlcw_sum";

	public static synchronized void save(Context context, String price) {
		String[] sumAndCount = read(context).split(",");
		// E.g. "12.5,2" plus "7.50" makes 20.00, which is stripped to "20" and saved as "20,3".
		String sum = new BigDecimal(sumAndCount[0]).add(new BigDecimal(price))
				.stripTrailingZeros().toPlainString();
		int count = Integer.valueOf(sumAndCount[1]) + 1;
		XIOUtils.save2Local(context, FILENAME, sum + "," + count);
	}

	public static String read(Context context) {
		String data = XIOUtils.getLocalData(context, FILENAME);
		return data == null ? "0,0" : data;
	}
}
