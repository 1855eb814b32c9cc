/*
 * Shows the user's balance and a list of balance records, split over two tabs. initData styles the
 * header, builds the list adapter over recordData, adds the tabs and loads type 1. Every load
 * replaces recordData in place and also refreshes the balance text and the pay-password flag. The
 * withdrawal click reads that flag. A "money" event reloads the current type and marks the screen
 * so that leaving it posts a refresh event.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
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
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.BalanceBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BalanceActivity extends BaseActivity {

    @Bind(R.id.tv_gold)
    TextView tvGold;
    @Bind(R.id.tv_recharger)
    TextView tvRecharger;
    @Bind(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @Bind(R.id.tab)
    XTabLayout tabLayout;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    private RequestModel requestModel;
    private CommonAdapter<BalanceBean.ListBean> recordAdapter;
    private List<BalanceBean.ListBean> recordData;
    /**
     * Selects which record list is requested: 1 for the first tab, 2 for the other. It is kept so
     * that refreshMoney reloads the tab now shown.
     */
    private int type = 1;
    /**
     * Set once a "money" success event has triggered a reload; onBackClick checks it.
     */
    private boolean isRefresh;
    /**
     * Copied from each successful response. The withdrawal click opens MoneyActivity only when it
     * is 1. Any other value, including the default 0 before a response arrives, leads to
     * PayPwdActivity.
     */
    private int isset_pay_password;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的余额";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        setLineViwGone();
        setBarBackgroundColor(getResources().getColor(R.color.color_fe));
        setTitleTextColor(getResources().getColor(R.color.white));
        setBackColor(getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_fe));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_ba), getResources().getColor(R.color.color_fe));
        tabLayout.setIndicatorMargin(220);
        requestModel = RequestModel.getInstance();
        recordData = new ArrayList<>();
        // The adapter is created once and keeps a reference to recordData. Later loads change that
        // list and notify the adapter rather than replacing the list.
        if (recordAdapter == null) {
            recordAdapter = new CommonAdapter<BalanceBean.ListBean>(getApplicationContext(), R.layout.list_recording, recordData) {
                @Override
                protected void convert(ViewHolder holder, BalanceBean.ListBean listBean, final int position) {
                    // Each row shows a record's description, time and amount exactly as the server
                    // sends them.
                    holder.setText(R.id.tv_type, listBean.getDesc());
                    holder.setText(R.id.tv_time, listBean.getAdd_time());
                    holder.setText(R.id.tv_gold, listBean.getPrice());
                }

            };
        } else {
            recordAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(recordAdapter);

        final List<String> titleData = new ArrayList<>();
        titleData.add("收入明细");
        titleData.add("支出明细");
        // Each tab is tagged with its index, 0 or 1. Tab selection below is decided by the tab's
        // text, not by this tag.
        for (int i = 0; i < titleData.size(); i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(titleData.get(i));
            tabLayout.addTab(tab);
        }
        // Loads the first tab's records directly, before the selection listener is attached.
        loadData(1);
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Clears old rows at once and notifies the adapter, so the list stays empty until
                // the new response arrives.
                recordData.clear();
                recordAdapter.notifyDataSetChanged();
                // Only the first title maps to type 1; any other tab text maps to type 2.
                if (TextUtils.equals(tab.getText().toString(), "收入明细")) {
                    type = 1;
                    loadData(type);
                } else {
                    type = 2;
                    loadData(type);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Posts the token, a fixed page value of 1 and the given type. The parameter shadows the type
     * field, so callers pass the type they want.
     */
    private void loadData(int type) {
        showProgressDialog();
        requestModel.postFormRequestData("/api/v2/user/price", RequestParamUtils.myBanlance(UserUtil.getInstanse().getToken(), 1, type)
                , this, BalanceBean.class, new DataCallBack<BalanceBean>() {
                    @Override
                    public void onSuccess(BalanceBean balanceBean) {
                        dismissProgressDialog();
                        // The balance and the flag are refreshed on every load, whichever tab is
                        // showing. The list is then cleared and refilled rather than appended to.
                        isset_pay_password = balanceBean.getIsset_pay_password();
                        List<BalanceBean.ListBean> list = balanceBean.getList();
                        tvGold.setText(balanceBean.getPrice());
                        recordData.clear();
                        recordData.addAll(list);
                        if (recordAdapter != null)
                            recordAdapter.notifyDataSetChanged();

                    }

                    // On failure the progress dialog opened above is dismissed here.
                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                    }
                });
    }


    @OnClick({R.id.tv_recharger, R.id.tv_withdrawal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharger:
                MoneyActivity.launch(this, "充值");
                break;
            case R.id.tv_withdrawal:
                // With a pay password set, withdrawal passes along the balance text currently
                // shown. Without one, whether a phone number is stored decides which setup mode
                // PayPwdActivity opens.
                if (isset_pay_password == 1) {
                    MoneyActivity.launch(this, "提现", tvGold.getText().toString());
                } else {
                    if (!TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                        PayPwdActivity.launch(this, "设置密码");
                    } else {
                        PayPwdActivity.launch(this, "设置手机号密码");
                    }
                }
                break;
        }
    }

    /**
     * 刷新余额
     */
    @Subscriber(tag = "money")
    public void refreshMoney(String msg) {
        // Only the exact message "success" reloads the current type and marks the screen as
        // refreshed; any other message is ignored.
        if (msg.equals("success")) {
            loadData(type);
            isRefresh = true;
        }
    }

    @Override
    public void onBackClick() {
        // Both branches finish the activity. Only after a refresh is "rechargeRefresh" posted
        // first, under the tag "recharge_refresh".
        if (isRefresh) {
            EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
            AppManager.getAppManager().finishActivity();
        } else {
            AppManager.getAppManager().finishActivity();
        }
    }
}
