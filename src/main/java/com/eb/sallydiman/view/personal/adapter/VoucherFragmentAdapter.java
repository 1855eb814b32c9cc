/*
 * Produces pager pages from parallel title and fragment-class lists: page i is a new instance of
 * class i, with title i under the "title" argument. The count and tab labels come from the title
 * list. As a FragmentStatePagerAdapter, it can drop pages that go off screen and ask getItem for
 * them again later.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VoucherFragmentAdapter extends FragmentStatePagerAdapter {

    private final List<String> mTitles;

    private final List<Class> mFragmentList;

    public VoucherFragmentAdapter(FragmentManager fm, List<String> mTitles, List<Class> mFragmentList) {
        super(fm);
        this.mTitles = mTitles;
        this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The class needs a public no-argument constructor; otherwise the error is printed and
            // null is returned.
            Fragment fragment = (Fragment) mFragmentList.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitles.get(position));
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
        // The title list sets the page count, so the class list needs at least that many entries.
        return mTitles.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

}
