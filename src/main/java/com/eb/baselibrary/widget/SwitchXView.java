/*
 * Paints a pill in one of two colours and a white knob at one end, both chosen from the status
 * flag each time the view draws. setStatus stores the flag and redraws, and the view has no touch
 * handling of its own.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a pill with a white knob: pink with the knob right when on, grey with the
 * knob left when off. The screen toggles it through setStatus from its own click handler.
 */
public class SwitchXView extends View {
    private static final int COLOR_ON = 0xFFFE4A79;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private boolean status;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchXView(Context context) {
        super(context);
    }

    public SwitchXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean status) {
        this.status = status;
        invalidate();
    }

    public boolean getStatus() {
        return status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(status ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The knob is h/12 smaller than the pill's half-height. For example, h 60 gives radius 25
        // at x 30 when off, or at w minus 30 when on.
        float knobRadius = h / 2 - h / 12;
        float cx = status ? w - h / 2 : h / 2;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2, knobRadius, paint);
    }
}
