/*
 * Binds a phone number to the signed-in user. tvGetCode asks the server to send an SMS code, and
 * after a successful send a 60-second countdown disables that view. btnKeep posts the phone number
 * and code together with the user's token. On success it stores the phone locally, posts
 * "change_phone_success" carrying the number, and closes the screen. onDestroy cancels the
 * countdown.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import org.simple.eventbus.EventBus;

public class BindingPhoneActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_input_code)
    EditText etInputCode;
    @Bind(R.id.btn_keep)
    Button btnKeep;
    private RequestModel requestModel;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "绑定手机";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        // Counts down 60000 ms in 1000 ms steps. With 30500 ms left, the label shows 30 because
        // integer division drops the remainder. The view is disabled on each tick and re-enabled
        // by onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }

        };

    }

    @OnClick({R.id.tv_get_code, R.id.btn_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.btn_keep:
                requestBind();
                break;

        }
    }

    private void requestBind() {
        final String phone = etPhone.getText().toString().trim();
        String code = etInputCode.getText().toString().trim();
        // Both fields must be non-empty after trimming. When both are empty, the missing phone
        // number is reported first.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            requestModel.postFormRequestData("/api/Users/bindPhone", RequestParamUtils.bindPhone(UserUtil.getInstanse().getToken(), phone, code),
                    this, String.class, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            showSuccessToast("绑定成功");
                            // The phone is saved locally before the event is posted, so
                            // subscribers that read UserUtil see the new number.
                            UserUtil.getInstanse().setPhone(phone);
                            EventBus.getDefault().post(phone, "change_phone_success");
                            finish();
                        }

                        // A failed bind does nothing here, and the screen stays open.
                        @Override
                        public void onFail(ErrorInfo error) {

                        }
                    });
        } else {
            if (TextUtils.isEmpty(phone)) {
                showTipToast("请输入手机号码");
            } else {
                showTipToast("请输入验证码");
            }
        }

    }

    private void requestCode() {
        String phone = etPhone.getText().toString().trim();
        // The only check is a trimmed length above 10; for example, a 10-digit entry is rejected
        // and 11 digits pass. The countdown starts only after the server confirms the SMS.
        if (phone.length() > 10) {
            requestModel.postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 1), this,
                    String.class, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String o) {
                            showSuccessToast("验证码已发送");
                            countDownTimer.start();
                        }

                        @Override
                        public void onFail(ErrorInfo error) {
                        }
                    });

        } else {
            showTipToast("请输入11位手机号码");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish, which would otherwise keep writing to
        // tvGetCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
