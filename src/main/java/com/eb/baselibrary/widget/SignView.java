/*
 * Strokes a three-point path forming a left-pointing chevron, sized from the smaller side of the
 * padded content area and centred in it. Colour and stroke width come from attributes, and only
 * the colour can change later.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.R;

/**
 * The back sign "<" drawn as a stroke, centred in the view (the back button of title and search
 * bars). Colour base_signColor (default #333333), stroke base_signStroke (default 2dp).
 */
public class SignView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.base_SignView);
        paint.setColor(a.getColor(R.styleable.base_SignView_base_signColor, 0xFF333333));
        paint.setStrokeWidth(a.getDimension(R.styleable.base_SignView_base_signStroke,
                2 * context.getResources().getDisplayMetrics().density));
        a.recycle();
        // Stroke style makes the path draw as lines, and round caps and joins soften the tip and
        // the two ends.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 48x48 view with no padding: content 48, half 12, centre (24, 24), so the path runs
        // (30, 12), (18, 24), (30, 36), an arrow 12 wide and 24 tall.
        int content = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The arrow takes the middle half of the content square.
        float half = content / 4f;
        // The centre is that of the whole padded area, so on a wide view the arrow stays in the
        // middle rather than at the left.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        path.reset();
        path.moveTo(cx + half / 2, cy - half);
        path.lineTo(cx - half / 2, cy);
        path.lineTo(cx + half / 2, cy + half);
        canvas.drawPath(path, paint);
    }
}
