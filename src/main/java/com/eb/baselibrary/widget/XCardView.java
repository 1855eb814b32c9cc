/*
 * Sets up a CardView in its constructor so its content is not padded away from the corners and is
 * clipped to the card's rounded outline.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

/**
 * CardView whose children (e.g. a cover picture) are clipped to its rounded corners instead of
 * being inset from them.
 */
public class XCardView extends CardView {

    public XCardView(Context context) {
        this(context, null);
    }

    public XCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreventCornerOverlap(false);
        setClipToOutline(true);
    }
}
