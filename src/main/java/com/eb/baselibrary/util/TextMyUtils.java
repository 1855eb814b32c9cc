package com.eb.baselibrary.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the bundled DINCOND-BOLD.OTF asset font to a TextView, building a new Typeface on each
 * call.
 */
public class TextMyUtils {
    public static void changeFont(Context context,TextView textView){
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"DINCOND-BOLD.OTF"));
    }
}
