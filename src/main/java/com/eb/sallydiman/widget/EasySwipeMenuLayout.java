/*
 * Lays out two children side by side: child 0 fills the view's width, and child 1 sits just past
 * the right edge, out of sight. Swiping left scrolls the whole layout's content, so the menu
 * slides into view, with the scroll offset kept between 0 and the menu width.
 * onInterceptTouchEvent claims the gesture once a mostly horizontal move passes the touch slop,
 * onTouchEvent follows the finger, and on release a Scroller animates to fully open or fully
 * closed, driven by computeScroll. The drag flags and touch coordinates are shared by the two
 * touch methods.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单：第一个子 View 为内容，第二个子 View 为右侧菜单；左滑露出菜单
 */
public class EasySwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    /**
     * When false, moves are neither intercepted nor followed, and the menu is snapped shut by
     * setCanLeftSwipe.
     */
    private boolean canLeftSwipe = true;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True while a horizontal drag is in progress; onTouchEvent uses it on release to decide
     * whether to animate to a snap position.
     */
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            resetStatus();
        }
    }

    /**
     * 关闭菜单，回到原位
     */
    public void resetStatus() {
        // Stopping the scroller first prevents computeScroll from moving the view away again after
        // the jump to 0.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private int menuWidth() {
        // The menu's measured width is the largest scroll offset; with fewer than two children it
        // is 0, so no scroll is possible.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = 0;
        // The first pass measures each child freely to find the tallest height; only child 0's
        // width sets the layout's own width.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
            if (i == 0) {
                width = child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // 菜单与内容等高
        int exactHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        // The second pass forces content to exactly this layout's width and height, and the menu
        // to its own first-pass width at the same height.
        int contentWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            getChildAt(0).measure(contentWidth, exactHeight);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.measure(MeasureSpec.makeMeasureSpec(menu.getMeasuredWidth(), MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Content always starts at x 0, so at scroll offset 0 it covers the visible area.
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts at x = width, just past the right edge, and becomes visible only as
            // scrollX grows toward its width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch began, so later moves are measured from this point; the
                // drag flag resets for the new gesture.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Intercepts only when horizontal travel beats both the slop and the vertical
                // travel. For example, dx -30, dy 10 and slop 16 are taken, while dx -30 with dy
                // 40 is left to the children or to a scrolling parent.
                if (canLeftSwipe && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Stops the parent, such as a scrolling list, from taking the rest of this
                    // gesture once the swipe is claimed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true on down is what keeps later move and up events coming to this
                // view when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!canLeftSwipe) {
                    break;
                }
                dragging = true;
                // A finger moving left raises the offset. With lastX 300 and a new x of 280, the
                // target is scrollX + 20, which pulls the menu 20 px into view.
                int target = getScrollX() + (int) (lastX - ev.getX());
                // Clamped to [0, menuWidth]. With a 200 px menu, a target of 230 stops at 200 and
                // a target of -15 stops at 0, so the content never overscrolls.
                scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 超过一半打开，否则关闭
                    int end = getScrollX() > menuWidth() / 2 ? menuWidth() : 0;
                    // Example: with a 200 px menu released at scrollX 120, 120 > 100 so end is
                    // 200, and the scroller covers the remaining 80 px in 200 ms; at 90 it returns
                    // to 0.
                    scroller.startScroll(getScrollX(), 0, end - getScrollX(), 0, 200);
                    // Invalidation triggers a redraw, and the redraw calls computeScroll, which
                    // starts the animation.
                    invalidate();
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current x and requests another redraw until the
        // scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
