// Stand-in for MPAndroidChart 3.0.x (not served here): the description text in a chart corner.
package com.github.mikephil.charting.components;

import android.graphics.PointF;

public class Description extends ComponentBase {

    /**
     * The text defaults to empty here, while the library starts with "Description Label".
     */
    private String mText = "";
    private PointF mPosition;

    public Description() {
        mTextSize = 8f;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    /** Pixel position of the text's right end; without one the text sits at the bottom right. */
    public void setPosition(float x, float y) {
        mPosition = new PointF(x, y);
    }

    public PointF getPosition() {
        return mPosition;
    }
}
