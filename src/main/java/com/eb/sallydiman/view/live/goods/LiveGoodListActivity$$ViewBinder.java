/*
 * Connects the activity's two view fields to views in its layout: bind finds each required view by
 * id in the source and casts it to the field's type, and unbind sets both fields back to null.
 */
package com.eb.sallydiman.view.live.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class LiveGoodListActivity$$ViewBinder<T extends LiveGoodListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.scrollView = null;
  }
}
