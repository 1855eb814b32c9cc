/*
 * Fills OrderSaleFragment's two @Bind fields: bind looks up the list and the refresh layout by id
 * in the given source, with findRequiredView treating a missing id as an error, and casts each
 * view into its field. unbind sets both fields back to null.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderSaleFragment$$ViewBinder<T extends com.eb.sallydiman.view.personal.fragment.OrderSaleFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.srl, "field 'smartRefreshLayout'");
    }

    @Override public void unbind(T target) {
        target.rvList = null;
        target.smartRefreshLayout = null;
    }
}
