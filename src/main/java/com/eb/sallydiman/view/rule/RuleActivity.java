/*
 * Shows an agreement text in a web view, chosen by a type string passed through the launch intent.
 * initData maps the 隐私政策 label to request type "1" and passes any other value through unchanged.
 * When jumpType is true, it fetches the contract from the server, renders the returned HTML
 * content and sets the title from the response. Otherwise it hands the type straight to
 * WebViewUtils.getHtml.
 */
package com.eb.sallydiman.view.rule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.RuleBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.WebViewUtils;

public class RuleActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView webview;
    private boolean jumpType;
    RequestModel requestModel;
    /**
     * Value sent to the server or loader: "1" for the privacy policy, otherwise the raw extra.
     */
    private String type;

    /**
     * @param jumpType true：请求协议内容后以html字符串显示，false：直接交给WebViewUtils.getHtml加载type
     * @param type     协议类型；传入“隐私政策”时按类型1请求
     */
    public static void launch(Context context, boolean jumpType, String type) {
        context.startActivity(new Intent(context, RuleActivity.class).putExtra("jumpType", jumpType).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // Starts empty; initData may replace it through setTitleText(String) once the type or the
        // response is known.
        return "";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        String types = getIntent().getStringExtra("type");
        if (types.equals("隐私政策")) {
            setTitleText("隐私政策");
            type = "1";
        } else {
            type = types;
        }
        // Defaults to true when the extra is absent, so the request path is taken.
        jumpType = getIntent().getBooleanExtra("jumpType", true);
        if (jumpType) {
            requestModel = RequestModel.getInstance();
            requestModel.postFormRequestData("/api/index/getContract", RequestParamUtils.rule(type), RuleActivity.this, RuleBean.class, new DataCallBack<RuleBean>() {
                @Override
                public void onSuccess(RuleBean ruleBean) {
                    // The privacy policy keeps its fixed title even though the response carries a
                    // name.
                    if (types.equals("隐私政策")) {
                        setTitleText("隐私政策");
                    } else {
                        setTitleText(ruleBean.getName());
                    }
                    WebViewUtils.getHtmlStr(ruleBean.getContent(), webview);
                }

                @Override
                public void onFail(ErrorInfo error) {
                    showErrorToast(error.getErrorMsg());
                }
            });
        } else {
            WebViewUtils.getHtml(type, webview);
        }
    }
}
