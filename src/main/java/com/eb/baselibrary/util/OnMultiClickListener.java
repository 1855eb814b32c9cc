/*
 * Each listener instance keeps its own last-passed time, so buttons with separate listeners are
 * debounced independently.
 */
package com.eb.baselibrary.util;

import android.view.View;

/**
 * Click listener that drops a click coming less than MIN_CLICK_DELAY_TIME after the last one it let
 * through, so a double tap does not open a screen or send a request twice.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Only a tap that passes moves lastClickTime, so with taps at 1000, 1300 and 1600 ms the
        // first and third pass; since lastClickTime starts at 0, the first tap always passes.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
