// Stand-in for MPAndroidChart 3.0.x (not served here): labels and grid lines of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Holds the label and grid-line switches and the grid colour, with the library's defaults.
 */
public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected int mGridColor = Color.GRAY;

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }
}
