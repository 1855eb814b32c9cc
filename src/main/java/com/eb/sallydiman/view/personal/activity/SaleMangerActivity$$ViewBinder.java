/*
 * Connects SaleMangerActivity's annotated fields to views in its layout and sends clicks on the sv
 * and tv_search views to the activity's ViewOnClick handler through ButterKnife's debouncing
 * listener. bind must run after the content view is set, because each lookup is required. unbind
 * clears every field that bind set.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class SaleMangerActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.SaleMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up the id under source and fails with the given description when the
    // id is absent, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.llParent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    // The plain View field needs no cast, so the found view is stored as it is.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // Both clickable views share one handler, and ViewOnClick tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'ViewOnClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.llParent = null;
    target.smartRefreshLayout = null;
    target.view = null;
    target.sv = null;
    target.et = null;
    target.tvSearch = null;
  }
}
