/*
 * Subclass of JPush's WakedResultReceiver with only an empty public constructor.
 */
package com.eb.sallydiman.jpush;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
    public MyWakedResultReceiver() {
    }
}
