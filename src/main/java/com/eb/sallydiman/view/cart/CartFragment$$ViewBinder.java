/*
 * Binds twelve views from the cart layout onto a CartFragment's fields, and later clears them.
 * bind finds each id with findRequiredView, casts it to the field's type and assigns it. The
 * payment button also gets a debounced click listener that forwards to goOrder. unbind sets the
 * same twelve fields back to null, so the fragment must not use them after that until bind runs
 * again.
 */
package com.eb.sallydiman.view.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartFragment$$ViewBinder<T extends com.eb.sallydiman.view.cart.CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain every id listed here. The quoted string
    // names the field in the error raised when a view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rv_cart_list, "field 'rvCartList'");
    target.rvCartList = (RecyclerView) finder.castView(view, R.id.rv_cart_list, "field 'rvCartList'");
    view = finder.findRequiredView(source, R.id.rl_management, "field 'rlManagement'");
    target.rlManagement = (RelativeLayout) finder.castView(view, R.id.rl_management, "field 'rlManagement'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = (TextView) finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_currency, "field 'tvCurrency'");
    target.tvCurrency = (TextView) finder.castView(view, R.id.tv_currency, "field 'tvCurrency'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_without_postage, "field 'tvWithoutPostage'");
    target.tvWithoutPostage = (TextView) finder.castView(view, R.id.tv_without_postage, "field 'tvWithoutPostage'");
    view = finder.findRequiredView(source, R.id.tv_management, "field 'tvManagement'");
    target.tvManagement = (TextView) finder.castView(view, R.id.tv_management, "field 'tvManagement'");
    view = finder.findRequiredView(source, R.id.bt_payment, "field 'btPayment' and method 'goOrder'");
    target.btPayment = (Button) finder.castView(view, R.id.bt_payment, "field 'btPayment'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap gives one
    // goOrder call rather than several orders or deletions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOrder(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect'");
    target.cbAllSelect = (CheckBox) finder.castView(view, R.id.cb_all_select, "field 'cbAllSelect'");
    view = finder.findRequiredView(source, R.id.refresh_main, "field 'refreshMain'");
    target.refreshMain = (SmartRefreshLayout) finder.castView(view, R.id.refresh_main, "field 'refreshMain'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The empty-state view is stored as a plain View with no cast, matching the field's declared
    // type, so any view class can serve as view_empty.
    view = finder.findRequiredView(source, R.id.view_empty, "field 'layoutEmpty'");
    target.layoutEmpty = view;
  }

  /**
   * Only the field references are dropped here; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.rvCartList = null;
    target.rlManagement = null;
    target.tv = null;
    target.tvCurrency = null;
    target.tvMoney = null;
    target.tvWithoutPostage = null;
    target.tvManagement = null;
    target.btPayment = null;
    target.cbAllSelect = null;
    target.refreshMain = null;
    target.llContent = null;
    target.layoutEmpty = null;
  }
}
