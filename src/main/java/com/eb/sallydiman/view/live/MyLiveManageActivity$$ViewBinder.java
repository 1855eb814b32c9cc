/*
 * Copies the activity's list and refresh-layout views out of the inflated layout into its two
 * bound fields, and clears both fields again on unbind.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLiveManageActivity$$ViewBinder<T extends com.eb.sallydiman.view.live.MyLiveManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the ID is absent, so a layout without these
    // views fails at bind time.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
