/*
 * Wires the search screen's views into the activity's fields and hooks two of them to its click
 * handlers. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target. It gives the delete icon and the search text click listeners that call
 * ivDelete and onViewClicked. unbind clears the same nine fields.
 */
package com.eb.sallydiman.view.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LiveSearchRecordActivity$$ViewBinder<T extends LiveSearchRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so a click listener can be attached to the view just
    // found before the next lookup overwrites it.
    View view;
    // A required lookup fails when the layout has no view with this id, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.ivDelete, "field 'ivDelete'");
    // The debouncing listener ignores clicks that follow too closely on the previous one, so a
    // quick double tap on the icon deletes the history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.flowLayoutSize, "field 'flowLayoutSize'");
    target.flowLayoutSize = finder.castView(view, R.id.flowLayoutSize, "field 'flowLayoutSize'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.llHistoryLog, "field 'llHistoryLog'");
    target.llHistoryLog = finder.castView(view, R.id.llHistoryLog, "field 'llHistoryLog'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_No_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_No_data, "field 'llNoData'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.etSearch = null;
    target.llSearch = null;
    target.ivDelete = null;
    target.flowLayoutSize = null;
    target.tvSearch = null;
    target.llHistoryLog = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llNoData = null;
  }
}
