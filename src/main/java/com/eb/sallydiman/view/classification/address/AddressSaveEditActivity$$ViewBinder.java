/*
 * Binds the address edit screen's views to the activity's fields by resource id, and sends clicks
 * on four of them to one handler. bind looks up each view through the finder, casts it to the
 * field's type and stores it on the target. For tv_right, ll_area, sv_state and tv_save_edit it
 * also installs a listener that passes the clicked view to onViewClicked. unbind nulls the same
 * twelve fields, so it is meant to follow a bind on the same target.
 */
package com.eb.sallydiman.view.classification.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.SwitchXView;
import com.eb.sallydiman.R;

public class AddressSaveEditActivity$$ViewBinder<T extends com.eb.sallydiman.view.classification.address.AddressSaveEditActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: the description string names the field and method that need the id,
   * and a missing view fails the bind there instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener collapses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once; the activity adds its own repeat check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // The click goes on the ll_area row, not on tvArea, so a tap anywhere on the row opens the
    // area picker.
    view = finder.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = finder.castView(view, R.id.ll_area, "field 'llArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.sv_state, "field 'svState' and method 'onViewClicked'");
    target.svState = finder.castView(view, R.id.sv_state, "field 'svState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_default_address, "field 'rlDefaultAddress'");
    target.rlDefaultAddress = finder.castView(view, R.id.rl_default_address, "field 'rlDefaultAddress'");
    view = finder.findRequiredView(source, R.id.tv_save_edit, "field 'tvSaveEdit' and method 'onViewClicked'");
    target.tvSaveEdit = finder.castView(view, R.id.tv_save_edit, "field 'tvSaveEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners installed in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvRight = null;
    target.etName = null;
    target.llName = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvArea = null;
    target.llArea = null;
    target.etAddress = null;
    target.llAddress = null;
    target.svState = null;
    target.rlDefaultAddress = null;
    target.tvSaveEdit = null;
  }
}
