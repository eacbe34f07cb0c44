/*
 * Reads the channel text from the app's private file or from its assets. Either way, read collects
 * the whole stream and trims it, and any failure, such as a missing file, gives "". Both readers
 * first hand their context to Prefs.use.
 */
package com.dataeye.init;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** The channel saved as "DC_CHANNEL" in the app's files or assets; "" when absent. */
public class ChannelUtils {
    private static final String NAME = "DC_CHANNEL";

    public static String readChannelFile(Context context) {
        Prefs.use(context);
        try {
            return read(context.openFileInput(NAME));
        } catch (Exception e) {
            return "";
        }
    }

    public static String readAssetChannel(Context context) {
        Prefs.use(context);
        try {
            return read(context.getAssets().open(NAME));
        } catch (Exception e) {
            return "";
        }
    }

    private static String read(InputStream in) throws Exception {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8").trim();
        }
    }
}
