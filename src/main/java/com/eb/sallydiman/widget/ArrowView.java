/*
 * Draws a simple arrow or cross as a single stroked or filled path sized to the view's measured
 * bounds. Mode, color, stroke width and fill come from XML attributes at construction. onMeasure
 * records the size, and onDraw rebuilds the path on each draw for the current mode. Color and mode
 * can be changed later through the setters, which trigger a redraw.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.sallydiman.R;

/**
 * 自定义的箭头
 */

public class ArrowView extends View{
    int arrowMode;//箭头方向
    int arrowColor;//箭头颜色
    int arrowstroke;//箭头线型宽
    boolean isFill;//箭头是否填充



    /**
     * Stroke width used for drawing and for pulling arrow tips inward; it is fixed after
     * construction.
     */
    private int strokeW;//线宽（px）
    Path path;//画笔路径
    private Paint paint;

    //记录控件的宽高
    int x;
    int y;

    //属性默认值
    int MODE_NONE=1;
    int STROKE_NONE=1;
    boolean ISFILL_NONE=false;
    int COLOR_NONE= Color.parseColor("#222222");


    public ArrowView(Context context) {
        this(context,null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.ArrowView,defStyleAttr,0);

        //取出自定义属性
        arrowMode=a.hasValue(2)?a.getInt(2,MODE_NONE):MODE_NONE;
        arrowColor=a.hasValue(0)?a.getColor(0,COLOR_NONE):COLOR_NONE;
        // The dimension is converted to px here; the default STROKE_NONE is in dp and converted too.
        arrowstroke=a.hasValue(3)?(int)a.getDimension(3,STROKE_NONE):DisplayUtil.dip2px(context,STROKE_NONE);
        isFill=a.hasValue(1)?a.getBoolean(1,ISFILL_NONE):ISFILL_NONE;

        a.recycle();
        init();

    }
    private void init() {
        paint=new Paint();
        paint.setColor(arrowColor);
        paint.setAntiAlias(true);
        if (isFill){
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }else {
            paint.setStyle(Paint.Style.STROKE);
        }
        // arrowstroke is already in px.
        strokeW = arrowstroke;
        paint.setStrokeWidth(strokeW);
        path=new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached because onDraw builds every path from the measured width and height.
        x=getMeasuredWidth();
        y=getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cleared on each draw so a changed mode does not add to the previous shape.
        path.reset();
        switch (arrowMode) {
            case 1://左箭头
                path.moveTo(x,0);
                // The tip is moved in by half the stroke width because the stroke is centred on
                // the path; for example, x=40, y=60, strokeW=4 gives (40,0) to (2,30) to (40,60).
                path.lineTo(strokeW/2,y/2);
                path.lineTo(x,y);
                break;
            case 2: //上箭头
                path.moveTo(0,y);
                path.lineTo(x/2,strokeW/2);
                path.lineTo(x,y);
                break;
            case 3://右箭头
                path.moveTo(0,0);
                path.lineTo(x-strokeW/2,y/2);
                path.lineTo(0,y);
                break;
            case 4://下箭头
                path.moveTo(0,0);
                path.lineTo(x/2,y-strokeW/2);
                path.lineTo(x,0);
                break;
            case 5://x型
                path.moveTo(0,0);
                path.lineTo(x,y);
                // The second moveTo starts a separate segment, so the two diagonals are not
                // joined.
                path.moveTo(x,0);
                path.lineTo(0,y);
                break;
            // Any other mode leaves the path empty, and nothing is drawn.
            default:
                break;
        }
        // Applied on every draw so a color set through setArrowColor takes effect.
        paint.setColor(arrowColor);
        canvas.drawPath(path,paint);
    }


//    设置箭头颜色
    public void setArrowColor(int color){
        arrowColor=color;
        invalidate();
    }

//    设置箭头类型
    public void setArrowMode(int mode){
        arrowMode=mode;
        invalidate();
    }
}
