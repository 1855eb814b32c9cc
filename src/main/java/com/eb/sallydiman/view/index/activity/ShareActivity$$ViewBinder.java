/*
 * Connects a ShareActivity instance to its layout. bind looks up eleven views by resource id and
 * stores each in the matching field of the target. It gives five of those views click listeners
 * that all forward to the one onViewClicked method, which tells them apart by view id. unbind
 * clears the same eleven fields so the activity no longer holds the views. bind has to run before
 * any code reads the fields, and unbind undoes only the field assignments, not the listeners.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.tv_jump_mime, "field 'tvJumpMime' and method 'onViewClicked'");
    target.tvJumpMime = finder.castView(view, R.id.tv_jump_mime, "field 'tvJumpMime'");
    // The debouncing listener drops a tap that follows too quickly on an earlier one, so a burst
    // of taps does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump_mall, "field 'tvJumpMall' and method 'onViewClicked'");
    target.tvJumpMall = finder.castView(view, R.id.tv_jump_mall, "field 'tvJumpMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump_exchange, "field 'tvJumpExchange' and method 'onViewClicked'");
    target.tvJumpExchange = finder.castView(view, R.id.tv_jump_exchange, "field 'tvJumpExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are only found and cast, with no listener attached.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_points_num, "field 'tvPointsNum'");
    target.tvPointsNum = finder.castView(view, R.id.tv_points_num, "field 'tvPointsNum'");
    view = finder.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum'");
    target.tvCouponNum = finder.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'");
    view = finder.findRequiredView(source, R.id.ll_cent, "field 'llCent'");
    target.llCent = finder.castView(view, R.id.ll_cent, "field 'llCent'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cclent, "field 'llCclent'");
    target.llCclent = finder.castView(view, R.id.ll_cclent, "field 'llCclent'");
    view = finder.findRequiredView(source, R.id.sv_left, "field 'svLeft' and method 'onViewClicked'");
    target.svLeft = finder.castView(view, R.id.sv_left, "field 'svLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv = null;
    target.tvJumpMime = null;
    target.tvJumpMall = null;
    target.tvJumpExchange = null;
    target.ll = null;
    target.tvPointsNum = null;
    target.tvCouponNum = null;
    target.llCent = null;
    target.tvShare = null;
    target.llCclent = null;
    target.svLeft = null;
  }
}
