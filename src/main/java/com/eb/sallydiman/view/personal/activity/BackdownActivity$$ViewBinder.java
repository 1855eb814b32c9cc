/*
 * Connects BackdownActivity's time row, record list, time label and refresh container to their
 * views, and routes clicks on the time row and on the list to the activity's onViewClicked. bind
 * looks each view up by id in source and casts it to the field's type. unbind clears all four
 * fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class BackdownActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.BackdownActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // finished with the previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The list gets the same handler; onViewClicked sends its id to the switch's default branch.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList' and method 'onViewClicked'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llTime = null;
    target.rvList = null;
    target.tvTime = null;
    target.smartRefreshLayout = null;
  }
}
