/*
 * Draws the image through a clip path rebuilt on every onDraw from the current size and the mode
 * and radius fields, so setMode and setRadius only store a value and invalidate.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.eb.baselibrary.R;

/**
 * ImageView clipped to rounded corners (MODE_ROUND, radius from base_radius, default 5dp) or to a
 * circle (MODE_CIRCLE, e.g. avatars).
 */
public class RoundImageView extends AppCompatImageView {
    public static final int MODE_ROUND = 0;
    public static final int MODE_CIRCLE = 1;

    private int mode;
    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_RoundImageView);
        // Any mode other than MODE_CIRCLE, including unknown values, falls to the rounded
        // rectangle in onDraw.
        mode = a.getInt(R.styleable.base_RoundImageView_base_mode, MODE_ROUND);
        radius = a.getDimension(R.styleable.base_RoundImageView_base_radius,
                5 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (mode == MODE_CIRCLE) {
            // The circle uses half the shorter side and sits centred. A 100x60 view gets radius 30
            // at (50, 30), so its left and right parts are cut off.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
        // Saving before the clip and restoring after the image keeps the clip from applying to
        // anything drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
