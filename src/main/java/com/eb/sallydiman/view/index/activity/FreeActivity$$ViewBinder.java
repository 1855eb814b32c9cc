/*
 * Looks up the list, refresh layout and empty-state container by id in the given source and
 * assigns them to the matching activity fields, with findRequiredView failing if any is absent;
 * unbind nulls the same three fields so the activity no longer holds those views.
 */
package com.eb.sallydiman.view.index.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeActivity$$ViewBinder<T extends FreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
    target.layoutEmpty = null;
  }
}
