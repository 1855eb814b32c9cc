package com.eb.baselibrary.widget.startView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.eb.baselibrary.util.DisplayUtil;

/**
 * Horizontal row of StartView children used to show a score; every call to init rebuilds the row
 * from scratch.
 */
public class ScoreStartView extends LinearLayout {
    public int count = 5;
    String contentScore ;

    public ScoreStartView(Context context) {
        super(context);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreStartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clears existing children first, so calling it again never stacks stars. count defaults to 5
     * and keeps any value given to setCount.
     */
    public void init() {
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (count == 0) {
            return;
        }
        // Each star is 14dp square; every star after the first gets an 8dp left margin, so five
        // stars take 5*14 + 4*8 = 102dp.
        int startSize = DisplayUtil.dip2px(getContext(), 14);
        for (int i = 0; i < count; i++) {
            StartView startView = new StartView(getContext());
            if (i != 0) {
                LayoutParams params = new LayoutParams(startSize, startSize);
                params.setMargins(DisplayUtil.dip2px(getContext(), 8), 0, 0, 0);
                startView.setLayoutParams(params);
            } else {
                startView.setLayoutParams(new LayoutParams(startSize, startSize));
            }
            addView(startView);
        }
    }

    /**
     * Fills the first i stars and greys the rest, e.g. i=3 checks indices 0..2. The loop visits
     * every star currently in the row.
     */
    public void refresh(int i) {
        Log.e("XING-8-14", "-------------------------i=" + i);
        for (int f = 0; f < getChildCount(); f++) {
            StartView child = (StartView) getChildAt(f);
            child.setCheck(f <= i - 1);
        }
    }


    public void setCount(int count) {
        this.count = count;
        init();
    }

    /**
     * Only stores the text and requests a redraw; this class draws nothing of its own, so the text
     * is not shown.
     */
    public void setText(String content){
        this.contentScore=content;
        invalidate();
    }
}
