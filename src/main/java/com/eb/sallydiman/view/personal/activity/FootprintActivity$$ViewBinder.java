/*
 * Binds four views of the footprint layout to a FootprintActivity's fields and sends debounced
 * taps on the title's right-hand text to its onViewClicked. unbind sets the same four fields back
 * to null.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class FootprintActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.FootprintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required. The quoted text names the field and method that depend
    // on it, so a missing view can be reported by name.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The debounced listener drops a quick repeat tap, so one double tap cannot switch management
    // mode on and straight back off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.srl, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding view references once unbinding has
    // happened.
    target.tvRight = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
    target.layoutEmpty = null;
  }
}
