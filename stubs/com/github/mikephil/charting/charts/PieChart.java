// Stand-in for MPAndroidChart 3.0.x (not served here): draws the slices with hole, center text, labels and values; drag rotates, tap highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private boolean mHighlightPerTap = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private int mHighlighted = -1;
    private float mTouchAngle;
    private boolean mRotated;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    /** Center text size in dp. */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        float angle = angleAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchAngle = angle;
                mRotated = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRotationEnabled && Math.abs(angle - mTouchAngle) > 2f) {
                    mRotationAngle = (mRotationAngle + angle - mTouchAngle + 360f) % 360f;
                    // Rotation follows the finger only and stops on release, unlike
                    // MPAndroidChart, whose pie by default keeps turning and slows down after a
                    // fling.
                    mTouchAngle = angle;
                    mRotated = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mRotated && mHighlightPerTap) {
                    int index = sliceAt(angle);
                    mHighlighted = index == mHighlighted ? -1 : index;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int sliceAt(float angle) {
        PieDataSet set = mData.getDataSet();
        float a = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / set.getYValueSum() * 360f;
            if (a < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
        RectF area = contentRect();
        drawLegend(canvas, area, labels, colors);
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        float radius = Math.min(area.width(), area.height()) / 2f - shift;
        if (outside) {
            radius = radius / (1f + set.getValueLinePart1Length() / 2f);
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float sum = set.getYValueSum();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0f ? 0f : Math.abs(e.getValue()) / sum * 360f * mPhaseY;
            float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float off = i == mHighlighted ? shift : 0f;
            float sx = cx + (float) Math.cos(mid) * off;
            float sy = cy + (float) Math.sin(mid) * off;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(sx - radius, sy - radius, sx + radius, sy + radius),
                    angle + gap / 2f, Math.max(0f, sweep - gap), true, mPaint);
            drawSliceTexts(canvas, set, e, sum, sx, sy, radius, mid);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mPaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(dp(mCenterTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The center text is split only at newlines and drawn as plain strings, so spans are
            // lost and long lines are not wrapped to the hole, unlike the library, which lays the
            // text out with a StaticLayout.
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mPaint.getTextSize() * 1.2f;
            float y = cy - lineHeight * (lines.length - 1) / 2f + mPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mPaint);
                y += lineHeight;
            }
        }
        drawDescription(canvas);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, PieEntry e, float sum, float cx, float cy,
                                float radius, float mid) {
        String value = null;
        if (set.isDrawValuesEnabled()) {
            // Percent mode adds the " %" suffix itself; the library only rescales the value to a
            // percentage and leaves any sign to the value formatter of the set.
            value = mUsePercentValues ? format(Math.abs(e.getValue()) / sum * 100f) + " %" : format(e.getValue());
        }
        String label = mDrawEntryLabels ? e.getLabel() : null;
        float cos = (float) Math.cos(mid);
        float sin = (float) Math.sin(mid);
        mPaint.setStyle(Paint.Style.FILL);
        float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float r = (radius + inner) / 2f;
        float y = cy + sin * r;
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (label != null && set.getXValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE) {
            drawText(canvas, label, cx + cos * r, y, mEntryLabelColor, mEntryLabelTextSize);
            y += dp(mEntryLabelTextSize) * 1.2f;
        }
        if (value != null && set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE) {
            drawText(canvas, value, cx + cos * r, y, set.getValueTextColor(), set.getValueTextSize());
        }
        boolean labelOut = label != null && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean valueOut = value != null && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        if (!labelOut && !valueOut) {
            return;
        }
        float start = radius * set.getValueLinePart1OffsetPercentage() / 100f;
        float elbow = radius * (1f + set.getValueLinePart1Length() / 2f);
        float ex = cx + cos * elbow;
        float ey = cy + sin * elbow;
        float endX = ex + Math.signum(cos) * radius * set.getValueLinePart2Length() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getValueLineWidth()));
        mPaint.setColor(set.getValueLineColor());
        canvas.drawLine(cx + cos * start, cy + sin * start, ex, ey, mPaint);
        canvas.drawLine(ex, ey, endX, ey, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float tx = endX + Math.signum(cos) * dp(3f);
        String text = labelOut && valueOut ? value + " " + label : labelOut ? label : value;
        drawText(canvas, text, tx, ey + dp(set.getValueTextSize()) / 3f,
                valueOut ? set.getValueTextColor() : mEntryLabelColor, valueOut ? set.getValueTextSize() : mEntryLabelTextSize);
    }

    private void drawText(Canvas canvas, String text, float x, float y, int color, float sizeDp) {
        mPaint.setColor(color);
        mPaint.setTextSize(dp(sizeDp));
        canvas.drawText(text, x, y, mPaint);
    }
}
