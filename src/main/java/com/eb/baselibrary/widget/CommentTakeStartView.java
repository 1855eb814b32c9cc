/*
 * The constructor builds five StartView children once, each with a click listener that calls
 * setScore with its own 1-based position. setScore stores the score and checks every star whose
 * 0-based index is below it.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.widget.startView.StartView;

/**
 * Five stars the user taps to give a score: tapping star n fills stars 1..n and the score becomes
 * n. Starts at a full score of 5.
 */
public class CommentTakeStartView extends LinearLayout {
    private static final int COUNT = 5;
    private int score = COUNT;

    public CommentTakeStartView(Context context) {
        this(context, null);
    }

    public CommentTakeStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The stars are 22 dp squares, 12 dp apart; only the stars after the first get the left
        // margin, so the row starts flush.
        int size = DisplayUtil.dip2px(context, 22);
        for (int i = 0; i < COUNT; i++) {
            StartView star = new StartView(context);
            LayoutParams params = new LayoutParams(size, size);
            if (i != 0) {
                params.leftMargin = DisplayUtil.dip2px(context, 12);
            }
            // Copied into a final local because the anonymous listener needs a fixed value; a
            // listener using i would not compile.
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(value);
                }
            });
            addView(star, params);
        }
        setScore(score);
    }

    public void setScore(int score) {
        this.score = score;
        // E.g. setScore(3) checks indices 0, 1 and 2 and unchecks 3 and 4; values outside 1..5 are
        // stored as given.
        for (int i = 0; i < COUNT; i++) {
            ((StartView) getChildAt(i)).setCheck(i < score);
        }
    }

    public int getScore() {
        return score;
    }
}
