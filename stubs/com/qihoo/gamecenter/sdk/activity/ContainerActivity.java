package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/** Stand-in for 360's SDK activity: only named in the intents; Matrix answers them itself. */
public class ContainerActivity extends Activity {
}
