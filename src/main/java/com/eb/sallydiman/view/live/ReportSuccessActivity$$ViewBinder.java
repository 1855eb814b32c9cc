/*
 * Looks up the finish button by id in ReportSuccessActivity's layout and stores it in tvFinish;
 * unbind nulls that field. No click listener is attached here.
 */
package com.eb.sallydiman.view.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class ReportSuccessActivity$$ViewBinder<T extends ReportSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish'");
        target.tvFinish = finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    }

    @Override
    public void unbind(T target) {
        target.tvFinish = null;
    }
}
