/*
 * Binds the evaluation screen's views from its layout into the activity's fields and routes clicks
 * on the rating view and the submit text to the activity's onViewClicked. bind looks up each view
 * by id as a required view, casts it to the field's type and stores it on the target. Clickable
 * views also get a debouncing listener that forwards the clicked view. unbind clears every field
 * that bind set.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class EvaluationOrderActivity$$ViewBinder<T extends EvaluationOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.rv_list_goods, "field 'rvListGoods'");
    target.rvListGoods = finder.castView(view, R.id.rv_list_goods, "field 'rvListGoods'");
    // The rating view gets a click listener, but the activity's onViewClicked only acts on
    // tv_submit, so clicks here reach its default branch.
    view = finder.findRequiredView(source, R.id.sv_view, "field 'svView' and method 'onViewClicked'");
    target.svView = finder.castView(view, R.id.sv_view, "field 'svView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.rl_list_img, "field 'rlListImg'");
    target.rlListImg = finder.castView(view, R.id.rl_list_img, "field 'rlListImg'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // This is the click that starts submission: onViewClicked matches tv_submit and calls
    // submitComment.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field means the activity no longer holds the view tree after unbinding.
    target.tvOrderNum = null;
    target.rvListGoods = null;
    target.svView = null;
    target.etInput = null;
    target.rlListImg = null;
    target.ll = null;
    target.tvSubmit = null;
  }
}
