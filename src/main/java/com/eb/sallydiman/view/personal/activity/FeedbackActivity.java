/*
 * Collects a free-text feedback message and posts it with the user's token. A text watcher keeps a
 * live character count in the form "n/200" beside the input. Submit needs at least ten characters;
 * anything shorter only shows a toast. Otherwise a progress dialog is shown and the request is
 * sent. On success the dialog closes, a success toast appears and the screen finishes. On failure
 * only the dialog is dismissed, and the text stays for another try.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.BaseBeanII;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created on the first valid submit and reused on later ones.
     */
    RequestModel requestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feelback);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "意见反馈";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The watcher is attached here, after the views are bound, so typing updates tvNum.
        etInput.addTextChangedListener(MyTextChanged);

    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher MyTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count is the full text length after each change, so 15 characters show "15/200".
            // This code only displays the 200 and does not stop longer input.
            tvNum.setText(s.length() + "/200");

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The length check uses the untrimmed text, so spaces count. Nine characters show the
        // toast, and ten or more go on to submit.
        if (etInput.getText().toString().length() < 10) {
            showTipToast("请填写10个字以上的问题描述");
        } else {
            showProgressDialog();
            if (requestModel == null) {
                requestModel = RequestModel.getInstance();
            }
            // Sends the token and the untrimmed text through postFormRequestDataII and parses the
            // reply as BaseBeanII.
            requestModel.postFormRequestDataII("/api/users/feedback/", RequestParamUtils.feedback(UserUtil.getInstanse().getToken(), etInput.getText().toString()), FeedbackActivity.this, BaseBeanII.class,
                    new DataCallBack<BaseBeanII>() {

                        @Override
                        public void onSuccess(BaseBeanII logisticsBean) {
                            dismissProgressDialog();
                            showSuccessToast("提交成功");
                            finish();
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                        }
                    });
        }
    }
}
