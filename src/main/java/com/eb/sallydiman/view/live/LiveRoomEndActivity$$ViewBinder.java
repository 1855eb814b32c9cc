/*
 * Connects the end-of-live page's layout views to the activity's fields and routes clicks on the
 * status and back labels to the activity's ViewOnClick handler. bind looks up each id in the
 * source, casts it to the field's type and stores it; unbind sets the same seven fields back to
 * null so they no longer point at views.
 */
package com.eb.sallydiman.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;

public class LiveRoomEndActivity$$ViewBinder<T extends LiveRoomEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must exist in the layout.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'ViewOnClick'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // The debouncing listener ignores a click that follows another too closely; ViewOnClick then
    // applies its own double-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'ViewOnClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
  }

  @Override
  public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvNum = null;
    target.tvBack = null;
    target.ivImage = null;
  }
}
