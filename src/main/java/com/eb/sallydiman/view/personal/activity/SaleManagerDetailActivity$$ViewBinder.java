/*
 * Connects SaleManagerDetailActivity to its layout: bind finds thirteen views in source, casts
 * each to its field type and stores it on the activity, and unbind sets the same thirteen fields
 * back to null. Both submit buttons get a debouncing listener that passes the clicked view to
 * ViewOnClick, which tells them apart by id. A missing view, or one of the wrong type, stops
 * binding with an error naming the field.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;

public class SaleManagerDetailActivity$$ViewBinder<T extends SaleManagerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up by id and then casts it to the declared field type, such as
    // RoundImageView for ivPortrait and RecyclerView for the two lists.
    view = finder.findRequiredView(source, R.id.tv_afterSaleTypeDup, "field 'tvAfterSaleTypeDup'");
    target.tvAfterSaleTypeDup = finder.castView(view, R.id.tv_afterSaleTypeDup, "field 'tvAfterSaleTypeDup'");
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
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
    target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
    view = finder.findRequiredView(source, R.id.tv_submit_type1, "field 'tvSubmitType1' and method 'ViewOnClick'");
    target.tvSubmitType1 = finder.castView(view, R.id.tv_submit_type1, "field 'tvSubmitType1'");
    // Passing p0 instead of a fixed id lets one handler serve both buttons; a tap on
    // tv_submit_type1 hands over that view, so ViewOnClick takes its first case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_type2, "field 'tvSubmitType2' and method 'ViewOnClick'");
    target.tvSubmitType2 = finder.castView(view, R.id.tv_submit_type2, "field 'tvSubmitType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // rlSend gets no click handler here; the activity only changes its visibility from the loaded
    // status.
    view = finder.findRequiredView(source, R.id.rlSend, "field 'rlSend'");
    target.rlSend = finder.castView(view, R.id.rlSend, "field 'rlSend'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the activity holds no views after unbinding; this list has
    // to match the fields set in bind.
    target.tvAfterSaleTypeDup = null;
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvState = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.tvMoney = null;
    target.tvReason = null;
    target.tvDesc = null;
    target.rvImages = null;
    target.tvSubmitType1 = null;
    target.tvSubmitType2 = null;
    target.rlSend = null;
  }
}
