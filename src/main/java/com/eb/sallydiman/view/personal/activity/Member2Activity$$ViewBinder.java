/*
 * Connects the member center layout to Member2Activity. For each bound field it finds the required
 * view by id in the source, casts it to the field's type and assigns it. The three views tv_open,
 * tv_all and rl_tv_all also get a debouncing click listener that passes the clicked view to
 * onViewClicked, which tells them apart by id. unbind nulls every field that bind set.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

public class Member2Activity$$ViewBinder<T extends Member2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrowView, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.arrowView, "field 'arrowView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // The field is a plain View, so no cast is needed and the found view is assigned directly.
    target.view = view;
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // The description names both the field and the handler method, because this view serves both.
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
    target.tvOpen = finder.castView(view, R.id.tv_open, "field 'tvOpen'");
    // DebouncingOnClickListener drops clicks that follow too closely and forwards the rest to
    // doClick, which hands the view to the target's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same wiring as tv_open: the view is stored in its field and its clicks go to the shared
    // onViewClicked handler.
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_member_privilege, "field 'rvMemberPrivilege'");
    target.rvMemberPrivilege = finder.castView(view, R.id.rv_member_privilege, "field 'rvMemberPrivilege'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.tv_member_free, "field 'tvMemberFree'");
    target.tvMemberFree = finder.castView(view, R.id.tv_member_free, "field 'tvMemberFree'");
    view = finder.findRequiredView(source, R.id.rv_free, "field 'rvFree'");
    target.rvFree = finder.castView(view, R.id.rv_free, "field 'rvFree'");
    // rl_tv_all shares the handler with tv_all; onViewClicked sends both to the same screen.
    view = finder.findRequiredView(source, R.id.rl_tv_all, "field 'rlTvall' and method 'onViewClicked'");
    target.rlTvall = finder.castView(view, R.id.rl_tv_all, "field 'rlTvall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears all twelve fields assigned in bind. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.arrowView = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.view = null;
    target.llHeader = null;
    target.tvOpen = null;
    target.tvAll = null;
    target.rvMemberPrivilege = null;
    target.ll = null;
    target.tvMemberFree = null;
    target.rvFree = null;
    target.rlTvall = null;
  }
}
