/*
 * Wires the fragment's recycler view, refresh layout and parent linear layout to their ids in the
 * given source. Each view is found as required and cast to its field's type, and unbind nulls all
 * three fields so the fragment stops holding the views.
 */
package com.eb.sallydiman.view.live.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class LiveGoodsFragment$$ViewBinder<T extends LiveGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.llParent, "field 'llParent'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llParent = null;
  }
}
