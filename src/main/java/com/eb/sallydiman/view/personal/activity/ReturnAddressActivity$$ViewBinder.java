/*
 * Connects ReturnAddressActivity to its layout: bind looks up the three text inputs and the
 * confirm view in source, stores them in the activity's fields and sends confirm clicks to
 * confirm(), and unbind clears the same four fields. Each lookup stops with an error naming the
 * field if the view is missing or has the wrong type.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class ReturnAddressActivity$$ViewBinder<T extends ReturnAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etphone, "field 'etphone'");
    target.etphone = finder.castView(view, R.id.etphone, "field 'etphone'");
    view = finder.findRequiredView(source, R.id.etStreet, "field 'etStreet'");
    target.etStreet = finder.castView(view, R.id.etStreet, "field 'etStreet'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The debouncing listener drops a second click that arrives before it re-enables, and
    // confirm() adds its own double-click check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etphone = null;
    target.etStreet = null;
    target.tvConfirm = null;
  }
}
