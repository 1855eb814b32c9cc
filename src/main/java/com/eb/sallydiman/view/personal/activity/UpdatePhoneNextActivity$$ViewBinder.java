/*
 * Connects UpdatePhoneNextActivity's fields to its layout views and routes the two button clicks:
 * btn_keep goes to changeBindPhone with the clicked view, and bt_get_code goes to requestCode.
 * Each id is required, so a layout without one makes bind throw.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class UpdatePhoneNextActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.UpdatePhoneNextActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_one, "field 'textOne'");
        target.textOne = finder.castView(view, R.id.text_one, "field 'textOne'");
        view = finder.findRequiredView(source, R.id.line_one, "field 'lineOne'");
        // line_one and line_two are kept as plain View fields, so the found view is stored without
        // a castView type check.
        target.lineOne = view;
        view = finder.findRequiredView(source, R.id.layout_one, "field 'layoutOne'");
        target.layoutOne = finder.castView(view, R.id.layout_one, "field 'layoutOne'");
        view = finder.findRequiredView(source, R.id.text_two, "field 'textTwo'");
        target.textTwo = finder.castView(view, R.id.text_two, "field 'textTwo'");
        view = finder.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
        target.lineTwo = view;
        view = finder.findRequiredView(source, R.id.layout_two, "field 'layoutTwo'");
        target.layoutTwo = finder.castView(view, R.id.layout_two, "field 'layoutTwo'");
        view = finder.findRequiredView(source, R.id.btn_keep, "field 'btnKeep' and method 'changeBindPhone'");
        target.btnKeep = finder.castView(view, R.id.btn_keep, "field 'btnKeep'");
        // Debounced click listeners drop repeat taps in quick succession, which keeps a double tap
        // from sending the save or code request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            // The clicked view is passed through because changeBindPhone takes a View parameter;
            // requestCode below takes none.
            target.changeBindPhone(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
        target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
        view = finder.findRequiredView(source, R.id.bt_get_code, "field 'btGetCode' and method 'requestCode'");
        target.btGetCode = finder.castView(view, R.id.bt_get_code, "field 'btGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.requestCode();
          }
        });
      }

  /**
   * Clears all ten field references; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.textOne = null;
    target.lineOne = null;
    target.layoutOne = null;
    target.textTwo = null;
    target.lineTwo = null;
    target.layoutTwo = null;
    target.btnKeep = null;
    target.editPhone = null;
    target.editCode = null;
    target.btGetCode = null;
  }
}
