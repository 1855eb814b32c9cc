/*
 * Builds a live square inside a fragment from local data only, with no network request. initData
 * fills the banner with five copies of one default drawable and builds two fixed tabs, 精选 and 关注,
 * on the child fragment manager. It also turns off load-more and installs a refresh handler that
 * does nothing. The banner loop starts in onResume and stops in onStop and onDestroy.
 */
package com.eb.sallydiman.view.live;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.BannerViewHolder;
import com.eb.sallydiman.view.live.goods.LiveListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播广场
 *
 */
public class LiveSquareFragment extends BaseFragment {

    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.banner)
    BannerViewPager banner;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    ViewPagerAdapter viewPagerAdapter;
    List<String> listTabTitle;
    List<Fragment> listFragment;
    LiveListFragment liveListFragment0, liveListFragment1;

    @Override
    protected void initData() {
        // Five identical drawable ids give the banner five placeholder pages.
        List<Integer> listBanner = new ArrayList<>();
        listBanner.add(R.drawable.img_defaultimg);
        listBanner.add(R.drawable.img_defaultimg);
        listBanner.add(R.drawable.img_defaultimg);
        listBanner.add(R.drawable.img_defaultimg);
        listBanner.add(R.drawable.img_defaultimg);
        initBanner(listBanner);
        initTablayout();
        smartRefreshLayout.setEnableLoadMore(false);
        // Pulling down triggers nothing here; no data is reloaded.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_square;
    }


    private void initTablayout() {
        // Only the lists are guarded by this check; each fixed page has its own null check below.
        // A repeat call adds no pages but sets the adapter, tab styling and page listener again.
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();
        }
        if (liveListFragment0 == null) {
            Bundle bundle = new Bundle();
            // Pages here carry a "type" argument, 0 or 1, rather than a "follow" value.
            bundle.putInt("type", 0);// 0 精选 1 关注
            liveListFragment0 = new LiveListFragment();
            liveListFragment0.setArguments(bundle);
            listFragment.add(liveListFragment0);
            listTabTitle.add("精选");
        }
        if (liveListFragment1 == null) {
            liveListFragment1 = new LiveListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);// 0 精选 1 关注
            liveListFragment1.setArguments(bundle);
            listFragment.add(liveListFragment1);
            listTabTitle.add("关注");
        }

        if (viewPagerAdapter == null) {
            // The child fragment manager is used because the pages live inside this fragment.
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle);
        }
        viewPager.setAdapter(viewPagerAdapter);

        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 17));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The bound of 2 matches the two pages added above; adding a tab means raising it.
                for (int j = 0; j < 2; j++) {
                    XTabLayout.Tab tab = tabLayout.getTabAt(j);
                    TextView textView = tab.getTabView().getTextView();
                    if (i == j) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //默认选中第一个
        XTabLayout.Tab tab = tabLayout.getTabAt(0);
        // No page-selected callback fires for the starting page, so tab 0 is bolded by hand.
        TextView textView = tab.getTabView().getTextView();
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }


    /**
     * Takes drawable resource ids rather than URLs. The page click listener is empty, so taps on
     * the banner do nothing.
     */
    private void initBanner(List<Integer> urlList) {
        banner.setInterval(3000)
                .setCanLoop(true)
                .setAutoPlay(true)
                .setIndicatorColor(Color.parseColor("#88ffffff"), Color.parseColor("#ffffffff"))
                .setIndicatorStyle(4)
                .setIndicatorVisibility(0)
                .setIndicatorRadius(BannerUtils.dp2px(1), BannerUtils.dp2px(1))
                .setIndicatorHeight(BannerUtils.dp2px(4))
                .setIndicatorWidth(BannerUtils.dp2px(4), BannerUtils.dp2px(10))
                .setScrollDuration(1000)//item切换的时间间隔  或者滚动的持续时间
                .setHolderCreator(new BannerViewHolder(getActivity()))
                .setOnPageClickListener(position -> {

                })
                .create(urlList);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops auto-play so the banner does not keep cycling after the fragment is destroyed.
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onResume, which restarts the loop when the fragment is shown again.
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startLoop();
        }
    }

    /**
     * llSearch clicks reach this empty method and do nothing.
     */
    @OnClick(R.id.llSearch)
    public void onViewClicked() {
    }
}
