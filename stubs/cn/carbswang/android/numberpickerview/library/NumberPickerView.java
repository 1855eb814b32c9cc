// Stand-in for NumberPickerView 1.x (not served here): a vertical picker over displayed values for min..max; dragging changes the value and reports old and new.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mSelectedTextSize;
    private String[] mDisplayedValues;
    private int mMinValue;
    private int mMaxValue;
    private int mValue;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mListener;
    private float mOffset;
    private float mLastY;
    private int mDragStartValue;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        mTextSize = 14 * density;
        mSelectedTextSize = 16 * density;
    }

    public String[] getDisplayedValues() {
        return mDisplayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    /** Sets new values and a max of their last index, keeping the value within range. */
    public void refreshByNewDisplayedValues(String[] display) {
        mDisplayedValues = display;
        setMaxValue(mMinValue + display.length - 1);
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        setValue(mValue);
    }

    public int getMinValue() {
        return mMinValue;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        setValue(mValue);
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public void setValue(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mWrapSelectorWheel = wrapSelectorWheel;
    }

    /** Moves to the value (limited to min..max); with needRespond the listener hears of the change. */
    public void smoothScrollToValue(int value, boolean needRespond) {
        // Jumps to the value at once with no animation, unlike the library, which scrolls there
        // over time.
        int old = mValue;
        setValue(value);
        if (needRespond && old != mValue && mListener != null) {
            mListener.onValueChange(this, old, mValue);
        }
    }

    public String getContentByCurrValue() {
        return mDisplayedValues[mValue - mMinValue];
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return mSelectedTextSize * 2.5f;
    }

    private int span() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * SHOWN_COUNT), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xFFF56313);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        if (mDisplayedValues == null) {
            return;
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = -SHOWN_COUNT / 2 - 1; k <= SHOWN_COUNT / 2 + 1; k++) {
            int index = mValue - mMinValue + k;
            if (mWrapSelectorWheel) {
                index = ((index % span()) + span()) % span();
            } else if (index < 0 || index >= span()) {
                continue;
            }
            float y = centerY + k * itemHeight + mOffset;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            mPaint.setColor(selected ? 0xFFF56313 : 0xFF333333);
            mPaint.setTextSize(selected ? mSelectedTextSize : mTextSize);
            canvas.drawText(mDisplayedValues[index], getWidth() / 2f, y + mPaint.getTextSize() / 3f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisplayedValues == null || span() <= 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragStartValue = mValue;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mOffset > itemHeight / 2f && (mWrapSelectorWheel || mValue > mMinValue)) {
                    mValue = mValue == mMinValue ? mMaxValue : mValue - 1;
                    mOffset -= itemHeight;
                }
                while (mOffset < -itemHeight / 2f && (mWrapSelectorWheel || mValue < mMaxValue)) {
                    mValue = mValue == mMaxValue ? mMinValue : mValue + 1;
                    mOffset += itemHeight;
                }
                invalidate();
                break;
            // On release the offset snaps back to 0 and the value stays where the drag left it,
            // with no fling, while the library keeps scrolling after a fast release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mDragStartValue != mValue && mListener != null) {
                    mListener.onValueChange(this, mDragStartValue, mValue);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
