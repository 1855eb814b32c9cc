// Stand-in for MPAndroidChart 3.0.x (not served here): the View every chart draws on, with legend, description and animations.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected boolean mTouchEnabled = true;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private float mExtraLeft;
    private float mExtraTop;
    private float mExtraRight;
    private float mExtraBottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        // This stub redraws as soon as data is set; in the library setData only prepares the data,
        // and the app must call invalidate() to show it.
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** Extra space (dp) around the drawing area. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, Easing.EasingOption.Linear, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, Easing.EasingOption.Linear, false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, Easing.EasingOption easing, final boolean xAxis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(a -> {
            if (xAxis) {
                mPhaseX = (Float) a.getAnimatedValue();
            } else {
                mPhaseY = (Float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The drawing area: the view less padding and extra offsets. */
    protected RectF contentRect() {
        return new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
    }

    protected static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** Draws "no data" and returns true when there is nothing to chart. */
    protected boolean drawNoData(Canvas canvas) {
        if (mData != null && mData.getEntryCount() > 0) {
            return false;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(247, 189, 51));
        mPaint.setTextSize(dp(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
        return true;
    }

    /** Draws the legend inside {@code area} (one row or one column) and takes its space from the area. */
    protected void drawLegend(Canvas canvas, RectF area, List<String> labels, List<Integer> colors) {
        Legend legend = mLegend;
        if (!legend.isEnabled() || labels.isEmpty()) {
            return;
        }
        mPaint.setTextSize(dp(legend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float gap = dp(6f);
        float lineHeight = Math.max(form, mPaint.getTextSize()) + dp(2f);
        boolean horizontal = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float width = 0f;
        float height = horizontal ? lineHeight : lineHeight * labels.size();
        for (String label : labels) {
            float w = form + gap + mPaint.measureText(label == null ? "" : label);
            width = horizontal ? width + w + gap * 2 : Math.max(width, w);
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = area.centerX() - width / 2f;
                break;
            case RIGHT:
                x = area.right - width - dp(legend.getXOffset());
                break;
            default:
                x = area.left + dp(legend.getXOffset());
        }
        float y;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                y = area.top + dp(legend.getYOffset());
                if (!legend.isDrawInsideEnabled()) {
                    area.top = y + height;
                }
                break;
            case CENTER:
                y = area.centerY() - height / 2f;
                break;
            default:
                y = area.bottom - height - dp(legend.getYOffset());
                if (!legend.isDrawInsideEnabled()) {
                    area.bottom = y;
                }
        }
        float startX = x;
        for (int i = 0; i < labels.size(); i++) {
            float cy = y + lineHeight / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i % colors.size()));
            Legend.LegendForm shape = legend.getForm();
            if (shape == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
            } else if (shape == Legend.LegendForm.LINE) {
                canvas.drawRect(x, cy - dp(1f), x + form, cy + dp(1f), mPaint);
            } else if (shape != Legend.LegendForm.NONE && shape != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
            }
            String label = labels.get(i) == null ? "" : labels.get(i);
            mPaint.setColor(legend.getTextColor());
            canvas.drawText(label, x + form + gap, cy + mPaint.getTextSize() / 3f, mPaint);
            if (horizontal) {
                x += form + gap + mPaint.measureText(label) + gap * 2;
            } else {
                x = startX;
                y += lineHeight;
            }
        }
    }

    protected void drawDescription(Canvas canvas) {
        Description d = mDescription;
        if (!d.isEnabled() || d.getText() == null || d.getText().isEmpty()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(d.getTextColor());
        mPaint.setTextSize(dp(d.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        PointF pos = d.getPosition();
        if (pos != null) {
            canvas.drawText(d.getText(), pos.x, pos.y, mPaint);
        } else {
            canvas.drawText(d.getText(), getWidth() - getPaddingRight() - dp(d.getXOffset()),
                    getHeight() - getPaddingBottom() - dp(d.getYOffset()), mPaint);
        }
    }
}
