/*
 * Shows a paged two-column grid of live-stream goods in a fragment, loaded from the LiveProducts
 * endpoint with the user's token and a page number. initData builds the adapter and fires the
 * first request, and each load-more raises page and requests again. getData's callback closes the
 * refresh and load-more indicators, and setData merges the goods into the shared list and decides
 * whether paging continues. Tapping a goods row opens its detail screen by id.
 */
package com.eb.sallydiman.view.live.goods;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LiveGoodsBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGoodsFragment extends BaseFragment {
   
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.llParent)
    LinearLayout llParent;
    /**
     * Page number of the most recent request. It starts at 1, is raised before each load-more, and
     * is lowered again when a request fails or returns a non-200 code.
     */
    int page = 1;
    MultiItemTypeAdapter<LiveGoodsBean.DataBean.GoodsBean> adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and the adapter is then told to
     * refresh, so it must not be replaced.
     */
    List<LiveGoodsBean.DataBean.GoodsBean> list;
    int type;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_live_manage;
    }

    @Override
    protected void initData() {
        type = getArguments().getInt("type");
        initRecyclerView();
        // Load-more is turned on once a full first page has arrived.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        getData();

    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page",page);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/index/LiveProducts", map, this, LiveGoodsBean.class, new DataCallBack<LiveGoodsBean>() {
            @Override
            public void onSuccess(LiveGoodsBean liveGoodsBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Only code 200 counts as success. Other codes show the server message and undo
                // the page increment, so the next load-more asks for the same page.
                if (liveGoodsBean.getCode() == 200) {
                    setData(liveGoodsBean.getData());
                } else {
                    page--;
                    showErrorToast(liveGoodsBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                page--;
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(LiveGoodsBean.DataBean data) {

        // The first page replaces everything, which also drops the null loading row added in
        // initRecyclerView.
        if (page == 1) {
            list.clear();
        }

        list.addAll(data.getGoods());

        // The layout manager is swapped only when its kind has to change: two columns once there
        // are goods, one column when the list is empty. Appending more pages therefore keeps the
        // current grid.
        if (list.size() > 0) {
            if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
            }
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // Paging stops when a page brings fewer than 10 goods. For example, 7 goods marks no more
        // data, while exactly 10 enables load-more for the next page.
        if (data.getGoods().size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initRecyclerView() {
        // Starts as a single column, because at this point the list holds only the loading row.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Side padding of 7 dp, converted to pixels for this device.
        recyclerView.setPadding(DisplayUtil.dip2px(getContext(), 7), 0, DisplayUtil.dip2px(getContext(), 7), 0);
        list = new ArrayList<>();
        // null entry shows the loading row until the first page arrives
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);

        // Two delegates split rows by nullness: a null item uses the loading layout and any other
        // item uses the goods layout, so every row matches exactly one delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveGoodsBean.DataBean.GoodsBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, LiveGoodsBean.DataBean.GoodsBean item, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods2;
            }

            @Override
            public boolean isForViewType(LiveGoodsBean.DataBean.GoodsBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, LiveGoodsBean.DataBean.GoodsBean item, int position) {
                holder.setVisible(R.id.tvIntegral, true);
                holder.setImageViewByGlide(R.id.ivCover, item.getPic(), R.drawable.img_defaultimg);
                TextView tvPrice = holder.getView(R.id.tvPrice);
                TextMyUtils.changeFont(getActivity(), tvPrice);

                holder.setText(R.id.tvTitle, item.getTitle());
                holder.setText(R.id.tvSaleNum, "月销" + item.getPay_num());
                holder.setText(R.id.tvPrice, "￥" + FormatUtil.setDoubleToString(item.getMoney().getPrice()));
                holder.setText(R.id.tvIntegral, "奖励：" + item.getCommissoin());
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the loading row does nothing, since it has no goods id to open.
                if (list.get(position) == null) {
                    return;
                }
                GoodsDetailActivity.launch(getActivity(), list.get(position).getId(), "");
            }
        });
    }
}
