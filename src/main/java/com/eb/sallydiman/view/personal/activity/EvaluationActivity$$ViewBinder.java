/*
 * Wires the views of EvaluationActivity's layout into its annotated fields and clears them again.
 * bind looks up each id in the source, casts the view to the field's type and stores it on the
 * target. unbind sets the same five fields back to null, so the two methods must always list the
 * same fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // is used in that error message.
        view = finder.findRequiredView(source, R.id.rb_btn1, "field 'rbBtn1'");
        target.rbBtn1 = finder.castView(view, R.id.rb_btn1, "field 'rbBtn1'");
        view = finder.findRequiredView(source, R.id.rb_btn2, "field 'rbBtn2'");
        target.rbBtn2 = finder.castView(view, R.id.rb_btn2, "field 'rbBtn2'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
        target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    }

    @Override
    public void unbind(T target) {
        target.rbBtn1 = null;
        target.rbBtn2 = null;
        target.rg = null;
        target.rvList = null;
        target.srl = null;
    }

}
