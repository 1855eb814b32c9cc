/*
 * Lets the user set or change a payment password, with the mode chosen by the "type" extra passed
 * to launch. initData relabels one shared form for three modes: setting with an SMS code, changing
 * with the old password typed into the code field, and setting with an extra phone field. The
 * submit button's label, read back in requestPayPwd, decides the endpoint: "设置" posts to
 * /api/user/payPassword and anything else to /api/user/changePayPassword/. requestCode asks the
 * SMS endpoint for a code and then starts a 60-second countdown on the get-code button, which
 * onDestroy cancels.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.orhanobut.logger.Logger;

import org.simple.eventbus.EventBus;

public class PayPwdActivity extends BaseActivity {


    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.et_pwd1)
    EditText etPwd1;
    @Bind(R.id.et_pwd2)
    EditText etPwd2;
    @Bind(R.id.tv_sumbit)
    TextView tvSumbit;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.et_phone)
    EditText etPhone;
    /**
     * Set in requestPayPwd before posting and read again in the set-mode success callback to store
     * the number that was used.
     */
    private String phone;

    private RequestModel requestModel;
    /**
     * Created in initData and started by requestCode's success callback, so initData must run
     * before a code can be requested.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
    }

    /**
     * 跳转到该activity
     *
     * @param context
     * @param str
     */
    public static void launch(Activity context, String str) {
        // The "type" value must equal one of the three case labels in initData for the form to be
        // relabeled.
        Intent intent = new Intent(context, PayPwdActivity.class);
        intent.putExtra("type", str);
        context.startActivity(intent);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {

        // The title stays null here; initData sets it for each mode through setTitleText(String).
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        requestModel = RequestModel.getInstance();
        String str = getIntent().getStringExtra("type");
        Logger.e(">>>" + str);

        // Both new-password fields take digits only and mask what is typed.
        etPwd1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPwd2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // str must not be null, because a switch on a null String throws NullPointerException. A
        // value that matches no case keeps the layout's own labels and hints.
        switch (str) {
            case "设置密码":
                setTitleText("支付密码");
                tvForgetPwd.setVisibility(View.GONE);
                etCode.setHint("请输入验证码");
                etPwd1.setHint("请输入支付密码");
                // The submit label also acts as the mode flag: requestPayPwd compares it with "设置"
                // to choose the set endpoint.
                tvSumbit.setText("设置");
                break;
            case "修改支付密码":
                setTitleText("修改支付密码");
                // In change mode the code field holds the old password, so no SMS code is needed
                // and the field is masked like the new ones.
                tvGetCode.setVisibility(View.GONE);
                etCode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                etCode.setHint("请输入原支付密码");
                etPwd1.setHint("请输入支付密码");
                tvSumbit.setText("重置");
                break;
            case "设置手机号密码":
                setTitleText("支付密码");
                tvForgetPwd.setVisibility(View.GONE);
                etCode.setHint("请输入验证码");
                etPwd1.setHint("请输入支付密码");
                tvSumbit.setText("设置");
                // Only this mode shows etPhone. If it is left empty, the stored user phone is used
                // instead.
                etPhone.setVisibility(View.VISIBLE);
                break;

        }

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            // 参数依次为总时长,和计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick, so no new code can be requested until
                // onFinish enables it again.
                tvGetCode.setEnabled(false);
                // Integer division truncates: 59,998 ms left shows "59秒后重发".
                tvGetCode.setText((millisUntilFinished / 1000) + "秒后重发");    // 设置倒计时时间
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
    }

    @OnClick({R.id.tv_get_code, R.id.tv_sumbit, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.tv_sumbit:
                requestPayPwd();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(getApplicationContext(), PayPwdForgetActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 请求支付密码
     */
    private void requestPayPwd() {
        String code = etCode.getText().toString().trim();
        String pwd1 = etPwd1.getText().toString().trim();
        String pwd2 = etPwd2.getText().toString().trim();
        String type = tvSumbit.getText().toString().trim();
        String etPhonetext = etPhone.getText().toString().trim();
        // An empty phone field falls back to the logged-in user's stored phone.
        if (TextUtils.isEmpty(etPhonetext)) {
            phone = UserUtil.getInstanse().getPhone();
        } else {
            phone = etPhonetext;
        }
        // The code must be non-empty, the first password at least 6 characters long, and both
        // entries equal. For example, code "1234" with pwd1 "12345" has length 5, which fails and
        // shows the 6-digit tip. An empty code is reported first.
        if (TextUtils.isEmpty(code) || pwd1.length() <= 5 || !TextUtils.equals(pwd1, pwd2)) {

            if (TextUtils.isEmpty(code)) {
                // The prompt follows the mode: in set modes the field is an SMS code, otherwise it
                // is the old password.
                if (TextUtils.equals(type, "设置")) {
                    showTipToast("请输入验证码");
                } else {
                    showTipToast("请输入原密码");
                }
            } else {
                showTipToast("请输入6位数字支付密码");
            }
        } else {
            if (TextUtils.equals(type, "设置")) {
                // On success the user is marked as having a pay password and the phone is stored.
                // true is posted under "ed_pay" for subscribers, and AppManager finishes an
                // activity.
                requestModel.postFormRequestData("/api/user/payPassword", RequestParamUtils.payPassword(UserUtil.getInstanse().getToken(), phone, code, pwd1, pwd2), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        UserUtil.getInstanse().setPayPwd(true);
                        UserUtil.getInstanse().setPhone(phone);
                        showSuccessToast("设置成功");
                        EventBus.getDefault().post(true, "ed_pay");
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
            } else {
                // Change mode sends no phone, and code carries the old password here.
                requestModel.postFormRequestData("/api/user/changePayPassword/", RequestParamUtils.changePayPassword(UserUtil.getInstanse().getToken(), code, pwd1, pwd2), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        UserUtil.getInstanse().setPayPwd(true);
                        showSuccessToast("修改成功");
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
            }


        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // This local phone shadows the field, so requesting a code leaves the stored phone field
        // unchanged.
        String etPhonetext = etPhone.getText().toString().trim();
        String phone;
        if (TextUtils.isEmpty(etPhonetext)) {
            phone = UserUtil.getInstanse().getPhone();
        } else {
            phone = etPhonetext;
        }
        dismissProgressDialog();
        requestModel.postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 2), this, String.class, new DataCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                showSuccessToast("验证码已发送");
                // The countdown starts only after the server accepts. On failure the button stays
                // enabled, so the user can try again.
                countDownTimer.start();
            }

            @Override
            public void onFail(ErrorInfo error) {
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetCode after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
