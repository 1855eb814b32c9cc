/*
 * Keeps a list of Tab objects, each owning a TabView placed in the TabStrip that is this scroll
 * view's only child, so a tab's position is both its list index and its child index. Every
 * selection, whether from addTab, a tab click or the pager, goes through selectTab. It recolours
 * the tabs, moves the indicator and scroll, moves the pager and then notifies listeners. Style
 * fields live here and are read directly by TabView.update and TabStrip.onDraw.
 */
package com.eb.baselibrary.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.baselibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of text tabs with a rounded indicator under the selected one. The tabs share the width
 * equally when they fit, and scroll when they do not. The indicator is inset by indicatorMargin on
 * both sides of its tab. The tab strip is child 0, holding one TabView per tab.
 */
public class XTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Holds both added listeners and the one from setOnTabSelectedListener. setListener remembers
     * the latter so that it alone can be swapped.
     */
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener setListener;
    /**
     * Null while there are no tabs; the first addTab sets it.
     */
    private Tab selectedTab;

    private int textColor;
    private int selectedTextColor;
    private float textSize;
    private int indicatorColor;
    private int indicatorHeight;
    /**
     * Margin and radius have no attribute and start at 0, so until their setters run the indicator
     * spans the whole tab with square corners.
     */
    private int indicatorMargin;
    private int indicatorRadius;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to this view's width, which the equal-weight layout in
        // onMeasure needs.
        setFillViewport(true);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_XTabLayout);
        textColor = a.getColor(R.styleable.base_XTabLayout_base_xTabTextColor, 0xFF666666);
        selectedTextColor = a.getColor(R.styleable.base_XTabLayout_base_xTabSelectedTextColor, 0xFFFE4A79);
        textSize = a.getDimension(R.styleable.base_XTabLayout_base_xTabTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        indicatorColor = a.getColor(R.styleable.base_XTabLayout_base_xTabIndicatorColor, 0xFFFE4A79);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.base_XTabLayout_base_xTabIndicatorHeight, (int) (2 * density));
        a.recycle();
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * Appends tab; the first tab added becomes the selected one.
     */
    public void addTab(Tab tab) {
        // The tab list and the strip's children are appended together, which keeps position equal
        // to the child index that TabStrip looks up with getChildAt.
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.tabView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tab.tabView.update();
        if (selectedTab == null) {
            // Selecting the first tab also fires onTabSelected on any listeners already
            // registered.
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        // No listener is told. The strip keeps its indicator position, but onDraw draws nothing
        // while the list is empty.
        selectedTab = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    /**
     * Replaces the listener set by a previous call; listeners added with addOnTabSelectedListener
     * stay.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(setListener);
        setListener = listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColor = normalColor;
        selectedTextColor = selectedColor;
        updateTabViews();
    }

    /**
     * Text size of every tab, in pixels.
     */
    public void setTextSize(float px) {
        textSize = px;
        updateTabViews();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorColor = color;
        // onDraw reads the indicator fields on each pass, so a redraw of the strip is enough and
        // no new layout is needed.
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        tabStrip.invalidate();
    }

    /**
     * Inset of the indicator from each side of its tab, in pixels.
     */
    public void setIndicatorMargin(int margin) {
        indicatorMargin = margin;
        tabStrip.invalidate();
    }

    /**
     * Corner radius of the indicator, in pixels.
     */
    public void setIndicatorRadiu(int radius) {
        indicatorRadius = radius;
        tabStrip.invalidate();
    }

    /**
     * Makes one tab per page of the pager's adapter, titled with its page title, and keeps tab and
     * page in step both ways.
     */
    public void setupWithViewPager(final ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            // The old pager is detached first so its scrolling no longer moves this indicator.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Cleared before rebuilding so that selections made while adding tabs do not call
        // setCurrentItem on any pager.
        viewPager = null;
        removeAllTabs();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            // Read before the tabs are added. For a pager on page 2 of 4, addTab first selects tab
            // 0 and then tab 2 is selected here, so listeners see select 0, unselect 0, select 2.
            // On page 0 they see select 0 and then reselect 0.
            int currentItem = pager.getCurrentItem();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Tabs are built once from the adapter's count and titles; later adapter changes
                // need another call.
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(currentItem);
            if (current != null) {
                selectTab(current);
            }
        }
        viewPager = pager;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator between position and position+1 by the drag fraction.
                tabStrip.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // A tab click has already set selectedTab before setCurrentItem fires this. The
                // check stops a second round of callbacks, including onTabReselected.
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Choosing the same tab again fires only onTabReselected and changes nothing else. Otherwise
     * the order is: recolour, snap the indicator, move the pager, unselect the previous tab,
     * select the new one.
     */
    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            // Listeners are iterated over a copy so a callback can add or remove listeners without
            // breaking the loop.
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        updateTabViews();
        tabStrip.setScrollPosition(tab.position, 0);
        // The pager moves only when it shows another page and the position lies within its
        // adapter's count. The pager's own onPageSelected then finds this tab already selected.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position
                && viewPager.getAdapter() != null && tab.position < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(tab.position);
        }
        if (previous != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    private void updateTabViews() {
        for (Tab tab : tabs) {
            tab.tabView.update();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs that fit share the width equally; otherwise each keeps its own width and the row
        // scrolls.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Each tab is measured at its natural width, text plus 12dp padding per side. With 360 px
        // available, widths 80, 100 and 90 total 270, so each tab gets weight 1 and 120 px. Five
        // tabs of 90 total 450, so each keeps 90 and the row scrolls. An UNSPECIFIED width spec
        // has size 0, so tabs never fill.
        int total = 0;
        for (Tab tab : tabs) {
            tab.tabView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            total += tab.tabView.getMeasuredWidth();
        }
        boolean fill = total <= available;
        for (Tab tab : tabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.tabView.getLayoutParams();
            lp.width = fill ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = fill ? 1 : 0;
        }
        // Layout params are changed before the super call so this same pass measures the strip
        // with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Stores a tab's text, tag and position. The position stays -1 until addTab and is not reset
     * by removeAllTabs.
     */
    public static class Tab {
        private final XTabLayout parent;
        private final TabView tabView;
        private CharSequence text;
        private Object tag;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            this.tabView = new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            // The view updates at once, so text set before or after addTab shows.
            tabView.update();
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        public TabView getTabView() {
            return tabView;
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    /**
     * The view of one tab: a centred TextView coloured by the tab's selection state.
     */
    public static class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView mTextView;

        /**
         * Holds one single-line TextView, centred, with 12dp horizontal padding. A click routes to
         * selectTab, so clicking the selected tab yields onTabReselected.
         */
        TabView(Context context, final Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            mTextView = new TextView(context);
            mTextView.setSingleLine();
            mTextView.setGravity(Gravity.CENTER);
            addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
        }

        public TextView getTextView() {
            return mTextView;
        }

        void update() {
            XTabLayout parent = tab.parent;
            mTextView.setText(tab.text);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.textSize);
            mTextView.setTextColor(tab.isSelected() ? parent.selectedTextColor : parent.textColor);
            // The selected state is also set on the view so state-dependent drawables of the tab
            // and its TextView follow it.
            setSelected(tab.isSelected());
        }
    }

    /**
     * Holds the tab views and draws the indicator under the selected one, sliding between tabs
     * while the pager is dragged.
     */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout with no background skips onDraw unless this is cleared, and the
            // indicator is drawn there.
            setWillNotDraw(false);
        }

        /**
         * Stores position and fraction for onDraw and smooth-scrolls the row to centre the tab at
         * position. A tab at left 300, width 100, in a 360 px layout gives 300+50-180 = 170, and
         * negative targets clamp to 0. The scroll ignores the fraction.
         */
        void setScrollPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
            View tabView = getChildAt(position);
            if (tabView != null) {
                int target = tabView.getLeft() + tabView.getWidth() / 2 - XTabLayout.this.getWidth() / 2;
                XTabLayout.this.smoothScrollTo(Math.max(0, target), 0);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tabView = getChildAt(position);
            if (tabView == null || tabs.isEmpty()) {
                return;
            }
            // While dragging, both edges move toward the next tab by the offset. Tabs at 0-120 and
            // 120-240 at offset 0.5 give 60-180.
            float left = tabView.getLeft();
            float right = tabView.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0 && next != null) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            // The inset is capped so at least 2 px of indicator remain; a 100 px tab with margin
            // 60 gets inset 49.
            float inset = Math.min(indicatorMargin, (right - left) / 2 - 1);
            rect.set(left + inset, getHeight() - indicatorHeight, right - inset, getHeight());
            paint.setColor(indicatorColor);
            canvas.drawRoundRect(rect, indicatorRadius, indicatorRadius, paint);
        }
    }
}
