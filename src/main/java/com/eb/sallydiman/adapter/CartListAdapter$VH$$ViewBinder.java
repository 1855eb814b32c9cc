/*
 * Fills the eight view fields of a cart row holder by id through a ButterKnife finder and clears
 * them again on unbind. bind must run before any holder field is read. findRequiredView fails when
 * an id is absent from the inflated layout, and the quoted field name identifies the field in that
 * failure.
 */
package com.eb.sallydiman.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class CartListAdapter$VH$$ViewBinder<T extends CartListAdapter.VH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quantity controls (reduce, plus, count) are bound first, then price, checkbox, image,
    // title and specification; the order has no effect on the result.
    view = finder.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce'");
    target.tvReduce = finder.castView(view, R.id.tv_reduce, "field 'tvReduce'");
    view = finder.findRequiredView(source, R.id.tv_plus, "field 'tvPlus'");
    target.tvPlus = finder.castView(view, R.id.tv_plus, "field 'tvPlus'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.iv_commodity, "field 'ivCommodity'");
    target.ivCommodity = finder.castView(view, R.id.iv_commodity, "field 'ivCommodity'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'");
    target.tvSpecification = finder.castView(view, R.id.tv_specification, "field 'tvSpecification'");
  }

  @Override
  public void unbind(T target) {
    target.tvReduce = null;
    target.tvPlus = null;
    target.tvCount = null;
    target.tvMoney = null;
    target.cbSelect = null;
    target.ivCommodity = null;
    target.tvTitle = null;
    target.tvSpecification = null;
  }
}
