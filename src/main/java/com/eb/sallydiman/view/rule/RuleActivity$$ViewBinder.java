/*
 * Assigns the view with id webview to the activity's webview field, and unbind sets that field
 * back to null.
 */
package com.eb.sallydiman.view.rule;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class RuleActivity$$ViewBinder<T extends RuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the id is missing.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
  }
}
