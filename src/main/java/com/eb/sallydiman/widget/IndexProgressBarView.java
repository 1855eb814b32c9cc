/*
 * Draws a horizontal progress bar as two rounded rectangles: the full-width background first, then
 * the progress portion on top, sized from current out of max. Colors, progress and max are set
 * through setters that each trigger a redraw. The measured size is cached in onMeasure for
 * drawing.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义进度条
 */

public class IndexProgressBarView extends View {
    int backgroundColor;
    int progressColor;
    int max =100;
    /**
     * Progress value out of max; it starts at 0, so nothing of the progress color shows until
     * setProgress is called.
     */
    int current;
    Paint paint;
    int width;
    int height;

    public IndexProgressBarView(Context context) {
        this(context,null);
    }

    public IndexProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndexProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);

        backgroundColor= Color.parseColor("#FFC8B3");
        progressColor= Color.parseColor("#FA5263");
    }


    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgress(int progress) {
        current=progress;
        invalidate();
    }

    public void setMax(int max){
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=getMeasuredWidth();
        height=getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }
    //画进度
    private void drawProgress(Canvas canvas) {
        paint.setColor(progressColor);
        RectF rect=new RectF();
        rect.left=0;
        rect.top=0;
        // Uses integer arithmetic: width 200, current 30 and max 100 give 6000/100 = 60.
        rect.right=width*current/max;
        rect.bottom=height;
        // Clamped only at the top, so progress beyond max fills the full width.
        if (rect.right>width)rect.right=width;
        // The corner radius is a quarter of the width on both axes, for example 50 for width 200.
        canvas.drawRoundRect(rect,width/4,width/4,paint);
    }
    //画背景
    private void drawBackground(Canvas canvas) {
        paint.setColor(backgroundColor);
        RectF rect=new RectF();
        rect.left=0;
        rect.top=0;
        rect.right=width;
        rect.bottom=height;
        canvas.drawRoundRect(rect,width/4,width/4,paint);
    }


}
