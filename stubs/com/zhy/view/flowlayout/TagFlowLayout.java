// Stand-in for hongyang FlowLayout 1.1.x (not served here): a FlowLayout of an adapter's tags that selects tags on tap (up to a maximum) and reports taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    /**
     * attrs are not read here, so the library's max_select attribute has no effect and the limit
     * stays -1 until setMaxSelectCount is called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        mSelected.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** -1 means no limit; with 1 a new tap moves the selection. Lowering it below the current count clears the selection. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelected.size() > count) {
            mSelected.clear();
        }
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelected);
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> {
                doSelect(tagView, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, this);
                }
            });
            // The adapter's view is added directly; the library wraps each one in a TagView
            // container, so there getChildAt gives the wrapper and onTagClick receives it.
            addView(tagView);
            if (mSelected.contains(i)) {
                tagView.setSelected(true);
                mTagAdapter.onSelected(i, tagView);
            }
        }
    }

    private void doSelect(View tagView, int position) {
        if (!tagView.isSelected()) {
            if (mSelectedMax == 1 && mSelected.size() == 1) {
                int previous = mSelected.iterator().next();
                setChecked(getChildAt(previous), previous, false);
            } else if (mSelectedMax > 0 && mSelected.size() >= mSelectedMax) {
                return;
            }
            setChecked(tagView, position, true);
        } else {
            setChecked(tagView, position, false);
        }
    }

    private void setChecked(View tagView, int position, boolean checked) {
        tagView.setSelected(checked);
        if (checked) {
            mSelected.add(position);
            mTagAdapter.onSelected(position, tagView);
        } else {
            mSelected.remove(position);
            mTagAdapter.unSelected(position, tagView);
        }
    }
}
