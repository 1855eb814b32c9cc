/*
 * Collects a written reason for refusing one refund and submits it to the refundAudit endpoint
 * with status 2, using the refund id from the launching intent; SaleMangerActivity uses the same
 * endpoint with status 1 for approval. On success it posts the fresh_sale_list event so that the
 * list screen reloads from page 1, then closes. On failure it stays open and keeps the typed
 * reason.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 售后拒绝理由
 */
public class SaleRefuseActivity extends BaseActivity {
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Refund id read in initData; it is 0 when the intent carries no id extra.
     */
    private int id;
    /**
     * Fetched on the first submit and reused for later ones.
     */
    private RequestModel requestModel;

    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, SaleRefuseActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_refuse);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "拒绝理由";
    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", 0);
        // The form needs nothing loaded, so the loading layout is hidden at once.
        hideLoadingLayout();

        etInput.addTextChangedListener(MyTextChanged);

    }

    private TextWatcher MyTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 200, for example 37/200; the count includes spaces
            // that the submit later trims.
            tvNum.setText(s.length() + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Input that is empty after trimming, such as only spaces, is rejected before any request
        // is sent.
        if (etInput.getText().toString().trim().length() == 0) {
            showTipToast("请填写拒绝理由");
            return;
        }
        showProgressDialog();
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("status", 2);
        reqMap.put("refuse_reason", etInput.getText().toString().trim());
        reqMap.put("token", UserUtil.getInstanse().getToken());
        requestModel.postFormRequestDataII("/api/v2/shop/refundAudit", reqMap, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    // Tag and message must match the Subscriber in SaleMangerActivity.fresh, or
                    // the list there does not reload.
                    EventBus.getDefault().post("fresh sale list", "fresh_sale_list");
                    finish();
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }
}
