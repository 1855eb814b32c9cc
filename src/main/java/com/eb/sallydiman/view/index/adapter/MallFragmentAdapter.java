/*
 * Supplies a view pager whose pages are fragments created by reflection from a list of classes.
 * Each page gets the same goods list under the key "mGoods", which MallFragment reads back. Page
 * count and titles come from the titles list, so the class list needs at least as many entries as
 * there are titles.
 */
package com.eb.sallydiman.view.index.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eb.sallydiman.bean.index.PointsGoodsBean;

import java.io.Serializable;
import java.util.List;

public class MallFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;//标题

    private final List<Class> mFragmentList;//Fragment
    private final List<PointsGoodsBean.GoodsBean> mGoods;

    public MallFragmentAdapter(FragmentManager fm, List<String> titles, List<Class> fragmentList, List<PointsGoodsBean.GoodsBean> mGoods) {
        super(fm);
        this.mGoods = mGoods;
        this.mTitles = titles;
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // The class needs an accessible no-argument constructor; if creating the instance
            // fails, the error is printed and null is returned.
            fragment = (Fragment) mFragmentList.get(position).newInstance();
            Bundle bundle = new Bundle();
            // The cast needs the goods list to be a Serializable implementation such as ArrayList;
            // otherwise it throws ClassCastException.
            bundle.putSerializable("mGoods", (Serializable) mGoods);
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
