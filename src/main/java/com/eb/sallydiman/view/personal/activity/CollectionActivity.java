/*
 * Shows the user's saved items in a paged list inside a SmartRefreshLayout. Pull-to-refresh resets
 * page to 1, and load-more moves to the next page. Both paths go through loadData, which replaces
 * the list on page 1 and appends on later pages. Deleting a row does not call a separate endpoint.
 * Confirming the dialog stores the row's id and starts a refresh, and the next list request
 * carries that id.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.CollectionListBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.adapter.CollectionAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.sml)
    SmartRefreshLayout sml;
    RequestModel requestModel;
    /**
     * Starts at 0, but autoRefresh in initData runs onRefresh first, which sets it to 1 before any
     * request.
     */
    private int page;
    private List<CollectionListBean.ListBean> data;
    /**
     * Id of the row confirmed for deletion, sent with the next list request.
     */
    private int id;
    private CollectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
    }
    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "我的收藏";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        data = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new CollectionAdapter(R.layout.list_collection, data);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The empty layout is shown whenever data holds no rows.
        mAdapter.setEmptyView(R.layout.layout_empty, sml);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(mAdapter);

        // A row's delete action reports its adapter position, which indexes data.
        mAdapter.setOnListenerDelete(new CollectionAdapter.OnListenerDelete() {
            @Override
            public void delete(int position) {
                // Asks for confirmation; the delete itself happens through the
                // refresh request that carries id.
                showDeleteDialog(position);
            }
        });

        // Both callbacks share loadData; only page differs between them.
        sml.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request and is rolled back on failure, so a failed
                // load-more asks for that page again next time.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Keeps the list usable while a refresh is in progress.
        sml.setDisableContentWhenRefresh(false);
        sml.autoRefresh();
    }

    private void loadData() {
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        // Takes id and resets it before posting, so only this one request carries the delete id.
        // It is not restored if the request fails.
        int deleteId = id;
        id = 0;
        requestModel.postFormRequestData("api/Users/getMyKeepGoods", RequestParamUtils.myCollections(UserUtil.getInstanse().getToken(), page, deleteId),
                this, CollectionListBean.class, new DataCallBack<CollectionListBean>() {
                    @Override
                    public void onSuccess(CollectionListBean collectionListBean) {
                        sml.finishLoadMore();
                        sml.finishRefresh();
                        // Page 1 replaces the list and later pages append to it. For example, if
                        // refresh returns 10 rows and load-more then returns 10 more, the list
                        // holds 20.
                        if (page == 1) {
                            data.clear();
                        }
                        data.addAll(collectionListBean.getList());
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        sml.finishLoadMore();
                        sml.finishRefresh();
                        // Rolls page back after a failure, but never below 1, so a failed refresh
                        // stays on page 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });

    }



    /**
     * 删除弹窗
     */
    private void showDeleteDialog(int position) {
        // The row's id is read when the dialog opens, so confirm uses that row even if the list
        // changes meanwhile.
        final int rowId = data.get(position).getId();
        DialogUtil.showTwoBtnDialog(this, true,
                "提示", getResources().getColor(R.color.color_33),
                "确认删除吗？", getResources().getColor(R.color.color_66),
                "取消", getResources().getColor(R.color.color_cc),
                "确定", getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Confirming stores the id, resets to page 1 and reloads with it; cancelling
                        // leaves id unset.
                        id = rowId;
                        sml.autoRefresh();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later callbacks check mAdapter for null before notifying it.
        if (mAdapter != null)
            mAdapter = null;
    }

    @Subscriber(tag = "shopping_success_points ")
    public void finalsView(int orderId) {
        // Closes the screen only when the event carries 3. The subscription tag, including its
        // trailing space, must exactly match the tag the event is posted with.
        if (orderId == 3) {
            finish();
        }
    }
}
