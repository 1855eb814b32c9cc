/*
 * Fills the flow layout with one view per adapter item and lets each tap toggle that tag. Selected
 * positions are kept in a set, and the adapter is told of every change. Any number of tags can be
 * selected at once. setAdapter discards all earlier views and selections, so positions always
 * refer to the current adapter.
 */
package com.eb.sallydiman.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：点击标签切换选中状态，并回调给 TagAdapter
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each listener captures its own position and view, so a tap toggles only that tag.
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(View tagView, int position) {
        // Set.remove returns true only if the position was selected, so one call both checks and
        // clears it. Tapping tag 2 twice selects it and then unselects it.
        if (mSelectedView.remove(position)) {
            tagView.setSelected(false);
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
            mTagAdapter.onSelected(position, tagView);
        }
    }
}
