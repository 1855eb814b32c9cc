/*
 * Lists flash-sale items page by page and runs a one-second loop that drops ended items. initData
 * sets up the RecyclerView over the shared list, then attaches refresh and load-more handlers that
 * set page and call getData, then loads page 1. setData replaces or appends the results, decides
 * whether more pages exist and restarts the loop. refreshRush removes items whose end time has
 * passed and reposts refreshRushRunnable through ll_header each second until the activity
 * finishes.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TimeUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.RushingListBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.widget.IndexProgressBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RushMoreActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The page number starts at 1. Load-more raises it before the request, and a failed request
     * lowers it again so the next load-more asks for the same page.
     */
    int page = 1;
    RequestModel requestModel;
    /**
     * Shared by the adapter, the click handler and refreshRush; it is changed in place, so the
     * adapter always sees the same list.
     */
    List<RushingListBean.DataBean> list;
    CommonAdapter<RushingListBean.DataBean> adapter;
    /**
     * An anonymous subclass whose run calls refreshRush, so each post re-enters the loop.
     */
    RefreshRushRunnable refreshRushRunnable = new RefreshRushRunnable() {
        @Override
        public void run() {
            refreshRush();
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RushMoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rush_more);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "限时抢购";
    }

    @Override
    protected void initData() {
        initRecyclerView();
        requestModel = RequestModel.getInstance();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets to page 1, so setData clears the list; load-more appends the
                // next page.
                page = 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        requestModel.postFormRequestDataII("/api/v2/index/rushing", param, this, RushingListBean.class, new DataCallBack<RushingListBean>() {
            @Override
            public void onSuccess(RushingListBean rushingListBean) {
                hideLoadingLayout();
                // Both finish calls are made, so whichever gesture started the request stops its
                // indicator.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (rushingListBean.getCode() == 200) {
                    setData(rushingListBean.getData());
                } else {
                    // A non-200 code counts as a failure: the page is stepped back and the
                    // server's message is shown.
                    page--;
                    showErrorToast(rushingListBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast(errorInfo.getErrorMsg());
                page--;
            }
        });
    }


    private void setData(List<RushingListBean.DataBean> data) {
        int size = data.size();
        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Fewer than 10 items is taken as the last page: 7 items end load-more with no more data,
        // while 10 keep it enabled.
        if (size < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // Removing any pending post first keeps a single loop; without it, each load would start
        // another one-second loop alongside the old one.
        ll_header.removeCallbacks(refreshRushRunnable);
        refreshRush();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // Rows are bound from the same list instance that setData and refreshRush change.
        adapter = new CommonAdapter<RushingListBean.DataBean>(getApplicationContext(), R.layout.item_index_rush, list) {
            @Override
            protected void convert(ViewHolder holder, RushingListBean.DataBean dataBean, int position) {
                holder.setImageViewByGlide(R.id.ivCover, dataBean.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, dataBean.getTitle());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(dataBean.getMoney().getPrice()));
                holder.setText(R.id.tvOldPrice, "￥" + FormatUtil.setDoubleToString(dataBean.getMoney().getOld_price()));

                TextView tvOldPrice = holder.getView(R.id.tvOldPrice);
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // Only the label is capped at 100, so a rate of 130 reads "已抢100%".
                int rate = Integer.valueOf(dataBean.getRate());
                if (rate > 100) {
                    rate = 100;
                }
                holder.setText(R.id.tvRushPercent, "已抢" + rate + "%");
                IndexProgressBarView indexProgressBarView = holder.getView(R.id.viewProgressBar);
                indexProgressBarView.setProgress(Integer.valueOf(dataBean.getRate()));

                // End times are in seconds, so the current time in milliseconds is divided by 1000
                // before the check.
                if (dataBean.getEnd_time() <= System.currentTimeMillis() / 1000) {
                    //  抢购已结束，由每秒刷新从列表移除
                } else {
                    holder.setText(R.id.tvTime, TimeUtil.timestampToTime(dataBean.getEnd_time()));
                }
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_10dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes the same list the adapter displays.
                GoodsDetailActivity.launch(RushMoreActivity.this, list.get(position).getId(), "");
            }
        });
    }

    /**
     * Its own run does nothing; the field holds a subclass that supplies the behavior.
     */
    class RefreshRushRunnable implements Runnable {
        @Override
        public void run() {

        }
    }

    //  每秒刷新一次列表以更新倒计时
    private void refreshRush() {
        // Once the activity is finishing, nothing reposts the runnable, so the loop stops.
        if (!isActivityFinish()) {
            //  抢购已结束的项从列表移除
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getEnd_time() <= System.currentTimeMillis() / 1000) {
                    list.remove(i);
                }
            }
            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            // The delay is in milliseconds, so 1000 gives one pass per second.
            ll_header.postDelayed(refreshRushRunnable, 1000);
        }
    }
}
