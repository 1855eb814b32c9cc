/*
 * Connects AttentionFanActivity's tab layout, list and refresh container to their views. bind
 * looks each one up by id in source and casts it to the field's type. unbind clears the same three
 * fields so the activity stops holding the views.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class AttentionFanActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.AttentionFanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these views stops binding at that view.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
