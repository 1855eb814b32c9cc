/*
 * A row with left and right texts, an optional trailing arrow image on the right text and an
 * optional bottom divider. The constructor inflates its layout into itself and applies XML
 * attributes for texts, hint, colors, bold, image, divider and right-text alignment. The public
 * setters then change the child views directly at runtime.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.sallydiman.R;

/**
 * 带左右文本的自定义选项行
 */

public class OptingView extends LinearLayout {

    /**
     * 默认左文本和右文本
     */
    private String mLeftText;
    /**
     * Like mLeftText, this keeps only the XML value; setRightText changes the TextView, not this
     * field.
     */
    private String mRightText;
    private String mRightHintText;  //占位符
    private TextView mLeft;
    private TextView mRight;

    private int mLeftColor;
    private int mRightColor;

    private View mLine;

    /**
     * Chooses the right text's alignment: true (the default) aligns it right, false aligns it
     * left.
     */
    private boolean isRight;
    /**
     * mRightImg:是否用右图片
     * mLineSign:是否显示底部分割线
     * mIsBold:文本是否加粗
     */
    private boolean mRightImg;
    private boolean mLineSign;
    private boolean mIsBold;

    /**
     * The only constructor takes attributes, so the view is built from XML or with an attribute
     * set.
     */
    public OptingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot true, so the layout becomes children of this row and the
        // lookups below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.opting_layout, this,true);
        mLeft = view.findViewById(R.id.operation_left);
        mRight = view.findViewById(R.id.operation_right);
        mLine = view.findViewById(R.id.line);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptingView);
        if (typedArray != null) {
            mLeftText = typedArray.getString(1);
            mLeft.setText(mLeftText);
            mRightText = typedArray.getString(4);
            mRight.setText(mRightText);
            mRightHintText = typedArray.getString(6);
            mRight.setHint(mRightHintText);
            mRightImg = typedArray.getBoolean(9, false);
            mLineSign = typedArray.getBoolean(8, false);
            mIsBold = typedArray.getBoolean(0, false);
            isRight = typedArray.getBoolean(7, true);
            // Both texts fall back to the color_33 resource when no color attribute is given.
            mLeftColor = typedArray.getColor(2, getResources().getColor(R.color.color_33));
            mRightColor = typedArray.getColor(5, getResources().getColor(R.color.color_33));
            //默认初始色的设置
            mLeft.setTextColor(mLeftColor);
            mRight.setTextColor(mRightColor);
            //两种情况显示图片
            if (!mRightImg) {
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
            }
            // The divider is hidden unless the attribute turns it on.
            if (!mLineSign) {
                mLine.setVisibility(GONE);
            } else {
                mLine.setVisibility(VISIBLE);
            }
            if (!mIsBold) {
                mLeft.setTypeface(Typeface.DEFAULT);
            } else {
                mLeft.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if (isRight){
                mRight.setGravity(Gravity.RIGHT);
            }else {
                mRight.setGravity(Gravity.LEFT);
            }
        }
        // Released after all attributes are read; the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    //在使用过程中依然可以改变
    public void setLeftText(String leftText) {
        mLeft.setText(leftText);
    }

    public void setLeftTextColor(int leftTextColor) {
        mLeft.setTextColor(leftTextColor);
    }

    public void setRightText(String rightText) {
        mRight.setText(rightText);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    /**
     * Trimmed, so surrounding whitespace in the shown text is dropped; a field showing only its
     * hint gives an empty string.
     */
    public String getRightText(){
        return mRight.getText().toString().trim();
    }

    public String getLeftText(){
        return mLeft.getText().toString().trim();
    }

    public void setLeftTextBold() {
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Same drawable choice as in init: the more_1x image as the right-side drawable when shown,
     * none otherwise.
     */
    public void setShowImg(boolean isShow){
        if (!isShow){
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
        }
    }
}
