package com.unicom.shield;

import android.app.Application;

/** Stand-in for China Unicom's application wrapper: a plain Application. */
public class UnicomApplicationWrapper extends Application {
}
