/*
 * Draws a white ring and, inside it, a glyph chosen by type each time it draws, all scaled from
 * the shorter side of the view. setType stores the type and redraws.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Icon of the toasts (ToastUtils): a white ring holding a tick (TYPE_SUCCESS), a cross
 * (TYPE_ERROR) or an exclamation mark (TYPE_TIP).
 */
public class ToastSuccessView extends View {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_TIP = 3;

    private int type = TYPE_SUCCESS;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ToastSuccessView(Context context) {
        this(context, null);
    }

    public ToastSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For a 64 px view: stroke 4, ring radius 28 so the stroke's outer edge is 30 from centre,
        // and glyph unit u 12.8. The tick then runs from (cx-12.8, cy) down to (cx-3.2, cy+9.6)
        // and up to (cx+12.8, cy-6.4).
        float stroke = size / 16;
        paint.setStrokeWidth(stroke);
        float c = size / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, c - stroke, paint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float u = size / 5;
        path.reset();
        if (type == TYPE_SUCCESS) {
            path.moveTo(cx - u, cy);
            path.lineTo(cx - u / 4, cy + u * 3 / 4);
            path.lineTo(cx + u, cy - u / 2);
            canvas.drawPath(path, paint);
        } else if (type == TYPE_ERROR) {
            canvas.drawLine(cx - u * 3 / 4, cy - u * 3 / 4, cx + u * 3 / 4, cy + u * 3 / 4, paint);
            canvas.drawLine(cx + u * 3 / 4, cy - u * 3 / 4, cx - u * 3 / 4, cy + u * 3 / 4, paint);
        } else {
            canvas.drawLine(cx, cy - u, cx, cy + u / 3, paint);
            canvas.drawPoint(cx, cy + u, paint);
        }
    }
}
