/*
 * Delivers a chosen year, month, and province and city indices.
 */
package com.eb.sallydiman.widget;

/**
 * 选择结果的接口回调
 */

public interface OnSelectedListener {
    void onSelected(String year,String month,int provinceIndex,int cityIndex);
}
