// Stand-in for BannerViewPager 2.x (not served here): a ViewPager of holder-built pages that can loop and auto-play, with a dot/bar indicator and page clicks.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder> extends RelativeLayout {

    /** Pages offered per item when looping, so the pager can be swiped a long way in both directions. */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<T> mList = new ArrayList<>();
    private HolderCreator<VH> mHolderCreator;
    private OnPageClickListener mOnPageClickListener;
    private int mInterval = 3000;
    private boolean mCanLoop = true;
    private boolean mAutoPlay;
    private int mNormalColor = 0xFFCCCCCC;
    private int mCheckedColor = 0xFFFFFFFF;
    private int mNormalWidth = BannerUtils.dp2px(8);
    private int mCheckedWidth = BannerUtils.dp2px(8);
    private int mIndicatorHeight = BannerUtils.dp2px(8);
    private int mNormalRadius = BannerUtils.dp2px(4);
    private int mCheckedRadius = BannerUtils.dp2px(4);
    private int mIndicatorStyle;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1 < pageCount() ? mViewPager.getCurrentItem() + 1 : 0);
                postDelayed(this, mInterval);
            }
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = BannerUtils.dp2px(10);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(realPosition(position));
            }
        });
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    /** 0 circle (dots of the set radii); 2 dash and 4 round rect (bars of the set widths, height and corner radii). */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        mIndicator.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int normalRadius, int checkedRadius) {
        mNormalRadius = normalRadius;
        mCheckedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorWidth(int normalWidth, int checkedWidth) {
        mNormalWidth = normalWidth;
        mCheckedWidth = checkedWidth;
        return this;
    }

    /** How long (ms) one page change scrolls. */
    public BannerViewPager<T, VH> setScrollDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("ViewPager has no mScroller", e);
        }
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        mHolderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        return this;
    }

    private boolean looping() {
        return mCanLoop && mList.size() > 1;
    }

    private int pageCount() {
        return looping() ? mList.size() * LOOP_FACTOR : mList.size();
    }

    private int realPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    /** Shows the items as pages, starting at the first, and starts auto-play if it is on. */
    public void create(List<T> list) {
        stopLoop();
        mList.clear();
        mList.addAll(list);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = realPosition(position);
                VH holder = mHolderCreator.createViewHolder();
                View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
                holder.onBind(view, mList.get(real), real, mList.size());
                view.setOnClickListener(v -> {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(real);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setCurrentItem(looping() ? mList.size() * (LOOP_FACTOR / 2) : 0, false);
        mIndicator.removeAllViews();
        for (int i = 0; i < mList.size() && mList.size() > 1; i++) {
            mIndicator.addView(new View(getContext()));
        }
        showIndicator(0);
        startLoop();
    }

    private void showIndicator(int current) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            boolean checked = i == current;
            int radius = checked ? mCheckedRadius : mNormalRadius;
            GradientDrawable bar = new GradientDrawable();
            bar.setColor(checked ? mCheckedColor : mNormalColor);
            bar.setCornerRadius(radius);
            View view = mIndicator.getChildAt(i);
            view.setBackground(bar);
            LinearLayout.LayoutParams lp = mIndicatorStyle == 0
                    ? new LinearLayout.LayoutParams(radius * 2, radius * 2)
                    : new LinearLayout.LayoutParams(checked ? mCheckedWidth : mNormalWidth, mIndicatorHeight);
            lp.leftMargin = lp.rightMargin = mNormalWidth / 2;
            view.setLayoutParams(lp);
        }
    }

    public void startLoop() {
        removeCallbacks(mLoop);
        if (mAutoPlay && mList.size() > 1) {
            postDelayed(mLoop, mInterval);
        }
    }

    public void stopLoop() {
        removeCallbacks(mLoop);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
