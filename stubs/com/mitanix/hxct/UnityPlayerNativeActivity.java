package com.mitanix.hxct;

import android.app.Activity;

/** Stand-in for Unity's exported base activity: a plain Activity. */
public class UnityPlayerNativeActivity extends Activity {
}
