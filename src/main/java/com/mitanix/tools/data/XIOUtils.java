package com.mitanix.tools.data;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class XIOUtils {

	/** The text saved under name in the app's private files, or null when there is none. */
	public static String getLocalData(Context context, String name) {
		try {
			FileInputStream in = context.openFileInput(name);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			return new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static void save2Local(Context context, String name, String text) {
		try {
			FileOutputStream out = context.openFileOutput(name,
					Context.MODE_PRIVATE);
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			Log.e("xlcw", "save2Local " + name, e);
		}
	}

	/**
	 * GETs url with the query made of the name and value pairs; the answer's text when the server
	 * answers 200, else null.
	 */
	public static String getNetData(String url, String... params) {
		try {
			for (int i = 0; i + 1 < params.length; i += 2) {
				url += (i == 0 ? "?" : "&") + params[i] + "="
						+ URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8");
			}
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(new HttpGet(url));
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			Log.e("xlcw", "getNetData " + url + " : " + e);
		}
		return null;
	}
}
