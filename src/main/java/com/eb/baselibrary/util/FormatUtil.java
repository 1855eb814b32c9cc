package com.eb.baselibrary.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * Formats numbers given as any object to fixed decimals, checks digit-only strings, and colours
 * text ranges with foreground spans.
 */
public class FormatUtil {
    /**
     * 转为保留两位小数的字符串，空值返回 "0.00"
     */
    public static String setDoubleToString(Object d) {
        String doubleString = "0.0";
        if (d==null||TextUtils.isEmpty(String.valueOf(d))){
            doubleString="0.00";
        }else {
            // Parses through the object's string form, so a value like "abc" throws
            // NumberFormatException.
            Double dStr = Double.valueOf(String.valueOf(d));
            if (dStr == 0){
                doubleString = "0.00";
            }else if (dStr < 1 && dStr > -1){
                doubleString = new DecimalFormat("0.00").format(dStr);
            }else {
                // Larger magnitudes need no forced integer digit: 12.5 gives "12.50" and -3 gives
                // "-3.00".
                doubleString = new DecimalFormat("#.00").format(Double.valueOf(dStr));
            }
        }

        return doubleString;
    }


    public static String setDoubleOneToString(Object d) {
        String doubleString = "0.0";
        if (d==null||TextUtils.isEmpty(String.valueOf(d))){
            doubleString="0.0";
        }else {
            Double dStr = Double.valueOf(String.valueOf(d));
            if (dStr == 0){
                doubleString = "0.0";
            }else if (dStr < 1 && dStr > -1){
                // Same split at one decimal: 0.5 gives "0.5" here, and 3 gives "3.0" below.
                doubleString = new DecimalFormat("0.0").format(dStr);
            }else {
                doubleString = new DecimalFormat("#.0").format(Double.valueOf(dStr));
            }
        }


        return doubleString;
    }

    public static boolean isNumeric(String str) {
        // Scans from the last character back; an empty string returns true and a null one throws.
        // Character.isDigit also accepts non-ASCII digits, while a sign or a point returns false.
        int i = str.length();

        while(true) {
            --i;
            if(i < 0) {
                return true;
            }

            if(!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
    }

    public static SpannableString getTextSpannable(String text, int color, int start, int end) {

        SpannableString str = new SpannableString(text);
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge of start..end take the colour too;
        // the range must lie inside text.
        str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return str;
    }


    /**
     * Each setSpan call gets its own span object, since a span can hold only one position, so both
     * ranges keep the colour.
     */
    public static SpannableString getTextSpannableII(String text, int color, int start, int end,int start2, int end2) {

        SpannableString str = new SpannableString(text);
        str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(color), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return str;
    }

}
