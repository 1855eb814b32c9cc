/*
 * Shows visitor statistics as a custom chart plus a list with alternating row colors. initData
 * first builds the RecyclerView and its adapter around the shared list, then posts the token to
 * the statistics endpoint. On code 200, setData gives the same rows to VisitorsChartView and
 * refills the list; otherwise the activity shows an error and closes. Refresh and load-more are
 * switched off, so no gesture triggers another request. initLineChart and initLineDataSet
 * configure an MPAndroidChart line of person values against row index.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.VisitorDataBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.widget.VisitorsChartView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorsActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.visitorsChartView)
    VisitorsChartView visitorsChartView;
    @Bind(R.id.lineChart)
    LineChart lineChart;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    private YAxis leftYAxis;             //左侧Y轴
    private YAxis rightYaxis;           //右侧Y轴
    private XAxis xAxis;                //X轴
    private Legend legend;              //图例
    private LimitLine limitLine;        //限制线
    /**
     * Created in initRecyclerView over list. setData refills list rather than assigning a new one,
     * so the field and the adapter's constructor argument stay the same object.
     */
    CommonAdapter<VisitorDataBean.DataBean> adapter;

    List<VisitorDataBean.DataBean> list;

    /**
     * Takes no extras: everything shown is requested over the network after the screen starts.
     */
    public static void launch(Context from) {
        from.startActivity(new Intent(from, VisitorsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitors);
        // Fills the @Bind fields from the layout just set. Any code that reads recyclerView or the
        // chart views needs this to have run.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "直播数据";
    }

    @Override
    protected void initData() {
        // initRecyclerView must come before getData, because the success callback calls setData,
        // which writes into list and notifies adapter; both are null until initRecyclerView
        // creates them.
        initRecyclerView();
        getData();
        // With both gestures off, the SmartRefreshLayout only wraps the content and never starts
        // another fetch.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
    }


    private void initRecyclerView() {
        // Turning off nested scrolling keeps the list from sending its own nested scroll events to
        // its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Each row shows the date, then count and person, each followed by "人"; for example, count
        // 12 and person 5 give "12人" and "5人".
        adapter = new CommonAdapter<VisitorDataBean.DataBean>(getApplicationContext(), R.layout.item_visitors, list) {
            @Override
            protected void convert(ViewHolder holder, VisitorDataBean.DataBean s, int position) {
                holder.setText(R.id.tvTime, s.getDate());
                holder.setText(R.id.tvNum0, s.getCount() + "人");
                holder.setText(R.id.tvNum1, s.getPerson() + "人");

                //隔行换色
                if (position % 2 == 0) {
                    holder.setBackgroundColor(R.id.llRoot, -1);
                } else {
                    holder.setBackgroundColor(R.id.llRoot, Color.parseColor("#F7F4F5"));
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

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The only parameter is the stored token from UserUtil.
        map.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/user/getStatics", map, VisitorsActivity.this, VisitorDataBean.class, new DataCallBack<VisitorDataBean>() {
            @Override
            public void onSuccess(VisitorDataBean visitorDataBean) {
                hideLoadingLayout();
                // Only code 200 counts as success. Any other code shows the server's message and
                // closes the screen, as a network failure does in onFail.
                if (visitorDataBean.getCode() == 200) {
                    setData(visitorDataBean.getData());
                } else {
                    showErrorToast(visitorDataBean.getMsg());
                    finish();
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                showErrorToast("网络异常");
                finish();
            }
        });
    }

    private void setData(List<VisitorDataBean.DataBean> data) {

        // The chart and the list receive the same row list, so both reflect one response.
        visitorsChartView.setData(data);

        // Clearing and refilling keeps list as the same object that was passed to the adapter
        // constructor; the adapter is then told the data changed.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Builds one Entry per row, with the row index as x. For person values 3, 7 and 4 the points
     * are (0,3), (1,7) and (2,4). Only the person series goes into the data set labelled 访问量,
     * which is then set on lineChart.
     */
    private void initLineChart(List<VisitorDataBean.DataBean> data) {
        List<Entry> entriesPerson = new ArrayList<>();
        List<Entry> entriesCount = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            entriesPerson.add(new Entry(i, data.get(i).getPerson()));
            entriesCount.add(new Entry(i, data.get(i).getCount()));
        }

        LineDataSet lineDataSets = new LineDataSet(entriesPerson, "访问量");

        List<String> labels = new ArrayList<String>();
        LineData lineData = new LineData(lineDataSets);

        initLineDataSet(lineDataSets, Color.parseColor("#5F97FF"));

        lineChart.setData(lineData);
    }

    /**
     * Sets both data-set styling and chart-wide settings (axes, legend, touch), so calling it for
     * several data sets would repeat the chart settings each time.
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color) {
        // CUBIC_BEZIER draws smoothed curves between points, with the curvature set by
        // setCubicIntensity(0.2f) further down.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(false);

        lineChart.setDrawBorders(false);

        lineChart.setNoDataText("暂无数据");

        lineChart.setDrawGridBackground(false);

        lineChart.setDrawBorders(false);

        //设置点击交互
        lineChart.setTouchEnabled(true);

        //设置支持拖拽
        lineChart.setDragEnabled(false);

        //设置缩放
        lineChart.setScaleEnabled(false);


        //如果禁用,扩展可以在x轴和y轴分别完成
        lineChart.setPinchZoom(false);

        //不显示图例
        Legend mLegend = lineChart.getLegend();
        // Form, size and colors are set here, but setEnabled(false) below hides the legend, so
        // they have no visible effect while it stays disabled.
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(8f);
        mLegend.setTextColor(getResources().getColor(R.color.bg_blue));
        mLegend.setTextSize(12f);

        mLegend.setEnabled(false);


        // Only the left axis stays visible, matching setAxisDependency(LEFT) on the data set
        // below.
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);   //不显示x轴网络线

        // The X animation runs for 2500 milliseconds.
        lineChart.animateX(2500); // 立即执行的动画,x轴

        // With values, circles and highlighting switched off, the circle size, circle color,
        // highlight color and value text size set below have no visible effect.
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleSize(4f);
        lineDataSet.setColor(getResources().getColor(R.color.bg_blue));
        lineDataSet.setCircleColor(getResources().getColor(R.color.bg_blue));
        lineDataSet.setHighLightColor(getResources().getColor(R.color.text_yellow));
        lineDataSet.setFillColor(getResources().getColor(R.color.bg_blue));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setFillAlpha(65);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextSize(14f);
        lineDataSet.setCubicIntensity(0.2f);

    }




}
