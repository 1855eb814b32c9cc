/*
 * Binds the eight number and label TextViews of TimeCountDownView to the views with matching ids
 * under the given source. It clears the same fields on unbind. TimeCountDownView checks tvday for
 * null to tell whether its views are currently bound.
 */
package com.eb.sallydiman.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;

public class TimeCountDownView$$ViewBinder<T extends TimeCountDownView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched as required, so ButterKnife throws when an id is missing from the
    // inflated layout instead of leaving the field null; castView then assigns it with the field's
    // TextView type.
    view = finder.findRequiredView(source, R.id.tvday, "field 'tvday'");
    target.tvday = finder.castView(view, R.id.tvday, "field 'tvday'");
    view = finder.findRequiredView(source, R.id.tvHour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tvHour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tvMin, "field 'tvMin'");
    target.tvMin = finder.castView(view, R.id.tvMin, "field 'tvMin'");
    view = finder.findRequiredView(source, R.id.tvSec, "field 'tvSec'");
    target.tvSec = finder.castView(view, R.id.tvSec, "field 'tvSec'");
    view = finder.findRequiredView(source, R.id.tvDayText, "field 'tvDayText'");
    target.tvDayText = finder.castView(view, R.id.tvDayText, "field 'tvDayText'");
    view = finder.findRequiredView(source, R.id.tvHourText, "field 'tvHourText'");
    target.tvHourText = finder.castView(view, R.id.tvHourText, "field 'tvHourText'");
    view = finder.findRequiredView(source, R.id.tvMinText, "field 'tvMinText'");
    target.tvMinText = finder.castView(view, R.id.tvMinText, "field 'tvMinText'");
    view = finder.findRequiredView(source, R.id.tvSecText, "field 'tvSecText'");
    target.tvSecText = finder.castView(view, R.id.tvSecText, "field 'tvSecText'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets TimeCountDownView.onAttachedToWindow see tvday == null and rebind
    // after a detach.
    target.tvday = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.tvDayText = null;
    target.tvHourText = null;
    target.tvMinText = null;
    target.tvSecText = null;
  }
}
