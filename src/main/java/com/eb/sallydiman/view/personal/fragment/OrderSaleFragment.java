/*
 * Shows the signed-in user's after-sale orders as a paged list. initData builds the adapter,
 * attaches the pull-to-refresh and load-more handlers, and starts the first load. Each gesture
 * sets the shared page counter and then calls loadData, which posts the token and page and parses
 * the JSON reply twice: first to check the result code and row count, then into rows. The rows
 * replace the list on page 1 and are appended on later pages. Each row holds its own goods list
 * and a cancel button; cancelling and then confirming runs a request and reloads from page 1.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.activity.AfterSaleDetailActivity;
import com.eb.sallydiman.view.personal.bean.SaleOrderBean;
import com.eb.sallydiman.view.personal.model.OrderModel;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSaleFragment extends BaseFragment {


    /**
     * Set by the generated binder once the view is inflated, and cleared to null again in
     * onDestroyView.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The backing list the adapter was built with; the request callbacks clear it and add to it in
     * place, so it must stay the same instance.
     */
    List<SaleOrderBean.DataBean> list;
    @Bind(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Picks one of two delegates per item: a null item gets the loading layout and any other item
     * gets an order row.
     */
    MultiItemTypeAdapter<SaleOrderBean.DataBean> adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * The 1-based page that loadData sends. A refresh resets it to 1 and a load-more increments
     * it; when a later page fails, it is stepped back.
     */
    int page = 1;
    private RequestModel instance;
    private int type;

    @Override
    protected void initData() {
        // Needs an arguments bundle with a "title" entry; if getArguments() returns null, this
        // line throws a NullPointerException.
        type = OrderModel.getType(this.getArguments().getString("title"));
        instance = RequestModel.getInstance();

        // Must run before the first loadData, because the reply callbacks write into list and
        // adapter.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back on failure, so a
                // failed load-more asks for that page again on the next attempt.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();

            }
        });

        // Loads page 1 straight away, without waiting for a gesture.
        loadData();
    }

    /**
     * Posts the token and the current page to the refund list endpoint and asks for the raw
     * String, so the same JSON can be parsed into two bean types.
     */
    private void loadData() {
        // Both callbacks dismiss this dialog again.
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page", page);

        instance.postFormRequestDataII("/api/v2/refund/refundList", map
                , getActivity(), String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {

                        Gson gson = new Gson();
                        // This first parse only reads the envelope fields code, count and msg;
                        // rows are parsed later, and only when count is positive.
                        SallyBean bean = gson.fromJson(json, SallyBean.class);

                        dismissProgressDialog();
                        // The view may already be unbound when the reply arrives.
                        if (smartRefreshLayout == null)
                            return;
                        // Both finish calls run on every reply while the view is bound, so
                        // whichever gesture started the request is ended.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        // Any code other than 200 shows the server message and undoes the page
                        // step, as onFail does.
                        if (bean.getCode() == 200) {
                            if (bean.getCount() > 0) {
                                SaleOrderBean b = gson.fromJson(json, SaleOrderBean.class);


                                // Page 1 replaces the old rows, and later pages append to them.
                                if (page == 1)
                                    list.clear();
                                list.addAll(b.getData());
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                                // A page with fewer than 10 rows is taken as the last one. For
                                // example, 7 rows stop further load-more, while 10 rows keep it
                                // enabled.
                                if (b.getData().size() < 10) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else
                                    smartRefreshLayout.setEnableLoadMore(true);

                            } else {
                                // A count of 0 on page 1 empties the list; on a later page it
                                // leaves the rows already shown.
                                if (page == 1)
                                    list.clear();
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                            }

                        } else {
                            showErrorToast(bean.getMsg());
                            if (page > 1)
                                page--;
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo fail) {
                        dismissProgressDialog();
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Rolls back the earlier increment: if page 3 fails, page drops to 2, so
                        // the next load-more asks for 3 again. Page 1 is never lowered.
                        if (page > 1)
                            page--;

                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * Sets up the list once per view with a vertical layout, registers the two item delegates, and
     * opens the detail screen when a row is tapped.
     */
    private void initRecyclerView() {
        // Turns off nested scrolling, as setChildData also does for each row's inner goods list.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<SaleOrderBean.DataBean>(getActivity(), list);
        // The loading layout is static, so convert has nothing to fill in.
        adapter.addItemViewDelegate(new ItemViewDelegate<SaleOrderBean.DataBean>() {//添加加载item
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;

            }

            @Override
            public boolean isForViewType(SaleOrderBean.DataBean item, int position) {
                // The two delegates' tests are opposites, so exactly one of them matches each
                // item.
                return item == null;

            }

            @Override
            public void convert(com.eb.baselibrary.adapter.ViewHolder holder, SaleOrderBean.DataBean dataBean, int position) {

            }
        });
        // Renders one refund order: the store's avatar and name, the status text, the total item
        // count, the refund amount and the nested goods list.
        adapter.addItemViewDelegate(new ItemViewDelegate<SaleOrderBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_order;

            }

            @Override
            public boolean isForViewType(SaleOrderBean.DataBean item, int position) {
                return item != null;

            }

            @Override
            public void convert(ViewHolder holder, SaleOrderBean.DataBean dataBean, int position) {

                holder.setImageViewByGlide(R.id.ivPortrait, dataBean.getStore().getHead_img(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, dataBean.getStore().getNickname());
                holder.setText(R.id.tv_state, dataBean.getStatusDup());

                // Adds up quantities across the goods. For example, goods with num 2 and 3 show
                // "共5件商品".
                int num = 0;
                for (SaleOrderBean.DataBean.OgoodsBean ogoodsBean : dataBean.getOgoods()) {
                    num += ogoodsBean.getNum();
                }
                holder.setText(R.id.tv_total_num, "共" + num + "件商品  合计:");
                holder.setText(R.id.tv_total_list_gold, dataBean.getRefund_money());

                RecyclerView recyclerView = holder.getView(R.id.rv_list_goods);
                // The refund id is passed down so that tapping a goods row opens the same detail
                // screen as tapping the order.
                setChildData(recyclerView, dataBean.getOgoods(), dataBean.getRefund_id());


                // Only statuses 3, 4, 5, 7 and 8 pass false to setGone for the bottom bar, set the
                // second button's text, and pass true for the first button. Every other status
                // passes true for the whole bar.
                switch (dataBean.getStatus()) {
                    case 3:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                        holder.setGone(R.id.rl_bottom, false);
                        holder.setText(R.id.tv_submit_type2, "取消售后");
                        holder.setGone(R.id.tv_submit_type1, true);
                        break;
                    default:
                        holder.setGone(R.id.rl_bottom, true);
                        break;
                }
                // The listener is set on every bind, whatever the status, and captures this bind's
                // dataBean, so a recycled holder cancels the order it now shows.
                holder.getView(R.id.tv_submit_type2).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        refundCancel(dataBean.getRefund_id());
                    }
                });


            }
        });
        rvList.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Treats the adapter position as an index into list.
                AfterSaleDetailActivity.launch(getActivity(),list.get(position).getRefund_id());
            }
        });
    }

    /**
     * Shows a confirmation dialog first, and only its confirm action sends the cancel request.
     */
    private void refundCancel(int refund_id) {
        OrderModel.showDialog(getActivity(), "确认取消售后", () -> {
            showProgressDialog();
            OrderModel.refundCancel(getActivity(), refund_id, new OrderModel.OrderClick() {
                @Override
                public void Success(String msg) {
                    dismissProgressDialog();
                    showSuccessToast("已取消");
                    // autoRefresh brings the pull-to-refresh into play, which resets page to 1 and
                    // calls loadData, so the cancelled order's new status is fetched. The view may
                    // already be unbound when the reply arrives.
                    if (smartRefreshLayout != null)
                        smartRefreshLayout.autoRefresh();
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        });
    }

    /**
     * Runs on every bind of an order row and gives the inner list a new layout manager and a new
     * adapter over that order's goods.
     */
    private void setChildData(RecyclerView recyclerView, List<SaleOrderBean.DataBean.OgoodsBean> ogoods, final int id) {


        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        CommonAdapter<SaleOrderBean.DataBean.OgoodsBean> adapter = new CommonAdapter<SaleOrderBean.DataBean.OgoodsBean>(getActivity().getApplicationContext(), R.layout.item_live_order_goods, ogoods) {
            @Override
            protected void convert(ViewHolder holder, SaleOrderBean.DataBean.OgoodsBean goods, int position) {

                // Each goods row shows its cover, title, spec, quantity and price.
                holder.setImageViewByGlide(R.id.ivCover, goods.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, goods.getTitle());
                holder.setText(R.id.tvSize, goods.getSpec_name());
                holder.setText(R.id.tvNum, "x" + goods.getNum());
                holder.setText(R.id.tv_price, "￥" + goods.getPrice());
            }
        };

        recyclerView.setAdapter(adapter);
        // A tap on any goods row opens the detail screen for the whole refund, using the id passed
        // in.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AfterSaleDetailActivity.launch(getActivity(),id);
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view that BaseFragment returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why the async callbacks check smartRefreshLayout for
        // null before using it.
        ButterKnife.unbind(this);

    }

}
