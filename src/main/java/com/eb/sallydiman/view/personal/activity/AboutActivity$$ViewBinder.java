/*
 * Binds the version text and three option rows of AboutActivity. bind looks each view up in the
 * source, stores it in the target's field, and routes clicks on the three rows to the single
 * onViewClicked method through debouncing listeners. unbind clears those fields again.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.OptingView;

public class AboutActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the binding, quoting the given description, when the id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.ov_terms, "field 'ovTerms' and method 'onViewClicked'");
        target.ovTerms = finder.castView(view, R.id.ov_terms, "field 'ovTerms'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ov_service, "field 'ovService' and method 'onViewClicked'");
        target.ovService = finder.castView(view, R.id.ov_service, "field 'ovService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ov_updates, "field 'ovUpdates' and method 'onViewClicked'");
        target.ovUpdates = finder.castView(view, R.id.ov_updates, "field 'ovUpdates'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on the views; only the field references are
        // released.
        target.tvVersion = null;
        target.ovTerms = null;
        target.ovService = null;
        target.ovUpdates = null;
    }
}
