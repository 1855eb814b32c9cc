// Stand-in for MPAndroidChart 3.0.x (not served here): draws each data set as a line over x/y axes; a tap highlights the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private static final int Y_LABELS = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawBorders;
    private boolean mDrawGridBackground;
    private float mHighlightX = Float.NaN;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // This stand-in has no drag, scale or pinch gestures: the app only turns them off.
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // In this stub a touch puts the highlight at the finger's x, and it stays until another
        // touch moves it. In the library a tap highlights the nearest entry, and a second tap on
        // the same entry clears it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            mHighlightX = event.getX();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
            if (set.getEntryCount() > 0) {
                xMin = Math.min(xMin, set.getXMin());
                xMax = Math.max(xMax, set.getXMax());
                yMin = Math.min(yMin, set.getYMin());
                yMax = Math.max(yMax, set.getYMax());
            }
        }
        // In this stub all data sets share one y range, and both axes show it, unlike the library,
        // which scales each axis by the data sets bound to it.
        float ySpace = yMax > yMin ? (yMax - yMin) * 0.1f : 1f;
        yMin -= ySpace;
        yMax += ySpace;

        RectF area = contentRect();
        drawLegend(canvas, area, labels, colors);
        float textSize = dp(mXAxis.getTextSize());
        mPaint.setTextSize(textSize);
        float labelWidth = mPaint.measureText(format(yMax)) + dp(6f);
        if (isShown(mAxisLeft)) {
            area.left += labelWidth;
        }
        if (isShown(mAxisRight)) {
            area.right -= labelWidth;
        }
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean xTop = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xBottom = pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        area.top += xLabels && xTop ? textSize + dp(6f) : dp(4f);
        area.bottom -= xLabels && xBottom ? textSize + dp(6f) : dp(4f);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, mPaint);
        }
        drawAxes(canvas, area, xMin, xMax, yMin, yMax, xLabels && xTop, xLabels && xBottom);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, area, set, xMin, xMax, yMin, yMax);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(area, mPaint);
        }
        drawDescription(canvas);
    }

    private boolean isShown(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float px(RectF area, float x, float xMin, float xMax) {
        return xMax > xMin ? area.left + (x - xMin) / (xMax - xMin) * area.width() : area.centerX();
    }

    private float py(RectF area, float y, float yMin, float yMax) {
        return area.bottom - (y - yMin) / (yMax - yMin) * area.height() * mPhaseY;
    }

    private void drawAxes(Canvas canvas, RectF area, float xMin, float xMax, float yMin, float yMax,
                          boolean xTop, boolean xBottom) {
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        for (int i = 0; i < Y_LABELS; i++) {
            // This stub splits the range into even parts, so label values can be uneven fractions;
            // the library rounds its label interval to a significant figure.
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            float y = area.bottom - area.height() * i / (Y_LABELS - 1);
            drawYLabel(canvas, mAxisLeft, area, value, y, area.left);
            drawYLabel(canvas, mAxisRight, area, value, y, area.right);
        }
        if (!mXAxis.isEnabled()) {
            return;
        }
        int steps = (int) Math.max(1, Math.ceil((xMax - xMin) / 10f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float xv = (float) Math.ceil(xMin); xv <= xMax; xv += steps) {
            float x = px(area, xv, xMin, xMax);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, area.top, x, area.bottom, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            if (xTop) {
                canvas.drawText(format(xv), x, area.top - dp(4f), mPaint);
            }
            if (xBottom) {
                canvas.drawText(format(xv), x, area.bottom + mPaint.getTextSize() + dp(2f), mPaint);
            }
        }
    }

    private void drawYLabel(Canvas canvas, YAxis axis, RectF area, float value, float y, float x) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(axis.getGridColor());
            canvas.drawLine(area.left, y, area.right, y, mPaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(format(value), left ? x - dp(3f) : x + dp(3f), y + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF area, LineDataSet set, float xMin, float xMax, float yMin, float yMax) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            points.add(new PointF(px(area, set.getEntryForIndex(i).getX(), xMin, xMax),
                    py(area, set.getEntryForIndex(i).getY(), yMin, yMax)));
        }
        Path path = new Path();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            PointF prev = points.get(i - 1);
            PointF cur = points.get(i);
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(cur.x, prev.y);
                    path.lineTo(cur.x, cur.y);
                    break;
                case CUBIC_BEZIER:
                    // Tangents from the neighbours on each side, scaled by the intensity.
                    float k = set.getCubicIntensity();
                    PointF before = points.get(Math.max(0, i - 2));
                    PointF next = points.get(Math.min(points.size() - 1, i + 1));
                    path.cubicTo(prev.x + (cur.x - before.x) * k, prev.y + (cur.y - before.y) * k,
                            cur.x - (next.x - prev.x) * k, cur.y - (next.y - prev.y) * k, cur.x, cur.y);
                    break;
                case HORIZONTAL_BEZIER:
                    float mid = (prev.x + cur.x) / 2f;
                    path.cubicTo(mid, prev.y, mid, cur.y, cur.x, cur.y);
                    break;
                default:
                    path.lineTo(cur.x, cur.y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(points.get(points.size() - 1).x, area.bottom);
            fill.lineTo(points.get(0).x, area.bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        PointF nearest = null;
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p.x, p.y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p.x, p.y, radius / 2f, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(format(set.getEntryForIndex(i).getY()), p.x, p.y - radius - dp(3f), mPaint);
            }
            if (nearest == null || Math.abs(p.x - mHighlightX) < Math.abs(nearest.x - mHighlightX)) {
                nearest = p;
            }
        }
        if (set.isHighlightEnabled() && !Float.isNaN(mHighlightX)) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(set.getHighLightColor());
            canvas.drawLine(nearest.x, area.top, nearest.x, area.bottom, mPaint);
            canvas.drawLine(area.left, nearest.y, area.right, nearest.y, mPaint);
        }
    }
}
