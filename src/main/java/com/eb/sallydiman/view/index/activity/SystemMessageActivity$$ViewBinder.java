/*
 * Binds the activity's message list and refresh layout to the inflated views by id, and clears
 * both fields on unbind. findRequiredView fails on a missing id and castView fails on a wrong view
 * type, so a successful bind never leaves either field null.
 */
package com.eb.sallydiman.view.index.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageActivity$$ViewBinder<T extends com.eb.sallydiman.view.index.activity.SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = (View) finder.findRequiredView(source, R.id.sml, "field 'sml'");
    target.sml = (SmartRefreshLayout) finder.castView(view, R.id.sml, "field 'sml'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.sml = null;
  }
}
