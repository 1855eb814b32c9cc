/*
 * Shows a paged two-column grid of goods for either the member list or the partner list, chosen by
 * the integer type extra. The title step reads type, initData uses it to pick the endpoint, and
 * every request posts only the page number to that endpoint. Pull-to-refresh restarts at page 1
 * and load-more asks for the next page. setData merges each reply into the list the adapter draws
 * from and turns load-more off on the last page, and tapping a goods row opens its detail screen.
 */
package com.eb.sallydiman.view.live.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.LiveGoodsListBean;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGoodsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_list);
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        // type is read here with a default of 1. initData and the row binding both depend on it,
        // so this must run before them. A value of 1 gives the member title and any other value
        // gives the partner title.
        type = getIntent().getIntExtra("type", 1);
        return type == 1 ? "会员商品列表" : "合伙人商品列表";
    }

    int type;

    @Override
    protected void initData() {
        requestModel = RequestModel.getInstance();
        // Type 1 fetches member goods; any other value fetches partner goods.
        if (type == 1){
            url = "/api/v2/index/liveGoods";
        }
        else {
            url = "/api/v2/index/partnerGoods";
        }
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is rolled back in onFail, so a failed load-more retries the same page.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        getData();
    }

    CommonAdapter<LiveGoodsListBean.DataBean.GoodsBean> adapter;
    int page = 1;
    RequestModel requestModel;
    String url = "";

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        requestModel.postFormRequestDataII(url, map, this, LiveGoodsListBean.class, new DataCallBack<LiveGoodsListBean>() {
            @Override
            public void onSuccess(LiveGoodsListBean liveGoodsListBean) {
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (liveGoodsListBean.getCode() == 200) {
                    setData(liveGoodsListBean.getData());
                } else {
                    showErrorToast(liveGoodsListBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // The page is rolled back only when it is above 1, so a failed refresh or first
                // load stays on page 1 rather than dropping to 0.
                if (page > 1) {
                    page--;
                }
                hideLoadingLayout();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    List<LiveGoodsListBean.DataBean.GoodsBean> list;

    private void setData(LiveGoodsListBean.DataBean data) {
        // Page 1 comes from the first load or a refresh, so it replaces the list instead of
        // appending to it.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data.getGoods());
        // A single column is used while the list is empty and two columns once it has goods. The
        // manager is replaced only when its kind differs, so appended pages keep the existing
        // grid.
        if (list.size() == 0) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }
        } else if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // The reply's page is compared with its page count. For example, page 3 of 3 turns
        // load-more off with the no-more-data state, while page 2 of 3 keeps load-more enabled.
        if (Integer.valueOf(data.getPage()) == data.getPagenum()) {
            smartRefreshLayout.setEnableOverScrollDrag(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<LiveGoodsListBean.DataBean.GoodsBean>(getApplicationContext(), R.layout.item_index_live_goods, list) {
            @Override
            protected void convert(ViewHolder holder, LiveGoodsListBean.DataBean.GoodsBean item, int position) {
                ImageView ivCovert = holder.getView(R.id.ivCover);
                // Cover images are drawn with corners rounded by 8 dp, converted to pixels.
                ImageUtil.setImageRound(getApplicationContext(), item.getPic(), ivCovert, R.drawable.img_defaultimg, DisplayUtil.dip2px(getApplicationContext(), 8));
                // The banner line above each item reads membership for type 1 and partnership
                // otherwise, matching the list being shown.
                if (type ==1){
                    holder.setText(R.id.tvTop,"购买产品 开通会员");
                }else {
                    holder.setText(R.id.tvTop,"购买产品 加盟合伙人");
                }
                holder.setText(R.id.tvName, item.getTitle());
                holder.setText(R.id.tvSaleNum, "销量" + item.getPay_num());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(item.getMoney().getPrice()));

            }
        };
         adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GoodsDetailActivity.launch(LiveGoodsListActivity.this, list.get(position).getId(), "");
            }
        });
    }

    /**
     * No type extra is passed, so the opened screen falls back to type 1 and shows the member
     * goods list.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context,LiveGoodsListActivity.class));
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
}
