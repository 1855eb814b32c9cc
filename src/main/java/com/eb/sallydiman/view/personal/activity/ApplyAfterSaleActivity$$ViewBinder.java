/*
 * Connects ApplyAfterSaleActivity's view fields to the inflated layout and releases them again.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * stores it on target. Five of the views also get a debounced click listener that forwards to
 * target.onViewClicked, which tells them apart by view id. unbind nulls the same nineteen fields.
 * The fields are usable only between a bind call, made after the layout is set, and the matching
 * unbind.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;

/**
 * T is bounded by ApplyAfterSaleActivity, so the package-private fields of that class, or of any
 * subclass passed in, can be assigned directly.
 */
public class ApplyAfterSaleActivity$$ViewBinder<T extends ApplyAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup and before view is reassigned to the next id.
    View view;
    // findRequiredView fails when the id is absent from source. The quoted text names the field
    // for that error, and castView uses it again if the found view's class does not match the
    // field's type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    // DebouncingOnClickListener drops a click that follows another too closely. doClick passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvNick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tvNick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_refund_price, "field 'tvRefundPrice'");
    target.tvRefundPrice = finder.castView(view, R.id.tv_refund_price, "field 'tvRefundPrice'");
    // The refund-price input is only bound and gets no listener.
    view = finder.findRequiredView(source, R.id.et_refund_price, "field 'etRefundPrice'");
    target.etRefundPrice = finder.castView(view, R.id.et_refund_price, "field 'etRefundPrice'");
    view = finder.findRequiredView(source, R.id.tv_logistics_state, "field 'tvLogisticsState'");
    target.tvLogisticsState = finder.castView(view, R.id.tv_logistics_state, "field 'tvLogisticsState'");
    view = finder.findRequiredView(source, R.id.rl_logistics_state, "field 'rlLogisticsState' and method 'onViewClicked'");
    target.rlLogisticsState = finder.castView(view, R.id.rl_logistics_state, "field 'rlLogisticsState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
    target.rlReason = finder.castView(view, R.id.rl_reason, "field 'rlReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
    view = finder.findRequiredView(source, R.id.et_apply_desc, "field 'etApplyDesc'");
    target.etApplyDesc = finder.castView(view, R.id.et_apply_desc, "field 'etApplyDesc'");
    view = finder.findRequiredView(source, R.id.rv_cert, "field 'rvCert'");
    target.rvCert = finder.castView(view, R.id.rv_cert, "field 'rvCert'");
    // The upload icon's clicks start the permission request and the picture-source dialog in the
    // activity.
    view = finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
    target.ivUpload = finder.castView(view, R.id.iv_upload, "field 'ivUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlSend is bound as a field only and gets no listener. Submission clicks arrive through
    // tvSend instead.
    view = finder.findRequiredView(source, R.id.rlSend, "field 'rlSend'");
    target.rlSend = finder.castView(view, R.id.rlSend, "field 'rlSend'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, in the same order, so the activity no longer references the
    // views.
    target.tvType = null;
    target.llType = null;
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvState = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.tvRefundPrice = null;
    target.etRefundPrice = null;
    target.tvLogisticsState = null;
    target.rlLogisticsState = null;
    target.tvReason = null;
    target.rlReason = null;
    target.tvApplyReason = null;
    target.etApplyDesc = null;
    target.rvCert = null;
    target.ivUpload = null;
    target.tvSend = null;
    target.rlSend = null;
  }
}
