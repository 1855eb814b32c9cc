/*
 * Binds the order search screen's views from the inflated layout into its fields. Each id is
 * looked up as a required view, cast into the matching field, and the back and search views also
 * get debounced click listeners that call ViewOnClick. Unbind clears the same six fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class OrderSearchActivity$$ViewBinder<T extends OrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    // This view fills the sv field and also gets a click listener, so it is looked up with a
    // description naming both the field and the ViewOnClick method.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    // The debouncing listener drops a second click that arrives before the first is handled, then
    // forwards the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'ViewOnClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Clears every field set in bind, so the activity no longer holds these views. Listeners already
   * attached stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.view = null;
    target.sv = null;
    target.et = null;
    target.tvSearch = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
