/*
 * Connects TeamMemberDetailActivity's view fields to the views in its content layout, and wires
 * the tag arrow's click to its toggle method. bind looks up each id in source, checks the view's
 * type against the field and stores it; unbind clears those fields so the activity stops holding
 * the views.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class TeamMemberDetailActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.TeamMemberDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: findRequiredView throws if an id is not in the layout, and castView
     * throws if the view is not of the field's type. The quoted text names the field in that
     * error. One view local is reused for every lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
        target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
        view = finder.findRequiredView(source, R.id.tv_lv, "field 'tvLv'");
        target.tvLv = finder.castView(view, R.id.tv_lv, "field 'tvLv'");
        view = finder.findRequiredView(source, R.id.tv_binding_time, "field 'tvBindingTime'");
        target.tvBindingTime = finder.castView(view, R.id.tv_binding_time, "field 'tvBindingTime'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'");
        target.tvToday = finder.castView(view, R.id.tv_today, "field 'tvToday'");
        view = finder.findRequiredView(source, R.id.ov_points, "field 'ovPoints'");
        target.ovPoints = finder.castView(view, R.id.ov_points, "field 'ovPoints'");
        view = finder.findRequiredView(source, R.id.ov_num, "field 'ovNum'");
        target.ovNum = finder.castView(view, R.id.ov_num, "field 'ovNum'");
        view = finder.findRequiredView(source, R.id.ov_time, "field 'ovTime'");
        target.ovTime = finder.castView(view, R.id.ov_time, "field 'ovTime'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        // The iv_tag view feeds both a field and a click handler, so its description names both.
        view = finder.findRequiredView(source, R.id.iv_tag, "field 'ivTag' and method 'onViewClicked'");
        target.ivTag = finder.castView(view, R.id.iv_tag, "field 'ivTag'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not toggle the member list open and closed at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClicked();
          }
        });
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
        target.rlTag = finder.castView(view, R.id.rl_tag, "field 'rlTag'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
      }

  /**
   * Only the fifteen field references are cleared; the click listener set in bind stays on the
   * iv_tag view.
   */
  @Override public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvTotal = null;
    target.tvLv = null;
    target.tvBindingTime = null;
    target.tvOrderTime = null;
    target.tvToday = null;
    target.ovPoints = null;
    target.ovNum = null;
    target.ovTime = null;
    target.tvNum = null;
    target.ivTag = null;
    target.rvList = null;
    target.rlTag = null;
    target.srl = null;
  }
}
