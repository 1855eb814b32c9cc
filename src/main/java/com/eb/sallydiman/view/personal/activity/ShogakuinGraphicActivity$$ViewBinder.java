/*
 * Generated ButterKnife binder for the image-and-text course page. bind looks up the banner, text
 * views, WebView and refresh layout by id and stores them in the target activity's fields; unbind
 * sets them back to null. No click handlers are attached here.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class ShogakuinGraphicActivity$$ViewBinder<T extends ShogakuinGraphicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout lacks this id, so each id must be
    // present.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Clears the view references so the activity no longer holds the bound views.
   */
  @Override
  public void unbind(T target) {
    target.banner = null;
    target.tvName = null;
    target.tvType = null;
    target.tvNum = null;
    target.webView = null;
    target.smartRefreshLayout = null;
  }
}
