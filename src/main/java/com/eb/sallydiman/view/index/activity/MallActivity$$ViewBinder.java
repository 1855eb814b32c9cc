/*
 * Connects a MallActivity to the views of its layout and wires three clickable rows to the
 * activity's sort handlers. bind looks each id up in source, casts the view to the field's
 * declared type and stores it on the target, so it can only succeed once the layout holding all
 * these ids is in place. unbind nulls the same fourteen fields so the activity stops holding
 * references to its views.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class MallActivity$$ViewBinder<T extends MallActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup only serves the error that findRequiredView raises when the
    // id is absent, so a missing view names the field it was meant for; the id img feeds the field
    // banner.
    view = finder.findRequiredView(source, R.id.img, "field 'banner'");
    target.banner = finder.castView(view, R.id.img, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_composite, "field 'tvComposite'");
    target.tvComposite = finder.castView(view, R.id.tv_composite, "field 'tvComposite'");
    view = finder.findRequiredView(source, R.id.v_composite, "field 'vComposite'");
    // Fields typed as plain View are stored without a cast.
    target.vComposite = view;
    view = finder.findRequiredView(source, R.id.rl_composite, "field 'rlComposite' and method 'compositeClick'");
    target.rlComposite = finder.castView(view, R.id.rl_composite, "field 'rlComposite'");
    // The listener goes on the view just stored; DebouncingOnClickListener drops further clicks
    // until its posted re-enable runs on the main thread, so a quick double tap reaches
    // compositeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.compositeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.tv_volume, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.v_volume, "field 'vVolume'");
    target.vVolume = view;
    // Same wiring for the volume row, calling volumeClick.
    view = finder.findRequiredView(source, R.id.rl_volume, "field 'rlVolume' and method 'volumeClick'");
    target.rlVolume = finder.castView(view, R.id.rl_volume, "field 'rlVolume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.volumeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.av_price_ascending, "field 'avPriceAscending'");
    target.avPriceAscending = finder.castView(view, R.id.av_price_ascending, "field 'avPriceAscending'");
    view = finder.findRequiredView(source, R.id.av_price_descending, "field 'avPriceDescending'");
    target.avPriceDescending = finder.castView(view, R.id.av_price_descending, "field 'avPriceDescending'");
    // Same wiring for the price row, calling priceClick, which reads the target's type field to
    // pick the price direction.
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'priceClick'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_goods_list, "field 'rvGoodsList'");
    target.rvGoodsList = finder.castView(view, R.id.rv_goods_list, "field 'rvGoodsList'");
    view = finder.findRequiredView(source, R.id.refresh_main, "field 'refreshMain'");
    target.refreshMain = finder.castView(view, R.id.refresh_main, "field 'refreshMain'");
    view = finder.findRequiredView(source, R.id.v_price, "field 'vPrice'");
    target.vPrice = view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners set in bind stay attached to the
    // views.
    target.banner = null;
    target.tvComposite = null;
    target.vComposite = null;
    target.rlComposite = null;
    target.tvVolume = null;
    target.vVolume = null;
    target.rlVolume = null;
    target.tvPrice = null;
    target.avPriceAscending = null;
    target.avPriceDescending = null;
    target.llPrice = null;
    target.rvGoodsList = null;
    target.refreshMain = null;
    target.vPrice = null;
  }
}
