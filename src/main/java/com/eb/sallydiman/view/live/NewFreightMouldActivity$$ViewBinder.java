/*
 * Connects NewFreightMouldActivity to its layout through ButterKnife. bind looks up each required
 * view by its resource id, casts it to the field's declared type and stores it on the target
 * activity. For tvAddArea and tvNew it also attaches a debouncing click listener that forwards to
 * the target's onViewClicked. unbind later sets every one of those fields back to null. The
 * activity must call bind after setContentView, because the views are looked up in the content
 * that is already inflated.
 */
package com.eb.sallydiman.view.live;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewFreightMouldActivity$$ViewBinder<T extends NewFreightMouldActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks the id. The description string names the
        // field in that error message, so a missing view fails at bind time rather than later as a
        // null field.
        view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");
        view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
        target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
        view = finder.findRequiredView(source, R.id.etNum, "field 'etNum'");
        target.etNum = finder.castView(view, R.id.etNum, "field 'etNum'");
        view = finder.findRequiredView(source, R.id.etPrice2, "field 'etPrice2'");
        target.etPrice2 = finder.castView(view, R.id.etPrice2, "field 'etPrice2'");
        view = finder.findRequiredView(source, R.id.tvAddArea, "field 'tvAddArea' and method 'onViewClicked'");
        target.tvAddArea = finder.castView(view, R.id.tvAddArea, "field 'tvAddArea'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tvNew, "field 'tvNew' and method 'onViewClicked'");
        target.tvNew = finder.castView(view, R.id.tvNew, "field 'tvNew'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tvArea2, "field 'tvArea2'");
        target.tvArea2 = finder.castView(view, R.id.tvArea2, "field 'tvArea2'");
        view = finder.findRequiredView(source, R.id.etPriceII, "field 'etPriceII'");
        target.etPriceII = finder.castView(view, R.id.etPriceII, "field 'etPriceII'");
        view = finder.findRequiredView(source, R.id.etNum2, "field 'etNum2'");
        target.etNum2 = finder.castView(view, R.id.etNum2, "field 'etNum2'");
        view = finder.findRequiredView(source, R.id.etPriceII2, "field 'etPriceII2'");
        target.etPriceII2 = finder.castView(view, R.id.etPriceII2, "field 'etPriceII2'");
        view = finder.findRequiredView(source, R.id.llArea2, "field 'llArea2'");
        target.llArea2 = finder.castView(view, R.id.llArea2, "field 'llArea2'");
        view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
        target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, including the two that have click listeners, so the
        // activity keeps no references to its views after unbinding.
        target.etName = null;
        target.etPrice = null;
        target.etNum = null;
        target.etPrice2 = null;
        target.tvAddArea = null;
        target.tvNew = null;
        target.tvArea2 = null;
        target.etPriceII = null;
        target.etNum2 = null;
        target.etPriceII2 = null;
        target.llArea2 = null;
        target.flowLayout = null;
    }
}
