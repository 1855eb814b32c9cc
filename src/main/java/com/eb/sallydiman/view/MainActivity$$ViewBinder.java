/*
 * Connects MainActivity's five annotated view fields to views in its inflated layout. bind looks
 * up each id in the source view, casts it to the field's type and assigns it, and unbind sets the
 * same fields back to null. The fields are written directly, so they must stay non-private in
 * MainActivity.
 */
package com.eb.sallydiman.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chaychan.library.BottomBarLayout;
import com.eb.sallydiman.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so an absent id makes binding fail with the quoted field
    // description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bbl, "field 'mBottomBarLayout'");
    target.mBottomBarLayout = finder.castView(view, R.id.bbl, "field 'mBottomBarLayout'");
    view = finder.findRequiredView(source, R.id.ivMember, "field 'ivMember'");
    target.ivMember = finder.castView(view, R.id.ivMember, "field 'ivMember'");
    view = finder.findRequiredView(source, R.id.tvMember, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tvMember, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.rlMember, "field 'rlMember'");
    target.rlMember = finder.castView(view, R.id.rlMember, "field 'rlMember'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.mBottomBarLayout = null;
    target.ivMember = null;
    target.tvMember = null;
    target.rlMember = null;
  }
}
