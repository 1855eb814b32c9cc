/*
 * Binds the row's root layout and name text into a classification holder and nulls both on unbind;
 * a missing id or a wrong view type makes bind fail.
 */
package com.eb.sallydiman.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class ClassificationAdapter$VH$$ViewBinder<T extends ClassificationAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'className'");
    target.className = finder.castView(view, R.id.tv_class_name, "field 'className'");
  }

  @Override
  public void unbind(T target) {
    target.main = null;
    target.className = null;
  }
}
