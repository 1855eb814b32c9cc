/*
 * Runs a two-step phone change with SMS codes: the user first verifies the current number, then
 * enters and binds a new one. The type field holds the step. changeBindPhone posts to
 * /api/Users/originPhone in step 1 and to /api/Users/bindPhone in step 2, and only the step-1
 * success callback moves type to 2 and restyles the screen. requestCode sends a code for whatever
 * number is typed and starts a 60-second countdown that blocks resending. A step-2 success saves
 * the number, broadcasts it on EventBus and closes the screen.
 */
package com.eb.sallydiman.view.personal.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;

import org.simple.eventbus.EventBus;

public class UpdatePhoneNextActivity extends BaseActivity {

    @Bind(R.id.text_one)
    TextView textOne;
    @Bind(R.id.line_one)
    View lineOne;
    @Bind(R.id.layout_one)
    LinearLayout layoutOne;
    @Bind(R.id.text_two)
    TextView textTwo;
    @Bind(R.id.line_two)
    View lineTwo;
    @Bind(R.id.layout_two)
    LinearLayout layoutTwo;
    @Bind(R.id.btn_keep)
    Button btnKeep;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.bt_get_code)
    Button btGetCode;
    private RequestModel requestModel;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_next);
        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
    }

    /**
     * 1 while verifying the current number, 2 after that check succeeds; nothing sets it back to
     * 1.
     */
    private int type = 1;

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "修改绑定";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        // 60 s in total with 1 s ticks. Each tick keeps the button disabled and shows the
        // remaining seconds, and onFinish re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btGetCode.setEnabled(false);
                // Integer division truncates, so 59,400 ms left shows as 59.
                btGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            public void onFinish() {
                btGetCode.setEnabled(true);
                btGetCode.setText("重新发送");
            }
        };
    }

    @OnClick(R.id.bt_get_code)
    public void requestCode() {
        String phone = editPhone.getText().toString().trim();
        // The number is trimmed before the empty check, so spaces alone count as empty.
        if (!TextUtils.isEmpty(phone)) {
            requestModel.postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 1), this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String str) {
                    showSuccessToast("验证码已发送");
                    // The countdown starts only after the server accepts, so the button stays
                    // enabled while the request is pending and after a failure.
                    countDownTimer.start();
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        } else {
            showTipToast("请输入手机号码");
        }
    }

    @OnClick(R.id.btn_keep)
    public void changeBindPhone(View view) {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        // Both steps check the same two inputs; when both are empty, the phone prompt wins.
        if (type == 1) {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                requestModel.postFormRequestData("/api/Users/originPhone", RequestParamUtils.bindPhone(UserUtil.getInstanse().getToken(), phone, code), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String str) {
                        showSuccessToast("修改成功成功");
                        // Clearing the fields and resetting the hint prepares them for the new
                        // number in step 2.
                        editPhone.setText("");
                        editCode.setText("");
                        editPhone.setHint("");
                        editPhone.setHint("请输入新手机号码");
                        textOne.setTextColor(Color.parseColor("#BABFCD"));
                        textTwo.setTextColor(Color.parseColor("#FE4A79"));
                        lineTwo.setVisibility(View.VISIBLE);
                        lineOne.setVisibility(View.GONE);
                        // The step-1 countdown is cancelled and the button reset, so a code for
                        // the new number can be requested at once.
                        countDownTimer.cancel();
                        btGetCode.setText("获取验证码");
                        btGetCode.setEnabled(true);
                        btnKeep.setText("完成");
                        type = 2;
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
            } else {
                if (TextUtils.isEmpty(phone)) {
                    showTipToast("请输入手机号码");
                } else {
                    showTipToast("请输入验证码");
                }

            }
        } else {
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
                requestModel.postFormRequestData("/api/Users/bindPhone", RequestParamUtils.bindPhone(UserUtil.getInstanse().getToken(), phone, code), this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String str) {
                        showSuccessToast("绑定成功");
                        // The callback captures the phone local, so the saved and broadcast value
                        // is the trimmed text read when the button was tapped.
                        UserUtil.getInstanse().setPhone(phone);
                        // Subscribers registered for the change_phone_success tag receive the new
                        // number.
                        EventBus.getDefault().post(phone, "change_phone_success");
                        finish();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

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
    }
}
