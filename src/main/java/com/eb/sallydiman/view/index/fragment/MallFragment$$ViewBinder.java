/*
 * Binds the fragment's goods grid and refresh layout to views by id, and clears both fields on
 * unbind. A missing id or a view of the wrong type makes the bind fail instead of leaving a field
 * null.
 */
package com.eb.sallydiman.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallFragment$$ViewBinder<T extends com.eb.sallydiman.view.index.fragment.MallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = (View) finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = (SmartRefreshLayout) finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.srl = null;
  }
}
