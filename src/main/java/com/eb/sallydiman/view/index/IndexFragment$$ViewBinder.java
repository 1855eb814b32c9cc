/*
 * Binds the index fragment's views: for each id it finds the required view in source, casts it
 * into the matching fragment field and, for clickable ids, attaches a listener that forwards to
 * the fragment's onViewClicked. unbind nulls the same fields so the fragment stops holding views
 * once its view is torn down. bind needs the layout to exist and every id to be present, because
 * findRequiredView throws when one is missing; the field and method names in the description
 * strings end up in that error message.
 */
package com.eb.sallydiman.view.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

/**
 * T is bounded by IndexFragment so the assignments below can reach its package-visible fields,
 * which is why this type sits in the same package as the fragment.
 */
public class IndexFragment$$ViewBinder<T extends com.eb.sallydiman.view.index.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever view was
    // found just before it, so moving a lookup away from its listener would wire the click to the
    // wrong view.
    View view;
    // The description names both the field and the click method because this id serves both; it
    // appears in the exception findRequiredView throws when tv_search is absent from source.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap starts one screen; p0 is the clicked view, and onViewClicked
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids that have no click method, such as ll and banner, only get the field assignment and no
    // listener.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_mall, "field 'tvMall' and method 'onViewClicked'");
    target.tvMall = finder.castView(view, R.id.tv_mall, "field 'tvMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'onViewClicked'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_scores, "field 'tvScores' and method 'onViewClicked'");
    target.tvScores = finder.castView(view, R.id.tv_scores, "field 'tvScores'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tvMember' and method 'onViewClicked'");
    target.tvMember = finder.castView(view, R.id.tv_member, "field 'tvMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tvBanner'");
    target.tvBanner = finder.castView(view, R.id.tv_banner, "field 'tvBanner'");
    view = finder.findRequiredView(source, R.id.rv_commodity_list, "field 'rvCommodityList'");
    target.rvCommodityList = finder.castView(view, R.id.rv_commodity_list, "field 'rvCommodityList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
    view = finder.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onViewClicked'");
    target.ivInvite = finder.castView(view, R.id.iv_invite, "field 'ivInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner2, "field 'banner2'");
    target.banner2 = finder.castView(view, R.id.banner2, "field 'banner2'");
    view = finder.findRequiredView(source, R.id.rv_commodity_list2, "field 'rvCommodityList2'");
    target.rvCommodityList2 = finder.castView(view, R.id.rv_commodity_list2, "field 'rvCommodityList2'");
    view = finder.findRequiredView(source, R.id.img_zhibo, "field 'imgZhibo' and method 'onViewClicked'");
    target.imgZhibo = finder.castView(view, R.id.img_zhibo, "field 'imgZhibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_hehuo, "field 'imgHehuo' and method 'onViewClicked'");
    target.imgHehuo = finder.castView(view, R.id.img_hehuo, "field 'imgHehuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabLayout only gets its field here; its tabs are added later by the fragment once the first
    // response with categories arrives.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tv_groupCaht, "field 'tvGroupCaht' and method 'onViewClicked'");
    target.tvGroupCaht = finder.castView(view, R.id.tv_groupCaht, "field 'tvGroupCaht'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'onViewClicked'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four ids are plain fields too; the rush container's click is set by the fragment
    // itself rather than through onViewClicked.
    view = finder.findRequiredView(source, R.id.llRush, "field 'llRush'");
    target.llRush = finder.castView(view, R.id.llRush, "field 'llRush'");
    view = finder.findRequiredView(source, R.id.recyclerViewRush, "field 'recyclerViewRush'");
    target.recyclerViewRush = finder.castView(view, R.id.recyclerViewRush, "field 'recyclerViewRush'");
    view = finder.findRequiredView(source, R.id.llOs, "field 'llOs'");
    target.llOs = finder.castView(view, R.id.llOs, "field 'llOs'");
    view = finder.findRequiredView(source, R.id.llCenter, "field 'llCenter'");
    target.llCenter = finder.castView(view, R.id.llCenter, "field 'llCenter'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same order; the click listeners attached in bind
    // are not removed here.
    target.tvSearch = null;
    target.ivMessage = null;
    target.ll = null;
    target.banner = null;
    target.tvMall = null;
    target.tvFree = null;
    target.tvScores = null;
    target.tvMember = null;
    target.tvBanner = null;
    target.rvCommodityList = null;
    target.srl = null;
    target.ivInvite = null;
    target.banner2 = null;
    target.rvCommodityList2 = null;
    target.imgZhibo = null;
    target.imgHehuo = null;
    target.tabLayout = null;
    target.tvGroupCaht = null;
    target.tvLive = null;
    target.llRush = null;
    target.recyclerViewRush = null;
    target.llOs = null;
    target.llCenter = null;
  }
}
