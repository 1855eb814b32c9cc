/*
 * Connects MemberActivity's annotated view fields to the views in its layout, and sends taps on
 * the details text and the privilege list to the activity's click handler. bind looks up each id
 * on the source with findRequiredView, casts the view to the field's type and stores it on the
 * target. If a view is absent, the description string passed with the id names the field in
 * ButterKnife's error. unbind later clears the same fields, so bind must run after the layout is
 * set and before any field is read.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

public class MemberActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.MemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrowView, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.arrowView, "field 'arrowView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_lv, "field 'tvLv'");
    target.tvLv = finder.castView(view, R.id.tv_lv, "field 'tvLv'");
    view = finder.findRequiredView(source, R.id.tv_start_lv, "field 'tvStartLv'");
    target.tvStartLv = finder.castView(view, R.id.tv_start_lv, "field 'tvStartLv'");
    view = finder.findRequiredView(source, R.id.tv_lv_num, "field 'tvLvNum'");
    target.tvLvNum = finder.castView(view, R.id.tv_lv_num, "field 'tvLvNum'");
    view = finder.findRequiredView(source, R.id.tv_end_lv, "field 'tvEndLv'");
    target.tvEndLv = finder.castView(view, R.id.tv_end_lv, "field 'tvEndLv'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails' and method 'onViewClicked'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
    // DebouncingOnClickListener filters rapid repeated taps and forwards the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The privilege list is wired to the same handler as the details text; only the view id tells
    // them apart.
    view = finder.findRequiredView(source, R.id.rv_privilege, "field 'rvPrivilege' and method 'onViewClicked'");
    target.rvPrivilege = finder.castView(view, R.id.rv_privilege, "field 'rvPrivilege'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The upgrade list is bound for display only and gets no click listener.
    view = finder.findRequiredView(source, R.id.rv_upgrade, "field 'rvUpgrade'");
    target.rvUpgrade = finder.castView(view, R.id.rv_upgrade, "field 'rvUpgrade'");
  }

  @Override
  public void unbind(T target) {
    // Setting every field to null drops the activity's references to the views; after unbind the
    // fields must not be used.
    target.arrowView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.view = null;
    target.llHeader = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvLv = null;
    target.tvStartLv = null;
    target.tvLvNum = null;
    target.tvEndLv = null;
    target.pbProgress = null;
    target.ll = null;
    target.tvDetails = null;
    target.rvPrivilege = null;
    target.rvUpgrade = null;
  }
}
