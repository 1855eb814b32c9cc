/*
 * Subclass of JPush's JCommonService adding only an empty constructor.
 */
package com.eb.sallydiman.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {

    public MyJCommonService() {

    }
}
