/*
 * Looks up the fragment's recycler list, refresh layout, parent linear layout and web view by
 * resource id in the given source, then casts each one and assigns it to the matching field of the
 * target. unbind nulls the same four fields, so the fragment holds no view references after
 * teardown.
 */
package com.eb.sallydiman.view.live.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveGoodsStoreFragment$$ViewBinder<T extends LiveGoodsStoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description passed with each id lets the finder report a missing or wrongly typed
    // view against the named field.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.llParent, "field 'llParent'");
    target.llParent = (LinearLayout) finder.castView(view, R.id.llParent, "field 'llParent'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llParent = null;
    target.webView = null;
  }
}
