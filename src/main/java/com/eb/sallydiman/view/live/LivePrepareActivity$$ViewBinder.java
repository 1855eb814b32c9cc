/*
 * Binds the live preview screen's views to the target activity's fields by id and sends clicks on
 * three of them to its ViewOnClick method. bind looks up each view from source through the finder
 * and casts it to the field's type. A required view that is missing makes the lookup throw instead
 * of leaving the field null. The reserve, share and close views get a DebouncingOnClickListener
 * that forwards to target.ViewOnClick. unbind clears every field that bind set.
 */
package com.eb.sallydiman.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.XCardView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.TimeCountDownView;

public class LivePrepareActivity$$ViewBinder<T extends com.eb.sallydiman.view.live.LivePrepareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because the listener is set on the found view right
    // after the field is cast.
    View view;
    view = finder.findRequiredView(source, R.id.iv_imageBig, "field 'ivImageBig'");
    target.ivImageBig = finder.<ImageView>castView(view, R.id.iv_imageBig, "field 'ivImageBig'");
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.<RoundImageView>castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.<XCardView>castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.<TextView>castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.timeCountDownView, "field 'timeCountDownView'");
    target.timeCountDownView = finder.<TimeCountDownView>castView(view, R.id.timeCountDownView, "field 'timeCountDownView'");
    // The description names both the field and the handler, so a failed lookup reports which of
    // them needed this id.
    view = finder.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'ViewOnClick'");
    target.tvReservation = finder.<TextView>castView(view, R.id.tv_reservation, "field 'tvReservation'");
    // The debouncing listener drops clicks that arrive in quick succession. ViewOnClick adds its
    // own ClickUtil.isDoubleClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'ViewOnClick'");
    target.tvShare = finder.<TextView>castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'ViewOnClick'");
    target.ivClose = finder.<ImageView>castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled in the same set and order as in bind, so the activity keeps no
    // references to views after unbinding.
    target.ivImageBig = null;
    target.ivImage = null;
    target.cardView = null;
    target.tv_name = null;
    target.tvTime = null;
    target.timeCountDownView = null;
    target.tvReservation = null;
    target.tvShare = null;
    target.ivClose = null;
  }
}
