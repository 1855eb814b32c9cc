/*
 * Draws one ten-point star that fills the view, yellow when checked and grey otherwise. setCheck
 * stores the flag and invalidates the view, so the next onDraw repaints the star in the new
 * colour. Width and height are captured on the first draw where they are nonzero. The outline path
 * is rebuilt from them on every draw.
 */
package com.eb.baselibrary.widget.startView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义的装饰图标
 */
public class StartView extends View {

    private boolean isCheck;
    private Paint paint;
    private Path path;
    /**
     * Set in onDraw once the view has a nonzero size and never reread, so a later resize keeps the
     * first shape.
     */
    private int w;
    private int h;

    public StartView(Context context) {
        this(context, null);
    }

    public StartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    public void setCheck(boolean isCheck){
        this.isCheck = isCheck;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height are read here rather than in a constructor because they are 0 until the
        // view is laid out.
        if (w == 0) {
            w = getWidth();
        }
        if (h == 0) {
            h = getHeight();
        }
        if (isCheck) {
            paint.setColor(Color.parseColor("#FFC602"));
        } else {
            paint.setColor(Color.parseColor("#999999"));
        }
        // Without the reset, each draw would append another outline to the same path.
        path.reset();
        // Vertices are fractions of w and h in 1/112 or 1/56 steps using integer division; with
        // w=h=112 the outline runs (56,0), (39,38), (0,41), (30,71), and so on.
        path.moveTo(w / 2, 0);
        path.lineTo(w * 39 / 112, h * 19 / 56);
        path.lineTo(0, h * 41 / 112);
        path.lineTo(w * 15 / 56, h * 71 / 112);
        path.lineTo(w * 11 / 56, h);
        path.lineTo(w / 2, h * 45 / 56);
        path.lineTo(w * 45 / 56, h);
        path.lineTo(w * 41 / 56, h * 71 / 112);
        path.lineTo(w, h * 41 / 112);
        path.lineTo(w * 73 / 112, h * 19 / 56);
        path.close();
        canvas.drawPath(path,paint);
    }
}
