/*
 * Connects the RecruitActivity layout to the activity. Each required view is looked up by id in
 * the source, cast, and stored in its field. The month label and the four category rows also get
 * debounced click listeners. The month label calls the no-argument onViewClicked, which opens the
 * month picker, while the four rows call onViewClicked(View), which switches category by view id.
 * bind must run before the activity touches any bound field, and unbind clears those fields
 * afterwards.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class RecruitActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.RecruitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    // DebouncingOnClickListener collapses rapid repeated clicks into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddNum, "field 'tvAddNum'");
    target.tvAddNum = finder.castView(view, R.id.tvAddNum, "field 'tvAddNum'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.llMember, "field 'llMember' and method 'onViewClicked'");
    target.llMember = finder.castView(view, R.id.llMember, "field 'llMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLive, "field 'llLive' and method 'onViewClicked'");
    target.llLive = finder.castView(view, R.id.llLive, "field 'llLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llHeHuo, "field 'llHeHuo' and method 'onViewClicked'");
    target.llHeHuo = finder.castView(view, R.id.llHeHuo, "field 'llHeHuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPuTong is looked up only to attach the listener; it has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.llPuTong, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the nine stored views so the activity no longer references them; the listeners remain
    // set on the views themselves.
    target.chart = null;
    target.tvMonth = null;
    target.tvAddNum = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.appbar = null;
    target.llMember = null;
    target.llLive = null;
    target.llHeHuo = null;
  }
}
