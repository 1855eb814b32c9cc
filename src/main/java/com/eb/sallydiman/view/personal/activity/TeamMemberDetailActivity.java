/*
 * Shows one team member's profile and a paged list of team entries, fetched from /api/user/detail/
 * by the member id passed in the intent. initData reads the intent extras, builds the list adapter
 * and the pull-to-refresh listeners, then loads page 1. getData posts the request with the current
 * page, and its success callback hands the response to setData, which fills the header views and
 * merges the list items. The page field is shared by the refresh listeners, getData's failure path
 * and setData, which uses it to decide whether to replace or append. Tapping the arrow shows or
 * hides the list.
 */
package com.eb.sallydiman.view.personal.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.personal.TeamDetailBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.widget.OptingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberDetailActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    RoundImageView ivHead;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_total)
    TextView tvTotal;

    @Bind(R.id.tv_lv)
    TextView tvLv;

    @Bind(R.id.tv_binding_time)
    TextView tvBindingTime;

    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;

    @Bind(R.id.tv_today)
    OptingView tvToday;

    @Bind(R.id.ov_points)
    OptingView ovPoints;

    @Bind(R.id.ov_num)
    OptingView ovNum;

    @Bind(R.id.ov_time)
    OptingView ovTime;

    @Bind(R.id.tv_num)
    TextView tvNum;

    @Bind(R.id.iv_tag)
    ImageView ivTag;

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.rl_tag)
    RelativeLayout rlTag;

    @Bind(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Created once in initData with data as its item list; setData changes that same list in place
     * and then notifies the adapter.
     */
    private CommonAdapter<TeamDetailBean.ListBean> commonAdapter;
    private List<TeamDetailBean.ListBean> data;
    /**
     * Member id from the intent extra "id", 0 when absent; it is sent as a string with every
     * request.
     */
    int id;
    /**
     * 1-based page number. It never drops below 1, because getData's failure path only rolls back
     * pages above 1.
     */
    private int page = 1;
    RequestModel requestModel;
    /**
     * isShow comes from the intent and decides whether the arrow and its row are shown at all;
     * isDefaultShow tracks whether the list is currently open.
     */
    private boolean isShow;
    private boolean isDefaultShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "团队成员详情";
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The list starts hidden, and only the arrow tap in onViewClicked shows it.
        rvList.setVisibility(View.GONE);
        ivTag.setImageResource(R.drawable.icon_arrow_xiala);
        id= getIntent().getIntExtra("id",0);
        isShow=getIntent().getBooleanExtra("isShow",false);
        // When isShow is false the arrow is gone, so onViewClicked can never run and the list
        // stays hidden, though pages are still fetched.
        if (isShow){
            ivTag.setVisibility(View.VISIBLE);
            rlTag.setVisibility(View.VISIBLE);
        }else {
            ivTag.setVisibility(View.GONE);
            rlTag.setVisibility(View.GONE);
        }
        data = new ArrayList<>();
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<TeamDetailBean.ListBean>(getApplicationContext(), R.layout.list_team, data) {
                @Override
                protected void convert(ViewHolder holder, TeamDetailBean.ListBean s, int position) {
                    RoundImageView img = holder.getView(R.id.iv_head);
                    img.setMode(RoundImageView.MODE_CIRCLE);
                    ImageUtil.setImage(TeamMemberDetailActivity.this,s.getHead_img(),img,R.drawable.img_defaulthead);
                    holder.setText(R.id.tv_name, s.getNickname());
                    // bind_time is concatenated with an empty string so that whatever type it has
                    // becomes text.
                    holder.setText(R.id.tv_binding_time,s.getBind_time()+"");
                    holder.setText(R.id.tv_total,"贡献积分(总):"+s.getTotal());
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(commonAdapter);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Page is advanced before the request and is rolled back on failure, so a
                // failed load-more asks for that page again on the next try.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 so that setData clears the list instead of appending
                // the fresh first page after the old items.
                page=1;
                getData();
            }
        });
        // First load; page is still 1 here, so setData fills the list from empty.
        getData();
    }

    private void getData() {
        showProgressDialog();
        if (requestModel == null)
            requestModel = RequestModel.getInstance();
        // The form carries the user's token, the member id and the current page; the reply is
        // parsed into TeamDetailBean.
        requestModel.postFormRequestData("/api/user/detail/", RequestParamUtils.team_detail(UserUtil.getInstanse().getToken(),id+"",page), this, TeamDetailBean.class, new DataCallBack<TeamDetailBean>() {
            @Override
            public void onSuccess(TeamDetailBean teamBean) {
                dismissProgressDialog();
                // Both refresh and load-more are finished whichever one started the request, since
                // the callback does not know which did.
                srl.finishRefresh();
                srl.finishLoadMore();
                setData(teamBean);
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // Rollback example: a load-more that moved page from 2 to 3 and fails sets page
                // back to 2, while a failed refresh stays at 1. No error message is shown.
                if (page > 1)
                    page--;
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    /**
     * Replaces the whole list with this response's items on page 1 and appends them on later
     * pages. The callbacks in getData finish the refresh layout before this runs.
     */
    private void setData(TeamDetailBean teamBean) {
        if (page == 1)
            data.clear();
        data.addAll(teamBean.getList());
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        ivHead.setMode(RoundImageView.MODE_CIRCLE);
        ImageUtil.setImage(this,teamBean.getUser().getHead_img(),ivHead,R.drawable.img_defaulthead);
        tvName.setText(teamBean.getUser().getNickname());
        tvLv.setText(teamBean.getUser().getLevel_desc());
        tvBindingTime.setText(teamBean.getUser().getBind_time()+"");
        tvOrderTime.setText("下单时间："+teamBean.getUser().getOrder());
        tvTotal.setText("贡献积分（总）："+teamBean.getUser().getTotal());

        // The summary rows reuse the user fields shown above: binding time, today's value, total
        // points and order.
        ovTime.setRightText(teamBean.getUser().getBind_time()+"");
        tvToday.setRightText(teamBean.getUser().getToday()+"");
        ovPoints.setRightText(teamBean.getUser().getTotal()+"");
        ovNum.setRightText(teamBean.getUser().getOrder()+"");
        // The count is this response's list size, not the size of data; after a second page of 5
        // items is appended to 10, it shows 5.
        tvNum.setText("一推团队（"+teamBean.getList().size()+"）");
    }

    @OnClick({R.id.iv_tag})
    public void onViewClicked() {
        // isDefaultShow starts false, so the first tap opens the list; the closed state shows the
        // arrow that initData shows.
        if (!isDefaultShow){
            ivTag.setImageResource(R.drawable.icon_arrow_shouqi);
            isDefaultShow=true;
            srl.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.VISIBLE);
        }else {
            ivTag.setImageResource(R.drawable.icon_arrow_xiala);
            isDefaultShow=false;
            srl.setVisibility(View.GONE);
            rvList.setVisibility(View.GONE);
        }

    }
}
