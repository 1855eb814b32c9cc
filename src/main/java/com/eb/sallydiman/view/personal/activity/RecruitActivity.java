/*
 * Shows how a user's recruited team splits across four categories for a chosen month. The screen
 * has a pie chart of the category totals, a count of new members in the selected category, and a
 * paged list of those members. Picking a month in a bottom dialog or tapping a category row sets
 * the shared cate and page fields and calls getData, which posts them with the token and the
 * label's month text. On success its callbacks rebuild the chart and fill the list; on error they
 * undo the page step.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.TeamCharBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.NumberPickerViewUtil;
import com.eb.sallydiman.widget.chart.PieChartManage;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitActivity extends BaseActivity {

    @Bind(R.id.chart)
    PieChart chart;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.tvAddNum)
    TextView tvAddNum;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.llMember)
    LinearLayout llMember;
    @Bind(R.id.llLive)
    LinearLayout llLive;
    @Bind(R.id.llHeHuo)
    LinearLayout llHeHuo;
    /**
     * Recreated by each initChart call, so it always wraps the chart for the latest response.
     */
    private PieChartManage chartManager;


    /**
     * Starts the screen with no extras; the screen reads no intent data.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RecruitActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit);
        // Binding fills the annotated view fields, which every later method depends on.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "招募团队分布";
    }

    @Override
    protected void initData() {
        // The label is seeded with the current month; getData reads the month from the label's
        // text, not from this field.
        month = TimeUtil.getCurrentTime("yyyy-MM");
        tvMonth.setText(month);
        initRecyclerView();

        getData();

        // Refresh resets to page 1 and load-more advances the page; both reuse getData, whose
        // callbacks finish the matching animation.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                getData();
            }
        });
        hideLoadingLayout();
    }

    private void initRecyclerView() {
        // Pull-to-refresh only while the app bar is fully expanded
        appbar.addOnOffsetChangedListener((appBarLayout, i) -> {
            // AppBarLayout reports offset 0 when fully expanded and a negative offset while it
            // collapses.
            if (i >= 0) {
                smartRefreshLayout.setEnabled(true);
            } else {
                smartRefreshLayout.setEnabled(false);
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Rows bind from the shared list; setData replaces or extends it and then notifies the
        // adapter.
        adapter = new CommonAdapter<TeamCharBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_my_team, list) {
            @Override
            protected void convert(ViewHolder holder, TeamCharBean.DataBean.ListBean listBean, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, listBean.getHead_img(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, listBean.getNickname());
                // cate is read at bind time, so the join time label appears only while the partner
                // category (3) is selected; other categories show a blank.
                if (cate==3){
                    holder.setText(R.id.tvAddTime, "加盟合伙：" + listBean.getBind_time());
                }else {
                    holder.setText(R.id.tvAddTime, " " );
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * Selected category: 1 member, 2 live, 3 partner, 4 regular, matching the rows handled in
     * onViewClicked(View).
     */
    int cate = 1;
    String month = "";
    /**
     * One-based page of the member list; incremented before a load-more request and decremented
     * again when that request fails or returns a non-200 code.
     */
    int page = 1;
    CommonAdapter<TeamCharBean.DataBean.ListBean> adapter;
    List<TeamCharBean.DataBean.ListBean> list;

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("cate", cate);
        map.put("month",tvMonth.getText().toString());
        map.put("page", page);
        // The request carries the current cate, page and label month, so callers must set those
        // before calling.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/userTeam/team", map, this, TeamCharBean.class, new DataCallBack<TeamCharBean>() {
            @Override
            public void onSuccess(TeamCharBean obj) {
                // Both loaders are finished whichever one started the request, and any progress
                // dialog opened by a category or month change is dismissed.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                hideLoadingLayout();
                dismissProgressDialog();
                if (obj.getCode() == 200) {
                    setCahrtData(obj.getData());
                    setData(obj.getData().getList());
                } else {
                    showErrorToast(obj.getMsg());
                    // Rolls the page back so the next load-more asks for the same page again.
                    page--;
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                hideLoadingLayout();
                dismissProgressDialog();
                page--;
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * 设置图表数据
     *
     * @param data
     */
    private void setCahrtData(TeamCharBean.DataBean data) {
        String userTypeName;
        if (cate==1){
            userTypeName = "会员用户";
        }else if (cate==2){
            userTypeName = "直播用户";
        }else if (cate==4){
            userTypeName = "普通用户";
        }else{
            userTypeName = "合伙用户";
        }
        // The label uses getCount for the selected category, while the chart centre shows
        // getAll_count for the whole team.
        tvAddNum.setText("新增" + userTypeName + "：" + data.getCount());

        initChart(data);
        // Replaces the placeholder centre text set in initChart with the real team total, which is
        // why it must run after initChart.
        chartManager.initCenterText(true, data.getAll_count() + "\n团队人员", Color.parseColor("#333333"), 14);
        chartManager.invalidate();
    }

    /**
     * 设置数据
     *
     * @param data
     */
    private void setData(List<TeamCharBean.DataBean.ListBean> data) {
        // Page 1 means a refresh, a category change or a month change, so earlier rows are
        // dropped; later pages append.
        if (page == 1)
            list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page shorter than 10 rows is taken as the last one and stops load-more, while a full
        // page re-enables it; for example, 7 rows on page 2 ends paging.
        if (data.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initChart(TeamCharBean.DataBean data) {
        //设置图形
        chartManager = new PieChartManage(chart);
        List<PieEntry> PieData = new ArrayList<>();
        // Statistics must hold at least four values in the order member, live, partner, regular,
        // each parseable by Float.valueOf.
        float member = Float.valueOf(data.getStatistics().get(0));
        float live = Float.valueOf(data.getStatistics().get(1));
        float hehuo = Float.valueOf(data.getStatistics().get(2));
        float putong = Float.valueOf(data.getStatistics().get(3));
        float all = member + live + hehuo + putong;

        // Shares are truncated whole percentages: with counts 3, 1, 0, 0, all is 4, giving 75 and
        // 25. If all four counts are zero, each division yields NaN, which the int cast turns into
        // 0.
        int memberP = (int) (member * 100/all);
        int liveP = (int) (live * 100/all);
        int hehuoP = (int)( hehuo * 100/all);
        int putongP = (int) (putong * 100/all);

        // A slice and its colour are added together only when the truncated share is non-zero,
        // keeping colors aligned with PieData. A count of 1 in a team of 201 (0.49 percent)
        // therefore gets no slice.
        List<Integer> colors = new ArrayList<>();
        //1：会员、2：直播、3：合伙、4：普通用户
        if (memberP != 0) {
            PieData.add(new PieEntry(memberP, "会员用户：" + data.getStatistics().get(0)+"人"));
            colors.add(Color.parseColor("#2796FE"));
        }
        if (liveP != 0) {
            PieData.add(new PieEntry(liveP, "直播用户：" + data.getStatistics().get(1)+"人"));
            colors.add(Color.parseColor("#F87739"));
        }
        if (hehuoP != 0) {
            PieData.add(new PieEntry(hehuoP, "合伙用户：" + data.getStatistics().get(2)+"人"));
            colors.add(Color.parseColor("#39D1BD"));
        }
        if (putongP != 0) {
            PieData.add(new PieEntry(putongP, "普通用户：" + data.getStatistics().get(3)+"人"));
            colors.add(Color.parseColor("#ffbabfcd"));
        }
        //饼图数据
        chartManager.initData(PieData, colors, "", 1, 3f);
        chartManager.initPercent(false, 12, Color.BLACK, 0.8f, 0.8f, 80f, Color.BLACK);
        chartManager.initCenter(true, 28, 31, getResources().getColor(R.color.white), 50);
        chartManager.initCenterText(true, "5400\n团队人员", Color.parseColor("#333333"), 10);
        chartManager.initRotation(true, 0, 0f, false);
        chartManager.initDescription(false, "这是描述", 14, 0, 0f, 0f);
        chartManager.initEntryLabel(true, Color.BLACK, 14);
        chartManager.initExtraOffset(0, 10, 0, 10, Color.WHITE);
        chartManager.initLegend(false, Legend.LegendOrientation.HORIZONTAL, Legend.LegendVerticalAlignment.BOTTOM, Legend.LegendHorizontalAlignment.CENTER, 0f, -30f, Color.BLACK, 10);

        // Animates the slices in along the Y axis over 1400 milliseconds.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        chartManager.invalidate();
    }

    /**
     * Swaps the entries on the existing manager and turns percent labels on in white.
     */
    private void refreshData(List<PieEntry> list) {
        chartManager.setData(list);
        chartManager.initPercent(true, 12, Color.WHITE, 0.8f, 0.8f, 80f, Color.WHITE);
        chartManager.invalidate();
    }

    /**
     * 转换成百分数
     *
     * @param value
     * @return
     */
    private String getFormat(String value) {
        return new DecimalFormat("0.00%").format(value);
    }

    /**
     * Opens the month picker; the chosen month is applied only when Done is pressed.
     */
    @OnClick(R.id.tvMonth)
    public void onViewClicked() {
        showTimeDialog();
    }

    private void showTimeDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_yyyy_mm;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {
                conentView.findViewById(R.id.tvCancel).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        dialog.dismiss();
                    }
                });
                NumberPickerView picker0 = conentView.findViewById(R.id.picker0);
                NumberPickerView picker1 = conentView.findViewById(R.id.picker1);
                // Both pickers start at their first entry, not at the month currently shown in the
                // label.
                NumberPickerViewUtil.setPickData(picker0, NumberPickerViewUtil.get10YearArray(), 0);
                NumberPickerViewUtil.setPickData(picker1, NumberPickerViewUtil.get12MonthArray(), 0);
                conentView.findViewById(R.id.tvDone).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The label becomes the picked year and month joined by a hyphen, which
                        // getData then sends as the month parameter; page resets to 1 so the list
                        // restarts.
                        tvMonth.setText(picker0.getContentByCurrValue() + "-" + picker1.getContentByCurrValue());
                        dialog.dismiss();
                        showProgressDialog();
                        page=1;
                        getData();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    @OnClick({ R.id.llMember, R.id.llLive, R.id.llHeHuo,R.id.llPuTong})
    public void onViewClicked(View view) {
        // Each row sets cate, restarts at page 1 and shows a progress dialog that getData's
        // callbacks dismiss.
        switch (view.getId()) {
            case R.id.llMember:
                showProgressDialog();
                cate = 1;
                page=1;
                getData();
                break;
            case R.id.llLive:
                showProgressDialog();
                cate = 2;
                page=1;
                getData();
                break;
            case R.id.llHeHuo:
                showProgressDialog();
                cate = 3;
                page=1;
                getData();
                break;
            case R.id.llPuTong:
                showProgressDialog();
                cate = 4;
                page=1;
                getData();
                break;
        }
    }
}
