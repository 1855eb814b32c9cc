/*
 * Lists the user's point records, filtered by a year-month chosen in a picker dialog. The category
 * is income or the other kind, decided by the title passed at launch. initData reads the launch
 * text, builds the adapter over data and requests page 1. getTeamData sends the token, the
 * category, the page and the month label's text, and setData merges the reply into data.
 * Pull-to-refresh, load-more and a new month selection all move the shared page counter and call
 * getTeamData again; a failed load-more steps page back.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.PointListBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BackdownActivity extends BaseActivity {
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list of the adapter; page 1 replaces its contents, later pages append.
     */
    private List<PointListBean.ResBean> data;
    private CommonAdapter<PointListBean.ResBean> commonAdapter;
    TimePickerView pvTime;
    RequestModel requestModel;
    /**
     * Category sent to the server: 1 when the launch text is 收入明细, 2 for any other text.
     */
    private int cate;

    /**
     * The text becomes both the screen title and the category selector in initData.
     */
    public static void launch(Activity context, String text) {
        Intent intent = new Intent(context, BackdownActivity.class);
        intent.putExtra("type", text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backdown);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // No fixed title; initData sets it from the launch text.
        return null;
    }

    /**
     * 1-based page for getTeamData; refresh and month selection reset it to 1.
     */
    int page = 1;

    @Override
    protected void initData() {
        // This screen uses its own progress dialog instead of the screen-level loading view.
        hideLoadingLayout();
        String type = getIntent().getStringExtra("type");
        setTitleText(type);
        // TextUtils.equals also accepts a missing extra, which falls through to category 2.
        if (TextUtils.equals(type, "收入明细")) {
            cate = 1;
        } else {
            cate = 2;
        }
        data = new ArrayList<>();
        // The adapter is created only once; on later calls it is reused and notified.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<PointListBean.ResBean>(getApplicationContext(), R.layout.list_recording, data) {
                @Override
                protected void convert(ViewHolder holder, PointListBean.ResBean bean, int position) {
                    // add_time is parsed with the full date-time pattern and shown with only its
                    // year-month-day part.
                    SimpleDateFormat simpleDateFormat
                            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    SimpleDateFormat resultSimple = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    try {
                        Date parse = simpleDateFormat.parse(bean.getAdd_time());
                        String format = resultSimple.format(parse);
                        holder.setText(R.id.tv_time, format);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    holder.setText(R.id.tv_type, bean.getDesc());
                    holder.setText(R.id.tv_gold, bean.getType() + bean.getPoint());
                }
            };
            commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);
        // The dialog is dismissed by either callback of getTeamData.
        showProgressDialog();
        getTeamData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getTeamData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getTeamData();
            }
        });
    }

    /**
     * 获取积分记录
     */
    private void getTeamData() {
        requestModel = RequestModel.getInstance();
        // The month filter is read from tvTime when the request is made, so whatever the picker
        // last wrote there goes out with every page.
        requestModel.postFormRequestData("/api/users/getUserPointList",
                RequestParamUtils.integralData(UserUtil.getInstanse().getToken(), cate, page,tvTime.getText().toString())
                , this, PointListBean.class, new DataCallBack<PointListBean>() {
                    @Override
                    public void onSuccess(PointListBean pointListBean) {
                        dismissProgressDialog();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        setData(pointListBean.getRes());
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        // Example: a load-more from page 2 to 3 fails, page goes back to 2, and
                        // the next pull asks for 3 again. No error message is shown.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        dismissProgressDialog();
                    }
                });
    }

    private void setData(List<PointListBean.ResBean> teamBean) {
        // Page 1 clears earlier rows, so a refresh or a new month does not mix with old results.
        if (page == 1) {
            data.clear();
        }
        data.addAll(teamBean);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Fewer than 10 records marks the last page and turns load-more off entirely: 4 records
        // disable it, 10 keep it on, and a later refresh that returns 10 turns it back on.
        if (teamBean.size() < 10) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @OnClick({R.id.ll_time, R.id.rv_list})
    public void onViewClicked(View view) {
        // Only the time row opens the picker; clicks on the list reach the default branch and do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_time:
                Log.e("onTimeSelect", "onViewClicked ll_time ");
                showTimeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 时间
     */
    private void showTimeDialog() {
        //时间选择器

        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Calendar months are 0-based, so month 0 is January and the earliest choice is the first
        // day of 2013.
        startDate.set(2013, 0, 1);
        // The end date takes today's year and day with the month plus one; Calendar carries a
        // month of 12 into January of the next year.
        endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
        // Only the year and month wheels are shown. On confirm, the picked date is written to
        // tvTime as yyyy-MM, page resets to 1, and the list reloads for that month.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("onTimeSelect", "date = " + date.getTime());
                tvTime.setText(TimeUtil.timeToData(date.getTime(), "yyyy-MM"));
                showProgressDialog();
                page = 1;
                getTeamData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setGravity(android.view.Gravity.CENTER)
                .build();
        // The picker is built in dialog style, so it has a dialog whose content container and
        // window are restyled here.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            // Zero side margins with BOTTOM gravity make the container span the full width at the
            // bottom of the dialog.
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        mDialog.show();
    }
}
