/*
 * Limits how tall a RecyclerView can measure. The constructor reads the limit in pixels,
 * setMaxHeight replaces it and asks for a new layout, and onMeasure passes it to RecyclerView as
 * an upper bound on height.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.eb.baselibrary.R;

/**
 * RecyclerView that wraps its rows but grows no taller than maxHeight (attribute
 * base_maxHeight, default 300dp), scrolling beyond that.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_MaxHeightRecyclerView);
        // The default is 300dp turned into pixels, e.g. 900 at density 3.
        maxHeight = a.getDimensionPixelSize(R.styleable.base_MaxHeightRecyclerView_base_maxHeight,
                (int) (300 * context.getResources().getDisplayMetrics().density));
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new layout is needed because the limit only takes effect while measuring.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight. With a 900 px limit, rows
        // totalling 600 px measure 600, and rows totalling 1500 px measure 900.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
