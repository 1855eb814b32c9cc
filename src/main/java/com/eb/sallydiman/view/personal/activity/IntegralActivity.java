/*
 * Shows the user's points screen: the available balance, an income or expense record list fetched
 * from "/api/v2/users/getUserPointList", and a fixed list of two ways to earn points. initData
 * styles the title bar and tabs, creates both adapters, adds two tabs, then shows a progress
 * dialog and loads category 1. Each successful response sets the balance, the withdraw flag and
 * the pay-password flag, and the withdrawal button reads those flags. Selecting a tab reloads the
 * records with category 1 or 2. The buttons lead to the mall, the full history, withdrawal or
 * pay-password setup. A "money" event with value "success" reloads category 1.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.PointListBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.MallActivity;
import com.eb.sallydiman.view.index.activity.ShareActivity;
import com.eb.sallydiman.view.personal.bean.TaskBean;
import com.eb.sallydiman.view.rule.RuleActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IntegralActivity extends BaseActivity {

    @Bind(R.id.tv_available)
    TextView tvAvailable;//可用积分
    @Bind(R.id.tv_withdrawal)
    TextView tvWithdrawal;//积分提现
    @Bind(R.id.tv_redeem)
    TextView tvRedeem;//积分兑换
    @Bind(R.id.tab)
    XTabLayout tabLayout;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.rv_list_task)
    RecyclerView rvListTask;
    RequestModel requestModel;
    /**
     * Passed to every request; nothing in this class changes it, so each load asks for page 1.
     */
    private int page = 1;
    private CommonAdapter<PointListBean.ResBean> recordAdapter;
    private List<PointListBean.ResBean> recordData;
    /**
     * Holds the selected tab's title, starting with the first tab's. It is handed to
     * BackdownActivity when the "all" button is tapped.
     */
    private String text = "收入明细";
    private CommonAdapter<TaskBean> taskAdapter;
    /**
     * Set from every successful response. Only 1 lets the withdrawal button proceed, and before
     * the first response it is 0, so tapping shows the disabled dialog.
     */
    private int withdraw;//是否可提现
    /**
     * Also set from each response. A value of 1 sends withdrawal straight to MoneyActivity;
     * anything else opens pay-password setup.
     */
    private int isset_pay_password;//是否设置支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integeral);
    }


    @Override
    public boolean titleBarIsGone() {  //title栏是否隐藏
        return false;
    }

    @Override
    protected String setTitleText() { //title栏标题
        return "我的积分";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        setRightText("积分规则");
        setLineViwGone();
        setBarBackgroundColor(getResources().getColor(R.color.color_fe));
        setTitleTextColor(getResources().getColor(R.color.white));
        setRightTextColor(getResources().getColor(R.color.white));
        setBackColor(getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_ba),getResources().getColor(R.color.color_fe));
        tabLayout.setIndicatorMargin(200);
        requestModel = RequestModel.getInstance();

        recordData = new ArrayList<>();
        if (recordAdapter == null) {
            recordAdapter = new CommonAdapter<PointListBean.ResBean>(getApplicationContext(), R.layout.list_recording, recordData) {
                @Override
                protected void convert(ViewHolder holder, PointListBean.ResBean bean, int position) {
                    // add_time is parsed with the full "yyyy-MM-dd HH:mm:ss" pattern and shown
                    // with only the "yyyy-MM-dd" part. If parsing fails, tv_time is left as it was
                    // and the other two texts are still set.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    SimpleDateFormat resultSimple = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
                    try {
                        Date parse = simpleDateFormat.parse(bean.getAdd_time());
                        String format = resultSimple.format(parse);
                        holder.setText(R.id.tv_time,format);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.setText(R.id.tv_type, bean.getDesc());
                    holder.setText(R.id.tv_gold, bean.getType() + bean.getPoint());
                }
            };
        } else {
            recordAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(recordAdapter);


        // Built locally rather than fetched. The click handler below relies on this order:
        // position 0 is the shopping entry, position 1 the sharing entry.
        List<TaskBean> taskData = new ArrayList<>();
        taskData.add(new TaskBean(getDrawable(R.mipmap.icon_gwzjf), "购物赚积分", "购物可获得不同积分，多买多赚", "赚积分"));
        taskData.add(new TaskBean(getDrawable(R.mipmap.icon_fxzjf), "分享赚积分", "分享商品，好友购买可获得积分", "赚积分"));

        if (taskAdapter == null) {
            taskAdapter = new CommonAdapter<TaskBean>(getApplicationContext(), R.layout.list_task, taskData) {
                @Override
                protected void convert(ViewHolder holder, TaskBean bean, int position) {
                    holder.setImageDrawable(R.id.iv_img, bean.getImg());
                    holder.setText(R.id.tv_type, bean.getType());
                    holder.setText(R.id.tv_type_value, bean.getTypeConten());
                    holder.setText(R.id.tv_state, bean.getState());
                    holder.setOnClickListener(R.id.tv_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Position 0 posts 0 under "shopping_earn_points " (trailing space
                            // included) and then calls AppManager's finishActivity. Position 1
                            // opens sharing for members and shows showDialog to everyone else.
                            if (position == 0) {
                                //发送购物赚积分事件，并结束当前界面
                                EventBus.getDefault().post(0, "shopping_earn_points ");
                                AppManager.getAppManager().finishActivity();
                            } else {
                                if (UserUtil.getInstanse().getIsMmber()) {
                                    ShareActivity.launch(IntegralActivity.this);
                                } else {
                                    showDialog();
                                }
                            }
                        }
                    });
                }
            };
        } else {
            taskAdapter.notifyDataSetChanged();
        }
        rvListTask.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvListTask.setAdapter(taskAdapter);

        List<String> titleData = new ArrayList<>();
        titleData.add("收入明细");
        titleData.add("支出明细");
        // Each tab is tagged with its index. The selection listener itself compares the tab's
        // text, not this tag.
        for (int i = 0; i < titleData.size(); i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titleData.get(i));
            tabLayout.addTab(tab);
        }
        //tabLayout选中监听
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The list is cleared and redrawn at once so the other category's entries do not
                // stay on screen while the request runs. onSuccess clears it again before filling
                // it.
                recordData.clear();
                text = tab.getText().toString();
                // The "收入明细" tab requests category 1; any other tab requests category 2.
                if (TextUtils.equals(text, "收入明细")) {
                    loadIntegralData(1, page);
                } else {
                    loadIntegralData(2, page);
                }
                if (recordAdapter != null) {
                    recordAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Only this first load shows the dialog, but both callbacks dismiss it, so tab switches
        // and "money" reloads also call dismiss.
        showProgressDialog();
        loadIntegralData(1, page);
    }

    @Subscriber(tag = "money")
    public void refreshMoney(String type) {
        // Only the string "success" triggers a reload, and it always reloads category 1 whichever
        // tab is selected.
        if (type.equals("success")) {
            loadIntegralData(1, page);
        }
    }

    /**
     * 非会员提醒
     */
    private void showDialog() {
        // Confirming does the same as tapping the shopping task: it posts 0 under
        // "shopping_earn_points " and then calls AppManager's finishActivity.
        DialogUtil.showOKDialog(this, "提示", "非会员不可邀请好友赚积分赢优惠券，\n购买指定商品成功即可成为会员", "去购买", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                //发送购物赚积分事件，并结束当前界面
                EventBus.getDefault().post(0, "shopping_earn_points ");
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The page parameter shadows the field of the same name. The last request argument is an empty
     * string.
     */
    private void loadIntegralData(int cate, int page) {
        requestModel.postFormRequestData("/api/v2/users/getUserPointList", RequestParamUtils.integralData(UserUtil.getInstanse().getToken(), cate, page, ""),
                this, PointListBean.class, new DataCallBack<PointListBean>() {
                    @Override
                    public void onSuccess(PointListBean result) {
                        dismissProgressDialog();
                        // The balance and both flags are refreshed from every response, whichever
                        // category was asked for. The record list is replaced, never appended to.
                        isset_pay_password = result.getIsset_pay_password();
                        tvAvailable.setText(String.valueOf(result.getList().getPoint()));
                        withdraw = result.getList().getWithdraw();
                        recordData.clear();
                        recordData.addAll(result.getRes());
                        if (recordAdapter != null) {
                            recordAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                    }
                });
    }


    @OnClick({R.id.tv_all, R.id.tv_redeem, R.id.tv_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // Passes the current tab title so the history screen gets the selected category's
                // title.
                BackdownActivity.launch(this, text);
                break;
            case R.id.tv_redeem://兑换商城

                MallActivity.launch(this);
                break;
            case R.id.tv_withdrawal://提现

                // Example: withdraw 1 with isset_pay_password 1 opens MoneyActivity with the
                // balance text, then calls finishActivity. withdraw 1 with any other password flag
                // opens PayPwdActivity, choosing "设置密码" when a phone number is stored and
                // "设置手机号密码" when it is empty. Any withdraw value other than 1 shows the disabled
                // dialog.
                if (withdraw == 1) {
                    if (isset_pay_password == 1){
                        MoneyActivity.launch(IntegralActivity.this, "积分提现", tvAvailable.getText().toString());
                        AppManager.getAppManager().finishActivity();
                    }else{
                        if (!TextUtils.isEmpty(UserUtil.getInstanse().getPhone())){
                            PayPwdActivity.launch(IntegralActivity.this, "设置密码");
                        }else{
                            PayPwdActivity.launch(IntegralActivity.this, "设置手机号密码");
                        }
                    }

                } else {
                    showDisableDialog();
                }
                break;
        }
    }

    /**
     * 积分不可用提示框
     */
    private void showDisableDialog() {
        // Every callback is empty, so each button only closes the dialog.
        DialogUtil.showOKColorDialog(this, true, "提示", getResources().getColor(R.color.color_33),"未具备提现资格，详情请查\n看积分规则", getResources().getColor(R.color.color_66), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onRightClick() {
        // The title bar's right text ("积分规则") opens the rules screen with the arguments true and
        // "4".
        RuleActivity.launch(this, true, "4");
    }
}
