/*
 * Connects the order detail activity's fields to the views of its inflated layout, and releases
 * them again. bind looks up each required view by id through the Finder, casts it to the field's
 * type and stores it on the target. The three submit buttons also get a click listener, and each
 * one forwards to target.onViewClicked. unbind sets every field that bind assigned back to null,
 * so the target holds no view references afterwards.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;

/**
 * Typed on the activity class or a subclass, so the assignments below can write the activity's
 * package-private fields directly.
 */
public class MyOrderDetailActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.MyOrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each submit button is looked up once and used for both the field and the listener. The
        // listener is therefore attached to the same instance whose text and visibility the
        // activity later changes.
        view = finder.findRequiredView(source, R.id.tv_submit_type1, "field 'tvSubmitType1' and method 'onViewClicked'");
        target.tvSubmitType1 = finder.castView(view, R.id.tv_submit_type1, "field 'tvSubmitType1'");
        // DebouncingOnClickListener ignores further clicks until the current one has been posted
        // back to the main thread, so a fast double tap calls onViewClicked once. All three
        // buttons share that one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit_type2, "field 'tvSubmitType2' and method 'onViewClicked'");
        target.tvSubmitType2 = finder.castView(view, R.id.tv_submit_type2, "field 'tvSubmitType2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit_type3, "field 'tvSubmitType3' and method 'onViewClicked'");
        target.tvSubmitType3 = finder.castView(view, R.id.tv_submit_type3, "field 'tvSubmitType3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views get no click handling; they are only stored so the activity can fill
        // them in after its detail request returns.
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
        target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
        view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.rv_list_goods, "field 'rvListGoods'");
        target.rvListGoods = finder.castView(view, R.id.rv_list_goods, "field 'rvListGoods'");
        view = finder.findRequiredView(source, R.id.tv_total_list_gold, "field 'tvTotalListGold'");
        target.tvTotalListGold = finder.castView(view, R.id.tv_total_list_gold, "field 'tvTotalListGold'");
        view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
        target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
        view = finder.findRequiredView(source, R.id.rl_total_list_money, "field 'rlTotalListMoney'");
        target.rlTotalListMoney = finder.castView(view, R.id.rl_total_list_money, "field 'rlTotalListMoney'");
        view = finder.findRequiredView(source, R.id.tv_goods_total_gold, "field 'tvGoodsTotalGold'");
        target.tvGoodsTotalGold = finder.castView(view, R.id.tv_goods_total_gold, "field 'tvGoodsTotalGold'");
        view = finder.findRequiredView(source, R.id.tv_goods_delivery, "field 'tvGoodsDelivery'");
        target.tvGoodsDelivery = finder.castView(view, R.id.tv_goods_delivery, "field 'tvGoodsDelivery'");
        view = finder.findRequiredView(source, R.id.tv_goods_payment, "field 'tvGoodsPayment'");
        target.tvGoodsPayment = finder.castView(view, R.id.tv_goods_payment, "field 'tvGoodsPayment'");
        view = finder.findRequiredView(source, R.id.tv_goods_order_time, "field 'tvGoodsOrderTime'");
        target.tvGoodsOrderTime = finder.castView(view, R.id.tv_goods_order_time, "field 'tvGoodsOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_goods_pay, "field 'tvGoodsPay'");
        target.tvGoodsPay = finder.castView(view, R.id.tv_goods_pay, "field 'tvGoodsPay'");
        view = finder.findRequiredView(source, R.id.tv_goods_pay_time, "field 'tvGoodsPayTime'");
        target.tvGoodsPayTime = finder.castView(view, R.id.tv_goods_pay_time, "field 'tvGoodsPayTime'");
        view = finder.findRequiredView(source, R.id.tv_goods_delivery_time, "field 'tvGoodsDeliveryTime'");
        target.tvGoodsDeliveryTime = finder.castView(view, R.id.tv_goods_delivery_time, "field 'tvGoodsDeliveryTime'");
        view = finder.findRequiredView(source, R.id.tv_goods_order_num, "field 'tvGoodsOrderNum'");
        target.tvGoodsOrderNum = finder.castView(view, R.id.tv_goods_order_num, "field 'tvGoodsOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_goods_shipment_num, "field 'tvGoodsShipmentNum'");
        target.tvGoodsShipmentNum = finder.castView(view, R.id.tv_goods_shipment_num, "field 'tvGoodsShipmentNum'");
        view = finder.findRequiredView(source, R.id.tv_goods_clinch_time, "field 'tvGoodsClinchTime'");
        target.tvGoodsClinchTime = finder.castView(view, R.id.tv_goods_clinch_time, "field 'tvGoodsClinchTime'");
        view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'");
        target.tvCouponTitle = finder.castView(view, R.id.tv_coupon_title, "field 'tvCouponTitle'");
        view = finder.findRequiredView(source, R.id.tv_total_list_gold_tag, "field 'getTvTotalListGoldTag'");
        target.getTvTotalListGoldTag = finder.castView(view, R.id.tv_total_list_gold_tag, "field 'getTvTotalListGoldTag'");
        view = finder.findRequiredView(source, R.id.tv_total_list_gold_tag2, "field 'getTvTotalListGoldTag2'");
        target.getTvTotalListGoldTag2 = finder.castView(view, R.id.tv_total_list_gold_tag2, "field 'getTvTotalListGoldTag2'");
        view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
        target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
        view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
        target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
        view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    }

    @Override
    public void unbind(T target) {
        target.tvSubmitType1 = null;
        target.tvSubmitType2 = null;
        target.tvSubmitType3 = null;
        target.rl = null;
        target.tvUserName = null;
        target.tvAddress = null;
        target.tvUserPhone = null;
        target.tvState = null;
        target.rvListGoods = null;
        target.tvTotalListGold = null;
        target.tvTotalNum = null;
        target.rlTotalListMoney = null;
        target.tvGoodsTotalGold = null;
        target.tvGoodsDelivery = null;
        target.tvGoodsPayment = null;
        target.tvGoodsOrderTime = null;
        target.tvGoodsPay = null;
        target.tvGoodsPayTime = null;
        target.tvGoodsDeliveryTime = null;
        target.tvGoodsOrderNum = null;
        target.tvGoodsShipmentNum = null;
        target.tvGoodsClinchTime = null;
        target.tvCouponTitle = null;
        target.getTvTotalListGoldTag = null;
        target.getTvTotalListGoldTag2 = null;
        target.ivPortrait = null;
        target.tvStoreName = null;
        target.tvRemark = null;
    }
}
