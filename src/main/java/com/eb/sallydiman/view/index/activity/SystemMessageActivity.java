/*
 * Shows the signed-in user's system messages in a pull-to-refresh list, and lets each one be
 * deleted after a confirmation. initData builds the adapter over a shared list, wires the
 * adapter's delete callback and the refresh listener, then starts a refresh that loads page 1.
 * loadData posts the token and page number; on success it replaces the list for page 1 and appends
 * for later pages. A delete goes from the adapter's button through a confirm dialog to a request,
 * and only that request's success removes the row at the same index.
 */
package com.eb.sallydiman.view.index.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.SystemMessageBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.index.adapter.SystemMessageAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.sml)
    SmartRefreshLayout sml;

    /**
     * Set to null in onDestroy, and both callbacks check it before notifying, so a late response
     * never calls through a null adapter.
     */
    private SystemMessageAdapter mAdapter;
    private RequestModel requestModel;
    /**
     * Backing list shared with mAdapter; loadData and deleteMessage change it in place and then
     * notify, so it must not be swapped for a new list.
     */
    private List<SystemMessageBean.ListBean> data;
    /**
     * One-based page number sent with each list request; 1 makes onSuccess rebuild the list from
     * scratch.
     */
    private int page = 1;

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
        return "系统消息";
    }

    @Override
    protected void initData(){
        hideLoadingLayout();

        requestModel = RequestModel.getInstance();
        data = new ArrayList<>();

        /********  RecyclerView的初始化和一些配置设置  ********/
        mAdapter = new SystemMessageAdapter(R.layout.list_system_message, data);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL));
        rvList.setAdapter(mAdapter);

        //Adapter 内部删除按钮监听接口
        mAdapter.setOnListenerDelete(new SystemMessageAdapter.OnListenerDelete() {
            @Override
            public void delete(int position) {
                showDeleteDialog(position);
            }
        });

        //下拉刷新、上啦加载监听
        sml.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled below, so this runs only if it is enabled again; it then
                // asks for the next page, whose items are appended.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces the rows instead of duplicating them.
                page = 1;
                loadData();
            }
        });

        //显示空视图
        mAdapter.setEmptyView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_empty, null));
        sml.setEnableLoadMore(false);//禁止上啦加载
        // Fires onRefresh, which does the first load with page 1.
        sml.autoRefresh();
    }

     /**
     * 加载数据
     */
    private void loadData() {
        requestModel.postFormRequestData("/api/index/message",
                RequestParamUtils.systemMessageList(UserUtil.getInstanse().getToken(), page), this,
                SystemMessageBean.class, new DataCallBack<SystemMessageBean>() {
                    @Override
                    public void onSuccess(SystemMessageBean systemMessageBean) {
                        // Both indicators are finished because one callback serves both refresh
                        // and load-more and cannot tell which one started the request.
                        sml.finishLoadMore(true);
                        sml.finishRefresh(true);

                        if (page == 1) {
                            data.clear();
                        }

                        // Appends the returned page: with 10 items per page, page 1 after the
                        // clear gives 10 rows, and page 2 brings that to 20.
                        data.addAll(systemMessageBean.getList());

                        // mAdapter is null after onDestroy, so a response that arrives later only
                        // updates the list.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure both refresh indicators are finished as failed.
                    @Override
                    public void onFail(ErrorInfo error) {
                        sml.finishLoadMore(false);
                        sml.finishRefresh(false);
                    }
                });
    }

    /**
     * Only confirm deletes; cancel and dismiss do nothing, so the row stays in place.
     */
    private void showDeleteDialog(final int position) {
        DialogUtil.showTwoBtnDialog(this,
                true,
                "提示",
                getResources().getColor(R.color.color_33),
                "确认删除吗？",
                getResources().getColor(R.color.color_66),
                "取消",
                getResources().getColor(R.color.color_cc),
                "确定",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void confirm() {
                        deleteMessage(position);
                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Reads the message id at the given index before sending, and removes that same index only
     * after the server reports success.
     */
    private void deleteMessage(final int position) {
        // Both callbacks dismiss the progress dialog, so every outcome closes it.
        showProgressDialog();
        requestModel.postFormRequestData("/api/index/messageDelete",
                RequestParamUtils.deleteSystemMessage(UserUtil.getInstanse().getToken()
                        , data.get(position).getId()), this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String systemMessageBean) {
                        dismissProgressDialog();

                        // Removes by index (the int overload), so position must still point at the
                        // row that was clicked.
                        data.remove(position);

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        showSuccessToast("删除成功");
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //将mAdapter置为空，便于垃圾回收释放资源
        if (mAdapter != null) {
            mAdapter = null;
        }
    }
}
