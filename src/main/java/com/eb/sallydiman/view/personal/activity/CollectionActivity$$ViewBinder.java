/*
 * Assigns CollectionActivity's list and refresh-layout fields from the views found by id in
 * source, and clears both again in unbind. No click listeners are attached.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.sml, "field 'sml'");
    target.sml = finder.castView(view, R.id.sml, "field 'sml'");
  }

  @Override
  public void unbind(T target) {
    // Nulls both fields set in bind.
    target.rvList = null;
    target.sml = null;
  }
}
