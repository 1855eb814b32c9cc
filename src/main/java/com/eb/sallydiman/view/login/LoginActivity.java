/*
 * Logs in by phone and SMS code. requestCode checks the number and asks the server for a code,
 * starting a 60-second resend countdown only after the server succeeds. login sends phone and code
 * and stores the returned token, user id, phone, pay-password flag and hx credentials in UserUtil.
 * It then closes every open activity and starts MainActivity. The timer is shared by the callbacks
 * and cancelled in onDestroy.
 */
package com.eb.sallydiman.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LoginBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.MainActivity;

/**
 * 验证码登录：手机号收短信验证码，登录后保存会话并回到首页
 */
public class LoginActivity extends BaseActivity {

    EditText etPhone;
    EditText etCode;
    TextView tvGetCode;
    /**
     * Created in initData, so it is null until then, which onDestroy checks for.
     */
    private CountDownTimer countDownTimer;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an Activity has no task to join, so the new task flag is needed to
        // start the screen from one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "登录";
    }

    @Override
    protected void initData() {
        // Hidden at once, because this screen loads nothing before the user acts.
        hideLoadingLayout();
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        // Runs 60 s with a tick each second. Integer division shows whole seconds, e.g. 45300 ms
        // left shows "45秒后重发".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick and only re-enabled in onFinish, so a
                // second request cannot start mid-countdown.
                tvGetCode.setEnabled(false);
                tvGetCode.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
        tvGetCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                requestCode();
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                login();
            }
        });
    }

    private void requestCode() {
        // Only the length is checked: any 11 characters pass and the request is sent, while 10 or
        // 12 get a tip toast.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            showTipToast("请输入正确的手机号码");
            return;
        }
        // The countdown starts only in onSuccess. While the request is pending, or after a
        // failure, the button stays usable.
        RequestModel.getInstance().postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 0), this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showSuccessToast("验证码已发送");
                        countDownTimer.start();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void login() {
        // Login checks only that both fields are non-empty, not the 11-character rule used for the
        // code request.
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            // When both are empty, the phone message is shown first.
            showTipToast(TextUtils.isEmpty(phone) ? "请输入手机号码" : "请输入验证码");
            return;
        }
        // The progress dialog is dismissed in both callbacks, so it never outlives the request.
        showProgressDialog();
        RequestModel.getInstance().postFormRequestData("api/login/login", RequestParamUtils.login(phone, code), this,
                LoginBean.class, new DataCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        dismissProgressDialog();
                        // The phone saved is the one typed here, because the reply is not read for
                        // it.
                        UserUtil.getInstanse().setToken(bean.getToken());
                        // The numeric id is stored as a String, e.g. 42 becomes "42".
                        UserUtil.getInstanse().setUserId(bean.getId() + "");
                        UserUtil.getInstanse().setPhone(phone);
                        UserUtil.getInstanse().setLogin(true);
                        // Only the value 1 counts as a set pay password; 0 or any other value
                        // stores false.
                        UserUtil.getInstanse().setPayPwd(bean.getIsset_pay_password() == 1);
                        UserUtil.getInstanse().setHX_name(bean.getHx_username());
                        UserUtil.getInstanse().setHX_psw(bean.getHx_password());
                        // The home screen picks its cart tab from the login state, so it is rebuilt.
                        AppManager.getAppManager().finishAllActivity();
                        MainActivity.launch(LoginActivity.this);
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
