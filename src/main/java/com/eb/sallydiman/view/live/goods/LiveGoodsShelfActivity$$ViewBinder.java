/*
 * Attaches the three annotated views of LiveGoodsShelfActivity to its fields, and routes taps on
 * tvPublish to onViewClicked through a DebouncingOnClickListener, which drops a second click
 * arriving right after the first. unbind clears the same three fields, so the activity stops
 * holding these views.
 */
package com.eb.sallydiman.view.live.goods;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;

public class LiveGoodsShelfActivity$$ViewBinder<T extends LiveGoodsShelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is missing from the inflated
        // layout, so a layout without one of these ids breaks binding at once instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.onViewClicked();
          }
        });
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tvPublish = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
