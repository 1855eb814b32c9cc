/*
 * Builds a two-page tab pager of not-yet-shelved room goods. Both pages are the same child
 * fragment class, told apart only by an int "type" and given the same room id read from this
 * fragment's arguments. The tab strip is styled, bound to the pager, and a page listener keeps the
 * selected tab's title bold.
 */
package com.eb.sallydiman.view.live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eb.baselibrary.adapter.ViewPagerAdapter;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's goods not yet on the shelf, in two tabs: platform products (type 1) and the shop's
 * own goods (type 2), each a LiveGoodsListUnUpChikdFragment for the "room_id" argument.
 */
public class LiveGoodsListUnUpFragment extends BaseFragment {
    private XTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_goods_list_un_up;
    }

    @Override
    protected void initData() {
        tabLayout = getView().findViewById(R.id.tabLayout);
        viewPager = getView().findViewById(R.id.viewPager);
        // With no arguments, roomId is null and both children still receive it as-is.
        String roomId = getArguments() == null ? null : getArguments().getString("room_id");

        // The two lists are index-aligned: page i shows listFragment.get(i) under
        // listTabTitle.get(i). They are final because the page listener below captures
        // listTabTitle.
        final List<Fragment> listFragment = new ArrayList<>();
        final List<String> listTabTitle = new ArrayList<>();
        listFragment.add(newChild(1, roomId));
        listTabTitle.add("平台");
        listFragment.add(newChild(2, roomId));
        listTabTitle.add("店铺");

        // The child fragment manager is used because the pages live inside this fragment, not in
        // the activity.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), listFragment, listTabTitle));
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(getActivity().getApplicationContext(), 60));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(getActivity().getApplicationContext(), 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(getActivity().getApplicationContext(), 15));
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager does not call onPageSelected for the page shown at setup, so tab 0's starting
        // typeface comes from the tab layout itself, not from this loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Bold marks the selected tab, as in the parent dialog's tabs.
                for (int i = 0; i < listTabTitle.size(); i++) {
                    // The loop bound is the title list, so it covers exactly the two tabs created
                    // from it.
                    TextView textView = tabLayout.getTabAt(i).getTabView().getTextView();
                    textView.setTypeface(Typeface.defaultFromStyle(position == i ? Typeface.BOLD : Typeface.NORMAL));
                }
            }
        });
    }

    /**
     * Each child gets its own Bundle with type 1 or 2 and the possibly null room id.
     */
    private Fragment newChild(int type, String roomId) {
        LiveGoodsListUnUpChikdFragment fragment = new LiveGoodsListUnUpChikdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
