/*
 * Builds pager pages from parallel title and fragment-class lists: page i is a new instance of
 * class i, with title i under the "title" argument. The count and tab labels come from the title
 * list. As a FragmentStatePagerAdapter, it destroys pages outside the kept range and keeps only
 * their saved state, so getItem can run again for the same position.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class OrderListFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> mTitle;

    private final List<Class> mFragment;

    public OrderListFragmentAdapter(FragmentManager fm, List<String> mTitle, List<Class> mFragment) {
        super(fm);
        this.mTitle = mTitle;
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs a public no-argument constructor. On a reflection failure the
            // error is printed and null is returned.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitle.get(position));
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The title list drives the count, so the class list must be at least as long.
        return mTitle.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

}
