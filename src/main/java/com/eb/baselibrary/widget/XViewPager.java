/*
 * Gates ViewPager touch handling on one flag that is read on every event, so setScroll takes
 * effect from the next touch.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setScroll(false)); pages still change through
 * setCurrentItem, e.g. from tabs.
 */
public class XViewPager extends ViewPager {
    private boolean scroll = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll false both methods return false, so drags never move pages and touches stay
        // with the children.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
