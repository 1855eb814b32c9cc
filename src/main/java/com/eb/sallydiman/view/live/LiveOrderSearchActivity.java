/*
 * Searches the user's live-shop orders by keyword and shows them in a paged, pull-to-refresh list.
 * initData builds the adapter, hooks the keyboard action and the refresh layout, then loads page
 * 1. Refresh, load-more and a new search each adjust page or keyword and then go through loadData,
 * which posts them to the order-list endpoint. Page 1 results replace the list and later pages
 * append to it, while page is stepped back when a load fails. Each order row holds a nested goods
 * list, and tapping either opens that order's detail screen.
 */
package com.eb.sallydiman.view.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.goods.LiveGoodsOrderDetailActivity;
import com.eb.sallydiman.view.personal.bean.LiveOrderListBean;
import com.eb.sallydiman.view.personal.bean.LiveOrderListBean.DataBean.ListBean.GoodsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveOrderSearchActivity extends BaseActivity {
    @Bind(R.id.view)
    View view;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Request helper set in initData; loadData uses it, so initData must run before any load.
     */
    private RequestModel instance;
    /**
     * Backing list the outer adapter renders directly, so each change is followed by a notify
     * call.
     */
    List<LiveOrderListBean.DataBean.ListBean> list;
    MultiItemTypeAdapter<LiveOrderListBean.DataBean.ListBean> adapter;
    /**
     * 1-based page to request: raised by load-more, reset to 1 by refresh and search, stepped back
     * on failure.
     */
    int page = 1;
    /**
     * Search term sent with every request; empty until the first search, then kept for later
     * refreshes and load-mores.
     */
    String keyword = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LiveOrderSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_order_search);
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        instance = RequestModel.getInstance();
        initRecyclerView();
        initSearch();
        // Pull-down restarts from page 1; pull-up asks for the next page with the same keyword.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // First load uses page 1 and the empty keyword; on success it replaces the placeholder
        // loading row.
        loadData();
    }

    private void initRecyclerView() {
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        // a null entry is shown as the loading row
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getApplicationContext(), list);
        // This delegate claims null entries and shows the loading layout; it binds nothing.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveOrderListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveOrderListBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, LiveOrderListBean.DataBean.ListBean s, int position) {

            }
        });
        // This delegate claims every non-null order, so the two delegates together cover every
        // entry.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveOrderListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_order;
            }

            @Override
            public boolean isForViewType(LiveOrderListBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, LiveOrderListBean.DataBean.ListBean s, int position) {
                holder.setText(R.id.tvState, s.getStatus_name());
                holder.setText(R.id.tvNick, s.getStore().getNickname());
                holder.setImageViewByGlide(R.id.ivPortrait, s.getStore().getHead_img(), R.drawable.img_defaulthead);
                // For num 3 and all_money 59.9 this reads "共3件商品  合计:￥59.9".
                holder.setText(R.id.tvTotal, "共" + s.getNum() + "件商品  合计:￥" + s.getAll_money());
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                // The order id goes in as the third argument, so a tap on a goods row opens the
                // same order as a tap on its outer row.
                setChildData(recyclerView, s.getGoods(), s.getId());
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same list the adapter shows, so the tapped entry is the
                // order opened. A null entry is the loading row, and taps on it are ignored.
                if (list.get(position) == null) {
                    return;
                }
                LiveGoodsOrderDetailActivity.launch(LiveOrderSearchActivity.this, list.get(position).getId());
            }
        });
    }

    /**
     * Builds a fresh adapter for one order's goods each time the row is bound; status receives the
     * order id from the caller and every goods tap opens that order.
     */
    private void setChildData(RecyclerView recyclerView, List<GoodsBean> child, int status) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        CommonAdapter<GoodsBean> adapter = new CommonAdapter<GoodsBean>(getApplicationContext(), R.layout.item_live_order_goods, child) {

            @Override
            protected void convert(ViewHolder holder, GoodsBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvSize, s.getSpec_name());
                holder.setText(R.id.tvNum, "x" + s.getNum());
                holder.setText(R.id.tv_price, "￥" + s.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LiveGoodsOrderDetailActivity.launch(LiveOrderSearchActivity.this, status);
            }
        });
    }

    private void initSearch() {
        // 0 is EditorInfo.IME_NULL and 3 is IME_ACTION_SEARCH, so Enter and the keyboard's search
        // key both reach the search.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 0 || actionId == 3) {
                // Only actions that arrive with a KeyEvent start a search; returning false keeps
                // the field's default handling.
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            return false;
        });
        et.requestFocus();
    }

    /**
     * A new search restarts at page 1 so the results replace the old list instead of appending to
     * it.
     */
    private void search(String text) {
        page = 1;
        keyword = text;
        loadData();
    }

    @OnClick({R.id.sv, R.id.tv_search})
    public void ViewOnClick(View view) {
        // Taps ClickUtil reports as a double click are dropped.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.sv: {
                    finish();
                    break;
                }
                case R.id.tv_search: {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                    break;
                }
            }
        }
    }

    /**
     * Shows a progress dialog, posts page, keyword and a fixed 0 to the order-list endpoint, and
     * applies the reply to list and the refresh layout.
     */
    private void loadData() {
        showProgressDialog();
        instance.postFormRequestDataII("/api/v2/shop/orderList"
                , RequestParamUtils.getShopOrderList(page, 0, keyword)
                , this
                , LiveOrderListBean.class
                , new DataCallBack<LiveOrderListBean>() {

                    @Override
                    public void onSuccess(LiveOrderListBean baseBean) {
                        dismissProgressDialog();
                        if (baseBean.getCode() == 200) {
                            // Clearing on page 1 also drops the initial null loading row.
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(baseBean.getData().getList());
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            // Fewer than 10 entries marks the last page: a reply of 7 turns
                            // load-more off, while 10 keeps it on for the next pull.
                            if (baseBean.getData().getList().size() < 10) {
                                smartRefreshLayout.setNoMoreData(true);
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                smartRefreshLayout.setNoMoreData(false);
                            }
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 405) {
                            ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                            return;
                        } else {
                            showErrorToast(baseBean.getMsg());
                            // Other codes show the server message and undo a load-more's page
                            // step, so the next pull asks for the same page.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Reached after success or a non-405 error, so whichever indicator the
                        // user pulled stops.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        // On network failure the list is left unchanged and a load-more's page
                        // increment is rolled back, so the same page is asked for again.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast("网络异常");
                    }
                }
        );
    }
}
