/*
 * Binds the fragment's recycler view and refresh layout by view id when `bind` runs, and sets both
 * fields back to null in `unbind`. Because the lookups use `findRequiredView`, a layout missing
 * either id fails at bind time rather than leaving a null field.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveGoodsListFragment$$ViewBinder<T extends LiveGoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields lets the views be released once the fragment's view is torn down.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
