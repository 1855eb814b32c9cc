/*
 * Connects PersonalFragment's view fields and its ViewOnClick handler to the inflated layout. bind
 * looks up each id in the source view, casts the view to the field's type and stores it on the
 * target. For eight of those views it also installs a debouncing click listener that passes the
 * clicked view to target.ViewOnClick. unbind clears the same 21 fields, so the fields can be read
 * only between a bind and the next unbind.
 */
package com.eb.sallydiman.view.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * Sits in the fragment's package so it can assign the fragment's package-private fields directly.
 * T lets the same binder accept PersonalFragment or any subclass.
 */
public class PersonalFragment$$ViewBinder<T extends com.eb.sallydiman.view.personal.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call must stay directly
    // after its own findRequiredView, before the next lookup overwrites view.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description goes
    // into the error message. A layout missing any of these ids therefore fails at bind time
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.text_no_login, "field 'textNoLogin' and method 'ViewOnClick'");
    target.textNoLogin = finder.castView(view, R.id.text_no_login, "field 'textNoLogin'");
    // The debouncing listener drops rapid repeat taps before doClick runs, and ViewOnClick applies
    // its own ClickUtil double-click check as well. Every wired view passes itself as p0, so
    // ViewOnClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // Views bound without a click listener, such as tvNickName, are only stored as fields.
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ivAvatarBg, "field 'ivAvatarBg'");
    target.ivAvatarBg = finder.castView(view, R.id.ivAvatarBg, "field 'ivAvatarBg'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'ViewOnClick'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clRoot, "field 'clRoot'");
    target.clRoot = finder.castView(view, R.id.clRoot, "field 'clRoot'");
    view = finder.findRequiredView(source, R.id.tvEstimatedIncome, "field 'tvEstimatedIncome'");
    target.tvEstimatedIncome = finder.castView(view, R.id.tvEstimatedIncome, "field 'tvEstimatedIncome'");
    view = finder.findRequiredView(source, R.id.tvCommissionIncome, "field 'tvCommissionIncome'");
    target.tvCommissionIncome = finder.castView(view, R.id.tvCommissionIncome, "field 'tvCommissionIncome'");
    view = finder.findRequiredView(source, R.id.tvIntegral, "field 'tvIntegral'");
    target.tvIntegral = finder.castView(view, R.id.tvIntegral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.llIncome, "field 'llIncome'");
    target.llIncome = finder.castView(view, R.id.llIncome, "field 'llIncome'");
    view = finder.findRequiredView(source, R.id.rvOrder, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, R.id.rvOrder, "field 'rvOrder'");
    view = finder.findRequiredView(source, R.id.rvSpecialService, "field 'rvSpecialService'");
    target.rvSpecialService = finder.castView(view, R.id.rvSpecialService, "field 'rvSpecialService'");
    view = finder.findRequiredView(source, R.id.rvService, "field 'rvService'");
    target.rvService = finder.castView(view, R.id.rvService, "field 'rvService'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rlOrder, "field 'rlOrder' and method 'ViewOnClick'");
    target.rlOrder = finder.castView(view, R.id.rlOrder, "field 'rlOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLogin, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.llLogin, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.tv_lv, "field 'tvLv'");
    target.tvLv = finder.castView(view, R.id.tv_lv, "field 'tvLv'");
    view = finder.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'ViewOnClick'");
    target.ivEdit = finder.castView(view, R.id.ivEdit, "field 'ivEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llEstimatedIncome, "field 'llEstimatedIncome' and method 'ViewOnClick'");
    target.llEstimatedIncome = finder.castView(view, R.id.llEstimatedIncome, "field 'llEstimatedIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCommissionIncome, "field 'llCommissionIncome' and method 'ViewOnClick'");
    target.llCommissionIncome = finder.castView(view, R.id.llCommissionIncome, "field 'llCommissionIncome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llIntegral, "field 'llIntegral' and method 'ViewOnClick'");
    target.llIntegral = finder.castView(view, R.id.llIntegral, "field 'llIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // castView fails if the view found under rl_member is not assignable to the rlMember field's
    // ImageView type.
    view = finder.findRequiredView(source, R.id.rl_member, "field 'rlMember' and method 'ViewOnClick'");
    target.rlMember = finder.castView(view, R.id.rl_member, "field 'rlMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textNoLogin = null;
    target.tvNickName = null;
    target.ivAvatarBg = null;
    target.ivAvatar = null;
    target.clRoot = null;
    target.tvEstimatedIncome = null;
    target.tvCommissionIncome = null;
    target.tvIntegral = null;
    target.llIncome = null;
    target.rvOrder = null;
    target.rvSpecialService = null;
    target.rvService = null;
    target.smartRefreshLayout = null;
    target.rlOrder = null;
    target.llLogin = null;
    target.tvLv = null;
    target.ivEdit = null;
    target.llEstimatedIncome = null;
    target.llCommissionIncome = null;
    target.llIntegral = null;
    target.rlMember = null;
  }
}
