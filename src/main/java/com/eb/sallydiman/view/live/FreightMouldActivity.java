/*
 * Shows the shop's freight templates in a pull-to-refresh list, lets the user pick one, and
 * returns its id and title to the caller. initData sizes the nav-bar spacer, builds the adapter
 * over the shared list, hooks refresh and load-more to getData, and fetches page 1. getData posts
 * the token and page number, and setData either replaces the list on page 1 or appends to it; a
 * failed page request rolls page back so the same page is asked for again. Tapping a row makes it
 * the only checked one, and the right title-bar action reads that mark. An event-bus tag reloads
 * the list from page 1.
 */
package com.eb.sallydiman.view.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ScreenUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.FreightListBean;
import com.eb.sallydiman.bean.RealNameBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class FreightMouldActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvNew)
    TextView tvNew;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Page number sent to the server; refresh sets it to 1 and load-more increments it before the
     * request, so during a request it holds the page being fetched.
     */
    int page = 1;

    CommonAdapter<FreightListBean.DataBean.ListBean> adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FreightMouldActivity.class));
    }

    /**
     * With this entry the caller receives the freight_id and freight_title extras set in
     * onRightClick.
     */
    public static void launchForResult(Activity activity, int code) {
        activity.startActivityForResult(new Intent(activity, FreightMouldActivity.class), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_mould);
        // Binding must follow setContentView, because the generated binder looks up required views
        // in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "运费模板";
    }

    @Override
    protected void initData() {
        View view_nav_bar =  findViewById(R.id.view_nav_barII);
        //判断是否存在虚拟按键栏
        if (ScreenUtil.getNavigationBarHeight(this) > 0) {
            view_nav_bar.setVisibility(View.VISIBLE);
            // The spacer takes the virtual bar's height; the cast assumes the spacer's parent is a
            // LinearLayout.
            int h = ScreenUtil.getVirtualBarHeigh(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_nav_bar.getLayoutParams();
            lp.height = h;
            view_nav_bar.setLayoutParams(lp);
        } else {
            view_nav_bar.setVisibility(View.GONE);
        }
        setRightText("完成");
        setRightTextColor(getResources().getColor(R.color.color_main));
        // initRecyclerView must run before the first getData, because setData and the adapter use
        // the list it creates.
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2, a load-more sets page to 3 before the request; if that
                // request fails, the callbacks set it back to 2.
                page = page + 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page", page);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/freightList", map, this, FreightListBean.class, new DataCallBack<FreightListBean>() {
            @Override
            public void onSuccess(FreightListBean freightListBean) {
                dismissProgressDialog();
                hideLoadingLayout();
                // Both animations are finished whichever gesture started the request, so neither
                // indicator is left running.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (freightListBean.getCode() == 200) {
                    setData(freightListBean.getData());
                } else {
                    // Only a load-more page is rolled back; a failed refresh leaves page at 1.
                    if (page > 1) {
                        page = page - 1;
                    }
                    showErrorToast(freightListBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (page > 1) {
                    page = page - 1;
                }
                showErrorToast("网络异常");
            }
        });
    }

    private void setData(FreightListBean.DataBean data) {
        // Page 1 means a refresh or the first load, so the old rows are dropped before the new
        // page is added.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data.getList());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page shorter than 10 rows is taken as the last one: 7 rows on page 3 stops further
        // load-more, while a full page of 10 turns load-more back on.
        if (data.getList().size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Rows shown by the adapter; the adapter is built over this same list, so changes appear after
     * a notify call.
     */
    List<FreightListBean.DataBean.ListBean> list;

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list = new ArrayList<>();
        adapter = new CommonAdapter<FreightListBean.DataBean.ListBean>(getApplicationContext(), R.layout.item_freight_mould, list) {
            @Override
            protected void convert(ViewHolder holder, FreightListBean.DataBean.ListBean s, final int position) {
                holder.setText(R.id.tvContent, s.getTitle());
                if (s.isCheck()) {
                    holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan);
                } else {
                    holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan1);
                }
                // Rows with id -1 cannot be edited or deleted, so both buttons are hidden for
                // them.
                if (s.getId() == -1) {
                    holder.setVisible(R.id.ivEdit, false);
                    holder.setVisible(R.id.ivDelete, false);
                } else {
                    holder.setVisible(R.id.ivEdit, true);
                    holder.setVisible(R.id.ivDelete, true);
                }
                holder.getView(R.id.ivDelete).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //删除模板
                        delete(position);
                    }
                });
                holder.getView(R.id.ivEdit).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        //编辑模板
                        NewFreightMouldActivity.launch(FreightMouldActivity.this, list.get(position).getId());
                    }
                });
            }
        };
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Exactly one row ends up checked: tapping position 1 in a 3-row list leaves the
                // flags false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(position == i);
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    /**
     * Deletes on the server by the row's id and, only when the code is 200, removes that position
     * from the local list without reloading the page.
     */
    private void delete(final int position) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", list.get(position).getId());
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/freightDel", map, this, RealNameBean.class, new DataCallBack<RealNameBean>() {
            @Override
            public void onSuccess(RealNameBean freightListBean) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (freightListBean.getCode() == 200) {
                    list.remove(position);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    showSuccessToast("删除成功");
                } else {
                    showErrorToast(freightListBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                hideLoadingLayout();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }


    @OnClick(R.id.tvNew)
    public void onViewClicked() {
        // Passes 0 as the id, where the edit button passes the row's own id.
        NewFreightMouldActivity.launch(FreightMouldActivity.this, 0);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // -2 stands for no selection; a checked row with id -1 is still returned as a choice.
        int id = -2;
        String title = "";
        // If several rows were checked the last one would win, but the item click keeps at most
        // one checked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                id = list.get(i).getId();
                title = list.get(i).getTitle();
            }
        }
        if (id == -2) {
            showTipToast("请选择模板");
        } else {
            // The caller reads the chosen template from the freight_id and freight_title extras.
            setResult(0, new Intent()
                    .putExtra("freight_id", id)
                    .putExtra("freight_title", title));
            finish();
        }
    }

    /**
     * Any post on this tag reloads the list from page 1 with the progress dialog shown; the int
     * payload is not read.
     */
    @Subscriber(tag = "refresh_freight_mould_list")
    public void finalsView(int msg) {
        showProgressDialog();
        page = 1;
        getData();
    }
}
