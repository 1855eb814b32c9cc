// Stand-in for contrarywind WheelView 4.x (not served here): a vertical wheel of an adapter's items; dragging moves the centre item and settling reports it.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrent;
    private float mOffset;
    private float mLastY;
    private boolean mCyclic = true;
    private float mTextSize;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private int mDividerColor = 0xFFD5D5D5;
    private String mLabel;
    private boolean mCenterLabel = true;
    private int mGravity = Gravity.CENTER;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 20 * getResources().getDisplayMetrics().density;
    }

    /** Keeps the current index, limited to the new adapter's range. */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrent = Math.max(0, Math.min(mCurrent, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        mCurrent = Math.max(0, Math.min(currentItem, count() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        mTextSize = size * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    /** With true the label is drawn once beside the centre item; with false after every item. */
    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mTextSize * mLineSpacingMultiplier;
    }

    private String textOf(int index) {
        Object item = mAdapter.getItem(index);
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return mLabel != null && !mCenterLabel ? text + mLabel : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        if (count == 0) {
            return;
        }
        mPaint.setTextSize(mTextSize);
        int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        mPaint.setTextAlign(horizontal == Gravity.LEFT ? Paint.Align.LEFT : horizontal == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = horizontal == Gravity.LEFT ? getPaddingLeft() : horizontal == Gravity.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = mCurrent + k;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight + mOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            mPaint.setColor(center ? mTextColorCenter : mTextColorOut);
            canvas.drawText(textOf(index), x, y + mTextSize / 3f, mPaint);
        }
        if (mLabel != null && mCenterLabel) {
            mPaint.setColor(mTextColorCenter);
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mLabel, x + mPaint.measureText(textOf(mCurrent)) / 2f + mTextSize / 4f, centerY + mTextSize / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mOffset > itemHeight / 2f && (mCyclic || mCurrent > 0)) {
                    mCurrent = (mCurrent - 1 + count) % count;
                    mOffset -= itemHeight;
                }
                while (mOffset < -itemHeight / 2f && (mCyclic || mCurrent < count - 1)) {
                    mCurrent = (mCurrent + 1) % count;
                    mOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub drops the offset at once and reports the centre item
                // straight away, even after a plain tap; the library flings, scrolls smoothly onto
                // the nearest item and calls the listener only once the wheel has settled.
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onItemSelected(mCurrent);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
