/*
 * Subclasses the zhy library FlowLayout with only its two constructors, giving this package its
 * own FlowLayout type; the superclass wraps children into rows.
 */
package com.eb.sallydiman.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子 View 从左到右排列，放不下时换行（排列由 com.zhy 的 FlowLayout 完成）
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
