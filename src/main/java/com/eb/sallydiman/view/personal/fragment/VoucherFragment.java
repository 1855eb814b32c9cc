/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more. initData reads id
 * and type from the arguments, builds one adapter over the shared data list, wires the listeners
 * and calls autoRefresh, which reaches onRefresh. Each refresh or load more sets the shared page
 * counter and calls requestData. requestData posts the token, type, page and id, and then setData
 * either replaces the list or appends to it. The event-bus subscriber also reloads from page 1.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.CouponBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.activity.FreeActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class VoucherFragment extends BaseFragment {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Both id and type come from the fragment arguments and are sent with every coupon request.
     */
    int id;
    int type;

    RequestModel requestModel;
    private String title;
    /**
     * The page counter is 1-based: refresh resets it to 1, load more raises it, and a failure
     * lowers it again.
     */
    private int page = 1;

    private List<CouponBean.ListBean> data;
    private CommonAdapter<CouponBean.ListBean> commonAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_voucher;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null, so the fragment has to be created with a Bundle; any key
        // that is missing gives 0.
        id = getArguments().getInt("id", 0);
        type = getArguments().getInt("type", 0);
        if (data == null) {
            data = new ArrayList<>();
        }
        // On a repeat initData the old adapter is kept, and data still refers to the same list
        // object that adapter holds.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<CouponBean.ListBean>(getContext(), R.layout.list_voucher, data) {
                @Override
                protected void convert(ViewHolder holder, CouponBean.ListBean item, int position) {
                    holder.setText(R.id.tv_type, item.getTitle());
                    holder.setText(R.id.tv_scope, item.getRange_name());
                    // The validity period shows as add_time and end_time joined by a hyphen.
                    holder.setText(R.id.tv_time, item.getAdd_time() + "-" + item.getEnd_time());
                    if (item.getStatus() == 1) {
                        holder.setText(R.id.tvState, "去使用");
                        holder.setBackgroundRes(R.id.clRoot, R.mipmap.img_yhj);
                        holder.setBackgroundRes(R.id.iv, R.mipmap.wdyhq_hyzy);
                    } else if (item.getStatus() == 2) {
                        holder.setText(R.id.tvState, "已使用");
                        holder.setBackgroundRes(R.id.clRoot, R.mipmap.img_yhj_gray);
                        holder.setBackgroundRes(R.id.iv, R.mipmap.wdyhq_hyzy_hs);
                    } else {
                        holder.setText(R.id.tvState, "已过期");
                        holder.setBackgroundRes(R.id.clRoot, R.mipmap.img_yhj_gray);
                        holder.setBackgroundRes(R.id.iv, R.mipmap.wdyhq_hyzy_hs);
                    }
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        // Set on each initData, so the empty layout applies whether the adapter is new or reused.
        commonAdapter.setEmptyLayoutId(R.layout.empty_voucher);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (data.get(position).getStatus() == 1) {
                    getActivity().startActivity(new Intent(getActivity(), FreeActivity.class));
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // Passing false leaves the list usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        srl.autoRefresh();
    }

    private void requestData() {
        // The singleton is fetched lazily on the first request and then reused.
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        requestModel.postFormRequestData("/api/v2/coupon/index", RequestParamUtils.coupon_index(UserUtil.getInstanse().getToken(), type, page, id), this, CouponBean.class, new DataCallBack<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                dismissProgressDialog();
                // Both finish calls run whichever action started the request, so whichever
                // indicator is showing stops.
                srl.finishLoadMore();
                srl.finishRefresh();
                setData(couponBean);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // On failure the page counter is rolled back, so after a failed load more the
                // next one asks for the same page again.
                dismissProgressDialog();
                // The guard keeps page from dropping below 1 when a first-page request fails.
                if (page > 1) {
                    page--;
                }
                srl.finishLoadMore();
                srl.finishRefresh();
            }
        });
    }

    private void setData(CouponBean couponBean) {
        // Only a first-page result clears the old items. For example, page 1 replaces the list,
        // and page 2 appends to it.
        if (page == 1) {
            data.clear();
        }
        // The decision uses the page number the server returns. For example, page 3 with pagenum 3
        // turns load more off, and page 2 with pagenum 3 turns it back on.
        if (couponBean.getPage() == couponBean.getPagenum()) {
            srl.setEnableLoadMore(false);
        } else {
            srl.setEnableLoadMore(true);
        }
        data.addAll(couponBean.getList());
        // The list object the adapter holds is changed in place, so a notify is enough to redraw
        // it.
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * An event with this exact tag resets the list to page 1 and reloads it, but this path does
     * not start the refresh animation.
     */
    @Subscriber(tag = "shopping_earn_points ")
    public void getShopping(String msg) {
        Logger.i("msg：" + msg);
        page = 1;
        requestData();
    }
}
