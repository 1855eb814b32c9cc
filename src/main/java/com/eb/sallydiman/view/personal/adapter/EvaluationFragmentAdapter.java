/*
 * Supplies pager pages from parallel lists of titles and fragment classes: page i is a new
 * instance of class i, with title i stored under the "title" argument. The page count comes from
 * the title list, so the class list needs at least as many entries. As a FragmentPagerAdapter, it
 * only has getItem called for a position whose fragment the manager does not already hold.
 */
package com.eb.sallydiman.view.personal.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class EvaluationFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Written by getPageTitle and by setTitel; page labels themselves always come from mTitle.
     */
    private String title;

    private final List<String> mTitle;

    private final List<Class> mFragment;

    public EvaluationFragmentAdapter(FragmentManager fm, List<String> mTitle, List<Class> mFragment) {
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
        // Reached only when reflection fails; the stack trace is printed and the pager receives no
        // fragment.
        return null;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        title = mTitle.get(position);
        return title;
    }

    /**
     * Stores the string and asks the pager to refresh. The next getPageTitle call overwrites the
     * field with the entry from mTitle.
     */
    public void setTitel(String type) {
        title = type;
        notifyDataSetChanged();
    }

}
