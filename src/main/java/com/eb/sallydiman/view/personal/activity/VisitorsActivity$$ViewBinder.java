/*
 * Connects VisitorsActivity's five view fields to its inflated layout using ButterKnife. bind
 * looks up each id in source, casts the view to the field's declared type and stores it on target.
 * unbind sets the same five fields back to null, so the activity no longer holds its views. bind
 * must run before any of these fields is read.
 */
package com.eb.sallydiman.view.personal.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sallydiman.R;
import com.eb.sallydiman.widget.VisitorsChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorsActivity$$ViewBinder<T extends com.eb.sallydiman.view.personal.activity.VisitorsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.visitorsChartView, "field 'visitorsChartView'");
    target.visitorsChartView = finder.castView(view, R.id.visitorsChartView, "field 'visitorsChartView'");
    view = finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.lineChart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.visitorsChartView = null;
    target.lineChart = null;
    target.appbar = null;
  }
}
