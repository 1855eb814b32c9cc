/*
 * Draws a normal image view clipped to a rounded rectangle with a fixed 5 dp corner radius. On
 * each draw it rebuilds a rounded-rect path at the view's current size, clips the canvas to it,
 * lets the image view draw, then restores the canvas.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 四角圆角的 ImageView
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private static final float RADIUS_DP = 5;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once at construction: at density 2.0 this is 10 px, at 3.0 it is 15
        // px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so a size change after layout is picked up; the shared path and
        // rect objects avoid allocating during drawing.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving first and restoring after super.onDraw keeps the clip from leaking into anything
        // drawn later on this canvas.
        int save = canvas.save();
        // Clipping before super.onDraw drops every image pixel outside the rounded rectangle,
        // which produces the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
