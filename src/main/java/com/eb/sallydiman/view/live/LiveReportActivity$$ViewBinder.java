/*
 * Binds the report screen's recycler view and next button to the target activity. Clicks on the
 * button pass through a debouncing listener into ViewOnClick, and unbind clears both fields.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class LiveReportActivity$$ViewBinder<T extends com.eb.sallydiman.view.live.LiveReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    // This lookup throws if tv_next is missing. Its description names both the field and the click
    // method bound to it.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'ViewOnClick'");
    target.tvNext = finder.<TextView>castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvNext = null;
  }
}
