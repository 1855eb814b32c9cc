/*
 * Generated ButterKnife binder for the audio course page. bind looks up each view by id in the
 * source and stores it in the matching field of the target activity. It also routes clicks on the
 * start button to the activity's ViewOnClick. unbind clears those fields again.
 */
package com.eb.sallydiman.view.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sallydiman.R;

public class ShogakuinAudioActivity$$ViewBinder<T extends ShogakuinAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the layout lacks this id, so
    // every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.ivStart, "field 'ivStart' and method 'ViewOnClick'");
    target.ivStart = finder.castView(view, R.id.ivStart, "field 'ivStart'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so ViewOnClick runs at most once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Only the field references are cleared; the click listener set on the start button is left on
   * the view.
   */
  @Override
  public void unbind(T target) {
    target.ivCover = null;
    target.ivStart = null;
    target.seekBar = null;
    target.tvName = null;
    target.tvType = null;
    target.tvNum = null;
    target.webView = null;
    target.smartRefreshLayout = null;
  }
}
