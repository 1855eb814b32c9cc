/*
 * Binds the success screen's four views into the activity's fields. The arrow view, the home text
 * and the state text each get a debouncing click listener that forwards the clicked view to
 * onViewClicked. Each view is looked up by id as required and then cast to the field's type.
 * unbind nulls all four fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class EvaluationSuccessActivity$$ViewBinder<T extends EvaluationSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The arrowView id is stored in the field av; the description strings name that field.
    view = finder.findRequiredView(source, R.id.arrowView, "field 'av' and method 'onViewClicked'");
    target.av = finder.castView(view, R.id.arrowView, "field 'av'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The state text forwards clicks as well, but the activity's switch has no case for tv_state,
    // so its clicks reach the default branch.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing all four fields drops the activity's references to its views.
    target.av = null;
    target.tvHome = null;
    target.tvContent = null;
    target.tvState = null;
  }
}
