/*
 * Binds the save button and the image view from the source to the activity's fields, and gives the
 * button a ButterKnife debouncing click listener that calls onViewClicked. unbind nulls both
 * fields and does not remove the listener from the view.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class JoinGroupChatActivity$$ViewBinder<T extends JoinGroupChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tvSave, "field 'tvSave'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // a single save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    target.tvSave = null;
    target.iv = null;
  }
}
