/*
 * Declares a login callback interface and a WeChat login method whose body is empty.
 */
package com.eb.sallydiman.util;

import java.util.HashMap;

public class LoginUtil {


    public interface LoginCallback {
        void onComplete(int code, HashMap<String, Object> data);
    }

    /**
     * 微信登录
     */
    public static void wxLogin(final LoginCallback loginCallback) {

    }
}
