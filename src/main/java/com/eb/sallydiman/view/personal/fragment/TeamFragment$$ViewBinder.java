/*
 * Fills TeamFragment's two @Bind fields: bind finds the list and the refresh layout by id in the
 * source, where a missing id is an error through findRequiredView, and casts each into its field.
 * unbind resets both fields to null.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TeamFragment$$ViewBinder<T extends com.eb.sallydiman.view.personal.fragment.TeamFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override public void unbind(T target) {
        target.rvList = null;
        target.srl = null;
    }
}
