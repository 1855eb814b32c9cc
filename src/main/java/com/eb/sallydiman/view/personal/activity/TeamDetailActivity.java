/*
 * Shows a paged list of team earnings records for one month, with pull to refresh, load more and a
 * month picker. The month text in tvTime doubles as the query: getTeamData sends the user token,
 * the current page and that text, and setData merges the reply into the adapter's list. page is
 * the shared cursor. Refresh and a new month reset it to 1, load more advances it, and a failed
 * request steps it back. Load more stays enabled only while a reply brings at least ten records.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.TeamLogBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeamDetailActivity extends BaseActivity {


    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    RequestModel requestModel;

    /**
     * Rebuilt each time the month row is clicked.
     */
    TimePickerView pvTime;

    private CommonAdapter<TeamLogBean.ListBean> commonAdapter;

    /**
     * Backing list handed to the adapter; setData clears it and appends to it in place.
     */
    private List<TeamLogBean.ListBean> data;

    /**
     * One-based page number sent with each request.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "团队收益明细";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        // Reuses an existing adapter and only refreshes it. Otherwise builds one whose convert
        // fills each row from a TeamLogBean.ListBean.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TeamLogBean.ListBean>(getApplicationContext(), R.layout.list_team_detail, data) {
                @Override
                protected void convert(ViewHolder holder, TeamLogBean.ListBean bean, int position) {
                    RoundImageView img = holder.getView(R.id.iv_head);
                    // Draws the avatar as a circle before loading the head image into it, with
                    // img_defaulthead passed as the default.
                    img.setMode(RoundImageView.MODE_CIRCLE);
                    ImageUtil.setImage(TeamDetailActivity.this,
                            bean.getHead_img(),
                            img,
                            R.drawable.img_defaulthead);
                    holder.setText(R.id.tv_name, bean.getNickname());
                    holder.setText(R.id.tv_binding_time, bean.getAdd_time());
                    holder.setText(R.id.tv_total, "贡献积分:" + bean.getPrice());
                }
            };
            // Registers layout_empty as the adapter's empty-state layout.
            commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);

        // Starts on the current month in yyyy-MM form. This text is what getTeamData sends, so the
        // first load fetches the current month.
        tvTime.setText(TimeUtil.getCurrentTime("yyyy-MM"));

        showProgressDialog();
        getTeamData();

        // Both callbacks end in getTeamData, whose success and failure handlers finish the refresh
        // and load-more animations.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; if that request fails, onFail steps page back.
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
     * Each call uses the page and month text current at call time, so callers set page first.
     */
    private void getTeamData() {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/user/log/", RequestParamUtils
                .team_log(UserUtil.getInstanse().getToken(), page, tvTime.getText().toString()), this, TeamLogBean.class, new DataCallBack<TeamLogBean>() {
            @Override
            public void onSuccess(TeamLogBean teamBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                setData(teamBean.getList());
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Undoes the advance from onLoadMore so the next load more asks for the same page
                // again. For example, page 3 fails, page returns to 2, and the next attempt
                // requests 3. Page 1 is never lowered.
                if (page > 1)
                    page--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                dismissProgressDialog();

            }
        });
    }

    private void setData(List<TeamLogBean.ListBean> teamBean) {
        // Page 1 means a fresh load (first open, refresh or new month), so old rows are dropped;
        // later pages append.
        if (page == 1) {
            data.clear();
        }
        data.addAll(teamBean);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // A batch of fewer than ten is taken as the last page: 7 records turn load more off, 10
        // keep it on.
        if (teamBean.size() < 10)
            smartRefreshLayout.setEnableLoadMore(false);
        else
            smartRefreshLayout.setEnableLoadMore(true);
    }


    @OnClick({R.id.ll_time, R.id.rv_list})
    public void onViewClicked(View view) {
        // Only ll_time has a case, so clicks on the list do nothing here.
        switch (view.getId()) {
            case R.id.ll_time:
                Log.e("onTimeSelect", "onViewClicked ll_time ");
                showTimeDialog();
                break;
        }
    }


    private void showTimeDialog() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here is January.
        startDate.set(2013, 0, 1);
        endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));


        pvTime = new TimePickerBuilder(TeamDetailActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Log.e("onTimeSelect", "date = " + date.getTime());
                // The chosen date becomes the new yyyy-MM query text. page resets to 1 so setData
                // replaces the list rather than appending.
                tvTime.setText(TimeUtil.timeToData(date.getTime(), "yyyy-MM"));
                showProgressDialog();
                page = 1;
                getTeamData();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                //取消按钮文字
                .setCancelText("取消")
                //确定按钮文字
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("")
                //设置外部遮罩是否可以触摸取消  true可以取消
                .setOutSideCancelable(false)
                //滚轮可循环滚动（true表示可循环滚动）
                .isCyclic(true)
                //标题文字颜色
                .setTitleColor(Color.BLACK)
                //确定按钮颜色
                .setSubmitColor(Color.BLACK)
                //取消按钮颜色
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true) //是否显示为对话框样式

                .setGravity(Gravity.CENTER)

                .build();


        // The custom placement applies only in dialog mode: the container spans the full width and
        // the window slides up from the bottom over a 30% dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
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
