/*
 * Shows the signed-in user's follow list under three filter tabs, with pull-to-refresh and paged
 * load-more. initData sets up the list and the tabs, then makes the first request. loadData posts
 * the current type, page and token, and setData merges the reply into list, which the adapter
 * renders directly. page and type are shared state: a tab selection or a refresh resets page to 1,
 * load-more increments it, and a failed request rolls the increment back. A null entry in list
 * stands for the loading row until the first page replaces it.
 */
package com.eb.sallydiman.view.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.UserFollowBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionFanActivity extends BaseActivity {

    @Bind(R.id.tabLayout)
    XTabLayout tabLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built on the same list object, so changes made to list appear after a notify call.
     */
    MultiItemTypeAdapter<UserFollowBean.DataBean.ListBean> adapter;
    private RequestModel requestModel;

    List<String> listTabTitle;
    /**
     * 1-based page sent to the server; at 1, setData replaces the list instead of appending to it.
     */
    int page = 1;
    /**
     * Filter sent as type: 0 for 全部, 1 for 主播, 2 for 粉丝, set from the selected tab's title.
     */
    int type = 0;
    List<UserFollowBean.DataBean.ListBean> list = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AttentionFanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_fan);
        // Fills the @Bind fields; tabLayout, recyclerView and smartRefreshLayout are null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "关注/粉丝";
    }

    @Override
    protected void initData() {
        // Must be set before the loadData call at the end of this method, which uses it.
        requestModel = RequestModel.getInstance();
        // The adapter must exist before any reply reaches setData, which notifies it.
        initRecyclerView();
        initTab();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting; onFail steps it back so the same page is asked for
                // again.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // First load with page 1 and type 0; no progress dialog here, because the null placeholder
        // row shows loading.
        loadData();
    }

    private void loadData() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("type", type);
        reqMap.put("page", page);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        requestModel.postFormRequestDataII("/api/v2/user/follow", reqMap, this, UserFollowBean.class, new DataCallBack<UserFollowBean>() {
            @Override
            public void onSuccess(UserFollowBean userFollowBean) {
                dismissProgressDialog();
                setData(userFollowBean.getData());
                // Both indicators are finished because the same callback serves refresh,
                // load-more, tab switches and the first load.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                hideLoadingLayout();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // Example: load-more raised page from 2 to 3 and failed, so page returns to 2 and
                // the next pull asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    private void setData(UserFollowBean.DataBean data) {
        // The first page replaces everything, including the null placeholder added in
        // initRecyclerView.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data.getList());
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A reply with fewer than 10 entries is taken as the last page: 7 entries switch the
        // footer to no-more-data, while 10 keep load-more available and clear any earlier
        // no-more-data state.
        if (data.getList().size() < 10) {
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }


    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 占位项，首次加载前显示加载布局
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        // Delegates are picked per item by isForViewType: this one claims only null entries and
        // shows the loading layout, with nothing to bind.
        adapter.addItemViewDelegate(new ItemViewDelegate<UserFollowBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(UserFollowBean.DataBean.ListBean listBean, int position) {
                return listBean == null;
            }

            @Override
            public void convert(ViewHolder holder, UserFollowBean.DataBean.ListBean listBean, int position) {

            }
        });
        // Claims every non-null entry and binds the avatar, the nickname, the follow time with 关注
        // appended, and a type badge.
        adapter.addItemViewDelegate(new ItemViewDelegate<UserFollowBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_attention_fan;
            }

            @Override
            public boolean isForViewType(UserFollowBean.DataBean.ListBean listBean, int position) {
                return listBean != null;
            }

            @Override
            public void convert(ViewHolder holder, UserFollowBean.DataBean.ListBean listBean, int position) {
                holder.setImageViewByGlide(R.id.ivCover, listBean.getHead_img());
                holder.setText(R.id.tvName, listBean.getNickname());
                holder.setText(R.id.tvTime, listBean.getAdd_time() + "关注");
                TextView tv = holder.getView(R.id.tv_type);
                // Type 1 shows 主播 and type 2 shows 粉丝, each with its own background; any other
                // value leaves the badge's text and background untouched.
                if (listBean.getType() == 1){
                    tv.setText("主播");
                    tv.setBackgroundResource(R.drawable.bg_radio5_fe4a79);
                }else if (listBean.getType() == 2){
                    tv.setText("粉丝");
                    tv.setBackgroundResource(R.drawable.bg_radio5_6098ff);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });

    }

    private void initTab() {
        // Created lazily and appended to, so its indexes line up with tab positions as long as
        // initTab runs once.
        if (listTabTitle == null) {
            listTabTitle = new ArrayList<>();
        }
        List<String> typeList = new ArrayList<>();
        typeList.add("全部");
        typeList.add("主播");
        typeList.add("粉丝");
        for (int i = 0; i < typeList.size(); i++) {
            listTabTitle.add(typeList.get(i));
            XTabLayout.Tab t = tabLayout.newTab();
            t.setText(typeList.get(i));
            // 10dp padding on each side of every tab, converted to pixels for the screen density.
            t.getTabView().setPadding(DisplayUtil.dip2px(this, 10), 0,
                    DisplayUtil.dip2px(this, 10), 0);
            tabLayout.addTab(t);
        }
        tabLayout.setIndicatorMargin(DisplayUtil.dip2px(this, 53));
        tabLayout.setIndicatorRadiu(DisplayUtil.dip2px(this, 1));
        tabLayout.setTextSize(DisplayUtil.dip2px(this, 15));
        // The listener is attached after all tabs are added, so adding them cannot start a request
        // through it.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab's position indexes listTabTitle to get its title, which is then mapped
                // to type; for example, the third tab gives 粉丝 and type 2.
                if (listTabTitle.get(tab.getPosition()).equals("全部")) {
                    type = 0;
                } else if (listTabTitle.get(tab.getPosition()).equals("主播")) {
                    type = 1;
                } else if (listTabTitle.get(tab.getPosition()).equals("粉丝")) {
                    type = 2;
                }
                // A new filter always starts from page 1, so setData clears the old entries.
                page = 1;
                showProgressDialog();
                loadData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }
}
