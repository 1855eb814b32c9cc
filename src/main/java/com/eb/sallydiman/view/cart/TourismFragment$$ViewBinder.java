/*
 * Binds the four views of the guest-mode layout to a TourismFragment and clears them again. bind
 * finds and casts each required id. The tip and login texts both get a debounced click listener
 * that forwards to the single onViewClicked method, which tells them apart by view id. unbind sets
 * the four fields to null.
 */
package com.eb.sallydiman.view.cart;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class TourismFragment$$ViewBinder<T extends com.eb.sallydiman.view.cart.TourismFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both listeners call the same target method, passing the clicked view.
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two containers get no listeners; TourismFragment only changes their visibility.
    view = finder.findRequiredView(source, R.id.cl_tourism, "field 'clTourism'");
    target.clTourism = (ConstraintLayout) finder.castView(view, R.id.cl_tourism, "field 'clTourism'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = (RelativeLayout) finder.castView(view, R.id.rl_top, "field 'rlTop'");
  }

  @Override public void unbind(T target) {
    target.tvTip = null;
    target.tvLogin = null;
    target.clTourism = null;
    target.rlTop = null;
  }
}
