/*
 * Shows a two-column grid of goods loaded page by page from "/api/index/freeGoods", where
 * pull-to-refresh reloads page 1 and load-more asks for the next page. initData builds the adapter
 * over the shared data list, attaches it to the grid and registers the refresh listener. Its
 * closing autoRefresh call starts the first load. loadData replaces the list contents, while
 * loadMoreData appends to them and moves page back when the request fails. Two event-bus
 * subscribers close the screen when they receive certain integer messages.
 */
package com.eb.sallydiman.view.index.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.index.FeedGoodsBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.commodity.CommodityDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Describe: 免费活动
 */
public class FreeActivity extends BaseActivity {


    /**
     * Starts the screen with no extras; it always begins at page 1.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, FreeActivity.class));
    }


    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The single list instance the adapter renders and the click listener indexes into; loads
     * clear and refill it in place so the adapter keeps seeing the same object.
     */
    private List<FeedGoodsBean.GoodsBean> data;

    private CommonAdapter<FeedGoodsBean.GoodsBean> commonAdapter;

    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    @Bind(R.id.layout_empty)
    LinearLayout layoutEmpty;

    RequestModel requestModel;
    /**
     * 1-based page sent with each request: onRefresh resets it to 1, and onLoadMore increments it
     * before loadMoreData, whose failure path decrements it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "免费商城";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        // The adapter is created once; on a later call this branch is skipped and the existing
        // adapter is only notified.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<FeedGoodsBean.GoodsBean>(getApplicationContext(), R.layout.list_free, data) {

                @Override
                protected void convert(ViewHolder holder, FeedGoodsBean.GoodsBean s, int position) {

                    // Empty-state visibility is recomputed from the list size whenever a row is
                    // bound.
                    if (!data.isEmpty()) {
                        layoutEmpty.setVisibility(View.GONE);
                    } else {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }

                    holder.setTextColor(R.id.tv_gold, getResources().getColor(R.color.color_fe));

                    holder.setTextColor(R.id.tv_deliver, Color.parseColor("#BABFCD"));
                    holder.setBackgroundColor(R.id.tv_deliver, getResources().getColor(R.color.white));
                    holder.setText(R.id.tv_deliver, s.getPay_num() + "人兑换");
                    ImageView imageView = holder.getView(R.id.iv_img);

                    // pic is treated as a path relative to Url.baseUrl and prefixed with it.
                    ImageUtil.setImage(FreeActivity.this, Url.baseUrl + s.getPic(), imageView);
                    holder.setText(R.id.tv_text, s.getTitle());
                    holder.setText(R.id.tv_gold, "￥" + s.getMoney().getPrice());
                    holder.getView(R.id.tv_integral).setVisibility(View.GONE);

                }
            };
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position maps directly into data, because the adapter displays that same
                    // list.
                    CommodityDetailActivity.launch(FreeActivity.this, data.get(position).getId());
                }
            });
        } else {
            commonAdapter.notifyDataSetChanged();
        }


        // Span count 2 gives two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rvList.setLayoutManager(gridLayoutManager);

        rvList.setAdapter(commonAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //分页加载更多
                page++;
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Keeps the list usable while a refresh is in progress.
        srl.setDisableContentWhenRefresh(false);
        // Triggers onRefresh, which sets page to 1 and runs loadData, so no separate initial
        // request is needed.
        srl.autoRefresh();
    }

    /**
     * Posts the current page as form parameters; on failure the refresh ends unsuccessfully and
     * the items already shown stay.
     */
    private void loadData() {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/index/freeGoods", RequestParamUtils.feedGoods(page), this, FeedGoodsBean.class, new DataCallBack<FeedGoodsBean>() {
            @Override
            public void onSuccess(FeedGoodsBean feedGoodsBean) {
                srl.finishRefresh(true);//刷新
                // Clearing before addAll makes a refresh replace all items rather than append
                // them.
                data.clear();
                data.addAll(feedGoodsBean.getGoods());
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                srl.finishRefresh(false);//刷新
            }
        });
    }

    private void loadMoreData() {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/index/freeGoods", RequestParamUtils.feedGoods(page), this, FeedGoodsBean.class, new DataCallBack<FeedGoodsBean>() {
            @Override
            public void onSuccess(FeedGoodsBean feedGoodsBean) {
                srl.finishLoadMore(true);
                // An empty page leaves data unchanged, but page stays advanced: with page 3 empty,
                // the next load-more asks for page 4.
                if (feedGoodsBean.getGoods().size() != 0) {
                    data.addAll(feedGoodsBean.getGoods());
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Rolls back the increment made in onLoadMore, so a retry asks for the same page:
                // page 2 becomes 3, fails, returns to 2, and the next load-more again requests 3.
                page--;
                srl.finishLoadMore(false);

            }
        });
    }



    /**
     * The tag, including its trailing space, must match the posting side exactly; only the value 0
     * closes the screen.
     */
    @Subscriber(tag = "shopping_earn_points ")
    public void getShopping(int indext) {
        if (indext == 0) {
            finish();
        }

    }

    /**
     * Closes the screen for the values 2 and 3 and ignores any other value.
     */
    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int msg) {
        if(msg==3||msg==2){
            finish();
        }

    }

}
