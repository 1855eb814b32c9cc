/*
 * Shows a paged, searchable list of refund requests, lets the user approve or refuse one, and
 * opens a detail screen when a row is tapped. initData wires pull-to-refresh and load-more to
 * loadData, which posts the shared keyword and page fields with the user token and merges the
 * parsed page into list, the backing data of the multi-type adapter. Search, approval and the
 * fresh_sale_list event each reset page to 1 before reloading, so the list is replaced rather than
 * appended. Refusal happens in SaleRefuseActivity, which posts that event when it succeeds.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SallyBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.RefundListBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 直播产品售后管理
 */
public class SaleMangerActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.llParent)
    LinearLayout llParent;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    /**
     * Built once in initRecyclerView over list, so later changes to list only appear after a
     * notify call.
     */
    MultiItemTypeAdapter<RefundListBean.DataBean> adapter;
    /**
     * Sent with every list request; search replaces it, while refresh and load-more reuse the last
     * value.
     */
    String keyword = "";
    /**
     * 1-based page sent to the server; page 1 replaces list, and higher pages append to it.
     */
    int page = 1;
    /**
     * The same instance is handed to the adapter, so it must be cleared and filled in place, never
     * reassigned.
     */
    List<RefundListBean.DataBean> list = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SaleMangerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_manger);
        // The views used by initRecyclerView and initSearch are only set after this call.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        // The screen closes through its own sv view, handled in ViewOnClick.
        return true;
    }

    @Override
    protected String setTitleText() {
        return "直播产品售后管理";
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadData, because the success callback notifies it.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails, so the next load-more asks for the page that failed again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 1, so the success path clears list before adding
                // rows.
                page = 1;
                loadData();
            }
        });
        // The first load uses page 1 and the empty keyword.
        loadData();
        initSearch();
    }


    private void initSearch() {
        et.setOnEditorActionListener((v, actionId, event) -> {
            // 0 and 3 match EditorInfo.IME_ACTION_UNSPECIFIED and IME_ACTION_SEARCH; because of
            // the non-null event check, the search runs only when the action arrives with a key
            // event.
            if (actionId == 0 || actionId == 3) {
                if (null != event) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                }
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

        et.requestFocus();
    }


    /**
     * A new search always starts from page 1, so its results replace the old list; refresh and
     * load-more then reuse this keyword.
     */
    private void search(String keyword) {
        page = 1;
        this.keyword = keyword;
        loadData();
    }


    @OnClick({R.id.sv, R.id.tv_search})
    public void ViewOnClick(View view) {
        // Clicks that ClickUtil reports as double are dropped, in addition to the binder's
        // debouncing.
        if (!ClickUtil.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.sv:
                    finish();
                    break;
                case R.id.tv_search:
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    search(et.getText().toString());
                    break;
            }
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off for this list and also for each row's inner goods list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiItemTypeAdapter<>(this, list);
        // Null entries in list render the loading layout and the second delegate takes every
        // non-null entry, so each item matches exactly one delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<RefundListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(RefundListBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, RefundListBean.DataBean dataBean, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<RefundListBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_my_order;
            }

            @Override
            public boolean isForViewType(RefundListBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, RefundListBean.DataBean bean, int position) {
                int status = bean.getStatus();
                // Each row needs a non-null store, because its portrait and nickname are read
                // without a check.
                holder.setImageViewByGlide(R.id.ivPortrait, bean.getStore().getHead_img(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvName, bean.getStore().getNickname());
                holder.setText(R.id.tv_total_num, "共" + bean.getNum() + "件商品  合计:￥");
                holder.setText(R.id.tv_total_list_gold, bean.getRefund_money());
                RecyclerView recyclerView = holder.getView(R.id.rv_list_goods);
                // Every bind rebuilds the nested goods list with its own adapter and passes the
                // refund id, so tapping a goods row opens this refund's detail screen.
                setChildData(recyclerView, bean.getOgoods(), bean.getRefund_id());
                holder.setText(R.id.tv_state, bean.getStatusDup());
                // The approve and refuse buttons show only when status is 3 or 8; for example,
                // status 5 hides ll_bottom.
                if (status != 3 && status != 8) {
                    holder.setGone(R.id.ll_bottom, true);
                } else {
                    holder.setGone(R.id.ll_bottom, false);
                    holder.setText(R.id.tv_submit_type1, "同意退款");
                    holder.setText(R.id.tv_submit_type2, "拒绝退款");
                }

                // Listeners are set on every bind whatever the status, and they capture this
                // bind's bean and status, so a recycled view acts on the item it currently shows.
                holder.getView(R.id.tv_submit_type1).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            // Approval at status 3 with after-sale type 1 opens
                            // ReturnAddressActivity with the refund id instead of approving here;
                            // status 3 with any other type, and status 8, approve directly through
                            // refundAudit.
                            if (status == 3 && bean.getAfter_sale_type() == 1) {
                                ReturnAddressActivity.launch(SaleMangerActivity.this, bean.getRefund_id());
                            } else {
                                refundAudit(bean.getRefund_id());
                            }
                        }
                    }
                });

                holder.getView(R.id.tv_submit_type2).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (!ClickUtil.isDoubleClick()) {
                            // Refusal needs a reason, so it is collected in SaleRefuseActivity,
                            // which posts fresh_sale_list on success to reload this list.
                            SaleRefuseActivity.launch(SaleMangerActivity.this, bean.getRefund_id());
                        }
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes list directly, which holds because the adapter is built over
                // this same list.
                SaleManagerDetailActivity.launch(SaleMangerActivity.this, list.get(position).getRefund_id());
            }
        });
    }

    private void setChildData(RecyclerView recyclerView, List<RefundListBean.DataBean.OgoodsBean> ogoods, int id) {
        recyclerView.setNestedScrollingEnabled(false);
        // Each inner list gets a new layout manager and adapter every time its row is bound.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        CommonAdapter<RefundListBean.DataBean.OgoodsBean> adapter = new CommonAdapter<RefundListBean.DataBean.OgoodsBean>(getApplicationContext(),
                R.layout.item_live_order_goods, ogoods) {
            @Override
            protected void convert(ViewHolder holder, RefundListBean.DataBean.OgoodsBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvSize, s.getSpec_name());
                // Quantity shows as x followed by the count, for example x2.
                holder.setText(R.id.tvNum, "x" + s.getNum());
                holder.setText(R.id.tv_price, "￥" + s.getPrice());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Every goods row opens the detail screen of the enclosing refund, not of the
                // goods item.
                SaleManagerDetailActivity.launch(SaleMangerActivity.this, id);
            }
        });

    }

    /**
     * Requests one page of refunds for the current keyword and page. The success handler parses
     * the response twice: first as SallyBean for code and count, then as RefundListBean for the
     * rows.
     */
    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("keyword", keyword);
        reqMap.put("page", page);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/refundList", reqMap, this, String.class,
                new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        Gson gson = new Gson();
                        SallyBean baseBean = gson.fromJson(s, SallyBean.class);
                        // Code 200 with a count above 0 merges the rows; code 200 with count 0
                        // clears list only on page 1, so an empty later page leaves earlier rows
                        // in place.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getCount() > 0) {
                                RefundListBean refundListBean = gson.fromJson(s, RefundListBean.class);
                                // Page 1 replaces the rows, and later pages append to them.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(refundListBean.getData());
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                                // A page with fewer than 10 rows counts as the last one: 7 rows on
                                // page 3 turns further load-more off, while exactly 10 keeps it
                                // on.
                                if (refundListBean.getData().size() < 10) {
                                    smartRefreshLayout.setNoMoreData(true);
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartRefreshLayout.setNoMoreData(false);
                                }
                                hideLoadingLayout();
                            } else {
                                if (page == 1) {
                                    list.clear();
                                }
                                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                                hideLoadingLayout();
                            }
                        } else if (baseBean.getCode() == 400) {
                            showErrorToast(baseBean.getMsg());
                            finish();
                        } else {
                            showErrorToast(baseBean.getMsg());
                        }
                        // Both indicators are finished on every outcome, because the call may come
                        // from refresh, load-more or a direct reload.
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        // Undoes the increment from onLoadMore; page 1 is never reduced, so a
                        // failed refresh stays on page 1.
                        if (page > 1) {
                            page--;
                        }
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishRefresh();
                        showErrorToast("网络异常");
                    }
                });
    }

    /**
     * 退款审核
     */
    private void refundAudit(int id) {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("id", id);
        reqMap.put("status", 1);//审核类型1.同意2.拒绝
        reqMap.put("token", UserUtil.getInstanse().getToken());
        // Only code 200 counts as success; any other code shows the server message and leaves the
        // list as it is.
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/refundAudit", reqMap, this, BaseBean.class,
                new DataCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissProgressDialog();
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMsg());
                            // After approval the list reloads from page 1 with the current keyword,
                            // replacing the list.
                            page = 1;
                            loadData();
                        } else {
                            showErrorToast(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast("网络异常");
                    }
                });
    }

    @Subscriber(tag = "fresh_sale_list")
    public void fresh(String msg) {
        // The string must match the one SaleRefuseActivity posts under this tag; other messages on
        // the tag are ignored.
        if (msg.equals("fresh sale list")) {
            page = 1;
            loadData();
        }
    }

}
