/*
 * Connects the cart fragment's layout to its fields. bind looks up ten views by id in the source,
 * casts each one to its field type and stores it on the target. It also wires the edit, select-all
 * and take-order views to the target's shared onViewClicked handler. unbind clears the same ten
 * fields, so the fragment holds no view references once its layout is gone. bind must run before
 * any of these fields is read.
 */
package com.eb.sallydiman.view.cart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class CartFragmentII$$ViewBinder<T extends CartFragmentII> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    // The debounced wrapper drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivCheck, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.ivCheck, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.llAllCheck, "field 'llAllCheck' and method 'onViewClicked'");
    target.llAllCheck = finder.castView(view, R.id.llAllCheck, "field 'llAllCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv0, "field 'tv0'");
    target.tv0 = finder.castView(view, R.id.tv0, "field 'tv0'");
    view = finder.findRequiredView(source, R.id.tvTakeOrder, "field 'tvTakeOrder' and method 'onViewClicked'");
    target.tvTakeOrder = finder.castView(view, R.id.tvTakeOrder, "field 'tvTakeOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clPrice, "field 'clPrice'");
    target.clPrice = finder.castView(view, R.id.clPrice, "field 'clPrice'");
    view = finder.findRequiredView(source, R.id.arrowView, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.arrowView, "field 'arrowView'");
  }

  @Override
  public void unbind(T target) {
    target.tvEdit = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivCheck = null;
    target.llAllCheck = null;
    target.tvTotalPrice = null;
    target.tv0 = null;
    target.tvTakeOrder = null;
    target.clPrice = null;
    target.arrowView = null;
  }
}
