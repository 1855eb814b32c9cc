/*
 * Connects LiveRoomActivity's view fields to its inflated layout for ButterKnife. bind looks each
 * id up in source through the finder, casts the view to the field's declared type and stores it on
 * the target. Six of the views also get a click listener that forwards to the target's single
 * onViewClicked handler, which then switches on the view id. unbind clears the same fields again,
 * so it pairs with one earlier bind on the same target.
 */
package com.eb.sallydiman.view.live;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.FlowLikeView;
import com.eb.sallydiman.widget.PLVideoView;

/**
 * Generic over T so the one binder also serves subclasses of LiveRoomActivity, whose inherited
 * package-private fields it writes directly; it must sit in the same package as the activity for
 * that access to compile.
 */
public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference reused for every lookup; each assignment replaces the previous
    // view, which is already stored on the target by then.
    View view;
    // findRequiredView fails with an exception carrying the quoted description when the id is
    // absent from source, so every id here must exist in the inflated layout or binding stops at
    // the first missing one.
    view = finder.findRequiredView(source, R.id.llBack, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.llBack, "field 'llBack'");
    // The description names both the field and the method because this view serves both; castView
    // then checks the found view against the field type and fails on a mismatch.
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled; onViewClicked adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRoomId, "field 'tvRoomId'");
    target.tvRoomId = finder.castView(view, R.id.tvRoomId, "field 'tvRoomId'");
    view = finder.findRequiredView(source, R.id.recyclerViewComment, "field 'recyclerViewComment'");
    target.recyclerViewComment = finder.castView(view, R.id.recyclerViewComment, "field 'recyclerViewComment'");
    view = finder.findRequiredView(source, R.id.tvGoodsNum, "field 'tvGoodsNum'");
    target.tvGoodsNum = finder.castView(view, R.id.tvGoodsNum, "field 'tvGoodsNum'");
    // Same find, cast and click-forwarding pattern as ivClose; rlComment, llMore, llShare and
    // clLike below repeat it, and all of them land in the same onViewClicked.
    view = finder.findRequiredView(source, R.id.rlStore, "field 'rlStore' and method 'onViewClicked'");
    target.rlStore = finder.castView(view, R.id.rlStore, "field 'rlStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onViewClicked'");
    target.llMore = finder.castView(view, R.id.llMore, "field 'llMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'onViewClicked'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    // lineLike and viewBottom are declared as plain View, so the found view is stored without a
    // castView step.
    view = finder.findRequiredView(source, R.id.lineLike, "field 'lineLike'");
    target.lineLike = view;
    view = finder.findRequiredView(source, R.id.tvLikeNum, "field 'tvLikeNum'");
    target.tvLikeNum = finder.castView(view, R.id.tvLikeNum, "field 'tvLikeNum'");
    view = finder.findRequiredView(source, R.id.tvLike, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tvLike, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.clLike, "field 'clLike' and method 'onViewClicked'");
    target.clLike = finder.castView(view, R.id.clLike, "field 'clLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvLiveTitle, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.tvLiveTitle, "field 'tvLiveTitle'");
    view = finder.findRequiredView(source, R.id.tvRoomUserNum, "field 'tvRoomUserNum'");
    target.tvRoomUserNum = finder.castView(view, R.id.tvRoomUserNum, "field 'tvRoomUserNum'");
    view = finder.findRequiredView(source, R.id.flowLikeView, "field 'flowLikeView'");
    target.flowLikeView = finder.castView(view, R.id.flowLikeView, "field 'flowLikeView'");
    view = finder.findRequiredView(source, R.id.tvFollow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tvFollow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.ivReCommonGoodsImg, "field 'ivReCommonGoodsImg'");
    target.ivReCommonGoodsImg = finder.castView(view, R.id.ivReCommonGoodsImg, "field 'ivReCommonGoodsImg'");
    view = finder.findRequiredView(source, R.id.tvReCommonGoodsName, "field 'tvReCommonGoodsName'");
    target.tvReCommonGoodsName = finder.castView(view, R.id.tvReCommonGoodsName, "field 'tvReCommonGoodsName'");
    view = finder.findRequiredView(source, R.id.tvReCommonGoodsPrice, "field 'tvReCommonGoodsPrice'");
    target.tvReCommonGoodsPrice = finder.castView(view, R.id.tvReCommonGoodsPrice, "field 'tvReCommonGoodsPrice'");
    view = finder.findRequiredView(source, R.id.clGoods, "field 'clGoods'");
    target.clGoods = finder.castView(view, R.id.clGoods, "field 'clGoods'");
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    // video is the player widget; the activity later also fetches it again by id into its own
    // mVideoView field rather than using this one.
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.viewBottom = view;
  }

  /**
   * Clears every reference that bind stored, in the same order, so the views can be collected; the
   * listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.ivClose = null;
    target.tvRoomId = null;
    target.recyclerViewComment = null;
    target.tvGoodsNum = null;
    target.rlStore = null;
    target.rlComment = null;
    target.llMore = null;
    target.llShare = null;
    target.ivLike = null;
    target.lineLike = null;
    target.tvLikeNum = null;
    target.tvLike = null;
    target.clLike = null;
    target.ivPortrait = null;
    target.tvLiveTitle = null;
    target.tvRoomUserNum = null;
    target.flowLikeView = null;
    target.tvFollow = null;
    target.ivReCommonGoodsImg = null;
    target.tvReCommonGoodsName = null;
    target.tvReCommonGoodsPrice = null;
    target.clGoods = null;
    target.ivMore = null;
    target.tvMore = null;
    target.video = null;
    target.ll = null;
    target.viewBottom = null;
  }
}
