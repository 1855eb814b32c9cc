/*
 * Keeps one live-room chat connection per instance. startWebSocket opens an OkHttp WebSocket to a
 * fixed server, and the inner listener hands every text frame to output, which reads its type with
 * Gson. An "init" frame supplies the client_id that login registers over HTTP together with roomId
 * and the user token. Later HTTP calls (comment, follow, goods click, like) send that same roomId
 * and client_id, so they identify this connection only after init has arrived. Pings are answered
 * with pong frames, other types are rebroadcast as EventBus MessageEvents carrying the raw JSON,
 * and failures trigger reconnects with a growing delay until destroy sets isDestroy.
 */
package com.eb.sallydiman.util;

import android.arch.lifecycle.LifecycleOwner;
import android.util.Log;
import android.widget.TextView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.SallyApplication;
import com.eb.sallydiman.bean.SocketReceiveBaseBean;
import com.eb.sallydiman.bean.SocketReceiveInitBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.bean.FollowLiverBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class SocketUtil {
    /**
     * Assigned only in onOpen and cleared in destroy. sendMsg and destroy use it.
     */
    private WebSocket mSocket;
    OkHttpClient mOkHttpClient;
    EchoWebSocketListener socketListener;
    /**
     * Counts consecutive failures, capped at 5. onOpen resets it to 0, and onFailure uses it to
     * scale the reconnect delay.
     */
    int reConnectCount;
    Request request;
    String roomId = "";
    /**
     * Assigned by login from the "init" frame. It is sent in every HTTP request and in the pong
     * reply.
     */
    String client_id = "";
    /**
     * Set only by destroy and never set back to false. onFailure checks it to stop reconnecting.
     */
    boolean isDestroy = false;
    /**
     * Set when the server sends "close". destroy reads it to decide whether to announce the user
     * leaving.
     */
    public boolean isClose = false;

    /**
     * Builds a new OkHttpClient on every call, with 30-second read, write and connect timeouts.
     * onFailure also calls this method to reconnect, reusing the stored roomId.
     */
    public void startWebSocket(String roomId) {
        this.roomId = roomId;
        try{
            mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                    .retryOnConnectionFailure(true)
                    .build();
            final String url = "ws://live-chat.example:7272";
            Log.e("WebSocket", "开始连接--url=" + url);
            request = new Request.Builder().url(url).build();

            // Reuses the existing listener across reconnects. After destroy has nulled it, a fresh
            // one is created.
            if (socketListener == null) {
                socketListener = new EchoWebSocketListener();
            }
            // The connection opens asynchronously, and its result arrives in
            // EchoWebSocketListener.onOpen or onFailure rather than here.
            mOkHttpClient.newWebSocket(request, socketListener);
            // The connect call is enqueued before the dispatcher's executor is shut down. A
            // RejectedExecutionException from that path is caught and ignored, leaving no
            // connection attempt and no log.
            mOkHttpClient.dispatcher().executorService().shutdown();
        } catch (RejectedExecutionException e){

        }
    }

    /**
     * 评论接口
     */
    public void send_comment(String content) {
        // Posts the comment as a form with the current token, client_id and room_id, and ignores
        // the response. The current activity must be a LifecycleOwner for the cast to succeed.
        Map<String, Object> headers = new HashMap<>();
        headers.put("content", content);
        headers.put("token", UserUtil.getInstanse().getToken());
        headers.put("client_id", client_id);
        headers.put("room_id", roomId);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/chat/send", headers, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * 关注接口
     *
     */
    public void follow(TextView tvFollowDialog,TextView tvFollow) {
        ((BaseActivity) AppManager.getAppManager().currentActivity()).showProgressDialog();
        // Shows a progress dialog before the request and dismisses it in both onSuccess and
        // onFail. This assumes the current activity is a BaseActivity at both moments.
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("client_id", client_id);
        params.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/chat/follow", params, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), FollowLiverBean.class, new DataCallBack<FollowLiverBean>() {
            @Override
            public void onSuccess(FollowLiverBean bean) {
                ((BaseActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                // On code 200, is_follow 1 sets both labels to "已关注" and any other value sets both
                // to "关注". Code 405 opens the token-invalid dialog, which requires the current
                // activity to be a BaseTokenInvalidActivity. Any other code shows the server's
                // msg.
                if (bean.getCode() == 200) {
                    if(bean.getData().getIs_follow()==1){
                        tvFollowDialog.setText("已关注");
                        tvFollow.setText("已关注");
                    } else {
                        tvFollowDialog.setText("关注");
                        tvFollow.setText("关注");
                    }
                } else if (bean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    ((BaseActivity) AppManager.getAppManager().currentActivity()).showErrorToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                ((BaseActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                ((BaseActivity) AppManager.getAppManager().currentActivity()).showErrorToast("网络异常");
            }
        });

    }

    /**
     * 关注接口
     *
     */
    public void follow(TextView tvFollowDialog) {
        ((BaseActivity) AppManager.getAppManager().currentActivity()).showProgressDialog();
        // Same request and code handling as the two-label overload, but only one label is updated.
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("client_id", client_id);
        params.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/chat/follow", params, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), FollowLiverBean.class, new DataCallBack<FollowLiverBean>() {
            @Override
            public void onSuccess(FollowLiverBean bean) {
                ((BaseActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                if (bean.getCode() == 200) {
                    if(bean.getData().getIs_follow()==1){
                        tvFollowDialog.setText("已关注");
                    } else {
                        tvFollowDialog.setText("关注");
                    }
                } else if (bean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    ((BaseActivity) AppManager.getAppManager().currentActivity()).showErrorToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                ((BaseActivity) AppManager.getAppManager().currentActivity()).dismissProgressDialog();
                ((BaseActivity) AppManager.getAppManager().currentActivity()).showErrorToast("网络异常");
            }
        });
    }


    /**
     * 点击商品接口
     *
     */
    public void clickGoods(int goodsId) {
        // Sends goods_id along with token, room_id and client_id. The response is ignored in both
        // callbacks.
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("room_id", roomId);
        params.put("client_id", client_id);
        params.put("goods_id", goodsId);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/chat/buy", params, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMsg(String json) {
        // Relies on mSocket having been set by onOpen. It is reached only from ping, which runs in
        // answer to a frame received on the open socket.
        Log.e("WebSocket", "------------发出---json=" + json);
        mSocket.send(json);
    }

    private final class EchoWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Stores the open socket for sendMsg and destroy. Resetting reConnectCount makes the
            // next failure start the backoff at its shortest delay again.
            mSocket = webSocket;
            reConnectCount = 0;
            Log.e("WebSocket", "------------接收---连接成功！");
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, final String json) {
            super.onMessage(webSocket, json);
            output(json);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            Log.e("WebSocket", "------------接收---closing=" + reason);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.e("WebSocket", "------------接收---closing=" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Log.e("WebSocket", "------------接收---failure=" + t.toString());
            // The delay is reConnectCount × 2000 ms. Successive failures wait 2, 4, 6, 8, then 10
            // s, and the delay stays at 10 s after that because the count stops at 5. The sleep
            // blocks the listener's thread for that time.
            if (!isDestroy) {
                if (reConnectCount < 5) {
                    reConnectCount++;
                }
                try {
                    Thread.sleep(reConnectCount * 2000L);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and gives up this reconnect attempt.
                    Thread.currentThread().interrupt();
                    return;
                }
                // Checked again because destroy may have run during the sleep. Without this check,
                // a destroyed room would reconnect.
                if (!isDestroy) {
                    startWebSocket(roomId);
                }
            }
        }
    }

    /**
     * 接收返回值进行判断
     */
    private void output(String json) {
        Log.e("WebSocket", "------------接收---json=" + json);
        Gson gson = new Gson();
        // The first parse reads only the type field to choose a branch. Types that match no case
        // are dropped without any log.
        SocketReceiveBaseBean baseBean = gson.fromJson(json, SocketReceiveBaseBean.class);

        switch (baseBean.getType()) {
            case "ping":
                ping();
                break;
            case "init":
                // The frame is parsed a second time into the init bean to get client_id, which
                // login then stores and registers.
                SocketReceiveInitBean initBean = gson.fromJson(json, SocketReceiveInitBean.class);
                login(initBean.getClient_id());
                break;
            case "say":
                MessageEvent messageEvent = new MessageEvent("webSocket_say");
                messageEvent.setText(json);
                EventBus.getDefault().post(messageEvent);
                break;
            case "zan":
                // Likes are posted under the same "webSocket_say" tag as chat messages.
                // Subscribers can tell them apart only from the JSON text.
                MessageEvent likeEvent = new MessageEvent("webSocket_say");
                likeEvent.setText(json);
                EventBus.getDefault().post(likeEvent);
                break;
            case "recommend":
                MessageEvent recommendEvent = new MessageEvent("webSocket_recommend");
                recommendEvent.setText(json);
                EventBus.getDefault().post(recommendEvent);
                break;
            case "goodsNum":
                MessageEvent goodsNumEvent = new MessageEvent("webSocket_goodsNum");
                goodsNumEvent.setText(json);
                EventBus.getDefault().post(goodsNumEvent);
                break;
            case "close": //关播
                // Set before posting, so that a later destroy skips the "live_my_out" event for a
                // room the server has already closed. The close event carries no text.
                isClose = true;
                EventBus.getDefault().post(new MessageEvent("live_close"));
                break;
            case "out": //退出直播间
                MessageEvent outEvent = new MessageEvent("live_out");
                outEvent.setText(json);
                EventBus.getDefault().post(outEvent);
                break;
            case "stop":
                MessageEvent pauseEvent = new MessageEvent("live_pause");
                pauseEvent.setText(json);
                EventBus.getDefault().post(pauseEvent);
                break;
            case "start":
                MessageEvent startEvent = new MessageEvent("live_start");
                startEvent.setText(json);
                EventBus.getDefault().post(startEvent);
                break;
        }
    }

    /**
     * 回复pong
     */
    private void ping() {
        // Sends the pong as hand-built JSON with the current client_id.
        sendMsg("{\"type\":\"pong\",\"client_id\":\"" + client_id + "\"}");
    }

    /**
     * 发送登录
     */
    private void login(String client_id) {
        // Kept both on this instance and in the static SallyApplication.client_id, where code
        // outside this class can read it.
        this.client_id = client_id;
        SallyApplication.client_id = client_id;
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", UserUtil.getInstanse().getToken());
        headers.put("client_id", client_id);
        headers.put("room_id", roomId);
        // Registers this connection's client_id with the room over HTTP. The outcome is only
        // logged.
        RequestModel.getInstance().postFormRequestDataII("api/v2/chat/login", headers, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Log.e("WebSocket", "------------login msg =" + bean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                Log.e("WebSocket", "------------login msg =" + errorInfo.getErrorMsg());
            }
        });
    }


    /**
     * 点赞接口
     */
    public void zan() {
        // Sends a like with token, client_id and room_id. The server's reply is only logged.
        Map<String, Object> headers = new HashMap<>();
        headers.put("token", UserUtil.getInstanse().getToken());
        headers.put("client_id", client_id);
        headers.put("room_id", roomId);
        RequestModel.getInstance().postFormRequestDataII("api/v2/chat/zan", headers, ((LifecycleOwner) AppManager.getAppManager().currentActivity()), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Log.e("WebSocket", "------------zan msg =" + bean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                Log.e("WebSocket", "------------zan msg =" + errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 释放socket
     */
    public void destroy() {
        Log.e("WebSocket", "------------destroy ");
        // When the server has not closed the room, posts "live_my_out" with text
        // "roomId,client_id". For example, room "12" and client "abc" give "12,abc".
        if(!isClose) {
            MessageEvent messageEvent = new MessageEvent("live_my_out");
            messageEvent.setText(roomId + "," + client_id);
            EventBus.getDefault().post(messageEvent);
        }
        // Set before cancelling, so that any onFailure following the cancel does not schedule a
        // reconnect.
        isDestroy = true;
        // 连接未建立时 mSocket 为空
        if (mSocket != null) {
            mSocket.cancel();
        }
        mSocket = null;
        // A later startWebSocket will create a new listener. Because isDestroy stays true, that
        // connection would not be retried after a failure.
        socketListener = null;
    }
}
