/*
 * Runnable that runs SdkInitializer.fillDeviceInfo on its context; the constructor registers that
 * context with Prefs first.
 */
package com.dataeye.init;

import android.content.Context;

public class InitTask implements Runnable {
    private final Context context;

    public InitTask(Context context) {
        Prefs.use(context);
        this.context = context;
    }

    @Override
    public void run() {
        SdkInitializer.fillDeviceInfo(context);
    }
}
