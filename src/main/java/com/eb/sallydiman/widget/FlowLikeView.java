/*
 * Adds floating heart views for likes: each call creates a small colored heart at the bottom
 * centre and moves it along a random cubic Bézier curve to the top. Over the 2500 ms animation it
 * grows in quickly, then fades out, and it is removed from the layout when the animation ends.
 * Positions come from the view's current size, so the view must already be laid out; with zero
 * size the coordinates go negative. HeartDrawable paints the heart shape in the chosen color.
 */
package com.eb.sallydiman.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * 直播间点赞：从底部飘起的爱心，沿曲线上升并淡出
 */
public class FlowLikeView extends FrameLayout {

    /**
     * Each heart takes one of these six colors at random.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FE4A79"), Color.parseColor("#FF9800"), Color.parseColor("#8BC34A"),
            Color.parseColor("#03A9F4"), Color.parseColor("#9C27B0"), Color.parseColor("#FFC107")
    };
    private static final long DURATION = 2500;

    private final Random random = new Random();
    private final int heartSize;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heart side length: 28 dp, which is 56 px at density 2.0.
        heartSize = (int) (28 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 添加一个飘起的爱心，须在主线程调用
     */
    public void addLikeView() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)]));
        // A new view per call, so several hearts can fly at once; each is removed again by its own
        // animation listener.
        addView(heart, new LayoutParams(heartSize, heartSize));

        // Start point: horizontally centred, with the heart's bottom on the view's bottom edge,
        // since x and y are top-left coordinates.
        final float startX = (getWidth() - heartSize) / 2f;
        final float startY = getHeight() - heartSize;
        // 三阶贝塞尔曲线的两个随机控制点与终点
        final float c1x = random.nextFloat() * (getWidth() - heartSize);
        // The first control point is in the lower half (0.5 to 1.0 of startY), and the second is
        // in the upper half (0 to 0.5), so the path rises steadily.
        final float c1y = startY * (0.5f + random.nextFloat() * 0.5f);
        final float c2x = random.nextFloat() * (getWidth() - heartSize);
        final float c2y = startY * random.nextFloat() * 0.5f;
        // The end x is random across the width; the end y is 0, the top, which is why the y
        // formula below has no t³ term.
        final float endX = random.nextFloat() * (getWidth() - heartSize);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Cubic Bézier: B(t) = u³P0 + 3u²tP1 + 3ut²P2 + t³P3. At t = 0.5 each weight is
                // 0.125, 0.375, 0.375 and 0.125, so the midpoint leans toward the two control
                // points.
                heart.setX(u * u * u * startX + 3 * u * u * t * c1x + 3 * u * t * t * c2x + t * t * t * endX);
                heart.setY(u * u * u * startY + 3 * u * u * t * c1y + 3 * u * t * t * c2y);
                // Grows from 0.4 at t = 0, to 0.7 at t = 0.05, reaching 1.0 at t = 0.1 and staying
                // there with no jump.
                float scale = t < 0.1f ? 0.4f + 6 * t : 1f;
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                // Fades linearly, so the heart is fully transparent as it reaches the top.
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view on end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        animator.start();
    }

    /**
     * Draws a heart filling its bounds; the fill color is fixed at construction.
     */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            // Starts at the bottom tip (0.9h) and traces the left lobe up to the top notch at
            // 0.28h, then the right lobe back down to the tip. Control points outside the bounds
            // (-0.3w, 1.3w, -0.15h) pull the lobes wide and round.
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.3f, h * 0.35f, w * 0.25f, -h * 0.15f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.75f, -h * 0.15f, w * 1.3f, h * 0.35f, w / 2, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha is applied to the paint, separate from the fading that setAlpha on the
            // ImageView does in the animation.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the shape leaves the corners of its bounds
            // unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
