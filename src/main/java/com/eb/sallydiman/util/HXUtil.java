/*
 * Connects the chat SDK to the app. Calling init registers a message listener and a connection
 * listener. Incoming messages from senders with no cached portrait trigger a server lookup, which
 * stores each sender's avatar and nickname in UserUtil. Message, delivery and change events are
 * then broadcast on EventBus as the string "refresh_msg_list" so chat screens can reload. When the
 * connection drops with codes 206 or 207, the current activity shows the token-invalid dialog.
 * onDestroy unregisters only the message listener.
 */
package com.eb.sallydiman.util;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;
import android.util.Log;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.bean.HXUserDataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HXUtil {

    public static void init() {
        // Each call registers a new connection listener, while the message listener is a single
        // shared instance.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        EMClient.getInstance().addConnectionListener(new MyConnectionListener());

    }

    static Map<String, Long> groupTime = new HashMap<>();
    /**
     * This one listener instance is shared between init and onDestroy, so removeMessageListener
     * can remove the same object that was added.
     */
    static EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                Log.e("HXUtil", "收到消息 i = " + i + "          " + messages.get(i).toString() + "                 " + messages.get(i).ext().toString() + "        type = " + messages.get(i).getType());
                String id = messages.get(i).getFrom();
                // The portrait cache is checked with the raw sender id, and a lookup is fired for
                // every message whose sender has no portrait yet.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getHxPortrait(id))){
                    getHxData(id);
                }
            }
            // One refresh event is posted per batch, after every lookup has been started, not when
            // the lookups finish.
            EventBus.getDefault().post("refresh_msg_list");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                Log.e("HXUtil", "收到透传消息 i = " + i + "          " + messages.get(i).toString());

            }
            // Command messages are only logged, then trigger the same list refresh as normal
            // messages.
            EventBus.getDefault().post("refresh_msg_list");
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                Log.e("HXUtil", "收到已读回执 i = " + i + "          " + messages.get(i).toString());

            }
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            for (int i = 0; i < message.size(); i++) {
                Log.e("HXUtil", "收到已送达回执 i = " + i + "          " + message.get(i).toString());
            }
            // Read receipts above post nothing, but delivery receipts and message changes do post
            // a refresh.
            EventBus.getDefault().post("refresh_msg_list");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            EventBus.getDefault().post("refresh_msg_list");

        }
    };

    /**
     * Posts the current token and the sender id to the nickname endpoint. The current activity is
     * cast to LifecycleOwner, so it must implement that interface when a message arrives.
     */
    private static void getHxData(String id) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("name", id);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/getNickname", map, (LifecycleOwner) AppManager.getAppManager().currentActivity(),  HXUserDataBean.class, new DataCallBack<HXUserDataBean>() {
            @Override
            public void onSuccess(HXUserDataBean result) {
                // Data is stored only when the response code is 200; failures and other codes are
                // dropped without retry.
                if (result.getCode() == 200) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        HXUserDataBean.DataBean bean = result.getData().get(i);
                        // A head image that already starts with "http" is kept as is. Otherwise it
                        // is treated as a relative path, so "img/a.png" becomes Url.baseUrl +
                        // "/img/a.png".
                        if (bean.getHead_img().startsWith("http")) {
                            // Portrait and nickname are keyed by the lowercased chat username.
                            UserUtil.getInstanse().setHxPortrait(bean.getHx_username().toLowerCase(), bean.getHead_img());
                        } else {
                            UserUtil.getInstanse().setHxPortrait(bean.getHx_username().toLowerCase(), Url.baseUrl+"/"+bean.getHead_img());
                        }
                        UserUtil.getInstanse().setHxNickName(bean.getHx_username().toLowerCase(), bean.getNickname());
                    }
                    EventBus.getDefault().post("refresh_msg_list");
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }


    /**
     * The connection listener added in init stays registered after this call.
     */
    public static void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    private static class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            // Disconnect callbacks may arrive off the UI thread, so the dialog work is posted to
            // the current activity's UI thread.
            AppManager.getAppManager().currentActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Both account codes show the same dialog, which requires the current activity
                    // to be a BaseTokenInvalidActivity, or the cast throws. Any other code is only
                    // logged.
                    if (error == 207) {
                        // 显示帐号已经被移除
                        Log.e("HXUtil", "显示帐号已经被移除 ");
                        ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                    } else if (error == 206) {
                        // 显示帐号在其他设备登录
                        Log.e("HXUtil", "显示帐号在其他设备登录 ");
                        ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                    } else {
                        Log.e("HXUtil", "连接不到聊天服务器 ");


                    }
                }
            });
        }
    }


}
