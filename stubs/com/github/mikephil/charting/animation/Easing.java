// Stand-in for MPAndroidChart 3.0.x (not served here): easing curves for the chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * This stub has only four easing options, while the library's EasingOption offers many more
     * curves.
     */
    public enum EasingOption { Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        switch (option) {
            case EaseInQuad:
                return t -> t * t;
            case EaseOutQuad:
                return t -> -t * (t - 2f);
            case EaseInOutQuad:
                return t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            default:
                return t -> t;
        }
    }
}
