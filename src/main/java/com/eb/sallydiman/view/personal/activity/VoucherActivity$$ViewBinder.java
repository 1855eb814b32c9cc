/*
 * Connects VoucherActivity's tab and vp fields to their views with ButterKnife and sends clicks on
 * tvGuiZe to onViewClicked; unbind clears only the two fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;

public class VoucherActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.VoucherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tvGuiZe, "method 'onViewClicked'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tab = null;
    target.vp = null;
  }
}
