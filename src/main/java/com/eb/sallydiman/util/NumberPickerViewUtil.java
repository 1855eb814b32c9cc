/*
 * Supplies NumberPickerView helpers for date and time pickers. setPickData swaps a picker's
 * values, bounds and selected position. The other methods build zero-padded label arrays for
 * years, months, days, hours and seconds, and compute a month's day count so callers can pick the
 * matching day array.
 */
package com.eb.sallydiman.util;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.util.TimeUtil;

import java.util.Calendar;

public class NumberPickerViewUtil {
    /**
     * 改变NumberPickerView显示的数据
     */
    public static void setPickData(NumberPickerView picker, String[] array, int position) {
        // The picker is refreshed only when it already has values of a different length and the
        // new array is not empty. Otherwise it takes the else branch.
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != array.length && array.length != 0) {
            picker.refreshByNewDisplayedValues(array);
        } else {
            if (array.length == 0) {
                // An empty array is replaced by one empty entry, so the picker always has at least
                // one value.
                picker.refreshByNewDisplayedValues(new String[]{""});
            } else {
                picker.setDisplayedValues(array);
            }
        }
        picker.setMinValue(0);
        // The range always starts at 0, and the maximum is the last index. For example, 12 months
        // give 0..11, while an empty array gives 0..0, matching the single placeholder.
        picker.setMaxValue(array.length == 0 ? 0 : (array.length - 1));
        picker.setWrapSelectorWheel(false);
        // The scroll is posted so it runs after the new values are applied. Position is an index
        // into array and is not range-checked here.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(position, false);
            }
        });

    }

    /**
     * 获取到制定月份最大天数
     */
    public static int getLastDayOfMonth(int year, int month) {
        // The day is set to 1 first, so the current day of month cannot roll the calendar into the
        // next month while the month changes.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取10以前的年份数组
     */
    public static String[] get10YearArray() {
        String[] month = new String[11];
        int year = Integer.valueOf(TimeUtil.getCurrentTime("yyyy"));
        for (int i = 0; i < 11; i++) {
            // The brackets and left-to-right evaluation make (year - 10) + i an integer sum before
            // it becomes a string. For example, i = 3 gives the current year minus 7.
            month[i] = (year - 10) + i + "";
        }
        return month;
    }

    /**
     * 获取12月的数组
     */
    public static String[] get12MonthArray() {
        String[] month = new String[12];
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                month[i - 1] = "0" + i;
            } else {
                month[i - 1] = i + "";
            }
        }
        return month;
    }

    /**
     * 获取31天的数组
     */
    public static String[] get31DayArray() {
        // Each day array stores day d at index d - 1 and pads days 1 to 9 with a leading zero, so
        // this one runs "01" to "31".
        String[] day = new String[31];
        for (int i = 1; i < 32; i++) {
            if (i < 10) {
                day[i - 1] = "0" + i;
            } else {
                day[i - 1] = i + "";
            }
        }
        return day;
    }

    /**
     * 获取30天的数组
     */
    public static String[] get30DayArray() {
        // Same pattern with 30 entries, "01" to "30".
        String[] day = new String[30];
        for (int i = 1; i < 31; i++) {
            if (i < 10) {
                day[i - 1] = "0" + i;
            } else {
                day[i - 1] = i + "";
            }
        }
        return day;
    }

    /**
     * 获取29天的数组
     */
    public static String[] get29DayArray() {
        // Same pattern with 29 entries, for February in a leap year.
        String[] day = new String[29];
        for (int i = 1; i < 30; i++) {
            if (i < 10) {
                day[i - 1] = "0" + i;
            } else {
                day[i - 1] = i + "";
            }
        }
        return day;
    }

    /**
     * 获取28天的数组
     */
    public static String[] get28DayArray() {
        // Same pattern with 28 entries, for February in a common year.
        String[] day = new String[28];
        for (int i = 1; i < 29; i++) {
            if (i < 10) {
                day[i - 1] = "0" + i;
            } else {
                day[i - 1] = i + "";
            }
        }
        return day;
    }
    /**
     * 获取24小时
     */
    public static String[] get24HourArray() {
        // Unlike the day arrays, this one starts at zero, "00" to "23", so each index equals its
        // hour.
        String[] hour = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour[i] = "0" + i;
            } else {
                hour[i] = i + "";
            }
        }
        return hour;
    }
    /**
     * 获取60秒
     */
    public static String[] get60SecArray() {
        // Also zero-based, "00" to "59", so the index equals the second and the array also serves
        // for minutes.
        String[] sec = new String[60];
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                sec[i] = "0" + i;
            } else {
                sec[i] = i + "";
            }
        }
        return sec;
    }
}
