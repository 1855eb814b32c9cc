/*
 * Connects a GoodsDetailActivity to its layout. bind looks up 40 views by resource id, casts each
 * one to its field's type and stores it on the activity. Eight of those views also get a click
 * listener that forwards to onViewClicked. unbind sets the same 40 fields back to null. bind needs
 * the activity's layout already in place, because every lookup is required and fails otherwise;
 * after unbind, any use of these fields throws NullPointerException.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * The target's fields are written directly from this class, so they cannot be private in
 * GoodsDetailActivity.
 */
public class GoodsDetailActivity$$ViewBinder<T extends com.eb.sallydiman.view.index.activity.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; only the cast result is kept on the target.
        View view;
        // findRequiredView throws when source has no view with this id. The text names the field
        // and method so that the error says which binding failed.
        view = finder.findRequiredView(source, R.id.arrowViewTop, "field 'arrowViewTop' and method 'onViewClicked'");
        // castView checks that the view fits the field's declared type and fails with this field
        // name if it doesn't.
        target.arrowViewTop = finder.castView(view, R.id.arrowViewTop, "field 'arrowViewTop'");
        // DebouncingOnClickListener ignores further clicks until the main thread has posted back
        // after the first one, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same method with the clicked view, so onViewClicked
                // has to tell them apart, for example by view id.
                target.onViewClicked(p0);
            }
        });
        // A view without a method binding only gets its field assigned.
        view = finder.findRequiredView(source, R.id.tvTopTitle, "field 'tvTopTitle'");
        target.tvTopTitle = finder.castView(view, R.id.tvTopTitle, "field 'tvTopTitle'");
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        // Same lookup, cast and click forwarding as arrowViewTop.
        view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onViewClicked'");
        target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivShare also forwards to onViewClicked, so adding a new clickable view here needs a
        // matching case there.
        view = finder.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.ivShare, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The price, name, express, sales and comment-count views are only assigned; their text is
        // not set here.
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tvGoodsName, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tvGoodsName, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tvOldPrice, "field 'tvOldPrice'");
        target.tvOldPrice = finder.castView(view, R.id.tvOldPrice, "field 'tvOldPrice'");
        view = finder.findRequiredView(source, R.id.tvExpress, "field 'tvExpress'");
        target.tvExpress = finder.castView(view, R.id.tvExpress, "field 'tvExpress'");
        view = finder.findRequiredView(source, R.id.tvSaleNum, "field 'tvSaleNum'");
        target.tvSaleNum = finder.castView(view, R.id.tvSaleNum, "field 'tvSaleNum'");
        view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
        target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
        // The resource id uses underscores while the field uses camel case, so the message strings
        // carry the field name, not the id.
        view = finder.findRequiredView(source, R.id.rl_list_comment_img, "field 'rlListCommentImg'");
        target.rlListCommentImg = finder.castView(view, R.id.rl_list_comment_img, "field 'rlListCommentImg'");
        view = finder.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
        target.layoutComment = finder.castView(view, R.id.layoutComment, "field 'layoutComment'");
        // webView is only looked up; no settings or content are applied here.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        // ivKeFu, tvAddCart and tvNowBuy follow the same click forwarding as the views above.
        view = finder.findRequiredView(source, R.id.ivKeFu, "field 'ivKeFu' and method 'onViewClicked'");
        target.ivKeFu = finder.castView(view, R.id.ivKeFu, "field 'ivKeFu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvAddCart, "field 'tvAddCart' and method 'onViewClicked'");
        target.tvAddCart = finder.castView(view, R.id.tvAddCart, "field 'tvAddCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvNowBuy, "field 'tvNowBuy' and method 'onViewClicked'");
        target.tvNowBuy = finder.castView(view, R.id.tvNowBuy, "field 'tvNowBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llBottom, scrollView and rlTop are plain field bindings with no listener.
        view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.llBottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
        // llComment is the only layout container here that forwards clicks.
        view = finder.findRequiredView(source, R.id.llComment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The single-comment views, from ssv to tvComment, are plain field bindings.
        view = finder.findRequiredView(source, R.id.ssv, "field 'ssv'");
        target.ssv = finder.castView(view, R.id.ssv, "field 'ssv'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
        target.rlUser = finder.castView(view, R.id.rl_user, "field 'rlUser'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        // The rush price views are bound whether or not the layout shows them; bind never changes
        // visibility.
        view = finder.findRequiredView(source, R.id.tvRushPrice, "field 'tvRushPrice'");
        target.tvRushPrice = finder.castView(view, R.id.tvRushPrice, "field 'tvRushPrice'");
        view = finder.findRequiredView(source, R.id.tvOldRushPrice, "field 'tvOldRushPrice'");
        target.tvOldRushPrice = finder.castView(view, R.id.tvOldRushPrice, "field 'tvOldRushPrice'");
        view = finder.findRequiredView(source, R.id.tvRushExpress, "field 'tvRushExpress'");
        target.tvRushExpress = finder.castView(view, R.id.tvRushExpress, "field 'tvRushExpress'");
        view = finder.findRequiredView(source, R.id.ivRush, "field 'ivRush'");
        target.ivRush = finder.castView(view, R.id.ivRush, "field 'ivRush'");
        view = finder.findRequiredView(source, R.id.tvPriceSign, "field 'tvPriceSign'");
        target.tvPriceSign = finder.castView(view, R.id.tvPriceSign, "field 'tvPriceSign'");
        // The refresh layout is only assigned; no listener or state is set on it here.
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rlIsZheng, "field 'rlIsZheng'");
        target.rlIsZheng = finder.castView(view, R.id.rlIsZheng, "field 'rlIsZheng'");
        view = finder.findRequiredView(source, R.id.llRush, "field 'llRush'");
        target.llRush = finder.castView(view, R.id.llRush, "field 'llRush'");
        // rlSize is the last of the eight views that forward clicks.
        view = finder.findRequiredView(source, R.id.rlSize, "field 'rlSize' and method 'onViewClicked'");
        target.rlSize = finder.castView(view, R.id.rlSize, "field 'rlSize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llPrice, "field 'llPrice'");
        target.llPrice = finder.castView(view, R.id.llPrice, "field 'llPrice'");
        view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
        target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
        // timeCountDownView is only looked up; no countdown starts here.
        view = finder.findRequiredView(source, R.id.timeCountDownView, "field 'timeCountDownView'");
        target.timeCountDownView = finder.castView(view, R.id.timeCountDownView, "field 'timeCountDownView'");
        view = finder.findRequiredView(source, R.id.tvPointText, "field 'tvPointText'");
        // This is the last of the 40 lookups. If an earlier lookup threw, the fields before it
        // stay assigned and the rest keep their previous values.
        target.tvPointText = finder.castView(view, R.id.tvPointText, "field 'tvPointText'");
    }

    /**
     * unbind only writes null to the fields; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind assigned them.
        target.arrowViewTop = null;
        target.tvTopTitle = null;
        target.banner = null;
        target.ivLike = null;
        target.ivShare = null;
        target.tvPrice = null;
        target.tvGoodsName = null;
        target.tvOldPrice = null;
        target.tvExpress = null;
        target.tvSaleNum = null;
        target.tvCommentNum = null;
        target.rlListCommentImg = null;
        target.layoutComment = null;
        target.webView = null;
        target.ivKeFu = null;
        target.tvAddCart = null;
        target.tvNowBuy = null;
        target.llBottom = null;
        target.scrollView = null;
        target.rlTop = null;
        target.llComment = null;
        target.ssv = null;
        target.ivImg = null;
        target.rlUser = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvComment = null;
        target.tvRushPrice = null;
        target.tvOldRushPrice = null;
        target.tvRushExpress = null;
        target.ivRush = null;
        target.tvPriceSign = null;
        target.smartRefreshLayout = null;
        target.rlIsZheng = null;
        target.llRush = null;
        target.rlSize = null;
        target.llPrice = null;
        target.marqueeView = null;
        target.timeCountDownView = null;
        // After this the activity holds a reference to none of the 40 views.
        target.tvPointText = null;
    }
}
