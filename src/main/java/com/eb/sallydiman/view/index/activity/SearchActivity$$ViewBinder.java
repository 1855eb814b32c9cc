/*
 * Connects SearchActivity's annotated fields and click handler to the views in an inflated layout.
 * bind looks up each view by id through the ButterKnife Finder, casts it to the field's type and
 * stores it on the target. The cancel text and the delete icon both get a debouncing click
 * listener that calls the same onViewClicked method. unbind clears the same five fields so the
 * activity stops holding those view references.
 */
package com.eb.sallydiman.view.index.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends com.eb.sallydiman.view.index.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout; the quoted description is
        // used only in that failure message.
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = (EditText) finder.castView(view, R.id.et, "field 'et'");
        view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
        // DebouncingOnClickListener drops rapid repeat clicks, and the handler forwards the
        // clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = (ImageView) finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flowLayoutHistroy, "field 'flowLayoutHistroy'");
        target.flowLayoutHistroy = (TagFlowLayout) finder.castView(view, R.id.flowLayoutHistroy, "field 'flowLayoutHistroy'");
        view = finder.findRequiredView(source, R.id.flowLayoutHot, "field 'flowLayoutHot'");
        target.flowLayoutHot = (TagFlowLayout) finder.castView(view, R.id.flowLayoutHot, "field 'flowLayoutHot'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind assigned; listeners stay on the views themselves.
        target.et = null;
        target.tvCancel = null;
        target.ivDelete = null;
        target.flowLayoutHistroy = null;
        target.flowLayoutHot = null;
    }
}
