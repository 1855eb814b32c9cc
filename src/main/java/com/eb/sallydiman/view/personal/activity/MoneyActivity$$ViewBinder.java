/*
 * Binds MoneyActivity's views and clicks. bind looks up sixteen views by id through the Finder,
 * casts each one to the type of its field, and stores it on the target activity. It also attaches
 * click listeners to five of them: the two payment options, tv_all and tv_submit go to
 * onViewClicked, and tv_get_code goes to getCode. unbind clears the same fields.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * T is bounded by MoneyActivity so the field assignments and method calls below compile against
 * that class's package-private members.
 */
public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to view before the next
    // lookup reassigns it. A setOnClickListener line must therefore stay right after its own
    // lookup.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout
    // held by source, so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ctv_ali, "field 'ctvAli' and method 'onViewClicked'");
    target.ctvAli = finder.castView(view, R.id.ctv_ali, "field 'ctvAli'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // dispatched, so a double tap calls onViewClicked once. target is final so this anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ctv_wx, "field 'ctvWx' and method 'onViewClicked'");
    target.ctvWx = finder.castView(view, R.id.ctv_wx, "field 'ctvWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_title, "field 'tvTypeTitle'");
    target.tvTypeTitle = finder.castView(view, R.id.tv_type_title, "field 'tvTypeTitle'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_gold, "field 'etInputGold'");
    target.etInputGold = finder.castView(view, R.id.et_input_gold, "field 'etInputGold'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // This is the only listener that calls getCode instead of onViewClicked, matching the separate
    // @OnClick on that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ll_withdrawal, "field 'llWithdrawal'");
    target.llWithdrawal = finder.castView(view, R.id.ll_withdrawal, "field 'llWithdrawal'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_receipt, "field 'etReceipt'");
    target.etReceipt = finder.castView(view, R.id.et_receipt, "field 'etReceipt'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same sixteen fields bind set, so the activity stops holding view references after
    // unbinding.
    target.tvType = null;
    target.ctvAli = null;
    target.ctvWx = null;
    target.tvTypeTitle = null;
    target.tvTag = null;
    target.tvAll = null;
    target.etInputGold = null;
    target.rl = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.llWithdrawal = null;
    target.tvSubmit = null;
    target.etName = null;
    target.etReceipt = null;
  }
}
