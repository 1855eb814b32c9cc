package com.eb.baselibrary.util;

/**
 * Filters taps that come closer together than MIN_CLICK_DELAY_TIME; one static timestamp is shared
 * by every caller.
 */
public class ClickUtil {
    // 两次点击按钮之间的点击间隔不能少于250毫秒
    private static final int MIN_CLICK_DELAY_TIME = 250;
    private static long lastClickTime;

    /**
     * 判断是否为重复点击（与上次有效点击间隔小于250毫秒）
     */
    public static boolean isDoubleClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Only accepted taps move lastClickTime: taps at 0, 200 and 300 ms give false, true,
        // false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            flag = false;
        }else{
            flag = true;
        }
        return flag;
    }
}
