// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): the client entry point. An account with a
// name and a password signs in (there is no chat server to check it against); the result is reported on a worker thread like the real SDK's callbacks.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    /** EMError.USER_AUTHENTICATION_FAILED of the real SDK. */
    private static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    /** The signed-in account, the sender of the messages sent. */
    volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        new Thread(() -> {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                callback.onError(USER_AUTHENTICATION_FAILED, "invalid user name or password");
                return;
            }
            currentUser = userName;
            callback.onSuccess();
        }, "EMClient-login").start();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        // Listeners are stored but never called, not even after login. The SDK calls them when its
        // server connection opens or drops.
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
