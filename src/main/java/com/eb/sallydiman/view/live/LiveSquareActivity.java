/*
 * Shows the live square screen: a looping picture banner above a tabbed pager of live lists, both
 * filled from one form POST to "/api/v2/live/index". initData registers for EventBus, turns on
 * pull-to-refresh and calls getData. Every successful response rebuilds the banner, but the tabs
 * are built only on the first success: two fixed tabs plus one per category returned. A pull
 * refetches and also asks every page in listFragment to refresh. The banner loop starts in
 * onResume and stops in onStop and onDestroy, and an EventBus "finish_live_square" message closes
 * the screen.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.BannerViewHolder;
import com.eb.sallydiman.bean.LiveSquareBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.live.goods.LiveListFragment;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播广场
 *
 */
public class LiveSquareActivity extends BaseActivity {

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

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LiveSquareActivity.class));
    }

    ViewPagerAdapter viewPagerAdapter;
    /**
     * Titles line up with listFragment by index: title i labels page i.
     */
    List<String> listTabTitle;
    private RequestModel requestModel;
    /**
     * Holds the pager's pages in tab order; the refresh loop walks this list.
     */
    List<Fragment> listFragment;
    /**
     * Holds the two fixed pages so initTablayout creates each of them only once.
     */
    LiveListFragment liveListFragment0, liveListFragment1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_square);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播广场";
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; Event only receives messages in between.
        EventBus.getDefault().register(this);
        // Starts empty, so a pull before the first successful response refreshes no pages.
        listFragment = new ArrayList<>();

        // Load-more is off, so only pull-down refresh triggers loading.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // The cast holds because initTablayout only ever adds LiveListFragment pages. The
                // pages refresh at the same time as getData, not after its response arrives.
                for (int i = 0; i < listFragment.size(); i++) {
                    ((LiveListFragment) listFragment.get(i)).refresh();
                }

            }
        });

        getData();


    }

    int follow = 0, cate = 0;

    /**
     * Posts an empty parameter map. On success it closes the refresh header, rebuilds the banner
     * and builds the tabs if they are still missing. On failure it closes the header and shows the
     * error text.
     */
    private void getData() {
        requestModel = RequestModel.getInstance();
        Map<String, Object> map = new HashMap<>();
        requestModel.postFormRequestDataII("/api/v2/live/index", map, this,
                LiveSquareBean.class, new DataCallBack<LiveSquareBean>() {

                    @Override
                    public void onSuccess(LiveSquareBean liveSquareBean) {
                        hideLoadingLayout();
                        smartRefreshLayout.finishRefresh();
                        // The banner is rebuilt on every success, so pictures from a refresh
                        // replace the old ones.
                        initBanner(liveSquareBean.getData().getBanner());
                        hideLoadingLayout();
                        // Later calls skip the whole build inside because listTabTitle is no
                        // longer null.
                        initTablayout(liveSquareBean);

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // A failed refresh still calls finishRefresh, so the pull header is closed
                        // here.
                        smartRefreshLayout.finishRefresh();
                        dismissProgressDialog();
                        hideLoadingLayout();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });
    }


    /**
     * Example: a response with three categories gives five tabs. Pages 0 and 1 are 精选 and 关注, and
     * pages 2–4 show the categories in response order.
     */
    private void initTablayout(LiveSquareBean liveSquareBean) {
        // tabs are only built once; later refreshes keep the existing ones
        if (listTabTitle == null) {
            listFragment = new ArrayList<>();
            listTabTitle = new ArrayList<>();

            if (liveListFragment0 == null) {
                Bundle bundle = new Bundle();
                // 精选 carries follow=2 and 关注 carries follow=1. Category pages carry a "cate" id
                // instead and have no "follow" value.
                bundle.putInt("follow", 2);
                liveListFragment0 = new LiveListFragment();
                liveListFragment0.setArguments(bundle);
                listFragment.add(liveListFragment0);
                listTabTitle.add("精选");
            }
            if (liveListFragment1 == null) {
                liveListFragment1 = new LiveListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("follow", 1);
                liveListFragment1.setArguments(bundle);
                listFragment.add(liveListFragment1);
                listTabTitle.add("关注");
            }
            // An empty category list leaves just the two fixed tabs.
            List<LiveSquareBean.DataBean.CateBean> cates = liveSquareBean.getData().getCate();
            for (int i = 0; i < cates.size(); i++) {
                listTabTitle.add(cates.get(i).getTitle());
                LiveListFragment liveListFragment = new LiveListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cate", cates.get(i).getId());
                liveListFragment.setArguments(bundle);
                listFragment.add(liveListFragment);
            }
            if (viewPagerAdapter == null) {
                // The adapter keeps the same list objects that were just filled, so its pages and
                // titles match by index.
                viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listFragment, listTabTitle);
            }
            // The adapter is set before setupWithViewPager so the tab layout is linked to a pager
            // that already has its pages.
            viewPager.setAdapter(viewPagerAdapter);
            // Margin, radius and text size are given in dp and converted to pixels for the current
            // screen.
            tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getApplicationContext(), 15));
            tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getApplicationContext(), 1));
            tabLayout.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 17));
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Bolds only the selected tab's text. Example with five tabs: selecting page 1
                    // makes tab 1 bold and tabs 0, 2, 3 and 4 normal. The loop bound equals the
                    // page count because titles and pages are added together.
                    for (int j = 0; j < listTabTitle.size(); j++) {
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
            // No page-selected callback fires for the starting page, so tab 0 is bolded here by
            // hand.
            TextView textView = tab.getTabView().getTextView();
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }


    /**
     * Picture URLs are copied in response order, so the position given to the click listener
     * indexes the same entry in datas.
     */
    private void initBanner(List<LiveSquareBean.DataBean.BannerBean> datas) {
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            urlList.add(datas.get(i).getPic());
        }
        // Pages advance every 3000 ms and loop endlessly. Indicator sizes are in dp, converted by
        // BannerUtils.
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
                .setHolderCreator(new BannerViewHolder(this))
                .setOnPageClickListener(position -> {
                    // Type 1 reads the url as an integer goods id and opens its detail page, and
                    // type 2 opens the url in RuleActivity. Any other type does nothing.
                    int type = datas.get(position).getType();
                    if (type == 1) {
                        //商品
                        GoodsDetailActivity.launch(this, Integer.valueOf(datas.get(position).getUrl()), "");
                    } else if (type == 2) {
                        //h5地址
                        RuleActivity.launch(this, false, datas.get(position).getUrl());
                    }
                })
                .create(urlList);
    }


    @OnClick(R.id.et_search)
    public void ViewOnClick(View view) {
        // A second tap within ClickUtil's double-click window is dropped, so only one search
        // screen opens.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.et_search:
                    LiveSearchRecordActivity.launch(this);
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no event is delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Stopping the loop here and in onStop keeps the auto-play timer from running while the
        // screen is not shown.
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the auto-play loop that onStop paused.
        if (banner != null) {
            banner.startLoop();
        }
    }

    /**
     * Clicks on llSearch reach this empty method and do nothing; the search screen opens from
     * et_search instead.
     */
    @OnClick(R.id.llSearch)
    public void onViewClicked() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only this exact message closes the screen; any other message is ignored. Delivery
        // happens on the main thread.
        if (messageEvent.getMessage().equals("finish_live_square")) {
            finish();
        }
    }
}
