/*
 * Connects MemberPrivilegeActivity's fields to the views in its layout and sends taps on the left
 * and right arrows to the activity's onViewClicked. bind finds each id with findRequiredView and
 * casts it to the field's type. unbind clears the same fields afterwards.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class MemberPrivilegeActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.MemberPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.rv_privilege, "field 'rvPrivilege'");
    target.rvPrivilege = finder.castView(view, R.id.rv_privilege, "field 'rvPrivilege'");
    // The description names the handler as well because this arrow also gets a click listener.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    // Both arrows share one handler, which tells them apart by view id; rapid repeat taps are
    // filtered by DebouncingOnClickListener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lv_name, "field 'tvLvName'");
    target.tvLvName = finder.castView(view, R.id.tv_lv_name, "field 'tvLvName'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
  }

  /**
   * Nulling the fields releases the activity's hold on the views; they must not be read after
   * this.
   */
  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.rvPrivilege = null;
    target.ivLeft = null;
    target.tvLvName = null;
    target.ivRight = null;
    target.rl = null;
  }
}
