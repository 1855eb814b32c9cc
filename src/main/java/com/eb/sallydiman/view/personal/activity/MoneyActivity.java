/*
 * Screen for three money flows, chosen by the "title" extra. "充值" tops up the balance through
 * WeChat Pay or Alipay, "提现" withdraws through the non-v2 endpoints, and any other title withdraws
 * through the v2 endpoints, with "积分提现" switching to the points endpoint. initData reads the
 * extras and reshapes one shared form for the mode. onViewClicked toggles the two payment options
 * and sends submit to requestSubmitOrder, withdrawMoney or withdrawIntegralMoney. Withdrawals need
 * an SMS code from getCode, and its 60-second timer is shared with the success handlers and
 * onDestroy.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.bean.PayBean;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 充值&提现
 */

public class MoneyActivity extends BaseActivity {

    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ctv_ali)
    CheckedTextView ctvAli;
    @Bind(R.id.ctv_wx)
    CheckedTextView ctvWx;
    @Bind(R.id.tv_type_title)
    TextView tvTypeTitle;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.et_input_gold)
    EditText etInputGold;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_receipt)
    EditText etReceipt;

    /**
     * Assigned in initData, so no request method can run before initData has run.
     */
    private RequestModel requestModel;

    /**
     * Created in initData and started only after a successful SMS send. Its onFinish is called
     * directly by the withdrawal success handlers and onDestroy to put the code button back.
     */
    private CountDownTimer countDownTimer;
    /**
     * Mode selector, compared as an exact string in initData, onViewClicked and both withdraw
     * methods, and also shown as the screen title.
     */
    private String title;
    /**
     * Amount that tv_all copies into the input. It is null when the screen was started through the
     * two-argument launch.
     */
    private String money;
    /**
     * Kept in a field while an Alipay payment runs, and replaced on every AliPay call.
     */
    private AliPayUtil aliPayUtil;

    public static void launch(Activity activity, String type) {
        Intent intent = new Intent(activity, MoneyActivity.class);
        intent.putExtra("title", type);
        activity.startActivity(intent);
    }

    /**
     * Adds the money extra that the tv_all button later copies into the amount field.
     */
    public static void launch(Activity activity, String type, String money) {
        Intent intent = new Intent(activity, MoneyActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("title", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        title = getIntent().getStringExtra("title");
        money = getIntent().getStringExtra("money");
        movingSetTitleText(title);
        etInputGold.setCursorVisible(true);
        // Only the exact title "充值" gets the top-up layout. Every other title shows llWithdrawal
        // and tv_all and gets withdrawal wording.
        if (TextUtils.equals(title, "充值")) {
            tvType.setText("选择充值方式");
            tvTypeTitle.setText("充值金额（元）");
            llWithdrawal.setVisibility(View.GONE);
            tvSubmit.setText("确定充值");
            tvAll.setVisibility(View.GONE);
        } else {
            tvTypeTitle.setText("提现金额（元）");
            llWithdrawal.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.VISIBLE);
            tvSubmit.setText("确定提现");
            tvType.setText("选择提现方式");
        }
        // Alipay is the default choice. The name and account inputs are not touched here, so their
        // first visibility comes from the layout.
        ctvAli.setChecked(true);
        etInputGold.setCursorVisible(true);
        etInputGold.requestFocus();
        etInputGold.setFocusable(true);
        // Counts down 60 s in 1 s ticks, and onTick shows whole seconds left: l = 45300 shows 45.
        // The null checks cover ticks that arrive when the bound field is null.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                if (tvGetCode != null) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText(l / 1000 + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                if (tvGetCode != null) {
                    tvGetCode.setEnabled(true);
                    tvGetCode.setText("重新发送");
                }
            }
        };
        // Pre-fills the stored user phone. Choosing WeChat writes it again and locks the field.
        etPhone.setText(UserUtil.getInstanse().getPhone());
    }

    @OnClick({R.id.ctv_ali, R.id.ctv_wx, R.id.tv_all, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Shared handler for four views, switched on the clicked id.
        switch (view.getId()) {
            case R.id.ctv_ali:
                // Makes the phone editable again and shows the real-name and account inputs that
                // the Alipay checks under tv_submit require.
                ctvAli.setChecked(true);
                ctvWx.setChecked(false);
                etName.setHint("请输入支付宝实名");
                etReceipt.setHint("请输入支付宝账号");
                etName.setVisibility(View.VISIBLE);
                etReceipt.setVisibility(View.VISIBLE);
                etPhone.setEnabled(true);
                etPhone.setFocusable(true);
                break;
            case R.id.ctv_wx:
                // WeChat withdrawals send a null name and account and use the stored phone. That
                // is why those inputs are hidden and the phone field is locked.
                etPhone.setText(UserUtil.getInstanse().getPhone());
                etPhone.setEnabled(false);
                etPhone.setFocusable(false);
                ctvAli.setChecked(false);
                ctvWx.setChecked(true);
                etName.setVisibility(View.GONE);
                etReceipt.setVisibility(View.GONE);
                break;
            case R.id.tv_all:
                etInputGold.setText(money);
                break;
            case R.id.tv_submit:
                // Pay type 3 goes with the Alipay option and 2 with WeChat, for top-ups and
                // withdrawals alike. If neither option is checked, nothing is sent.
                if (TextUtils.equals(title, "充值")) {
                    if (ctvAli.isChecked()) {
                        requestSubmitOrder(3);
                    } else if (ctvWx.isChecked()) {
                        requestSubmitOrder(2);
                    }
                } else {
                    // Plain "提现" uses withdrawMoney. Every other non-top-up title falls through to
                    // withdrawIntegralMoney below.
                    if (TextUtils.equals(title, "提现")) {
                        if (ctvAli.isChecked()) {
                            // Alipay needs both a name and an account, and only the first empty
                            // one is reported. The amount, code, phone and password checks run
                            // inside the withdraw method, after these pass.
                            if (TextUtils.isEmpty(etName.getText().toString())) {
                                showErrorToast("请输入支付宝实名");
                            } else if (TextUtils.isEmpty(etReceipt.getText().toString())){
                                showErrorToast("请输入支付宝账号");
                            } else {
                                withdrawMoney(3, etReceipt.getText().toString(), etName.getText().toString());
                            }
                        } else if (ctvWx.isChecked()) {
                            withdrawMoney(2,null,null);
                        }
                    } else {
                        if (ctvAli.isChecked()) {
                            if (TextUtils.isEmpty(etName.getText().toString())) {
                                showErrorToast("请输入支付宝实名");
                            } else if (TextUtils.isEmpty(etReceipt.getText().toString())){
                                showErrorToast("请输入支付宝账号");
                            } else {
                                withdrawIntegralMoney(3, etReceipt.getText().toString(), etName.getText().toString());
                            }
                        } else if (ctvWx.isChecked()) {
                            withdrawIntegralMoney(2,null,null);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the amount, SMS code, phone and payment password in that order and reports only the
     * first empty one. It then picks the endpoint: with title "积分提现" and Alipay, it posts to
     * /api/v2/user/pointWith with gg = 1 and type 3. Any other title posts to /api/v2/user/with
     * with gg = 0.
     */
    private void withdrawIntegralMoney(int type, String receipt, String name) {
        if (TextUtils.isEmpty(etInputGold.getText().toString())) {
            showErrorToast("请输入金额");
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            showErrorToast("请输入验证码");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showErrorToast("请输入手机号码");
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            showErrorToast("请输入支付密码");
        } else {
            int gg = 0;
            String url;
            if (!title.equals("积分提现")) {
                url = "/api/v2/user/with";
            }else {
                url = "/api/v2/user/pointWith";
                gg = 1;
            }
            showProgressDialog();
            requestModel.postFormRequestData(url, RequestParamUtils.withdrawMoney(gg, UserUtil.getInstanse().getToken(), etInputGold.getText().toString(),
                    type, etCode.getText().toString(), etPwd.getText().toString(), etPhone.getText().toString(),receipt,name), this,
                    String.class, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            // Posts "success" under tag "money" and "rechargeRefresh" under tag
                            // "recharge_refresh", then resets the code button and closes the
                            // screen.
                            EventBus.getDefault().post("success", "money");
                            EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
                            showSuccessToast("提现申请成功");
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                            }
                            finish();
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            // Only the dialog is closed. The form keeps its input and no message
                            // is shown here.
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Same checks, events and closing as withdrawIntegralMoney, but against the endpoints without
     * the v2 prefix.
     */
    private void withdrawMoney(int type,String receipt, String name) {
        if (TextUtils.isEmpty(etInputGold.getText().toString())) {
            showErrorToast("请输入金额");
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            showErrorToast("请输入验证码");
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showErrorToast("请输入手机号码");
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            showErrorToast("请输入支付密码");
        } else {
            int gg = 0;
            String url;
            if (!title.equals("积分提现")) {
                url = "/api/user/with";
            }else {
                url = "/api/user/pointWith";
                gg = 1;
            }
            showProgressDialog();
            requestModel.postFormRequestData(url, RequestParamUtils.withdrawMoney(gg, UserUtil.getInstanse().getToken(), etInputGold.getText().toString(),
                    type, etCode.getText().toString(), etPwd.getText().toString(), etPhone.getText().toString(),receipt,name), this,
                    String.class, new DataCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            dismissProgressDialog();
                            EventBus.getDefault().post("success", "money");
                            EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
                            showSuccessToast("提现申请成功");
                            if (countDownTimer != null) {
                                countDownTimer.onFinish();
                            }
                            finish();
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * A top-up needs only an amount, and the last recharge parameter is a fixed 2. pay_type is
     * final so the callback can choose WXApply for 2 or AliPay for 3.
     */
    private void requestSubmitOrder(final int pay_type) {
        if (TextUtils.isEmpty(etInputGold.getText().toString())) {
            showErrorToast("请输入金额");
        } else {
            requestModel.postFormRequestData("/api/user/recharge", RequestParamUtils.recharge(UserUtil.getInstanse().getToken(), etInputGold.getText().toString(),
                    pay_type, 2), this, PayBean.class, new DataCallBack<PayBean>() {
                @Override
                public void onSuccess(PayBean bean) {
                    Logger.e("充值接口数据");
                    if (pay_type == 2) {
                        WXApply(bean);
                    } else if (pay_type == 3) {
                        AliPay(bean);
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {

                }
            });
        }
    }

    /**
     * Needs more than 10 characters in the phone field, so 11 digits pass and 10 get the tip. The
     * code is requested with SMS type 3.
     */
    @OnClick(R.id.tv_get_code)
    public void getCode(View view) {
        final String phone = etPhone.getText().toString().trim();
        if (etPhone.length() > 10) {
            showProgressDialog();
            requestModel.postFormRequestData("/api/index/sms", RequestParamUtils.sms(phone, 3), this, String.class, new DataCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    dismissProgressDialog();
                    showSuccessToast("验证码已发送");
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button enabled.
                    countDownTimer.start();
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    dismissProgressDialog();
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });
        } else {
            showTipToast("请输入11位手机号码");
        }
    }

    /**
     * Checks that the WeChat app is installed before registering Constant.WXAPPID. Every PayReq
     * field is copied unchanged from the PayBean returned by the recharge request.
     */
    private void WXApply(PayBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.WXAPPID);
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageX();
            req.sign = data.getSign();
            api.sendReq(req);
        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Hands the order string from getInfo to AliPayUtil. Success posts the same "money" event as a
     * withdrawal and closes the screen, while onFail only shows a tip.
     */
    private void AliPay(PayBean payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                EventBus.getDefault().post("success", "money");
                finish();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }

    /**
     * Takes the WeChat payment result code posted under tag "wx_pay": 0 is success, -1 failure and
     * -2 cancel. Any other code does nothing.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                EventBus.getDefault().post("success", "money");
                finish();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the timer's onFinish to reset the code button, then drops the reference. This is
        // why the success handlers check countDownTimer for null.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

}
