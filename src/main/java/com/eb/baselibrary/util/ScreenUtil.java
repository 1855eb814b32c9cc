/*
 * Measures system bar heights in pixels in one of two ways: from the platform dimension resources
 * looked up by name, or as the gap between the display's real height and the height reported as
 * usable. getVirtualBarHeigh tries the resource first and falls back to the gap.
 * getNavigationBarHeight uses only the gap, and getStatusBarHeight only the resource.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Heights of the system bars, for screens that pad their bottom controls above a virtual
 * navigation bar.
 */
public class ScreenUtil {

    /**
     * Height of the virtual navigation bar shown now: the real display height minus the height
     * left to the app; 0 when the device has no virtual bar or it is hidden.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Clamped at 0 so that a usable height equal to or above the real height never gives a
        // negative bar; e.g. a real height of 2340 and a usable height of 2208 give 132.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * Height of the virtual bar as the system declares it (navigation_bar_height), 0 if none.
     */
    public static int getVirtualBarHeigh(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimen, and that sends the code
        // to the measured fallback below.
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
