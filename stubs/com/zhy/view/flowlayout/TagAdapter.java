// Stand-in for hongyang FlowLayout 1.1.x (not served here): the tags of a TagFlowLayout and the hooks for their selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tag views from the (changed) data. */
    public void notifyDataChanged() {
        // Selected positions survive this rebuild in this stub and are marked again on the new
        // views, where the library clears the selection first.
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called with the tag's view when it becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called with the tag's view when it stops being selected. */
    public void unSelected(int position, View view) {
    }
}
