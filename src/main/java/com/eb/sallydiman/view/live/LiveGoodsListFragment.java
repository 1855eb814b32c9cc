/*
 * Shows a paged list of goods for a live room and lets the user add or remove each item through a
 * per-row button. `initData` reads `type` and `room_id` from the arguments, builds the adapter
 * around a list seeded with one null loading row, then asks for page 1. `type` chooses both the
 * request URL and the row button's label, and that label later decides whether `upGoods` or
 * `downGoods` runs. `getData` and `setData` share `page`, `list` and `adapter`, and `setData`
 * turns load-more on only after a full page arrives.
 */
package com.eb.sallydiman.view.live;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LiveRoomGoodsUpBean;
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

import org.greenrobot.eventbus.EventBus;

public class LiveGoodsListFragment extends BaseFragment {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Wraps the same `list` instance, so the code edits `list` directly and then calls notify to
     * refresh the rows.
     */
    MultiItemTypeAdapter<LiveRoomGoodsUpBean.DataBean> adapter;
    List<LiveRoomGoodsUpBean.DataBean> list;
    /**
     * Counts from 1. It is raised before a load-more request and lowered again when a response
     * fails.
     */
    int page = 1;

    /**
     * Only 0, 1 and 2 are handled. Type 0 shows the remove button, while types 1 and 2 show the
     * add button.
     */
    int type;
    String room_id;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_goods_list;
    }

    @Override
    protected void initData() {

        // With no arguments, `type` stays 0 and `room_id` stays null, so the type-0 endpoint is
        // asked with a null room id.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            room_id = getArguments().getString("room_id");
        }


        // Both gestures start switched off. `setData` switches load-more on only after a page of
        // at least 10 items.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        // This must run before `getData`, because the response callbacks write into `list` and
        // `adapter`, which are created here.
        initRecyclerView();
        getData();


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each later page is appended to the list, so earlier pages stay shown.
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

    /**
     * Posts token, room_id and page as form fields to the URL chosen by type. For example, type 1
     * on page 2 posts page=2 to the LiveProducts path.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", room_id);
        map.put("page", page);

        String url = "";
        if (type == 0) {
            url = "/api/v2/live/goods";
        }else if(type == 1){
            url = "/api/v2/index/LiveProducts";
        } else if (type == 2) {
            url = "/api/v2/shop/myGoods";
        }

        RequestModel.getInstance().postFormRequestDataII(url, map, this, LiveRoomGoodsUpBean.class, new DataCallBack<LiveRoomGoodsUpBean>() {
            @Override
            public void onSuccess(LiveRoomGoodsUpBean liveRoomGoodsUpBean) {
                // The same callback serves the first load, refresh and load-more, so both
                // indicators are finished whichever gesture started the request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Only code 200 is treated as success. Any other code takes the same path as a
                // network failure.
                if (liveRoomGoodsUpBean.getCode() == 200) {
                    setData(liveRoomGoodsUpBean.getData());
                } else {
                    // A non-200 code on the first page empties the list, which also drops the
                    // loading row; page steps back so the next load-more asks for the same page again.
                    if (page == 1) {
                        list.clear();
                    }
                    page--;
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Same handling as a non-200 code: the first page's list is emptied and page steps
                // back so the page can be asked for again.
                if (page == 1) {
                    list.clear();
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                page--;
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }


    /**
     * On the first page replaces the shown items with data, so the null loading row is removed
     * here too; later pages are appended.
     */
    private void setData(List<LiveRoomGoodsUpBean.DataBean> data) {

        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // A short page ends paging. With 7 items, load-more stops with no more data. With 10
        // items, load-more is enabled and the next pull asks for page 2.
        if (data.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // Lets the list still be over-scrolled after load-more has been closed off.
            smartRefreshLayout.setEnableOverScrollDrag(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }


    private void initRecyclerView() {

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // This single null item is matched by the loading delegate, so a loading row shows until
        // the first page replaces it.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        // The two delegates split rows on null: a null item gets the loading layout and any real
        // item gets the goods layout.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveRoomGoodsUpBean.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveRoomGoodsUpBean.DataBean item, int position) {
                return item == null;
            }

            // The loading row has no data, so there is nothing to bind.
            @Override
            public void convert(ViewHolder holder, LiveRoomGoodsUpBean.DataBean s, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveRoomGoodsUpBean.DataBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods3;
            }

            @Override
            public boolean isForViewType(LiveRoomGoodsUpBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, LiveRoomGoodsUpBean.DataBean s, int position) {

                TextView tvPrice = holder.getView(R.id.tvPrice);
                TextView tvPoint = holder.getView(R.id.tvPoint);
                TextView tvButton = holder.getView(R.id.tvButton);

                TextMyUtils.changeFont(getActivity().getApplicationContext(), tvPrice);


                // Sets the label that the click handler below reads back. Type 2 hides the reward
                // text with INVISIBLE, which keeps its space in the row.
                if (type == 0) {
                    tvPoint.setVisibility(View.VISIBLE);
                    tvButton.setText("下架");
                } else if (type == 1) {
                    tvPoint.setVisibility(View.VISIBLE);
                    tvButton.setText("上架");
                } else if (type == 2) {
                    tvPoint.setVisibility(View.INVISIBLE);
                    tvButton.setText("上架");
                }

                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, s.getTitle());

                // Leaves the reward line blank when the commission is null or empty, instead of
                // showing only the prefix.
                if (TextUtils.isEmpty(s.getCommissoin())) {
                    holder.setText(R.id.tvPoint, "");
                } else {
                    holder.setText(R.id.tvPoint, "奖励：" + s.getCommissoin());
                }

                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(s.getPrice()));

                // A new listener is set on every bind and captures this row's position. The label
                // comparison must match the strings set above, or the click does nothing.
                tvButton.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (tvButton.getText().toString().equals("上架")) {
                            upGoods(position);
                        } else if (tvButton.getText().toString().equals("下架")) {
                            downGoods(position);
                        }
                    }
                });

            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
    }

    /**
     * Sends the item's id as "ids" with the room id to the delete endpoint. `list` is left
     * unchanged here; on code 200 the "dismiss_goods" event is posted for other subscribers. The
     * progress dialog is dismissed in both callbacks.
     */
    private void downGoods(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("ids", list.get(position).getId());
        map.put("room_id", room_id);
        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/delGoods", map, getActivity(), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    EventBus.getDefault().post(new MessageEvent("dismiss_goods"));
                } else {
                    showTipToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // A failed request shows this fixed message rather than the server's own text.
                showTipToast("网络异常");
            }
        });
    }


    /**
     * Sends the item's id as "goods" with the room id to the add endpoint. On code 200 it posts
     * both "dismiss_goods" and "refresh_current_goods"; any other code shows the server's message.
     */
    private void upGoods(int position) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("goods", list.get(position).getId());
        map.put("room_id", room_id);
        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/addGoods", map, getActivity(), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    EventBus.getDefault().post(new MessageEvent("dismiss_goods"));
                    EventBus.getDefault().post(new MessageEvent("refresh_current_goods"));
                } else {
                    showTipToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showTipToast("网络异常");
            }
        });
    }
}
