// Stand-in for JCore's WakedResultReceiver (not served here; push is not rebuilt): told when the
// app was woken by another app's push service, which never happens in this build.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    public static final String WAKE_TYPE_KEY = "2";

    @Override
    public void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra(WAKE_TYPE_KEY, 0));
    }

    public void onWake(Context context, int wakeType) {
    }
}
