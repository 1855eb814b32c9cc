// Stand-in for chaychan BottomBarLayout 1.x/2.x (not served here): one tab of the bottom bar: icon and text that switch with the selected state, plus an unread number, a notify dot and a message badge.
package com.chaychan.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mTvUnread;
    private final TextView mTvMsg;
    private final View mTvNotify;
    private Drawable mIconNormal;
    private Drawable mIconSelected;
    private int mTextColorNormal = 0xFF999999;
    private int mTextColorSelected = 0xFF46C01B;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout iconBox = new FrameLayout(context);
        mImageView = new ImageView(context);
        iconBox.addView(mImageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvUnread = badge(context, density);
        mTvMsg = badge(context, density);
        mTvNotify = new View(context);
        mTvNotify.setBackground(redShape(density));
        mTvNotify.setVisibility(GONE);
        int dot = (int) (8 * density);
        iconBox.addView(mTvUnread, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        iconBox.addView(mTvMsg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        iconBox.addView(mTvNotify, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.LEFT));
        addView(iconBox, new LayoutParams((int) (40 * density), LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextSize(12);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a;
        // A missing iconNormal or iconSelected only leaves that icon null in this stub, unlike the
        // library, which throws IllegalStateException when either one is not set.
        if ((a = attr(context, attrs, "iconNormal")) != null) {
            mIconNormal = a.getDrawable(0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "iconSelected")) != null) {
            mIconSelected = a.getDrawable(0);
            a.recycle();
        }
        if ((a = attr(context, attrs, "itemText")) != null) {
            mTextView.setText(a.getText(0));
            a.recycle();
        }
        if ((a = attr(context, attrs, "itemTextSize")) != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, mTextView.getTextSize()));
            a.recycle();
        }
        if ((a = attr(context, attrs, "textColorNormal")) != null) {
            mTextColorNormal = a.getColor(0, mTextColorNormal);
            a.recycle();
        }
        if ((a = attr(context, attrs, "textColorSelected")) != null) {
            mTextColorSelected = a.getColor(0, mTextColorSelected);
            a.recycle();
        }
        if ((a = attr(context, attrs, "itemMarginTop")) != null) {
            ((LayoutParams) mTextView.getLayoutParams()).topMargin = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        setStatus(false);
    }

    /** The app-namespace attribute of that name, or null when the layout does not set it. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        if (!a.hasValue(0)) {
            a.recycle();
            return null;
        }
        return a;
    }

    private static GradientDrawable redShape(float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        shape.setCornerRadius(8 * density);
        return shape;
    }

    private static TextView badge(Context context, float density) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        badge.setBackground(redShape(density));
        badge.setVisibility(GONE);
        return badge;
    }

    public void setStatus(boolean isSelected) {
        mImageView.setImageDrawable(isSelected && mIconSelected != null ? mIconSelected : mIconNormal);
        mTextView.setTextColor(isSelected ? mTextColorSelected : mTextColorNormal);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    /** Shows the number (99+ above 99); 0 or less hides it. */
    public void setUnreadNum(int unreadNum) {
        // The unread number, the message badge and the dot are independent in this stub; the
        // library shows only one of them at a time, so setting one there hides the other two.
        mTvUnread.setVisibility(unreadNum > 0 ? VISIBLE : GONE);
        mTvUnread.setText(unreadNum > 99 ? "99+" : String.valueOf(unreadNum));
    }

    public void setMsg(String msg) {
        mTvMsg.setVisibility(VISIBLE);
        mTvMsg.setText(msg);
    }

    public void hideMsg() {
        mTvMsg.setVisibility(GONE);
    }

    public void showNotify() {
        mTvNotify.setVisibility(VISIBLE);
    }

    public void hideNotify() {
        mTvNotify.setVisibility(GONE);
    }
}
