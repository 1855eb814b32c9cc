/*
 * Checks mobile numbers against one precompiled pattern shared by all calls; null and empty input
 * return false before the regex runs.
 */
package com.eb.baselibrary.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number (1, then 3-9, then 9 digits).
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
