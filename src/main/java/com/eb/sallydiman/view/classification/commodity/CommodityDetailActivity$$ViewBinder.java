/*
 * Connects the product detail screen's view fields to the views in its layout and routes its
 * clickable views to one click handler. `bind` walks the ids in a fixed sequence. For each id it
 * looks up the view under `source`, casts it to the field's type and stores it in the target.
 * Eleven of the views also get a listener that forwards the clicked view to
 * `target.onViewClicked`, which then switches on the view id. `unbind` clears the same fields
 * afterwards, so fields read after `unbind` are null.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * The type bound `T extends CommodityDetailActivity` lets the binder write the activity's
 * package-private view fields directly, so those fields must not be made private.
 */
public class CommodityDetailActivity$$ViewBinder<T extends com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * `source` is the root in which the `finder` searches for each id. The description string passed
   * with each id is only used to build the error message when that id cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener is attached to `view` right after
    // its lookup, before `view` is overwritten by the next id.
    View view;
    // `findRequiredView` throws if the id is absent from the inflated layout. Every id in this
    // method must therefore exist in the activity's layout, or binding fails at the first missing
    // one.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    // The description mentions the method as well as the field because this view also receives a
    // click listener below.
    view = finder.findRequiredView(source, R.id.av_back, "field 'avBack' and method 'onViewClicked'");
    target.avBack = finder.castView(view, R.id.av_back, "field 'avBack'");
    // The anonymous listener captures the final `target`. Repeated clicks in quick succession are
    // debounced before `doClick` runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The same handler serves every clickable view here. The handler tells them apart only
          // by `p0.getId()`, so these ids must match the cases in `onViewClicked`.
          target.onViewClicked(p0);
        }
      });
    // The id `av` is stored in the field `arrowView`.
    view = finder.findRequiredView(source, R.id.av, "field 'arrowView'");
    target.arrowView = finder.castView(view, R.id.av, "field 'arrowView'");
    view = finder.findRequiredView(source, R.id.rl_banner, "field 'rlBanner'");
    target.rlBanner = finder.castView(view, R.id.rl_banner, "field 'rlBanner'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.bt_shopping_cart, "field 'btShoppingCart' and method 'onViewClicked'");
    target.btShoppingCart = finder.castView(view, R.id.bt_shopping_cart, "field 'btShoppingCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = finder.castView(view, R.id.bt_buy, "field 'btBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContext'");
    target.tvContext = finder.castView(view, R.id.tv_context, "field 'tvContext'");
    view = finder.findRequiredView(source, R.id.tv_old_money, "field 'tvOldMoney'");
    target.tvOldMoney = finder.castView(view, R.id.tv_old_money, "field 'tvOldMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_tag, "field 'tvMoneTag'");
    target.tvMoneTag = finder.castView(view, R.id.tv_money_tag, "field 'tvMoneTag'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'tvSales'");
    target.tvSales = finder.castView(view, R.id.tv_sales, "field 'tvSales'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tvExpress'");
    target.tvExpress = finder.castView(view, R.id.tv_express, "field 'tvExpress'");
    view = finder.findRequiredView(source, R.id.rl_format, "field 'rlFormat' and method 'onViewClicked'");
    target.rlFormat = finder.castView(view, R.id.rl_format, "field 'rlFormat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.web_detail, "field 'webDetail'");
    target.webDetail = finder.castView(view, R.id.web_detail, "field 'webDetail'");
    view = finder.findRequiredView(source, R.id.iv_customer, "field 'ivCustomer' and method 'onViewClicked'");
    target.ivCustomer = finder.castView(view, R.id.iv_customer, "field 'ivCustomer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The id `tv_share` is stored in the field `ivShare`, whose type is a `TextView` in the
    // activity.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.tv_share, "field 'ivShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_collection_tag, "field 'ivCollectionTag'");
    target.ivCollectionTag = finder.castView(view, R.id.iv_collection_tag, "field 'ivCollectionTag'");
    // The id `tv` goes to `tvMoneyTag`, while `tv_money_tag` went to `tvMoneTag` above. The two
    // similarly named fields refer to different views.
    view = finder.findRequiredView(source, R.id.tv, "field 'tvMoneyTag'");
    target.tvMoneyTag = finder.castView(view, R.id.tv, "field 'tvMoneyTag'");
    view = finder.findRequiredView(source, R.id.tv_redeem_now, "field 'tvRedeemNow' and method 'onViewClicked'");
    target.tvRedeemNow = finder.castView(view, R.id.tv_redeem_now, "field 'tvRedeemNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    // The id `ll_comment` is stored under the field name `llCOmmnet` exactly as spelled in the
    // activity.
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llCOmmnet'");
    target.llCOmmnet = finder.castView(view, R.id.ll_comment, "field 'llCOmmnet'");
    view = finder.findRequiredView(source, R.id.tv_goods_titles, "field 'tvGoodsTitles'");
    target.tvGoodsTitles = finder.castView(view, R.id.tv_goods_titles, "field 'tvGoodsTitles'");
    view = finder.findRequiredView(source, R.id.ll_goods_titles, "field 'llGoodsTitles'");
    target.llGoodsTitles = finder.castView(view, R.id.ll_goods_titles, "field 'llGoodsTitles'");
    view = finder.findRequiredView(source, R.id.rl_gold, "field 'rlGold'");
    target.rlGold = finder.castView(view, R.id.rl_gold, "field 'rlGold'");
    view = finder.findRequiredView(source, R.id.nsv, "field 'nsv'");
    target.nsv = finder.castView(view, R.id.nsv, "field 'nsv'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_care_num, "field 'tvCareNum'");
    target.tvCareNum = finder.castView(view, R.id.tv_care_num, "field 'tvCareNum'");
    view = finder.findRequiredView(source, R.id.iv_care, "field 'ivCare' and method 'onViewClicked'");
    target.ivCare = finder.castView(view, R.id.iv_care, "field 'ivCare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in `bind` stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.avBack = null;
    target.arrowView = null;
    target.rlBanner = null;
    target.tvMoney = null;
    target.llPrice = null;
    target.rvComment = null;
    target.btShoppingCart = null;
    target.btBuy = null;
    target.flMain = null;
    target.tvContext = null;
    target.tvOldMoney = null;
    target.tvMoneTag = null;
    target.tvSales = null;
    target.tvExpress = null;
    target.rlFormat = null;
    target.rlComment = null;
    target.webDetail = null;
    target.ivCustomer = null;
    target.ivShare = null;
    target.tvCommentNum = null;
    target.ivCollection = null;
    target.ivCollectionTag = null;
    target.tvMoneyTag = null;
    target.tvRedeemNow = null;
    target.llBtn = null;
    target.llCOmmnet = null;
    target.tvGoodsTitles = null;
    target.llGoodsTitles = null;
    target.rlGold = null;
    target.nsv = null;
    target.ivHome = null;
    target.tvCareNum = null;
    target.ivCare = null;
  }
}
