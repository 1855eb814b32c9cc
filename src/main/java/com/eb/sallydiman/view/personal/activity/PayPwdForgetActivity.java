/*
 * Resets the pay password. initData reads the stored phone once and shows it, and that same phone
 * is used for the SMS request and the final submit. requestCode starts the 60-second countdown
 * after the code is sent. requestPayPwd checks the code and the two entries, then posts token,
 * phone, code and both passwords. On success it marks the pay password as set and closes the
 * screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

/**
 * Forgotten pay password: an SMS code to the stored phone, then the new password twice.
 */
public class PayPwdForgetActivity extends BaseActivity {
    private TextView tvPhone;
    private TextView tvGetCode;
    private EditText etCode;
    private EditText etPwd1;
    private EditText etPwd2;
    /**
     * Kept from initData so both requests reuse one RequestModel.
     */
    private RequestModel requestModel;
    private CountDownTimer countDownTimer;
    /**
     * Read from UserUtil, never typed, so the user cannot change the target number here.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_forget);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "忘记支付密码";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        phone = UserUtil.getInstanse().getPhone();
        tvPhone = findViewById(R.id.tv_phone);
        tvGetCode = findViewById(R.id.tv_get_code);
        etCode = findViewById(R.id.et_code);
        etPwd1 = findViewById(R.id.et_pwd1);
        etPwd2 = findViewById(R.id.et_pwd2);
        tvPhone.setText(phone);
        // Plain click listeners, unlike the login screen's, so repeated taps each send a request.
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
        findViewById(R.id.tv_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayPwd();
            }
        });
        // Integer division shows whole seconds, e.g. 30700 ms left shows "30秒后重发", and the button
        // stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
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

    private void requestCode() {
        // As on the login screen, the countdown starts only after the server accepts the request.
        requestModel.postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 2), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                showSuccessToast("验证码已发送");
                countDownTimer.start();
            }

            @Override
            public void onFail(ErrorInfo error) {
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    private void requestPayPwd() {
        String code = etCode.getText().toString().trim();
        String pwd1 = etPwd1.getText().toString().trim();
        String pwd2 = etPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showTipToast("请输入验证码");
            return;
        }
        // Both entries must be exactly 6 characters and equal. "123456" twice passes, while
        // "12345" or "123456" with "123457" get the same tip.
        if (pwd1.length() != 6 || !TextUtils.equals(pwd1, pwd2)) {
            showTipToast("请输入两次相同的6位数字支付密码");
            return;
        }
        showProgressDialog();
        // Both entries are sent, even though they were just checked to be equal.
        requestModel.postFormRequestData("/api/user/payPassword", RequestParamUtils.payPassword(UserUtil.getInstanse().getToken(), phone, code, pwd1, pwd2), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                // The local flag is set to true so other screens see a pay password without asking
                // the server again.
                UserUtil.getInstanse().setPayPwd(true);
                showSuccessToast("设置成功");
                finish();
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the screen is gone.
        // The null check covers a screen destroyed before initData ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
