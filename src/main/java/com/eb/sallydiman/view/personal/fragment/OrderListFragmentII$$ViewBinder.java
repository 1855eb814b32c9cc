/*
 * Fills OrderListFragmentII's recyclerView and smartRefreshLayout from the views with ids rv_list
 * and srl, and clears both on unbind. If either view is missing, the bind fails with the quoted
 * field name.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragmentII$$ViewBinder<T extends com.eb.sallydiman.view.personal.fragment.OrderListFragmentII> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_list, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.srl, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.srl, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Setting these to null is how the fragment's async callbacks can tell that the view is
        // gone: they check smartRefreshLayout for null.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
