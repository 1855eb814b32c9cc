package com.eb.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard through the system InputMethodManager.
 */
public class InputKeywordUtil {
    /**显示键盘*/
    public static void showKeyword(Context mActivity){
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is up hides
        // it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**隐藏键盘*/
    public static void hideKeyword(Context mActivity, View view){
        InputMethodManager imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view only supplies the window token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
