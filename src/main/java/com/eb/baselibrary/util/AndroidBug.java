/*
 * Watches every global layout of the activity's content root and compares the bottom of the
 * visible window frame with the root view's height. When that gap goes over a quarter of the root
 * height, the content height is set to the visible part. Otherwise it goes back to MATCH_PARENT.
 * It must be called after setContentView, because it reads the first child of
 * android.R.id.content.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Works around adjustResize not working in full-screen / translucent-status windows: when the soft
 * keyboard opens, the content is shrunk to the visible area so the focused input stays above it.
 */
public class AndroidBug {
    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Starts at 0 and is updated only after a resize, so unchanged frames skip the work and the
     * requestLayout it triggers.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The new object lives on only through the layout listener it registers; there is no way
        // to remove it.
        new AndroidBug(activity);
    }

    private AndroidBug(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Null, and a crash on the next line, if the activity has not set its content yet.
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame in window coordinates, which moves up when the
        // keyboard opens.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root height 2000 and visible bottom 1200 leave a gap of 800, which is over
            // 500, so the content becomes 1200 high. A gap of 100 (a navigation bar) stays under
            // the threshold.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard shown
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // Back to full height when the keyboard is closed or the gap is small.
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
