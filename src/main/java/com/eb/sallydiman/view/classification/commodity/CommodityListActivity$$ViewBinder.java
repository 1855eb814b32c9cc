/*
 * Connects the commodity list screen's fields to its inflated views. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it to the target. It also
 * wires the composite, volume and price sort rows to the activity's click handlers through
 * debounced listeners. unbind clears every bound field to null, so the fields must not be used
 * again until bind runs. The description string passed with each lookup names the field, and for
 * the three clickable rows also the method, for the error raised when a view is missing.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

/**
 * The bound type T may be CommodityListActivity or a subclass, since the binder only writes its
 * package-visible fields and calls its public click methods.
 */
public class CommodityListActivity$$ViewBinder<T extends com.eb.sallydiman.view.classification.commodity.CommodityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, and each field is assigned before the variable
    // moves on to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.rv_commodity_list, "field 'rvCommodityList'");
    target.rvCommodityList = finder.castView(view, R.id.rv_commodity_list, "field 'rvCommodityList'");
    view = finder.findRequiredView(source, R.id.tv_composite, "field 'tvComposite'");
    target.tvComposite = finder.castView(view, R.id.tv_composite, "field 'tvComposite'");
    view = finder.findRequiredView(source, R.id.v_composite, "field 'vComposite'");
    // A plain View field needs no cast, so the found view is assigned directly.
    target.vComposite = view;
    view = finder.findRequiredView(source, R.id.rl_composite, "field 'rlComposite' and method 'compositeClick'");
    target.rlComposite = finder.castView(view, R.id.rl_composite, "field 'rlComposite'");
    // The listener goes on the same view just stored in rlComposite, so this row is both bound and
    // forwarded to compositeClick; a click that comes too soon after another is dropped.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.compositeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_volume, "field 'tvVolume'");
    target.tvVolume = finder.castView(view, R.id.tv_volume, "field 'tvVolume'");
    view = finder.findRequiredView(source, R.id.v_volume, "field 'vVolume'");
    target.vVolume = view;
    view = finder.findRequiredView(source, R.id.rl_volume, "field 'rlVolume' and method 'volumeClick'");
    target.rlVolume = finder.castView(view, R.id.rl_volume, "field 'rlVolume'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.volumeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.av_price_ascending, "field 'avPriceAscending'");
    target.avPriceAscending = finder.castView(view, R.id.av_price_ascending, "field 'avPriceAscending'");
    view = finder.findRequiredView(source, R.id.av_price_descending, "field 'avPriceDescending'");
    target.avPriceDescending = finder.castView(view, R.id.av_price_descending, "field 'avPriceDescending'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'priceClick'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.priceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
    view = finder.findRequiredView(source, R.id.v_price, "field 'vPrice'");
    target.vPrice = view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, including the three clickable rows, but this method
    // does not remove the click listeners set on those views.
    target.rvCommodityList = null;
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
    target.smartRefreshLayout = null;
    target.etSearch = null;
    target.layoutEmpty = null;
    target.vPrice = null;
  }
}
