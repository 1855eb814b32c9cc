/*
 * Looks up the tab strip and the pager in the given source by resource id and stores them on the
 * target activity's fields, then clears those fields on unbind.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;

public class MyOrderActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and castView checks the view's type, so the
    // layout must contain both views with the expected types.
    view = (View) finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = (XTabLayout) finder.castView(view, R.id.tab, "field 'tab'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds these views after unbind.
    target.tab = null;
    target.vp = null;
  }
}
