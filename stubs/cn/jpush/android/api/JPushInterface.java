// Stand-in for JPush (not served here; push is not rebuilt): there is no push connection in this
// build, so there is nothing to resume.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * Does nothing here, unlike JPush, which restarts stopped push.
     */
    public static void resumePush(Context context) {
    }
}
