// Stand-in for chaychan BottomBarLayout 1.x/2.x (not served here): a row of BottomBarItem children kept in step with a ViewPager; reports each selection.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final List<BottomBarItem> mItemViews = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;
    private OnItemSelectedListener onItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof BottomBarItem) {
            final BottomBarItem item = (BottomBarItem) child;
            final int index = mItemViews.size();
            mItemViews.add(item);
            item.setStatus(index == mCurrentItem);
            item.setOnClickListener(v -> {
                if (mViewPager == null) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(item, mCurrentItem, index);
                    }
                    updateTabState(index);
                } else if (index == mCurrentItem) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(item, mCurrentItem, index);
                    }
                } else {
                    mViewPager.setCurrentItem(index, false);
                }
            });
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // This stub does not check that the number of items matches the pager adapter's count,
        // unlike the library, which throws IllegalArgumentException when they differ.
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        updateTabState(viewPager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void updateTabState(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setStatus(i == position);
        }
    }

    public BottomBarItem getBottomItem(int position) {
        return mItemViews.get(position);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int currentItem) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentItem, false);
        } else {
            updateTabState(currentItem);
        }
    }

    public void setUnread(int position, int unreadNum) {
        mItemViews.get(position).setUnreadNum(unreadNum);
    }

    public void setMsg(int position, String msg) {
        mItemViews.get(position).setMsg(msg);
    }

    public void hideMsg(int position) {
        mItemViews.get(position).hideMsg();
    }

    public void showNotify(int position) {
        mItemViews.get(position).showNotify();
    }

    public void hideNotify(int position) {
        mItemViews.get(position).hideNotify();
    }

    @Override
    public void onPageSelected(int position) {
        int previous = mCurrentItem;
        updateTabState(position);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getBottomItem(position), previous, position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
