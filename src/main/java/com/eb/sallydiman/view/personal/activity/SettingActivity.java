/*
 * Settings screen offering pay-password setup, feedback, about, cache clearing, a contact number
 * and logout. initData styles the rows and fills two right-hand labels: the password row from the
 * stored pay-password flag, and the cache row from the measured cache size. Every row click
 * arrives at onViewClicked, which dispatches by view id. The contact row first fetches the phone
 * number from the server and only then shows a dialog that can dial it. Logout wipes the stored
 * user state and restarts at the main screen. An event-bus subscriber updates the password label
 * after a password is set elsewhere.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.CleanMessageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.personal.bean.PhoneBean;
import com.eb.sallydiman.widget.OptingView;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.ov_pwd)
    OptingView ovPwd;
    @Bind(R.id.ov_feedback)
    OptingView ovFeedback;
    @Bind(R.id.ov_about)
    OptingView ovAbout;
    @Bind(R.id.ov_cache)
    OptingView ovCache;
    @Bind(R.id.ov_contact)
    OptingView ovContact;
    @Bind(R.id.btn_exit)
    TextView btnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

    }

    /**
     * Returning false keeps the base class's title bar visible, so setTitleText has somewhere to
     * show.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "系统设置";
    }

    @Override
    protected void initData() {
        // The loading placeholder is hidden at once because nothing here waits on the network
        // before display.
        hideLoadingLayout();
        ovPwd.setRightTextColor(Color.parseColor("#BABFCD"));
        ovCache.setRightTextColor(Color.parseColor("#BABFCD"));
        ovPwd.setLeftTextBold();
        ovFeedback.setLeftTextBold();
        ovAbout.setLeftTextBold();
        ovCache.setLeftTextBold();
        ovContact.setLeftTextBold();
        // The same flag picks the label here and the launch title in onViewClicked, so the two
        // stay consistent.
        if (UserUtil.getInstanse().getPayPwd()) {
            ovPwd.setRightText("去修改");
        } else {
            ovPwd.setRightText("去设置");
        }

        getCacheSize();
    }

    /**
     * If measuring the cache throws, the exception is only printed and the cache label keeps its
     * previous text.
     */
    private void getCacheSize() {
        try {
            ovCache.setRightText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One handler serves all six bound views, so a new clickable row needs both its id here and a
     * matching case below.
     */
    @OnClick({R.id.ov_pwd, R.id.ov_feedback, R.id.ov_about, R.id.ov_cache, R.id.ov_contact, R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ov_pwd:
                // Three outcomes, checked in order: if the pay-password flag is set, the change
                // title is used. Otherwise a non-empty stored phone gives the set-password title.
                // Otherwise, with an empty or null phone, the phone-and-password title is used.
                // For example, flag false and phone "138..." gives the second.
                if (UserUtil.getInstanse().getPayPwd()) {
                    PayPwdActivity.launch(this, "修改支付密码");
                    return;
                }
                if (!TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    PayPwdActivity.launch(this, "设置密码");
                    return;
                }
                PayPwdActivity.launch(this, "设置手机号密码");
                break;
            case R.id.ov_feedback:
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                break;
            case R.id.ov_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.ov_cache:
                clearChahe();
                break;
            case R.id.ov_contact:
                showCantactPhone();
                break;
            case R.id.btn_exit:
                logout();
                break;
        }
    }

    // 退出登录
    private void logout() {
        DialogUtil.showTwoBtnDialog(this, false, "退出账号", getResources().getColor(R.color.color_33), "确认退出当前账号？", getResources().getColor(R.color.color_66), "取消", getResources().getColor(R.color.color_ba), "确认", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            // User data and the login flag are cleared before the activity stack is finished, so
            // the fresh main screen starts in the logged-out state.
            @Override
            public void confirm() {
                //清除微信授权
                ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
                UserUtil.getInstanse().clear(getApplicationContext());
                UserUtil.getInstanse().setLogin(false);
                logoutHx();

                // Finishing every activity first means the back button cannot return to screens of
                // the logged-out account.
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Re-reading the size right after clearing makes the row show what is left, not the old
     * figure.
     */
    private void clearChahe() {
        CleanMessageUtil.clearAllCache(this);
        getCacheSize();
        showSuccessToast("缓存已清除");
    }

    private void logoutHx() {
    }

    private void showCantactPhone() {
        // Posts an empty form to the phone endpoint; the dialog appears only after a successful
        // reply, so a failed request shows nothing.
        RequestModel.getInstance().postFormRequestData("/api/index/phone", new HashMap<String, Object>(), SettingActivity.this, PhoneBean.class, new DataCallBack<PhoneBean>() {
            @Override
            public void onSuccess(final PhoneBean bean) {
                DialogUtil.showNotTitlerTwoBtnDialog(SettingActivity.this, true, "联系我们", getResources().getColor(R.color.color_33), bean.getPhone(), getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "呼叫", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Dials the same number shown in the dialog, taken from the server's
                        // reply.
                        XUtil.callPhone(SettingActivity.this, bean.getPhone());

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {

            }
        });
    }

    /**
     * 支付密码设置成功后更新显示
     **/
    @Subscriber(tag = "ed_pay")
    public void getSettingPwdSates(boolean isSuccess) {
        // Only a true event changes the label; false leaves it as it was, since setting the
        // password has not succeeded.
        if (isSuccess) {
            ovPwd.setRightText("去修改");
        }
    }
}
