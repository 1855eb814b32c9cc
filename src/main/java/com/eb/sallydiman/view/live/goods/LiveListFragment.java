/*
 * Shows a pageable, pull-to-refresh list of live sessions filtered by the follow and cate
 * arguments. Tapping a row opens a live room or a preview screen. initData reads both arguments,
 * builds the adapter, fetches page 1, and then wires refresh and load-more to reset or advance the
 * page counter. getData sends only the non-zero filters and does nothing when both are zero, which
 * leaves the single null loading entry in place. setData merges each page into the shared list and
 * switches to a two-column grid once there is content.
 */
package com.eb.sallydiman.view.live.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LiveSquareBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.LivePrepareActivity;
import com.eb.sallydiman.view.live.LiveRoomActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListFragment extends BaseFragment {

    /**
     * Assigned in onCreateView through ButterKnife.bind and cleared in onDestroyView.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter holds this same list instance, and click positions index straight into it.
     */
    List<LiveSquareBean.DataBean.ListBean> list;
    MultiItemTypeAdapter<LiveSquareBean.DataBean.ListBean> adapter;

    /**
     * Filters read from the arguments; a value of 0 leaves that filter out of the request.
     */
    int follow;
    int cate;
    /**
     * One-based page: load-more advances it, a pull refresh and refresh() reset it, and onFail
     * steps it back.
     */
    int page = 1;

    /**
     * Reassigned from the shared RequestModel instance on each request.
     */
    private RequestModel requestModel;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initData() {
        // Requires an arguments bundle; missing keys read as 0.
        follow = getArguments().getInt("follow");
        cate = getArguments().getInt("cate");

        initRecyclerView();
        // Page 1 is requested before the listener is attached, so the listener handles only later
        // gestures.
        getData();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });

    }

    private void getData() {
        // With both filters at 0 no request is made, and the list keeps its loading placeholder.
        if (follow != 0 || cate != 0) {
            requestModel = RequestModel.getInstance();
            Map<String, Object> map = new HashMap<>();
            if (follow != 0) {
                map.put("follow", follow);
            }
            if (cate != 0) {
                map.put("cate", cate);
            }
            map.put("page", page);
            map.put("token", UserUtil.getInstanse().getToken());
            requestModel.postFormRequestDataII("/api/v2/live/index", map, this, LiveSquareBean.class, new DataCallBack<LiveSquareBean>() {
                @Override
                public void onSuccess(LiveSquareBean liveSquareBean) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    // setData reads page to decide whether to replace or append, so page must
                    // still hold the requested value here.
                    setData(liveSquareBean.getData().getList());

                    Log.e("okhttp","follow = " + follow + " cate = " + cate + " onSuccess = " + liveSquareBean.getData().getList().size());
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    Log.e("okhttp","follow = " + follow + " cate = " + cate + " errorInfo = " + errorInfo.getErrorMsg());
                    // A failed first page empties the list; a failed later page is retried on the next load.
                    if (page == 1) {
                        list.clear();
                    } else {
                        page--;
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    showErrorToast(errorInfo.getErrorMsg());
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            });
        }

    }

    private void setData(List<LiveSquareBean.DataBean.ListBean> l) {
        // Page 1 replaces the whole list, which also removes the loading placeholder.
        if (page == 1) {
            list.clear();
        }
        list.addAll(l);

        // A page of fewer than 10 entries marks the end: 4 entries on page 2 turn load-more off,
        // while a full 10 keeps it on.
        if (l.size()<10){
            smartRefreshLayout.setNoMoreData(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.setNoMoreData(false);
        }
        // The instanceof check installs the grid only once, when the first entries arrive; an
        // empty result keeps the linear layout.
        if(list.size()!=0 && !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2));
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

    }


    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // Delegate for the null loading entry; the second delegate takes every non-null entry.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveSquareBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveSquareBean.DataBean.ListBean item, int position) {
                if (item == null) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void convert(ViewHolder holder, LiveSquareBean.DataBean.ListBean s, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveSquareBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_square;
            }

            @Override
            public boolean isForViewType(LiveSquareBean.DataBean.ListBean item, int position) {
                if (item == null) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void convert(ViewHolder holder, LiveSquareBean.DataBean.ListBean s, int position) {
                // Status 1 is live; status 2 has ended and shows the replay label only when a
                // screencap URL is present; any other status is shown as an upcoming preview.
                if (s.getStatus() == 1) {
                    holder.setText(R.id.tvLiveState, "直播中");
                    holder.setImageResource(R.id.ivLiveState, R.drawable.zhibozhong);
                } else if (s.getStatus() == 2){
                    if (TextUtils.isEmpty(s.getScreencap_url_txt())){
                        holder.setText(R.id.tvLiveState, "结束");
                    }else {
                        holder.setText(R.id.tvLiveState, "回放");
                    }
                    holder.setImageResource(R.id.ivLiveState, R.drawable.huifang);
                } else {
                    holder.setText(R.id.tvLiveState, "预告");
                    holder.setImageResource(R.id.ivLiveState, R.mipmap.yugao);
                }
                // Counts are rendered as text, the portrait is loaded as a circle, and the cover
                // is loaded through Glide with a default image.
                holder.setText(R.id.tvWatchNum, s.getPerson() + "人观看");
                holder.setText(R.id.tvTitle, s.getTitle());
                holder.setText(R.id.tvName, s.getNickname());
                holder.setText(R.id.tvLikeNum, s.getZan() + "");
                final ImageView ivPortrait = holder.getView(R.id.ivPortrait);
                ImageUtil.displayCircleImage(getActivity().getApplicationContext(), s.getHead_img(), ivPortrait);
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the loading placeholder do nothing.
                if (list.get(position) == null) {
                    return;
                }
                // Statuses 1 and 2 both open LiveRoomActivity and pass true only for a live
                // session; any other status opens the preview screen for a non-zero herald id, or
                // shows a tip when it is 0.
                if (list.get(position).getStatus() == 1) {
                    LiveRoomActivity.launch(getActivity(), list.get(position).getId(), list.get(position).getPic(), true);
                } else if (list.get(position).getStatus() == 2) {
                    LiveRoomActivity.launch(getActivity(), list.get(position).getId(), list.get(position).getPic(), false);
                } else {
                    if (list.get(position).getLive_herald_txt() != 0) {
                        LivePrepareActivity.launch(getActivity(), list.get(position).getLive_herald_txt());
                    } else {
                        showTipToast("暂无最新预告");
                    }
                }
            }
        });
        // a null entry shows the loading item until data arrives
        list.add(null);
        // The refresh makes the placeholder visible right away; setData on page 1 or a failed
        // first page removes it.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
    }

    /**
     * Reloads the list from page 1.
     */
    public void refresh() {
        // Does not show the refresh header itself, and getData still skips the request when both
        // filters are 0.
        page = 1;
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the root view, and binding it here fills the @Bind fields from that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After this the view fields are null, so later callbacks must not touch them.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
