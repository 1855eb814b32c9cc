/*
 * Shows the user's browsing history as a two-column grid, fetched page by page from
 * "/api/Users/getUserScan" through a SmartRefreshLayout's pull-to-refresh and load-more. initData
 * builds the adapter over the shared `data` list, wires the grid and listeners, and calls
 * autoRefresh, which sets page to 1 and runs requestData. Each response either replaces the list
 * (page 1) or appends to it. The title's right text switches a management mode (isShow) that
 * reveals a delete icon on every cell. Tapping one of those icons stores the item's id in goodId
 * and starts a refresh, so that id goes out with the request. An event-bus subscriber closes the
 * screen on one tag and value.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.eb.sallydiman.view.personal.bean.FootBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class FootprintActivity extends BaseActivity {


    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Read by convert on every bind and flipped by onViewClicked, which then rebinds all cells so
     * the delete icons follow it.
     */
    private boolean isShow = false;
    private List<FootBean.ListBean> data; //集合数据
    private RequestModel requestModel;  //请求集合体
    /**
     * Left at 0 until the first refresh sets it to 1. A value of 1 makes onSuccess clear the list
     * before adding results.
     */
    private int page;//加载页数
    /**
     * Stays 0 until a delete icon is tapped. After that it keeps the last tapped item's id, and
     * requestData sends it with each later request.
     */
    private int goodId;//商品id
    private CommonAdapter<FootBean.ListBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
    }


    @Override
    public boolean titleBarIsGone() {  //title栏是否隐藏
        return false;
    }

    @Override
    protected String setTitleText() { //title栏标题
        return "我的足迹";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        setRightText("管理");
        requestModel = RequestModel.getInstance();
        data = new ArrayList<>();
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<FootBean.ListBean>(getApplicationContext(), R.layout.list_footprint, data) {
                @Override
                protected void convert(ViewHolder holder, FootBean.ListBean model, int position) {
                    // Only runs while there are items to bind, so an empty result is also handled
                    // after each response in onSuccess.
                    if (!data.isEmpty()) {
                        layoutEmpty.setVisibility(View.GONE);
                    } else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    // INVISIBLE rather than GONE keeps the icon's space, so cells do not change
                    // layout when management mode is toggled.
                    if (isShow) {
                        holder.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_delete).setVisibility(View.INVISIBLE);
                    }
                    ImageView img = holder.getView(R.id.iv_img);
                    ImageUtil.setImage(getApplicationContext(),Url.baseUrl + model.getGoods_pic(),img,R.drawable.img_defaultimg);
                    holder.setText(R.id.tv_text, model.getGoods_name());
                    holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the item's own id (not goods_id, which opens the detail page),
                            // then autoRefresh fires onRefresh, which resets page to 1 and calls
                            // requestData with this goodId.
                            goodId = data.get(position).getId();
                            if (smartRefreshLayout!=null){
                                smartRefreshLayout.autoRefresh();
                            }
                        }
                    });
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // Two cells per row, so for example five items fill three rows with the last row half
        // empty.
        rvList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        rvList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item's goods_id, not its id, identifies the product for the detail screen.
                CommodityDetailActivity.launch(FootprintActivity.this, data.get(position).getGoods_id());
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request and rolled back on failure, so a failed
                // load-more asks for that page again next time.
                page += 1;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes onSuccess discard the old list instead of appending
                // to it.
                page = 1;
                requestData();
            }
        });

        // Keeps the grid touchable and scrollable while a refresh is running.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        // The first load goes through this call, which triggers onRefresh, rather than through a
        // direct requestData call.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 请求足迹列表
     */
    private void requestData() {
        // Sends the token, the current page and goodId. The same callback serves both refresh and
        // load-more, so it reads the page field when the answer arrives.
        requestModel.postFormRequestData("/api/Users/getUserScan", RequestParamUtils.getUserScan(UserUtil.getInstanse().getToken(), page, goodId),
                this, FootBean.class, new DataCallBack<FootBean>() {
                    @Override
                    public void onSuccess(FootBean result) {
                        // Both indicators are stopped because this one callback cannot tell which
                        // gesture started the request.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        // Example: a refresh returning 10 items leaves 10, and a load-more of page
                        // 2 returning 10 more leaves 20. Refreshing again drops back to that first
                        // page's items.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(result.getList());
                        // 列表为空时不会走convert，这里同步空视图
                        layoutEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        // Passing false marks the refresh or load attempt as failed.
                        smartRefreshLayout.finishLoadMore(false);
                        smartRefreshLayout.finishRefresh(false);
                        // Example: a load-more that moved page from 2 to 3 and failed sets it back
                        // to 2. A failed refresh keeps page at 1.
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                });
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The mode is read from the label itself: "管理" means not yet managing, so the label
        // becomes "完成" and the icons are shown. Any other label switches back.
        if (TextUtils.equals(tvRight.getText().toString(), "管理")) {
            tvRight.setText("完成");
            isShow = true;
        } else {
            tvRight.setText("管理");
            isShow =false;
        }
        if (commonAdapter!=null){
            // Rebinding every cell is what applies the new isShow value to the visible delete
            // icons.
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tag, including its trailing space, must match the posting side's string exactly. Only
     * the value 3 closes this screen; other values are ignored.
     */
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int id) {
        if (id == 3) {
            finish();
        }
    }
}
