/*
 * Draws a week-style visitor chart: y-axis labels 500 to 100 on the left, eight vertical grid
 * lines spanning seven columns, a date under each column, and two smoothed curves, for the count
 * (blue) and person (pink) values scaled against 500. setData stores the list and invalidates.
 * Each onDraw first draws the y labels, which also measure their width, then the grid, which
 * rebuilds both point lists from the data, then turns those points into quadratic-curve paths. A
 * touch-down inside the plot area sets touchPosition and redraws; the chosen column is then shaded
 * and a circle is drawn on the pink curve. width and height come from onMeasure. timeStrWidth,
 * endX and chartSingle are written while drawing and read by later drawing steps or by touch
 * handling.
 */
package com.eb.sallydiman.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.VisitorDataBean;

import java.util.ArrayList;
import java.util.List;

public class VisitorsChartView extends View {
    /**
     * One Paint is shared by every drawing step, so each step sets its own style, colour and
     * stroke width before drawing.
     */
    Paint paint;
    int width;
    int height;
    int startX;
    /**
     * X of the last grid line drawn; both curves end here and touches to its right are ignored.
     */
    int endX;
    List<VisitorDataBean.DataBean> list;
    /**
     * Both point lists are cleared and rebuilt on every draw from list, in the same order as the
     * items.
     */
    List<PointBean> listCountPoint = new ArrayList<>();
    List<PointBean> listPersonalPoint = new ArrayList<>();
    /**
     * Receives the path position computed by the animator in drawFangKe.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Column width, (width - 35dp) / 7, recomputed on each draw and reused by touch handling.
     */
    int chartSingle;
    /**
     * Widest y-axis label seen so far; it only grows and can push the first grid line right.
     */
    int timeStrWidth = 0;
    /**
     * Selected column index, or -1 for none.
     */
    int touchPosition = -1;
    int clickPointX;
    public VisitorsChartView(Context context) {
        this(context, null);
    }

    public VisitorsChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorsChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the drawing code, which sizes the chart from the measured view width and
        // places the bottom captions from the height.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: drawDegreeY sets the 12dp text size the date labels reuse and updates
        // timeStrWidth before drawVerticalLine reads it.
        paint.setStrokeWidth(1);
        drawDegreeY(canvas);
        drawVerticalLine(canvas);
    }

    private void drawVerticalLine(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_99));
        // The column width always comes from the fixed 35dp inset, even when startX is moved
        // further right below.
        int chartWidth = width - DisplayUtil.dip2px(getContext(), 35);
        startX = DisplayUtil.dip2px(getContext(), 35);
        // If a y label is wider than 35dp, the first line moves to the label width plus 5dp. For
        // example, with density 1 and timeStrWidth 40, startX becomes 45.
        if(timeStrWidth > startX){
            startX = timeStrWidth+DisplayUtil.dip2px(getContext(),5);
        }
        // Plot height is a fixed 168dp; data values are mapped into 0..lineHeight, with 0 at the
        // top.
        int lineHeight = DisplayUtil.dip2px(getContext(), 168);
        paint.setStrokeWidth(1);
        Log.e("xing", "width = " + width);
        Log.e("xing", "chartWidth = " + chartWidth);
        listCountPoint.clear();
        listPersonalPoint.clear();
        // Example: width 385px at density 1 gives chartWidth 350 and chartSingle 50.
        chartSingle = chartWidth / 7;
        for (int i = 0; i < 8; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_99));
            // Clamps a line that would fall at or past the right edge to 2px inside the view so it
            // stays visible.
            if(startX >= width){
                startX = width - 2;
            }
            Log.e("xing", "startX = " + startX);
            canvas.drawLine(startX, 0, startX, lineHeight, paint);
            endX = startX;
            // Labels and points are made only for indices the list has; a null list leaves both
            // curves empty and items past the eighth are ignored.
            if (list != null && list.size() > i) {
                Rect rect = new Rect();
                String data = list.get(i).getDate();
                paint.getTextBounds(data, 0, data.length(), rect);
                int textHeight = rect.height();
                int textWidth = rect.width();
                // Centres the date within its column: the column's left line plus half of the
                // space left over after the text width.
                int textStartX = startX+(chartWidth/7-textWidth)/2;
                //设置X轴坐标
                canvas.drawText(data, textStartX, textHeight + lineHeight + DisplayUtil.dip2px(getContext(), 3), paint);
                addCountPoint(startX,i,textStartX,lineHeight);
                addPersonalPoint(startX,i,textStartX,lineHeight);
            }
            Log.e("xing", "touchPosition  = " + touchPosition );
            // For the selected column, fills the band from this line to the next with a light
            // background and records the band's centre in clickPointX.
            if(touchPosition != -1 && touchPosition == i) {
                Path pathBg = new Path();
                pathBg.moveTo(startX, 0);
                pathBg.lineTo(startX + chartSingle, 0);
                pathBg.lineTo(startX + chartSingle, lineHeight);
                pathBg.lineTo(startX,lineHeight);
                pathBg.close();
                paint.setColor(Color.parseColor("#F5F6FD"));
                paint.setStyle(Paint.Style.FILL);
                Log.e("xing", "touchPosition 画 ");
                canvas.drawPath(pathBg, paint);
                clickPointX = startX+chartSingle/2;
            }
            startX = startX + chartSingle;
        }
        // Curves are built only after the loop, once both point lists are complete.
        drawFangKe(canvas);
        drawFangWen(canvas);
    }

    private void drawFangWen(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < listCountPoint.size(); i++) {
            // Every curve starts at the fixed 35dp inset, at the first point's height.
            if (i == 0) {//曲线的起始位置
                path.moveTo(DisplayUtil.dip2px(getContext(), 35), listCountPoint.get(0).getpY());
            }
            PointBean current = listCountPoint.get(i);
            PointBean next;
            // The last point is paired with itself, so its midpoint is the point itself.
            if (i == listCountPoint.size() - 1) {//曲线的结束位置
                next = listCountPoint.get(i);
            } else {
                next = listCountPoint.get(i + 1);
            }
            PointBean end = new PointBean();
            // Smoothing: each point is the control point and the midpoint to the next point is the
            // end. Example: current (100, 50) and next (150, 70) give a curve to (125, 60) with
            // control (100, 50).
            end.pX = (current.pX + next.pX) / 2;//结束点的X轴坐标
            end.pY = (current.pY + next.pY) / 2f;//结束点的Y轴坐标
            path.quadTo(current.getpX(), current.getpY(), end.getpX(), end.getpY());
        }
        // A final segment carries the curve horizontally at the last point's height out to endX.
        if (listCountPoint.size() > 0) {
            path.quadTo(listCountPoint.get(listCountPoint.size() - 1).getpX(),
                    listCountPoint.get(listCountPoint.size() - 1).getpY(),
                    endX,
                    listCountPoint.get(listCountPoint.size() - 1).getpY());
        }

        paint.setColor(Color.parseColor("#2796FE"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(path, paint);
    }

    private void drawFangKe(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < listPersonalPoint.size(); i++) {
            if (i == 0) {//曲线的起始位置
                path.moveTo(DisplayUtil.dip2px(getContext(), 35), listPersonalPoint.get(0).getpY());
            }
            PointBean current = listPersonalPoint.get(i);
            PointBean next;
            if (i == listPersonalPoint.size() - 1) {//曲线的结束位置
                next = listPersonalPoint.get(i);
            } else {
                next = listPersonalPoint.get(i + 1);
            }

            PointBean end = new PointBean();
            end.pX = (current.pX + next.pX) / 2;//结束点的X轴坐标
            end.pY = (current.pY + next.pY) / 2f;//结束点的Y轴坐标
            path.quadTo(current.getpX(), current.getpY(), end.getpX(), end.getpY());
        }
        if (listPersonalPoint.size() > 0) {
            path.quadTo(listPersonalPoint.get(listPersonalPoint.size() - 1).getpX(),
                    listPersonalPoint.get(listPersonalPoint.size() - 1).getpY(),
                    endX,
                    listPersonalPoint.get(listPersonalPoint.size() - 1).getpY());
        }
        paint.setColor(Color.parseColor("#FE4A79"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawPath(path, paint);
        // Measures the pink path so the animator can walk along its full length.
        PathMeasure measure = new PathMeasure(path, false);
        Log.e("xing", "getLength = " + measure.getLength());

        // The first item's point is stored at both index 0 and index 1, so item k is found at
        // index k + 1; the bound check keeps that index inside the list.
        if(touchPosition != -1 && touchPosition + 1 < listPersonalPoint.size()){
            int centerX = listPersonalPoint.get(touchPosition+1).getpX();
                    canvas.drawCircle(centerX,
                            listPersonalPoint.get(touchPosition+1).getpY(), DisplayUtil.dip2px(getContext(), 8), paint);
            Log.e("xing", "centerX = "+centerX);
            // Animates from 0 to the path length over 100ms, writing the position at each step
            // into mCurrentPosition; it is started on every draw while a column is selected.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
            Log.e("xing", "getLength = " + measure.getLength());
            valueAnimator.setDuration(100);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // 获取当前点坐标封装到mCurrentPosition
                    measure.getPosTan(value, mCurrentPosition, null);
                    Log.e("xing", "mCurrentPosition = " + mCurrentPosition[0] + "     " + mCurrentPosition[1]);
                }
            });
            valueAnimator.start();
        }

    }

    /**
     * Maps an item's person value to a y position. Values over 500 become 498 and 0 becomes 2, so
     * points stay just inside the plot. Example: lineHeight 168 and person 250 give y = 168 * 250
     * / 500 = 84.
     */
    private void addPersonalPoint(int startX, int i, int textStartX, int lineHeight) {
        Log.e("xing", "addPersonalPoint  i = " + i);
        PointBean pointBean = new PointBean();
        int count = list.get(i).getPerson();
        if(count > 500){
            count = 498;
        }
        if(count == 0){
            count = 2;
        }
        pointBean.setpY((float) lineHeight * (500 - count) / 500);
        // The first item's point object is added twice; setpX then overwrites the x of that single
        // object, so both entries end with textStartX.
        if (i == 0) {
            pointBean.setpX(startX);
            listPersonalPoint.add(pointBean);
        }
        pointBean.setpX(textStartX);
        listPersonalPoint.add(pointBean);

    }

    /**
     * Same mapping as addPersonalPoint, applied to the count value for the blue curve.
     */
    private void addCountPoint(int startX, int i, int textStartX, int lineHeight) {
        PointBean pointBean = new PointBean();
        int count = list.get(i).getCount();
        if(count > 500){
            count = 498;
        }
        if(count == 0){
            count = 2;
        }
        pointBean.setpY((float) lineHeight * (500 - count) / 500);
        if (i == 0) {
            pointBean.setpX(startX);
            listCountPoint.add(pointBean);
        }
        pointBean.setpX(textStartX);
        listCountPoint.add(pointBean);
    }

    /**
     * 画Y轴坐标
     *
     * @param canvas
     */
    private void drawDegreeY(Canvas canvas) {
        // Labels are stacked from the top: each label's baseline sits at the running sum of label
        // heights plus 25dp gaps.
        List<String> listStr = new ArrayList<>();
        listStr.add("500");
        listStr.add("400");
        listStr.add("300");
        listStr.add("200");
        listStr.add("100");
        paint.setStrokeWidth(0);
        paint.setColor(getResources().getColor(R.color.color_99));
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 12));
        int tempY = 0;
        for (int i = 0; i < listStr.size(); i++) {
            Rect rect = new Rect();
            String data = listStr.get(i);
            paint.getTextBounds(data, 0, data.length(), rect);
            int textHeight = rect.height();
            tempY = tempY + textHeight;
            int textWidth = rect.width();
            // Records the widest label so drawVerticalLine can keep the grid clear of the axis
            // text.
            if(textWidth>timeStrWidth){
                timeStrWidth = textWidth;
            }
            canvas.drawText(data, 0, tempY, paint);
            tempY = tempY + DisplayUtil.dip2px(getContext(), 25);
        }
        //画日期

        Rect rect = new Rect();
        // 日期字符
        String data = "日期";
        paint.getTextBounds(data, 0, data.length(), rect);
        // 日期字符高度
        int textHeightData = rect.height();
        // 日期字符宽度
        int textWidthData = rect.width();
        // The date caption sits 2dp above the bottom edge; a short line is drawn above it, and the
        // person caption is placed above that line at 5dp from the left.
        canvas.drawText(data, 0,
                height - DisplayUtil.dip2px(getContext(), 2),
                paint);
        canvas.drawLine(0, height - textHeightData - DisplayUtil.dip2px(getContext(), 4),
                rect.right + DisplayUtil.dip2px(getContext(), 5),
                height - textHeightData - DisplayUtil.dip2px(getContext(), 4), paint);
       // 人

        String personText = "人";
        paint.getTextBounds(personText, 0, personText.length(), rect);
        // 人字符高度
        int textHeight = rect.height();
        // 人字符宽度
        int textWidth = rect.width();
        canvas.drawText(personText, DisplayUtil.dip2px(getContext(), 5),
                height - textHeightData - DisplayUtil.dip2px(getContext(), 6),
                paint);


    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show on
     * the next redraw.
     */
    public void setData(List<VisitorDataBean.DataBean> list ){
        this.list = list;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("xing", "onTouchEvent  = " + event.getAction());
        // Only ACTION_DOWN is handled; getAction is not masked, so down events of other pointers
        // don't match.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                Log.e("xing", "onTouchEvent x = " + x);
                Log.e("xing", "onTouchEvent startX = " + DisplayUtil.dip2px(getContext(), 35));
                Log.e("xing", "onTouchEvent endX = " + endX);
                // Touches left of the 35dp inset or right of the last grid line leave the
                // selection unchanged.
                if(x < DisplayUtil.dip2px(getContext(), 35)){
                    return super.onTouchEvent(event);
                }
                if(x > endX){
                    return super.onTouchEvent(event);
                }
                for (int i = 0; i < 8; i++) {
                    if(DisplayUtil.dip2px(getContext(), 35) +chartSingle*i > x
                            &&  x< DisplayUtil.dip2px(getContext(), 35)+chartSingle*(i+1) ){
                        touchPosition = i-1;
                        invalidate();
                        break;
                    }
                }
                break;
        }
        // Returning the base result means that, unless the view is clickable, the down event is
        // reported unhandled and the rest of the gesture is not delivered here.
        return super.onTouchEvent(event);
    }

    /**
     * A chart point with an integer x and a float y, which keeps the fractional result of the
     * value-to-height mapping.
     */
    class PointBean {
        int pX = 0;
        float pY = 0;

        public int getpX() {
            return pX;
        }

        public void setpX(int pX) {
            this.pX = pX;
        }

        public float getpY() {
            return pY;
        }

        public void setpY(float pY) {
            this.pY = pY;
        }
    }

}
