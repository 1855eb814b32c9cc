/*
 * Shows one system message. launch passes the message id as an Intent extra, and initData reads it
 * back and posts a detail request with the user's token and that id. On success it fills in the
 * title, update time and HTML body. A progress dialog covers the request and is dismissed on
 * success and on failure; a failure also shows the error message as a toast.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.MessageDetailBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.WebViewUtils;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.tv_message_title)
    TextView tvMessageTitle;
    @Bind(R.id.tv_message_time)
    TextView tvMessageTime;
    @Bind(R.id.webview)
    WebView webview;
    private int id;
    RequestModel requestModel;

    /**
     * The extra key "id" must match the key that initData reads.
     */
    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "消息详情";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Without the extra the id falls back to -1, which is still sent in the request.
        id = getIntent().getIntExtra("id", -1);
        requestModel = RequestModel.getInstance();
        showProgressDialog();
        // The form parameters are built by RequestParamUtils.deleteSystemMessage from the token
        // and the id.
        requestModel.postFormRequestData("api/index/messageInfo", RequestParamUtils.deleteSystemMessage(UserUtil.getInstanse().getToken(), id), this, MessageDetailBean.class, new DataCallBack<MessageDetailBean>() {
            @Override
            public void onSuccess(MessageDetailBean messageDetailBean) {
                dismissProgressDialog();
                tvMessageTitle.setText(messageDetailBean.getTitle());
                tvMessageTime.setText(messageDetailBean.getUpdate_time());
                // The description is HTML, handed to WebViewUtils to render in the web view rather
                // than set as plain text.
                WebViewUtils.getHtmlStr(messageDetailBean.getDesc(), webview);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }
}
