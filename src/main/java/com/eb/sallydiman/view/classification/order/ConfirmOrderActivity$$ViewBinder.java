/*
 * Connects the order-confirmation screen's view fields to views found by resource id in the given
 * source, and routes taps on four of them to the screen's one click handler. bind looks up each
 * view, casts it to the type of the matching field and stores it on the target. For the clickable
 * views it also attaches a debouncing listener that passes the tapped view to onViewClicked.
 * unbind nulls the same seventeen fields, so the screen keeps no view references afterwards; bind
 * must run before any of those fields is read.
 */
package com.eb.sallydiman.view.classification.order;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

/**
 * The type bound T lets bind and unbind write the screen's package-private view fields directly.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arrowView, "field 'sv' and method 'onViewClicked'");
    target.sv = finder.castView(view, R.id.arrowView, "field 'sv'");
    // DebouncingOnClickListener filters rapid repeat taps before forwarding, and onViewClicked
    // tells the four clickable views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cd_address, "field 'cdAddress' and method 'onViewClicked'");
    target.cdAddress = finder.castView(view, R.id.cd_address, "field 'cdAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_express_money, "field 'tvExpressMoney'");
    target.tvExpressMoney = finder.castView(view, R.id.tv_express_money, "field 'tvExpressMoney'");
    view = finder.findRequiredView(source, R.id.tv_coupon_tag, "field 'tvCouponTag'");
    target.tvCouponTag = finder.castView(view, R.id.tv_coupon_tag, "field 'tvCouponTag'");
    // castView returns the type of the field it is assigned to, so tv_coupon comes out as the
    // EditText that the screen declares.
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'tvGold'");
    target.tvGold = finder.castView(view, R.id.tv_gold, "field 'tvGold'");
    view = finder.findRequiredView(source, R.id.tv_total_gold, "field 'tvTotalGold'");
    target.tvTotalGold = finder.castView(view, R.id.tv_total_gold, "field 'tvTotalGold'");
    view = finder.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = finder.castView(view, R.id.tv_add_address, "field 'tvAddAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button gets the same forwarding listener, which is what starts order creation and
    // payment.
    view = finder.findRequiredView(source, R.id.bt_submit_order, "field 'btSubmitOrder' and method 'onViewClicked'");
    target.btSubmitOrder = finder.castView(view, R.id.bt_submit_order, "field 'btSubmitOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_show_Address, "field 'rlShowAddress'");
    target.rlShowAddress = finder.castView(view, R.id.rl_show_Address, "field 'rlShowAddress'");
    view = finder.findRequiredView(source, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    target.tvGoodsAddress = finder.castView(view, R.id.tv_goods_address, "field 'tvGoodsAddress'");
    view = finder.findRequiredView(source, R.id.tv_goods_address_default, "field 'tvGoodsAddressDefault'");
    target.tvGoodsAddressDefault = finder.castView(view, R.id.tv_goods_address_default, "field 'tvGoodsAddressDefault'");
    view = finder.findRequiredView(source, R.id.tv_goods_address_name, "field 'tvGoodsAddressName'");
    target.tvGoodsAddressName = finder.castView(view, R.id.tv_goods_address_name, "field 'tvGoodsAddressName'");
    view = finder.findRequiredView(source, R.id.tv_goods_address_phone, "field 'tvGoodsAddressPhone'");
    target.tvGoodsAddressPhone = finder.castView(view, R.id.tv_goods_address_phone, "field 'tvGoodsAddressPhone'");
    // The goods RecyclerView only gets its layout manager and adapter later, in the screen's own
    // setup code.
    view = finder.findRequiredView(source, R.id.rv_list_goods, "field 'rvListGoods'");
    target.rvListGoods = finder.castView(view, R.id.rv_list_goods, "field 'rvListGoods'");
    view = finder.findRequiredView(source, R.id.ll_show, "field 'llShow'");
    target.llShow = finder.castView(view, R.id.ll_show, "field 'llShow'");
    view = finder.findRequiredView(source, R.id.tv_total_gold_tag, "field 'tvTotalGoldTag'");
    target.tvTotalGoldTag = finder.castView(view, R.id.tv_total_gold_tag, "field 'tvTotalGoldTag'");
  }

  @Override
  public void unbind(T target) {
    target.sv = null;
    target.cdAddress = null;
    target.tvExpressMoney = null;
    target.tvCouponTag = null;
    target.tvCoupon = null;
    target.tvGold = null;
    target.tvTotalGold = null;
    target.tvAddAddress = null;
    target.btSubmitOrder = null;
    target.rlShowAddress = null;
    target.tvGoodsAddress = null;
    target.tvGoodsAddressDefault = null;
    target.tvGoodsAddressName = null;
    target.tvGoodsAddressPhone = null;
    target.rvListGoods = null;
    target.llShow = null;
    target.tvTotalGoldTag = null;
  }
}
