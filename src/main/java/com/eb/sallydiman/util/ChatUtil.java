/*
 * Logs the current user into the Hyphenate chat client with the chat account stored in UserUtil.
 * After a successful login it loads the local groups and conversations, then reports the result
 * through its own callback interface. The other two methods open KeFuActivity, either on a fixed
 * customer-service id or on a given chat user and nickname.
 */
package com.eb.sallydiman.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.view.KeFuActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class ChatUtil {


    /**
     * The account and password are read from UserUtil. When the stored account name is empty, no
     * login is attempted and loginCallBack is never called.
     */
    public static void loginHuanXinKeFu(String name, String psw, final loginCallBack loginCallBack) {
        Log.e("环信", "账号：" + UserUtil.getInstanse().getHX_name());
        if (!TextUtils.isEmpty(UserUtil.getInstanse().getHX_name())) {
            EMClient.getInstance().login(UserUtil.getInstanse().getHX_name(), UserUtil.getInstanse().getHX_psw(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.e("环信", "登录环信onSuccessonSuccess");
                    // Groups and conversations are loaded before the caller is told of success, so
                    // the caller can read them at once.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    loginCallBack.onSuccess();
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d("MainActivity", "progress======" + progress);
                }

                @Override
                public void onError(int code, String message) {
                    // The SDK's failure code and message are passed unchanged to the caller, then
                    // logged.
                    loginCallBack.onError(code, message);
                    Log.e("MainActivity", "登录聊天服务器失败！");
                    Log.e("MainActivity", " code = " + code);
                    Log.e("MainActivity", " message = " + message);
                }
            });
        }
    }

    /**
     * 调用客服
     */
    public static void startHuanXinKeFu(Activity activity) {
        KeFuActivity.launch(activity, "kefuchannelimid_899053", "客服");
    }

    /**
     * 跟环信的好友聊天
     */
    public static void startChat(Activity activity, String hxUsername, String nick) {
        KeFuActivity.launch(activity, hxUsername, nick);
    }

    /**
     * This interface is implemented by callers of loginHuanXinKeFu, which calls exactly one of its
     * methods per completed login attempt.
     */
    public interface loginCallBack {
        void onSuccess();

        void onError(int code, String message);
    }
}
