/*
 * Shows the user's orders as four tabs (all, awaiting payment, awaiting shipment, awaiting
 * receipt) over a ViewPager, with an OrderListFragmentII on each page, and adds a search icon to
 * the header that opens OrderSearchActivity. initData builds the tab titles and fragment classes,
 * gives them to OrderListFragmentAdapter and links the tab strip to the pager. The activity
 * registers with EventBus for sticky events. An "order_state" integer then selects a page, and a
 * "recharge_refresh" message of "goHome" closes the screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.view.personal.adapter.OrderListFragmentAdapter;
import com.eb.sallydiman.view.personal.fragment.OrderListFragmentII;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description: 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @Bind(R.id.tab)
    XTabLayout tab;
    @Bind(R.id.vp)
    ViewPager vp;
    private OrderListFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的订单";
    }


    @Override
    protected void initData() {
        hideLoadingLayout();



        // Sticky registration also delivers an "order_state" value posted before this screen
        // opened, so a caller can choose the starting tab.
        EventBus.getDefault().registerSticky(this);

        List<Class> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        // The loop count must match the four titles so that each tab gets a page.
        for (int i = 0; i < 4; i++) {
            fragmentList.add(OrderListFragmentII.class);
        }

        // On the first call the adapter is created. If initData runs again, the existing adapter
        // is refreshed instead and set on the pager again.
        if (fragmentAdapter == null) {
            fragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, fragmentList);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
        vp.setAdapter(fragmentAdapter);
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        // The 14 dp text size is converted to pixels for the current screen density.
        tab.setTextSize(DisplayUtil.dip2px(getApplicationContext(), 14));
        tab.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tab.setIndicatorMargin(100);
        tab.setBackgroundColor(getResources().getColor(R.color.white));

        initHeader();


    }

    /**
     * Adds a 50 by 44 dp search icon, padded 15 dp on the sides and 12 dp top and bottom, in the
     * bottom-right corner of ll_header using RelativeLayout rules.
     */
    private void initHeader() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.wd_dingdan_sousuo);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(DisplayUtil.dip2px(getApplicationContext(), 15), DisplayUtil.dip2px(getApplicationContext(), 12), DisplayUtil.dip2px(getApplicationContext(), 15), DisplayUtil.dip2px(getApplicationContext(), 12));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(getApplicationContext(), 50), DisplayUtil.dip2px(getApplicationContext(), 44));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageView.setLayoutParams(lp);
        ll_header.addView(imageView);
        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                OrderSearchActivity.launch(MyOrderActivity.this);
            }
        });
    }


    /**
     * The int is used directly as a page index in title order. For example, 1 selects the
     * awaiting-payment tab and 3 the awaiting-receipt tab.
     */
    @Subscriber(tag = "order_state")
    public void getState(int str) {
        vp.setCurrentItem(str);
    }

    @Override
    public void onDestroy() {
        // Removing the sticky Integer under "order_state" stops a stale value from picking the tab
        // the next time this screen registers.
        EventBus.getDefault().removeStickyEvent(Integer.class, "order_state");
        super.onDestroy();
        if (null != fragmentAdapter) {
            fragmentAdapter = null;
        }
    }
    @Subscriber(tag = "recharge_refresh")
    public void refresh(String msg) {
        // Only "goHome" closes this screen; any other message is ignored.
        if (msg.equals("goHome")) {
            finish();

        }
    }

}
