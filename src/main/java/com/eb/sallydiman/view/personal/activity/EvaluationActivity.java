/*
 * Shows the user's orders in two tabs, those waiting for a review and those already reviewed, in a
 * paged list with pull-to-refresh and load-more. urlPath holds the endpoint of the tab in view,
 * and page holds the page last asked for. The radio group swaps urlPath and starts a refresh, and
 * the refresh layout's callbacks set page and call requestData. The response replaces or extends
 * data and sets that tab's count label. Each order row nests its own list of goods, and the last
 * goods row carries the button that opens review entry or review detail for that order.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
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
import com.eb.sallydiman.view.personal.bean.CtBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class EvaluationActivity extends BaseActivity {

    @Bind(R.id.rb_btn1)
    RadioButton rbBtn1;
    @Bind(R.id.rb_btn2)
    RadioButton rbBtn2;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private RequestModel requestModel;
    private List<CtBean.ListBean> data;
    private CommonAdapter<CtBean.ListBean> commonAdapter;
    /**
     * The 1-based page of the current tab: at 1 the next response replaces the list, and any
     * higher value appends to it.
     */
    private int page;
    /**
     * The endpoint of the tab in view. Row binding, the click handler, the count label and
     * requestData all send or compare against this value, so changing it switches how the whole
     * screen behaves.
     */
    private String urlPath = "/api/order/waitEvaluate";//未评价/已评价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的评价";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        requestModel = RequestModel.getInstance();
        data = new ArrayList<>();
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<CtBean.ListBean>(getApplicationContext(), R.layout.list_list_evaluation, data) {
                @Override
                protected void convert(ViewHolder holder, CtBean.ListBean bean, int position) {
                    // Each order row holds an inner list, and a new inner adapter with its own
                    // layout manager is set every time the row is bound, so a recycled row shows
                    // the goods of the order it now holds.
                    RecyclerView rvList = holder.getView(R.id.rv_list);
                    int id = bean.getId();
                    final List<CtBean.ListBean.GoodsBean> goods = bean.getGoods();
                    if (null != goods) {
                        CommonAdapter<CtBean.ListBean.GoodsBean> commonItemAdapter = new CommonAdapter<CtBean.ListBean.GoodsBean>(EvaluationActivity.this.getApplicationContext(), R.layout.list_evaluation, goods) {
                            @Override
                            protected void convert(ViewHolder holder, final CtBean.ListBean.GoodsBean beanItem, int position) {
                                ImageView img = holder.getView(R.id.iv_img);
                                ImageUtil.setImage(EvaluationActivity.this.getApplicationContext(), Url.baseUrl + beanItem.getPic(), img, R.drawable.img_defaultimg);
                                holder.setText(R.id.tv_title, beanItem.getTitle());
                                holder.setText(R.id.tv_gold, "￥" + beanItem.getPrice());
                                holder.setText(R.id.tv_color, beanItem.getSpec_name() + "\t\tx" + beanItem.getNum());
                                // Only the last goods row of an order shows the button, and the
                                // others use INVISIBLE so they keep its space. With three goods,
                                // for example, position 2 shows it while 0 and 1 hide it.
                                if (position == goods.size() - 1) {
                                    holder.getView(R.id.tv_evaluation).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_evaluation).setVisibility(View.INVISIBLE);
                                }
                                // The label is chosen from the tab at bind time, and a tab switch
                                // clears data and redraws, so the labels follow the tab.
                                if (TextUtils.equals(urlPath, "/api/order/waitEvaluate")) {
                                    holder.setText(R.id.tv_evaluation, "评价订单");
                                } else {
                                    holder.setText(R.id.tv_evaluation, "查看评价");
                                }
                                holder.getView(R.id.tv_evaluation).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // urlPath is read again at click time. The order id is
                                        // passed rather than a goods id, so the button opens the
                                        // screen for the whole order.
                                        if (TextUtils.equals(urlPath, "/api/order/waitEvaluate")) {
                                            EvaluationOrderActivity.launch(EvaluationActivity.this, beanItem.getOrder_id());
                                        } else {
                                            EvaluationDetailActivity.launch(EvaluationActivity.this, beanItem.getOrder_id());
                                        }
                                    }
                                });
                            }
                        };
                        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rvList.setAdapter(commonItemAdapter);
                    }
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A failed load-more steps page back in onFail, so the next load-more asks for
                // that page again.
                page++;
                if (TextUtils.equals(urlPath, "/api/order/waitEvaluate")) {
                    requestData();
                } else {
                    requestData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1, so its response replaces the list.
                page = 1;
                if (TextUtils.equals(urlPath, "/api/order/waitEvaluate")) {
                    requestData();
                } else {
                    requestData();
                }
            }
        });
        // Keeps the list usable while a refresh runs instead of blocking touches on it.
        srl.setDisableContentWhenRefresh(false);
        // Starts the first load through onRefresh, so page becomes 1 and the waiting-for-review
        // tab is fetched.
        srl.autoRefresh();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_btn1:
                        // The old tab's rows are dropped and redrawn at once, so they never appear
                        // under the new tab while its request runs.
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        page = 1;
                        urlPath = "/api/order/waitEvaluate";
                        srl.autoRefresh();
                        break;
                    case R.id.rb_btn2:
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        page = 1;
                        urlPath = "/api/order/myevaluate";
                        srl.autoRefresh();
                        break;
                    default:
                        break;
                }
            }
        });
        // Fetches page 1 of the reviewed endpoint only for its count, so the second tab's label
        // has a number before that tab is ever selected. The first tab's label gets its count from
        // the initial refresh.
        requestReviewedCount();
    }

    private void requestData() {
        // Captures the endpoint this request is sent for, so the response can tell whether the tab
        // changed in the meantime.
        final String requestPath = urlPath;
        // The request carries the current page, so callers set page first: 1 for a refresh, or one
        // more for load-more.
        requestModel.postFormRequestData(urlPath, RequestParamUtils.comment(UserUtil.getInstanse().getToken(), page),
                this, CtBean.class, new DataCallBack<CtBean>() {
                    @Override
                    public void onSuccess(CtBean o) {
                        // The tab changed while this request ran, and its autoRefresh was refused
                        // because this request still held the refresh state, so the shown tab is
                        // loaded now and that request finishes the spinner.
                        if (!TextUtils.equals(requestPath, urlPath)) {
                            requestData();
                            return;
                        }
                        // Both finish calls are made because this one callback serves refresh and
                        // load-more alike.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        int count = o.getCount();
                        // urlPath still matches the path the request was sent for, so the count
                        // goes to the tab that asked for it.
                        if (TextUtils.equals(urlPath, "/api/order/waitEvaluate")) {
                            rbBtn1.setText("待评价(" + count + ")");
                        } else {
                            rbBtn2.setText("已评价(" + count + ")");
                        }
                        List<CtBean.ListBean> list = o.getList();
                        // Page 1 replaces the list and later pages append to it. For example, if
                        // page 1 returns 10 orders and page 2 returns 10, data then holds 20.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(list);
                        if (null != commonAdapter) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        srl.finishLoadMore();
                        srl.finishRefresh();
                        // A failed refresh keeps page at 1, because there is no lower page to step
                        // back to.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void requestReviewedCount() {
        requestModel.postFormRequestData("/api/order/myevaluate", RequestParamUtils.comment(UserUtil.getInstanse().getToken(), 1),
                this, CtBean.class, new DataCallBack<CtBean>() {
                    @Override
                    public void onSuccess(CtBean o) {
                        // Only the reviewed tab's label is set here, and the list is left
                        // untouched.
                        rbBtn2.setText("已评价(" + o.getCount() + ")");
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both subscribers share one tag and are told apart by the posted string: goHome closes the
     * screen and refresh reloads the list.
     */
    @Subscriber(tag = "recharge_refresh")
    public void finishView(String info) {
        if (info.equals("goHome")) finish();
    }

    @Subscriber(tag = "recharge_refresh")
    public void refreshData(String info) {
        if (info.equals("refresh")) {
            // Reloads the current tab from page 1, so the list is replaced.
            page = 1;
            requestData();
        }
    }
}
