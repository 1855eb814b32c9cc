/*
 * Wires MessageActivity's annotated fields and its click handler to views found in the given
 * source. bind looks up each id as a required view, casts it to the field's type and stores it on
 * the target. The two row layouts also get click listeners that forward to onViewClicked. unbind
 * nulls the same four fields so the target stops holding the views.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed lookup for this id
        // reports which binding needed it.
        view = (View) finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
        target.llChat = (LinearLayout) finder.castView(view, R.id.ll_chat, "field 'llChat'");
        // ButterKnife's debouncing listener ignores repeat clicks until the first one has been
        // handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
        target.llMessage = (LinearLayout) finder.castView(view, R.id.ll_message, "field 'llMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_message_new, "field 'tvMessageNew'");
        target.tvMessageNew = (TextView) finder.castView(view, R.id.tv_message_new, "field 'tvMessageNew'");
        view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, in the same set of four.
        target.llChat = null;
        target.llMessage = null;
        target.tvMessageNew = null;
        target.smartRefreshLayout = null;
    }
}
