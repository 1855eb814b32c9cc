/*
 * Binds the order-number text view and the goods list of EvaluationDetailActivity's layout to its
 * fields, and sets them back to null on unbind.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class EvaluationDetailActivity$$ViewBinder<T extends EvaluationDetailActivity> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
      target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
      // The layout id rv_list is bound to the field rvListGoods, so the id and the field name
      // differ here.
      view = finder.findRequiredView(source, R.id.rv_list, "field 'rvListGoods'");
      target.rvListGoods = finder.castView(view, R.id.rv_list, "field 'rvListGoods'");
   }

   @Override
   public void unbind(T target) {
      target.tvOrderNum = null;
      target.rvListGoods = null;
   }

}
