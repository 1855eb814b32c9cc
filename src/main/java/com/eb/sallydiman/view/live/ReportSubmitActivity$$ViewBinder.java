/*
 * Binds ReportSubmitActivity's views from its layout: it looks up the picture grid, the add button
 * and the reason text box by id, stores them in the target's fields, and sends clicks on the add
 * and submit buttons to the target's ViewOnClick. bind has to run before any of those fields are
 * read, and unbind nulls the three fields but leaves the click listeners in place.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class ReportSubmitActivity$$ViewBinder<T extends ReportSubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The same view reference serves twice here: it is stored in ivAdd and also given the
        // click listener.
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'ViewOnClick'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ViewOnClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
        // The submit button gets only a listener and no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'ViewOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ViewOnClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ivAdd = null;
        target.etContent = null;
    }
}
