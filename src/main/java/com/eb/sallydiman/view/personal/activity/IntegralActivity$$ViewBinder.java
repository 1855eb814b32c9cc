/*
 * Binds seven views of the points layout to an IntegralActivity's fields and routes debounced taps
 * on three of them to a single onViewClicked(View) method. unbind nulls all seven fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class IntegralActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.IntegralActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. The quoted text names the field, and the method where one is
    // attached, so a missing view can be reported by name.
    view = finder.findRequiredView(source, R.id.tv_available, "field 'tvAvailable'");
    target.tvAvailable = finder.castView(view, R.id.tv_available, "field 'tvAvailable'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
    target.tvWithdrawal = finder.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'");
    // The tapped view p0 is passed through so that onViewClicked can switch on its id. The redeem
    // and "all" buttons repeat the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_redeem, "field 'tvRedeem' and method 'onViewClicked'");
    target.tvRedeem = finder.castView(view, R.id.tv_redeem, "field 'tvRedeem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and both lists get no listener here; the activity sets up their tabs,
    // adapters and selection listener itself in initData.
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list_task, "field 'rvListTask'");
    target.rvListTask = finder.castView(view, R.id.rv_list_task, "field 'rvListTask'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field after unbinding leaves the activity holding no view references.
    target.tvAvailable = null;
    target.tvWithdrawal = null;
    target.tvRedeem = null;
    target.tabLayout = null;
    target.rvList = null;
    target.tvAll = null;
    target.rvListTask = null;
  }
}
