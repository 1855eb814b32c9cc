/*
 * Creates pager pages from parallel title and fragment-class lists: page i is a new instance of
 * class i, with title i under the "title" argument. The count and tab labels come from the current
 * title list, which setmTitle can replace. As a FragmentPagerAdapter, it keeps fragments once they
 * have been created.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeamFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Not final because setmTitle swaps in a new list.
     */
    private List<String> mTitle;
    private final List<Class> mFragment;

    public TeamFragmentAdapter(FragmentManager fm, List<String> mTitle, List<Class> mFragment) {
        super(fm);
        this.mTitle = mTitle;
        this.mFragment = mFragment;
    }

    @Override
    public Fragment getItem(int position) {
        try {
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
        // Only reached after a reflection failure, which leaves that position without a fragment.
        return null;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

    /**
     * Replacing the list changes the count and tab labels at once. Fragments that already exist
     * keep the "title" argument they were given when created.
     */
    public void setmTitle(List<String> mTitle) {
        this.mTitle = mTitle;
        notifyDataSetChanged();
    }
}
