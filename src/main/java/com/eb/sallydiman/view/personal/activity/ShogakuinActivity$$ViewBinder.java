/*
 * Binds the four views of ShogakuinActivity to its fields with ButterKnife's Finder and clears
 * them again on unbind. Each view is looked up by id and then cast to the field's type.
 * findRequiredView fails when the id is absent from the layout, and the description string names
 * the field in that error.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShogakuinActivity$$ViewBinder<T extends ShogakuinActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.ivDropDwon, "field 'ivDropDwon' and method 'ViewOnClick'");
        target.ivDropDwon = finder.castView(view, R.id.ivDropDwon, "field 'ivDropDwon'");
        // The drop-down image's clicks go through DebouncingOnClickListener, which drops rapid
        // repeat taps before calling the activity's ViewOnClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.ViewOnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field means the activity keeps no view references after unbind.
        target.tabLayout = null;
        target.ivDropDwon = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
