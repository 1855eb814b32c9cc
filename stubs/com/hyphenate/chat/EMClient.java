// Stand-in for Hyphenate IM SDK 3.x (not served here; the chat service is not rebuilt): the client entry point. There is no chat server in this build, so a login always fails
// with NETWORK_ERROR, reported on a worker thread like the real SDK's callbacks.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    /** EMError.NETWORK_ERROR of the real SDK. */
    public static final int NETWORK_ERROR = 2;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        new Thread(() -> callback.onError(NETWORK_ERROR, "chat service is not available in this build"),
                "EMClient-login").start();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
