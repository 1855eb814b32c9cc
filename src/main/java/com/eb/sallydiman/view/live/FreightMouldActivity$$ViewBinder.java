/*
 * Connects FreightMouldActivity's annotated fields to views found in the source layout, and wires
 * tvNew to the activity's click handler. bind must run after the layout is inflated, because every
 * lookup is required. unbind clears the same three fields so the activity stops holding the views.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreightMouldActivity$$ViewBinder<T extends com.eb.sallydiman.view.live.FreightMouldActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder,final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted description if the id is absent, so the
        // layout must contain recyclerView, tvNew and smartRefreshLayout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
        target.tvNew = finder.castView(view, R.id.tvNew, "field 'tvNew'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.tvNew = null;
        target.smartRefreshLayout = null;
    }
}
