/*
 * Fills the eight @Bind view fields of ConfigureSpecActivity from its layout through ButterKnife
 * and clears them again. bind finds each id in source, then castView converts the found view to
 * the field's declared type and assigns it to target. unbind nulls exactly the same fields, so the
 * activity stops holding its views after unbinding.
 */
package com.eb.sallydiman.view.live.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class ConfigureSpecActivity$$ViewBinder<T extends com.eb.sallydiman.view.live.goods.ConfigureSpecActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup; the quoted text names the field in the error
    // ButterKnife raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.etAllPrice, "field 'etAllPrice'");
    target.etAllPrice = finder.castView(view, R.id.etAllPrice, "field 'etAllPrice'");
    view = finder.findRequiredView(source, R.id.etAllOldPrice, "field 'etAllOldPrice'");
    target.etAllOldPrice = finder.castView(view, R.id.etAllOldPrice, "field 'etAllOldPrice'");
    view = finder.findRequiredView(source, R.id.etAllKuCun, "field 'etAllKuCun'");
    target.etAllKuCun = finder.castView(view, R.id.etAllKuCun, "field 'etAllKuCun'");
    view = finder.findRequiredView(source, R.id.etAllWeight, "field 'etAllWeight'");
    target.etAllWeight = finder.castView(view, R.id.etAllWeight, "field 'etAllWeight'");
    view = finder.findRequiredView(source, R.id.ivAll, "field 'ivAll'");
    target.ivAll = finder.castView(view, R.id.ivAll, "field 'ivAll'");
    view = finder.findRequiredView(source, R.id.ivAllDelete, "field 'ivAllDelete'");
    target.ivAllDelete = finder.castView(view, R.id.ivAllDelete, "field 'ivAllDelete'");
  }

  @Override
  public void unbind(T target) {
    // unbind must cover every field that bind assigns; a field bound above but not nulled here
    // would keep its view referenced.
    target.recyclerView = null;
    target.tvNext = null;
    target.etAllPrice = null;
    target.etAllOldPrice = null;
    target.etAllKuCun = null;
    target.etAllWeight = null;
    target.ivAll = null;
    target.ivAllDelete = null;
  }
}
