/*
 * Connects LiveAnchorFragment's view fields to the views of its layout and sends taps on ten of
 * them to the fragment's onViewClicked. bind looks up each id in source through the Finder, casts
 * the view to the field's declared type and stores it on target, attaching a
 * DebouncingOnClickListener to each clickable one. unbind nulls every field that bind assigned, so
 * the fragment holds no view references afterwards; it only makes sense after bind has run.
 */
package com.eb.sallydiman.view.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * T is bounded by LiveAnchorFragment so that every field assigned below can be reached on target.
 */
public class LiveAnchorFragment$$ViewBinder<T extends LiveAnchorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's cast and listener must be set up before
    // the next findRequiredView overwrites it.
    View view;
    // findRequiredView throws with the quoted description when the id is missing from source, so
    // binding stops at the first absent view instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.llBack, "field 'llBack'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled; onViewClicked adds its own ClickUtil.isDoubleClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked, which switches on the view's
        // id, so a new clickable view also needs a case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener, such as tvRoomId, are only looked up and cast.
    view = finder.findRequiredView(source, R.id.tvRoomId, "field 'tvRoomId'");
    target.tvRoomId = finder.castView(view, R.id.tvRoomId, "field 'tvRoomId'");
    view = finder.findRequiredView(source, R.id.ivGoodsImg0, "field 'ivGoodsImg0' and method 'onViewClicked'");
    target.ivGoodsImg0 = finder.castView(view, R.id.ivGoodsImg0, "field 'ivGoodsImg0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGoodsImg1, "field 'ivGoodsImg1' and method 'onViewClicked'");
    target.ivGoodsImg1 = finder.castView(view, R.id.ivGoodsImg1, "field 'ivGoodsImg1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChangeGoods, "field 'tvChangeGoods' and method 'onViewClicked'");
    target.tvChangeGoods = finder.castView(view, R.id.tvChangeGoods, "field 'tvChangeGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llGoods, "field 'llGoods'");
    target.llGoods = finder.castView(view, R.id.llGoods, "field 'llGoods'");
    view = finder.findRequiredView(source, R.id.recyclerViewComment, "field 'recyclerViewComment'");
    target.recyclerViewComment = finder.castView(view, R.id.recyclerViewComment, "field 'recyclerViewComment'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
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
    view = finder.findRequiredView(source, R.id.llStore, "field 'llStore' and method 'onViewClicked'");
    target.llStore = finder.castView(view, R.id.llStore, "field 'llStore'");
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
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    // lineLike is typed as a plain View, so the found view is stored without castView.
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
    view = finder.findRequiredView(source, R.id.tvRoomName, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tvRoomName, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.tvRoomUserNum, "field 'tvRoomUserNum'");
    target.tvRoomUserNum = finder.castView(view, R.id.tvRoomUserNum, "field 'tvRoomUserNum'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvGoods1, "field 'tvGoods1'");
    target.tvGoods1 = finder.castView(view, R.id.tvGoods1, "field 'tvGoods1'");
    // flowLikeView is declared near the end of the fragment but is bound here like the others;
    // startLike adds views to it from the UI thread and relies on this assignment.
    view = finder.findRequiredView(source, R.id.flowLikeView, "field 'flowLikeView'");
    target.flowLikeView = finder.castView(view, R.id.flowLikeView, "field 'flowLikeView'");
  }

  /**
   * Clears the same fields that bind set. The listeners stay attached to the views themselves, and
   * any fragment callback that reads these fields after this point sees null.
   */
  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.ivClose = null;
    target.tvRoomId = null;
    target.ivGoodsImg0 = null;
    target.ivGoodsImg1 = null;
    target.tvChangeGoods = null;
    target.llGoods = null;
    target.recyclerViewComment = null;
    target.llComment = null;
    target.llShare = null;
    target.llStore = null;
    target.llMore = null;
    target.ivLike = null;
    target.lineLike = null;
    target.tvLikeNum = null;
    target.tvLike = null;
    target.clLike = null;
    target.tvRoomName = null;
    target.tvRoomUserNum = null;
    target.ivPortrait = null;
    target.tvGoods1 = null;
    target.flowLikeView = null;
  }
}
