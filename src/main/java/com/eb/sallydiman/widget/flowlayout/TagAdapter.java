/*
 * Holds the tag items for TagFlowLayout, builds one view per item through getView, and receives
 * selection changes through two hooks that do nothing unless overridden.
 */
package com.eb.sallydiman.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据与标签视图
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so TagFlowLayout then adds no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 标签被选中 */
    public void onSelected(int position, View view) {
    }

    /** 标签取消选中 */
    public void unSelected(int position, View view) {
    }
}
