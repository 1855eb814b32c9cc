/*
 * Shows a paged list of orders to evaluate, where each order row holds a nested list of its goods.
 * The "title" argument selects the mode. When its first three characters are "待评价", data comes
 * from /api/order/waitEvaluate and the row button opens EvaluationOrderActivity. Any other title
 * uses /api/order/myevaluate and EvaluationDetailActivity. initData builds the outer adapter over
 * the shared data list, wires refresh and load-more to requestData, then starts an auto refresh.
 * requestData posts the token with the page counter that the listeners and the callback share.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.activity.EvaluationDetailActivity;
import com.eb.sallydiman.view.personal.activity.EvaluationOrderActivity;
import com.eb.sallydiman.view.personal.bean.CtBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public class EvaluationFragment extends BaseFragment {


    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private CommonAdapter<CtBean.ListBean> commonAdapter;
    /**
     * Page number sent with each request: set to 1 on refresh, raised by load-more, lowered on
     * failure.
     */
    private int page;
    /**
     * Backing list of the outer adapter, changed in place by the request callback.
     */
    private List<CtBean.ListBean> data;
    private RequestModel requestModel;
    /**
     * Mode text from the arguments; every mode check calls substring(0, 3), so it needs at least
     * three characters.
     */
    private String title;

    @Override
    protected void initData() {
        // Without arguments, getArguments yields null, the exception message is logged, and title
        // stays unset.
        try {
            title = getArguments().getString("title");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        requestModel = RequestModel.getInstance();
        data = new ArrayList<>();
        // The outer adapter is built only once per fragment instance; a later initData just
        // notifies the existing one.
        if (commonAdapter == null) {
            commonAdapter =  new CommonAdapter<CtBean.ListBean>(getContext(), R.layout.list_list_evaluation, data) {
                @Override
                protected void convert(ViewHolder holder, final CtBean.ListBean bean, int position) {

                    // Every bind builds a fresh nested adapter over this order's goods for the
                    // row's inner list.
                    RecyclerView recyclerView = holder.getView(R.id.rv_list);
                    bean.getId();
                    final List<CtBean.ListBean.GoodsBean> goods = bean.getGoods();
                    // An order with no goods list returns here before a nested adapter is
                    // attached.
                    if (goods == null) {
                        return;
                    }

                    CommonAdapter<CtBean.ListBean.GoodsBean> commonItemAdapter = new CommonAdapter<CtBean.ListBean.GoodsBean>(EvaluationFragment.this.getContext(), R.layout.list_evaluation, goods) {
                        @Override
                        protected void convert(ViewHolder holder, final CtBean.ListBean.GoodsBean beanItem, int position) {
                            ImageView imageView = holder.getView(R.id.iv_img);
                            ImageUtil.setImage(EvaluationFragment.this.getContext(), Url.baseUrl + beanItem.getPic(), imageView, R.drawable.img_defaultimg);
                            // The spec name and quantity are separated by two tabs; for example,
                            // spec "M" with num 2 shows "M\t\tx2".
                            holder.setText(R.id.tv_title, beanItem.getTitle())
                                    .setText(R.id.tv_gold, "￥" + beanItem.getPrice())
                                    .setText(R.id.tv_color, beanItem.getSpec_name() + "\t\tx" + beanItem.getNum());
                            // only the last goods row of an order shows the evaluation button
                            if (position==goods.size() - 1){
                                holder.getView(R.id.tv_evaluation).setVisibility(View.VISIBLE);
                            }else {
                                holder.getView(R.id.tv_evaluation).setVisibility(View.INVISIBLE);
                            }

                            // substring(0, 3) compares only the prefix, so a title with extra text
                            // after "待评价" still selects this mode.
                            if (TextUtils.equals(title.substring(0, 3), "待评价")) {
                                holder.setText(R.id.tv_evaluation, "评价订单");
                            } else {
                                holder.setText(R.id.tv_evaluation, "查看评价");
                            }
                            holder.getView(R.id.tv_evaluation).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.equals(title.substring(0, 3), "待评价")) {
                                        // Both screens receive the goods item's order id, so the
                                        // button on any row of an order opens that same order.
                                        EvaluationOrderActivity.launch(EvaluationFragment.this.getActivity(), beanItem.getOrder_id());
                                    } else {
                                        EvaluationDetailActivity.launch(EvaluationFragment.this.getActivity(), beanItem.getOrder_id());
                                    }
                                }
                            });
                        }
                    };
                    recyclerView.setLayoutManager(new LinearLayoutManager(EvaluationFragment.this.getContext()));
                    recyclerView.setAdapter(commonItemAdapter);
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page counter advances before the request is sent and steps back if the
                // request fails, so the next load-more asks for that page again.
                page++;
                if (title.substring(0, 3).equals("待评价")) {
                    requestData("/api/order/waitEvaluate");
                } else {
                    requestData("/api/order/myevaluate");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes onSuccess clear the old rows before adding the new ones.
                page = 1;
                if (title.substring(0, 3).equals("待评价")) {
                    requestData("/api/order/waitEvaluate");
                } else {
                    requestData("/api/order/myevaluate");
                }
            }
        });
        // Keeps the list usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // Runs onRefresh, so the first load follows the same page-1 path as a pull to refresh.
        srl.autoRefresh();
    }

    /**
     * Posts the token and the current page to the given path. The callback stops the refresh
     * indicators and, on success, merges the result into data.
     */
    private void requestData(String urlPath) {
        requestModel.postFormRequestData(urlPath, RequestParamUtils.comment(UserUtil.getInstanse().getToken(), page), this, CtBean.class, new DataCallBack<CtBean>() {
            @Override
            public void onSuccess(CtBean bean) {
                // One callback serves both refresh and load-more, so both indicators are stopped.
                srl.finishRefresh();
                srl.finishLoadMore();
                bean.getCount();
                final List<CtBean.ListBean> list = bean.getList();
                // Page 1 replaces the rows and later pages append. For example, a refresh followed
                // by one load-more leaves the rows of pages 1 and 2.
                if (page == 1) {
                    data.clear();
                }

                // A null list from the server would throw.
                data.addAll(list);
                commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                srl.finishRefresh(false);
                srl.finishLoadMore(false);
                // The counter never drops below 1, so a failed refresh keeps page 1. After a
                // failed load of page 3, page is 2 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        // Reuses the voucher layout, which must contain the rv_list and srl ids that the view
        // binder requires.
        return R.layout.fragment_voucher;
    }
}
