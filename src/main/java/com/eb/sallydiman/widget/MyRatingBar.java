/*
 * Draws a read-only row of five stars and fills each one from the left by its share of the rating,
 * so a fraction shows as a partly filled star. The constructor converts dp sizes to pixels and
 * builds one star path, and onDraw reuses that path at each star's offset. setStarRating clamps
 * the value and asks only for a redraw, because the measured size never depends on the rating.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只读的五星评分，支持小数（部分填充）
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private final float starSpace;
    private float rating;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes come from screen density: at density 3 a star is 42 px with 12 px gaps. buildStar
        // has to run after these are set, because it reads starSize.
        starSize = 14 * density;
        starSpace = 4 * density;
        buildStar();
    }

    /**
     * @param rating 0-5
     */
    public void setStarRating(float rating) {
        // Values are clamped to 0–5, so 7 draws five full stars and -1 draws none.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is five stars plus four gaps. At density 2 that is 5×28 + 4×8 = 172 px before
        // padding, and resolveSize then applies an exact or at-most width from the parent.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Restoring to this count undoes both the translate and the clip, so every star starts
            // from the padding origin with no clip left over.
            int save = canvas.save();
            canvas.translate(left + i * (starSize + starSpace), top);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(star, paint);
            // This is each star's own share of the rating. For 3.6, stars 0–2 get 1, star 3 gets
            // about 0.6 and star 4 gets 0, so only the left 60% of star 3 is repainted in the fill
            // colour over its empty shape.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(star, paint);
            }
            canvas.restoreToCount(save);
        }
    }

    private void buildStar() {
        star.reset();
        float r = starSize / 2;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points at 36° steps start at -90°, so point 0 is the top tip. Even points lie on
            // the outer radius and odd ones at 0.4 of it, and adding r to both coordinates keeps
            // the star inside a starSize square.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float len = i % 2 == 0 ? r : inner;
            float x = r + (float) (len * Math.cos(angle));
            float y = r + (float) (len * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
