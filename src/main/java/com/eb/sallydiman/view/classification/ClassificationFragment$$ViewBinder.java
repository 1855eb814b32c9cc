/*
 * Connects the fragment's view fields and click handlers to views in an inflated layout through
 * ButterKnife's Finder, and clears those fields again. bind looks up each id in source, casts the
 * view to the field's declared type and stores it on target. For the three sort tabs it also
 * installs a click listener that calls back into the fragment. unbind must follow bind and only
 * nulls the fields, so the fragment stops holding views once the layout is gone. The fragment's
 * fields have no access modifier, which lets this class in the same package assign them directly.
 */
package com.eb.sallydiman.view.classification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.ArrowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound on T lets bind call compositeClick, volumeClick and priceClick on target without
 * casts.
 */
public class ClassificationFragment$$ViewBinder<T extends ClassificationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is missing
   * from source. So a layout change that drops any of these ids breaks binding here, rather than
   * later through a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rv_classification, "field 'rvClassification'");
    target.rvClassification = finder.castView(view, R.id.rv_classification, "field 'rvClassification'");
    view = finder.findRequiredView(source, R.id.rv_commodity_list, "field 'rvCommodityList'");
    target.rvCommodityList = finder.castView(view, R.id.rv_commodity_list, "field 'rvCommodityList'");
    view = finder.findRequiredView(source, R.id.tv_composite, "field 'tvComposite'");
    target.tvComposite = finder.castView(view, R.id.tv_composite, "field 'tvComposite'");
    view = finder.findRequiredView(source, R.id.v_composite, "field 'vComposite'");
    // v_composite is stored without castView because the field is declared as a plain View;
    // v_volume below is handled the same way.
    target.vComposite = view;
    // The description names both the field and the method because this one view supplies the field
    // and also triggers compositeClick.
    view = finder.findRequiredView(source, R.id.rl_composite, "field 'rlComposite' and method 'compositeClick'");
    target.rlComposite = finder.castView(view, R.id.rl_composite, "field 'rlComposite'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on a tab starts one reload rather than two.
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
    view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'priceClick'");
    target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.priceClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Clears the same fourteen fields that bind sets; the three click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.rvClassification = null;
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
  }
}
