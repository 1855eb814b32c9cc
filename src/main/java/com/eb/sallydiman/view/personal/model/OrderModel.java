/*
 * Static helpers shared by the order screens. getType turns a tab title into the numeric order
 * type. cancelOrder, deleteOrder, refundCancel and confirmOrder each post one request through
 * RequestModel and report the outcome through OrderClick. On success they pass on the server's
 * msg, and on failure they pass a fixed error string, so ErrorInfo is never forwarded. chatClient
 * logs into customer service before it opens the chat page. showDialog shows a two-button prompt
 * and calls DialogClick only when the user confirms.
 */
package com.eb.sallydiman.view.personal.model;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Color;
import android.text.TextUtils;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.ChatUtil;

import java.util.HashMap;
import java.util.Map;

public class OrderModel {

    //当前的类型 0为全部订单，1为待付款，2为待发货，3为待收货，6为售后
    public static int getType(String title) {
        // 0 is the default. An empty or null title, or a title that matches none of the five
        // cases, maps to the same type as the all-orders tab.
        int type = 0;
        // The emptiness check runs first because a switch on a null String throws
        // NullPointerException. For example, the after-sales title yields 6.
        if (!TextUtils.isEmpty(title)) {
            switch (title) {
                case "全部":
                    type = 0;
                    break;
                case "待付款":
                    type = 1;
                    break;
                case "待发货":
                    type = 2;
                    break;
                case "待收货":
                    type = 3;
                    break;
                case "售后":
                    type = 6;
                    break;

            }
        }
        return type;
    }


    /**
     * 取消订单
     *
     * @param orderId
     */
    public static void cancelOrder(LifecycleOwner activity, int orderId, final OrderClick orderClick) {
        // RequestParamUtils.orderInfo builds the form from the token and the order id, and the
        // lifecycle owner goes to RequestModel with the request.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/order/cancel", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(), orderId), activity, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                orderClick.Success(baseBean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                orderClick.onFail("网络错误");
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    public static void deleteOrder(LifecycleOwner activity, int orderId, final OrderClick orderClick) {
        // This uses the same parameters and callback handling as cancelOrder. Only the endpoint
        // path is different.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/order/delete", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(), orderId), activity, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                orderClick.Success(baseBean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                orderClick.onFail("网络错误");
            }
        });
    }

    /**
     * 售后取消售后订单
     *
     * @param id 售后单id
     */
    public static void refundCancel(LifecycleOwner activity, int id, final OrderClick orderClick) {
        // This form is built by hand rather than with RequestParamUtils, and it sends the
        // after-sales id under the key id together with the token.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/refund/refundCancel", reqMap, activity, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                orderClick.Success(baseBean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                orderClick.onFail("网络错误");
            }
        });
    }


    /**
     * 打开聊天页面
     */
    public static void chatClient(final Activity activity) {
//       联系客服
        ChatUtil.loginHuanXinKeFu("support_user", "PASSWORD_PLACEHOLDER", new ChatUtil.loginCallBack() {
            @Override
            public void onSuccess() {
                // The chat page opens only after the customer-service login succeeds.
                ChatUtil.startHuanXinKeFu(activity);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }


    /**
     * 确认收货
     *
     * @param orderId
     */
    public static void confirmOrder(LifecycleOwner activity, int orderId, final OrderClick orderClick) {
        // This takes the same parameters as the other order actions but posts to a path without
        // the v2 segment.
        RequestModel.getInstance().postFormRequestDataII("/api/order/receipt", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(), orderId), activity, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                orderClick.Success(baseBean.getMsg());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                orderClick.onFail("网络错误");
            }
        });
    }


    public static void showDialog(Activity activity, String content, final DialogClick dialogClick) {
        // The title color comes from a resource, and the content and both buttons use fixed hex
        // colors. The cancel and dismiss callbacks are empty, so only confirm reaches the caller.
        DialogUtil.showTwoBtnDialog(activity, true, "温馨提示", activity.getResources().getColor(R.color.color_33), content, Color.parseColor("#333333"), "取消", Color.parseColor("#cccccc"), "确定", Color.parseColor("#FE4A79"), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                dialogClick.onConfirm();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Success receives the server's msg. onFail always receives the same fixed string, whatever
     * the cause of the failure.
     */
    public interface OrderClick {
        void Success(String msg);

        void onFail(String message);
    }

    public interface DialogClick {
        void onConfirm();
    }


}
