/*
 * Binds MessageDetailActivity's title, time and web view fields to the views with the matching ids
 * in the given source, casting each to its field type, and clears all three in unbind. No click
 * listeners are attached.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, rather than
        // leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
        target.tvMessageTitle = (TextView) finder.castView(view, R.id.tv_message_title, "field 'tvMessageTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
        target.tvMessageTime = (TextView) finder.castView(view, R.id.tv_message_time, "field 'tvMessageTime'");
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    }

    @Override
    public void unbind(T target) {
        target.tvMessageTitle = null;
        target.tvMessageTime = null;
        target.webview = null;
    }
}
