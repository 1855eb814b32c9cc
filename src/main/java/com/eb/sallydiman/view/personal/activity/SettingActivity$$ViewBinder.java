/*
 * Binds the six clickable views of the settings screen into fields of a SettingActivity and routes
 * every one of their clicks to its single onViewClicked handler. That handler tells the views
 * apart by view id. bind must run once the activity's layout is inflated, since each lookup is
 * required. unbind clears the same six fields so the activity no longer holds its views.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.OptingView;

/**
 * Generic over the activity type, so subclasses of SettingActivity can reuse the same binder.
 */
public class SettingActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // missing, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.ov_pwd, "field 'ovPwd' and method 'onViewClicked'");
    target.ovPwd = finder.castView(view, R.id.ov_pwd, "field 'ovPwd'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open two screens
    // or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_feedback, "field 'ovFeedback' and method 'onViewClicked'");
    target.ovFeedback = finder.castView(view, R.id.ov_feedback, "field 'ovFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_about, "field 'ovAbout' and method 'onViewClicked'");
    target.ovAbout = finder.castView(view, R.id.ov_about, "field 'ovAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_cache, "field 'ovCache' and method 'onViewClicked'");
    target.ovCache = finder.castView(view, R.id.ov_cache, "field 'ovCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_contact, "field 'ovContact' and method 'onViewClicked'");
    target.ovContact = finder.castView(view, R.id.ov_contact, "field 'ovContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button is cast to the field's own type, TextView, rather than OptingView like the
    // rows above.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned; the click listeners stay on the views themselves.
    target.ovPwd = null;
    target.ovFeedback = null;
    target.ovAbout = null;
    target.ovCache = null;
    target.ovContact = null;
    target.btnExit = null;
  }
}
