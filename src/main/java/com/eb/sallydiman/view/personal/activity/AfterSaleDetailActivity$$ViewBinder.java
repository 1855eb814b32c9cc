/*
 * Connects the views of the after-sale detail layout to the fields of AfterSaleDetailActivity, and
 * routes clicks on four of them to its ViewOnClick method. bind looks up each view by resource id
 * in source, casts it to the field's type and assigns it. For opCompany, ivAdd, tv_cancel and
 * tv_submit it also attaches a debouncing click listener. unbind sets every field back to null.
 * bind must run before the activity touches any of these fields, and the lookups and listeners
 * here must stay in step with the @Bind and @OnClick annotations on the activity.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

/**
 * The T bound lets bind and unbind assign the activity's package-private fields directly, which
 * works because this class sits in the same package as the activity.
 */
public class AfterSaleDetailActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.AfterSaleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws, with the quoted description
    // in its message, when the id is absent from source, so a layout missing any of these ids
    // fails during bind rather than later as a null field.
    View view;
    view = finder.findRequiredView(source, R.id.opType, "field 'opType'");
    // castView casts to the field's declared type and fails with the same description if the
    // layout's view has a different type.
    target.opType = finder.castView(view, R.id.opType, "field 'opType'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvNick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tvNick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvTotal, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tvTotal, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tvReturnInfo, "field 'tvReturnInfo'");
    target.tvReturnInfo = finder.castView(view, R.id.tvReturnInfo, "field 'tvReturnInfo'");
    view = finder.findRequiredView(source, R.id.opName, "field 'opName'");
    target.opName = finder.castView(view, R.id.opName, "field 'opName'");
    view = finder.findRequiredView(source, R.id.opArea, "field 'opArea'");
    target.opArea = finder.castView(view, R.id.opArea, "field 'opArea'");
    view = finder.findRequiredView(source, R.id.opRefundMoney, "field 'opRefundMoney'");
    target.opRefundMoney = finder.castView(view, R.id.opRefundMoney, "field 'opRefundMoney'");
    view = finder.findRequiredView(source, R.id.opCargoStatus, "field 'opCargoStatus'");
    target.opCargoStatus = finder.castView(view, R.id.opCargoStatus, "field 'opCargoStatus'");
    view = finder.findRequiredView(source, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo'");
    target.tvLogisticsInfo = finder.castView(view, R.id.tvLogisticsInfo, "field 'tvLogisticsInfo'");
    // The description names both the field and the method because this view fills a field and also
    // forwards its clicks.
    view = finder.findRequiredView(source, R.id.opCompany, "field 'opCompany' and method 'ViewOnClick'");
    target.opCompany = finder.castView(view, R.id.opCompany, "field 'opCompany'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the one it accepted. The activity then runs its own ClickUtil check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view, so the single shared ViewOnClick method can branch on its id for
        // all four wired views.
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etWaybillNum, "field 'etWaybillNum'");
    target.etWaybillNum = finder.castView(view, R.id.etWaybillNum, "field 'etWaybillNum'");
    view = finder.findRequiredView(source, R.id.llWaybillNum, "field 'llWaybillNum'");
    target.llWaybillNum = finder.castView(view, R.id.llWaybillNum, "field 'llWaybillNum'");
    view = finder.findRequiredView(source, R.id.etExplanation, "field 'etExplanation'");
    target.etExplanation = finder.castView(view, R.id.etExplanation, "field 'etExplanation'");
    view = finder.findRequiredView(source, R.id.llExplanation, "field 'llExplanation'");
    target.llExplanation = finder.castView(view, R.id.llExplanation, "field 'llExplanation'");
    view = finder.findRequiredView(source, R.id.etApply, "field 'etApply'");
    target.etApply = finder.castView(view, R.id.etApply, "field 'etApply'");
    view = finder.findRequiredView(source, R.id.llApply, "field 'llApply'");
    target.llApply = finder.castView(view, R.id.llApply, "field 'llApply'");
    view = finder.findRequiredView(source, R.id.tvUploadCertificate, "field 'tvUploadCertificate'");
    target.tvUploadCertificate = finder.castView(view, R.id.tvUploadCertificate, "field 'tvUploadCertificate'");
    view = finder.findRequiredView(source, R.id.rvPicture, "field 'rvPicture'");
    target.rvPicture = finder.castView(view, R.id.rvPicture, "field 'rvPicture'");
    view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'ViewOnClick'");
    target.ivAdd = finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    // The field tvText is bound from the id tv_text, and the bottom-bar views have the same
    // mismatch between field name and id, so renaming either side means changing both this binder
    // and the activity's annotations.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'ViewOnClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'ViewOnClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.bar, "field 'bar'");
    // bar is stored as a plain View, so no castView call is needed.
    target.bar = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the view hierarchy, while the click
    // listeners set in bind stay on the views. Any activity code that runs after unbind sees null
    // fields.
    target.opType = null;
    target.ivPortrait = null;
    target.tvNick = null;
    target.tvState = null;
    target.recyclerView = null;
    target.tvTotal = null;
    target.tvReturnInfo = null;
    target.opName = null;
    target.opArea = null;
    target.opRefundMoney = null;
    target.opCargoStatus = null;
    target.tvLogisticsInfo = null;
    target.opCompany = null;
    target.etWaybillNum = null;
    target.llWaybillNum = null;
    target.etExplanation = null;
    target.llExplanation = null;
    target.etApply = null;
    target.llApply = null;
    target.tvUploadCertificate = null;
    target.rvPicture = null;
    target.ivAdd = null;
    target.tvText = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.llBottom = null;
    target.bar = null;
  }
}
