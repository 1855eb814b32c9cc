/*
 * Shows a paged list of team members at level 1 or 2 and reports the totals from each reply to the
 * host TeamActivity. initData takes the level from the title argument and keeps the data list and
 * adapter across view recreation. It then loads page 1 and lets refresh and load-more change the
 * shared page counter before calling getTeamData. The replies replace the rows on page 1 and are
 * appended on later pages, and a failed later page steps page back. Tapping a member opens the
 * member detail screen with a flag taken from the title.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.TeamBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.activity.TeamActivity;
import com.eb.sallydiman.view.personal.activity.TeamMemberDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.logging.HttpLoggingInterceptor;

public class TeamFragment extends BaseFragment {
    /**
     * Reassigned from RequestModel.getInstance() at the start of each getTeamData call.
     */
    RequestModel requestModel;
    private String title;
    /**
     * Set only in the item click handler, right before it goes into the intent.
     */
    private boolean isShow;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_team;
    }

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private CommonAdapter<TeamBean.ListBean> commonAdapter;
    private ArrayList<TeamBean.ListBean> data;
    int level;    //1:一级  2：二级

    @Override
    protected void initData() {
        // A missing arguments bundle or title is caught and logged; level then keeps its current
        // value, which is 0 on the first run.
        try {
            title = getArguments().getString("title");
            if (title.contains("直推团队")) {
                level = 1;
            } else {
                level = 2;
            }
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }
        // data and commonAdapter are fields, so they survive a recreated view and the adapter
        // keeps working on the same list.
        if (data == null) {
            data = new ArrayList<>();
        }
        // The adapter is reused if the fragment still holds one, together with the same data list.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TeamBean.ListBean>(getContext(), R.layout.list_team, data) {
                @Override
                protected void convert(ViewHolder holder, TeamBean.ListBean s, int position) {

                    //头像
                    RoundImageView img = holder.getView(R.id.iv_head);
                    img.setMode(RoundImageView.MODE_CIRCLE);
                    ImageUtil.setImage(TeamFragment.this.getContext(), s.getHead_img(), img, R.drawable.img_defaulthead);

                    //名字
                    holder.setText(R.id.tv_name, s.getNickname());

                    //下单时间
                    String last_time = s.getLast_time();
                    // TextUtils.isEmpty is true for both null and "", so in either case no time
                    // label is written.
                    if (!TextUtils.isEmpty(last_time)) {
                        holder.setText(R.id.tv_order_time, "下单时间：" + s.getLast_time());

                    }
                    String bind_time = s.getBind_time();
                    if (!TextUtils.isEmpty(bind_time)) {
                        holder.setText(R.id.tv_binding_time, "绑定：" + s.getBind_time());

                    }
                    //等级
                    holder.setText(R.id.tv_lv, s.getLevel_desc());

                    //贡献
                    holder.setText(R.id.tv_total, "贡献积分(总)：" + s.getTotal());
                }
            };
            commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        } else {
            // The existing adapter is told to redraw the rows it already holds before it is
            // attached to the new list view.
            commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        }
        // rvList is a new view after recreation, so it gets a new layout manager and the adapter
        // is attached again.
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Titles that contain the level-1 marker open the detail screen with isShow true,
                // and all other titles with false.
                if (title.contains("直推团队")) {
                    isShow = true;
                } else {
                    isShow = false;
                }

                // position indexes data directly, and the member's id is sent as the "id" extra.
                startActivity(new Intent(getActivity(), TeamMemberDetailActivity.class).putExtra("isShow", isShow).putExtra("id", data.get(position).getId()));
            }
        });
        // Both callbacks of getTeamData dismiss this dialog.
        showProgressDialog();
        // A recreated view loads from page 1 again, into the same list.
        page = 1;
        getTeamData();
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request and stepped back if it fails, so the
                // next load-more asks for the failed page again.
                page++;
                getTeamData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getTeamData();
            }
        });
    }

    /**
     * The 1-based page that getTeamData sends. Refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;  //页码


    /**
     * Posts the token, the level as a string and the page to the team endpoint, with the fragment
     * passed as the request's owner, and receives a parsed TeamBean.
     */
    private void getTeamData() {
        requestModel = RequestModel.getInstance();
        requestModel.postFormRequestData("/api/v2/user/team/", RequestParamUtils.team(UserUtil.getInstanse().getToken(), "" + level, page), TeamFragment.this, TeamBean.class, new DataCallBack<TeamBean>() {
            @Override
            public void onSuccess(TeamBean object) {
                dismissProgressDialog();
                // srl is null once the view is unbound.
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
                setData(object);
            }

            @Override
            public void onFail(ErrorInfo fail) {
                if (srl != null) {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
                // Steps back a failed later page: a failure on page 3 sets page to 2, so the next
                // load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The host must be a TeamActivity, or the cast throws a ClassCastException. The four totals
     * are pushed to it before the rows change.
     */
    private void setData(TeamBean object) {
        ((TeamActivity) getActivity()).setTotal(object.getTotal());
        ((TeamActivity) getActivity()).setToday(object.getToday());
        ((TeamActivity) getActivity()).setCount_1(object.getCount_1());
        ((TeamActivity) getActivity()).setCount_2(object.getCount_2());
        // Page 1 replaces the rows, and later pages are appended.
        if (page == 1)
            data.clear();
        data.addAll(object.getList());
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }
}
