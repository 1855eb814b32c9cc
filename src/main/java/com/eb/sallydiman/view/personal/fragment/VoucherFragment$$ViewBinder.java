/*
 * Binds the fragment's views: bind finds the required rv_list and srl views in source and casts
 * them into target's two fields, and unbind sets both fields back to null so the target stops
 * holding those views.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoucherFragment$$ViewBinder<T extends VoucherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
  }
}
