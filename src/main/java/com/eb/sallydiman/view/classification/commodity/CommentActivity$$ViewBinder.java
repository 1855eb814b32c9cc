/*
 * Fills the four view fields of the comment screen from its inflated layout by resource id,
 * casting each one to the field's declared type. unbind clears the same four fields again.
 */
package com.eb.sallydiman.view.classification.commodity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class CommentActivity$$ViewBinder<T extends com.eb.sallydiman.view.classification.commodity.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so each id must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.tv_ssv, "field 'tvSsv'");
    target.tvSsv = finder.castView(view, R.id.tv_ssv, "field 'tvSsv'");
    view = finder.findRequiredView(source, R.id.tv_ssv_num, "field 'tvSsvNum'");
    target.tvSsvNum = finder.castView(view, R.id.tv_ssv_num, "field 'tvSsvNum'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from holding on to these views after unbinding.
    target.rvComment = null;
    target.tvSsv = null;
    target.tvSsvNum = null;
    target.srl = null;
  }
}
