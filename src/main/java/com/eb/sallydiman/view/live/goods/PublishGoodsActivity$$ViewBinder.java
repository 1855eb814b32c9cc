/*
 * Connects the publish-goods screen's views to fields on the activity through ButterKnife's
 * Finder. It also routes clicks on the add-size label, the freight row and the next button to the
 * activity's single onViewClicked handler. bind looks up each view by resource id in source, casts
 * it to the field's declared type and assigns it. unbind clears the same nine fields. bind must
 * run before any of these fields is read.
 */
package com.eb.sallydiman.view.live.goods;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class PublishGoodsActivity$$ViewBinder<T extends PublishGoodsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.etTilte, "field 'etTilte'");
        target.etTilte = finder.castView(view, R.id.etTilte, "field 'etTilte'");
        view = finder.findRequiredView(source, R.id.recyclerViewImg, "field 'recyclerViewImg'");
        target.recyclerViewImg = finder.castView(view, R.id.recyclerViewImg, "field 'recyclerViewImg'");
        view = finder.findRequiredView(source, R.id.tvAddSize, "field 'tvAddSize' and method 'onViewClicked'");
        target.tvAddSize = finder.castView(view, R.id.tvAddSize, "field 'tvAddSize'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled. All three clickable views share onViewClicked, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tvFreight, "field 'tvFreight'");
        target.tvFreight = finder.castView(view, R.id.tvFreight, "field 'tvFreight'");
        view = finder.findRequiredView(source, R.id.llFreight, "field 'llFreight' and method 'onViewClicked'");
        target.llFreight = finder.castView(view, R.id.llFreight, "field 'llFreight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.recyclerViewDetailImg, "field 'recyclerViewDetailImg'");
        target.recyclerViewDetailImg = finder.castView(view, R.id.recyclerViewDetailImg, "field 'recyclerViewDetailImg'");
        view = finder.findRequiredView(source, R.id.recyclerViewSize, "field 'recyclerViewSize'");
        target.recyclerViewSize = finder.castView(view, R.id.recyclerViewSize, "field 'recyclerViewSize'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the activity's references to the bound views. The click
        // listeners attached in bind stay on the views themselves.
        target.etTilte = null;
        target.recyclerViewImg = null;
        target.tvAddSize = null;
        target.tvFreight = null;
        target.llFreight = null;
        target.recyclerViewDetailImg = null;
        target.recyclerViewSize = null;
        target.scrollView = null;
        target.tvNext = null;
    }
}
