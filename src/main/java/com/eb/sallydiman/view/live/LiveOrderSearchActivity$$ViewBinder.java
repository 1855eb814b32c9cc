/*
 * Wires the search screen's views into the activity after its layout is inflated. Each required
 * view is looked up by id, cast to its field type and stored on the target, so a missing or
 * mistyped view fails at bind time. The back sign and the search label share click handling that
 * forwards to the activity's ViewOnClick, which switches on the view id. unbind clears every bound
 * field so the views are no longer held through the activity.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveOrderSearchActivity$$ViewBinder<T extends LiveOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.sv, "field 'sv' and method 'ViewOnClick'");
    target.sv = finder.<SignView>castView(view, R.id.sv, "field 'sv'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick runs; ViewOnClick adds its
    // own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.<EditText>castView(view, R.id.et, "field 'et'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'ViewOnClick'");
    target.tvSearch = finder.<TextView>castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.<RecyclerView>castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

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
