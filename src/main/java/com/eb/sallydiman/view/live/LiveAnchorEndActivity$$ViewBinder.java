/*
 * Copies views from the inflated layout into the activity's fields and undoes that again. bind
 * looks up each id in turn, casts the view to the field's declared type and stores it, and gives
 * tvReWatch a click listener that calls the activity's onViewClicked. unbind only clears the
 * fields.
 */
package com.eb.sallydiman.view.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;

public class LiveAnchorEndActivity$$ViewBinder<T extends LiveAnchorEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception if the id is not in the layout, and the quoted
    // description names the field in that error, so every view listed here must exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.arrowViewII, "field 'arrowViewII'");
    // castView casts to the declared type of arrowViewII; if the layout holds a different widget
    // class for this id, the cast fails and the same description is used in the error.
    target.arrowViewII = finder.castView(view, R.id.arrowViewII, "field 'arrowViewII'");
    view = finder.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.ivPortrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    // The description names both the field and the click method because this one view fills the
    // field and also receives the listener below.
    view = finder.findRequiredView(source, R.id.tvReWatch, "field 'tvReWatch' and method 'onViewClicked'");
    target.tvReWatch = finder.castView(view, R.id.tvReWatch, "field 'tvReWatch'");
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llTime, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.llTime, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tvOnLineNum, "field 'tvOnLineNum'");
    target.tvOnLineNum = finder.castView(view, R.id.tvOnLineNum, "field 'tvOnLineNum'");
    view = finder.findRequiredView(source, R.id.tvHuDongNum, "field 'tvHuDongNum'");
    target.tvHuDongNum = finder.castView(view, R.id.tvHuDongNum, "field 'tvHuDongNum'");
    view = finder.findRequiredView(source, R.id.tvShareNum, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tvShareNum, "field 'tvShareNum'");
    view = finder.findRequiredView(source, R.id.tvClickNum, "field 'tvClickNum'");
    target.tvClickNum = finder.castView(view, R.id.tvClickNum, "field 'tvClickNum'");
    view = finder.findRequiredView(source, R.id.llLiveData, "field 'llLiveData'");
    target.llLiveData = finder.castView(view, R.id.llLiveData, "field 'llLiveData'");
    view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tvSalePrice, "field 'tvSalePrice'");
    target.tvSalePrice = finder.castView(view, R.id.tvSalePrice, "field 'tvSalePrice'");
    view = finder.findRequiredView(source, R.id.tvCommission, "field 'tvCommission'");
    target.tvCommission = finder.castView(view, R.id.tvCommission, "field 'tvCommission'");
    view = finder.findRequiredView(source, R.id.tvAboutCommission, "field 'tvAboutCommission'");
    target.tvAboutCommission = finder.castView(view, R.id.tvAboutCommission, "field 'tvAboutCommission'");
    view = finder.findRequiredView(source, R.id.llSaleData, "field 'llSaleData'");
    target.llSaleData = finder.castView(view, R.id.llSaleData, "field 'llSaleData'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity stop holding the views; the click listener set in bind
    // stays on the view itself.
    target.arrowViewII = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvReWatch = null;
    target.llTime = null;
    target.tvOnLineNum = null;
    target.tvHuDongNum = null;
    target.tvShareNum = null;
    target.tvClickNum = null;
    target.llLiveData = null;
    target.tvOrderNum = null;
    target.tvSalePrice = null;
    target.tvCommission = null;
    target.tvAboutCommission = null;
    target.llSaleData = null;
  }
}
