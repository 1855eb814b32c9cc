/*
 * Binds LiveSuggerActivity's recyclerView and btnOpen fields from the layout and sends btnOpen
 * clicks to onViewClicked; unbind clears both fields.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class LiveSuggerActivity$$ViewBinder<T extends LiveSuggerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // findRequiredView fails with this description if the layout lacks btn_open.
        view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so
        // onViewClicked is not run twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the activity from holding on to its views after unbinding.
        target.recyclerView = null;
        target.btnOpen = null;
    }
}
