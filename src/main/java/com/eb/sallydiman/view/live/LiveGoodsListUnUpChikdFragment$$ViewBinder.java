/*
 * Binds the fragment's two @Bind views by looking each id up in the source, casting it into the
 * matching field, and clearing both fields again in unbind.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveGoodsListUnUpChikdFragment$$ViewBinder<T extends com.eb.sallydiman.view.live.LiveGoodsListUnUpChikdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description of the target field, which ButterKnife puts into the
    // error it raises when the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views, so they are not held after
    // the view is torn down.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
