/*
 * Binds the fragment's rvList and srl fields to the views with ids rv_list and srl through
 * ButterKnife's finder, which fails if either view is missing, and clears both fields again on
 * unbind.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the views be released; after this, code in the fragment sees srl
    // as null.
    target.rvList = null;
    target.srl = null;
  }
}
