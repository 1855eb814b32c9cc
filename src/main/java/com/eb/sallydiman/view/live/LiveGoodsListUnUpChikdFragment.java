/*
 * Shows a paged list of goods fetched from one of three endpoints picked by the "type" argument,
 * with a null placeholder row showing a loading layout until the first response arrives. initData
 * reads the arguments, builds the adapter and requests page 1; load-more raises page and requests
 * again, and refresh resets it to 1. setData replaces or appends rows and turns load-more on only
 * after a full page. Each row's button calls upGoods or downGoods according to its label, posts to
 * a room endpoint, and on success broadcasts EventBus messages. The fields page, list and adapter
 * are shared by all these callbacks.
 */
package com.eb.sallydiman.view.live;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LiveGoodsBean;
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

public class LiveGoodsListUnUpChikdFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Current page, starting at 1; it is raised before a load-more request and lowered again when
     * that request fails.
     */
    int page = 1;
    String room_id;
    /**
     * Values 0, 1 and 2 choose the endpoint in getData and the button label in convert; any other
     * value leaves the url empty.
     */
    int type;
    MultiItemTypeAdapter<LiveGoodsBean.DataBean.GoodsBean> adapter;
    /**
     * Handed to the adapter at construction; every change to it below is followed by
     * notifyDataSetChangedByMultiItemTypeAdapter.
     */
    List<LiveGoodsBean.DataBean.GoodsBean> list;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_goods_list;
    }

    @Override
    protected void initData() {
        // Without arguments, type stays 0 and room_id stays null, so the type-0 endpoint is
        // queried with no room.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            room_id = getArguments().getString("room_id");
        }

        // Both gestures start disabled; setData turns load-more on once a full page arrives.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        // This must run before getData, because the response callbacks use list and adapter.
        initRecyclerView();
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

    /**
     * 获取商品列表，接口由 type 决定
     */
    private void getData() {
        // Every request sends the token, room and page, and type 2 adds its own extra field.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("room_id", room_id);
        map.put("page", page);
        String url = "";
        if (type == 0) {
            url = "/api/v2/live/goods";
        } else if (type == 1) {
            url = "/api/v2/index/LiveProducts";
        } else if (type == 2) {
            url = "/api/v2/shop/myGoods";
            map.put("type", 1);
        }
        RequestModel.getInstance().postFormRequestDataII(url, map, this, LiveGoodsBean.class, new DataCallBack<LiveGoodsBean>() {
            @Override
            public void onSuccess(LiveGoodsBean liveGoodsBean) {
                // Both indicators are finished because the request may have come from either
                // gesture or from initData.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // Code 200 carries goods and 405 opens the token-invalid dialog on the current
                // activity; any other code is handled like a failure.
                if (liveGoodsBean.getCode() == 200) {
                    setData(liveGoodsBean.getData().getGoods());
                } else if (liveGoodsBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    // Clearing the first page's list also drops the null placeholder, so the empty
                    // layout can show instead of the loading row.
                    if (page == 1) {
                        list.clear();
                    }
                    // This undoes the load-more increment: if a request for page 2 fails, page
                    // goes back to 1, so the next load-more asks for page 2 again.
                    page--;
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    showErrorToast("网络异常");
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Same recovery as the non-200 branch: the first page's list is emptied, and page
                // is stepped back.
                if (page == 1) {
                    list.clear();
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                page--;
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                showErrorToast("网络异常");
            }
        });

    }

    /**
     * 设置数据
     */
    private void setData(List<LiveGoodsBean.DataBean.GoodsBean> data) {
        // The first page replaces the list, dropping the placeholder; later pages are appended.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page shorter than 10 items ends paging: for example, 7 items finish with no more data,
        // while 10 items enable load-more for page 2.
        if (data.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            // Over-scroll drag stays on after the last page, even though loading is finished.
            smartRefreshLayout.setEnableOverScrollDrag(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initRecyclerView() {
        // Nested scrolling is off, so the list does not pass its scroll on to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // null 占位项，数据返回前显示加载布局
        list.add(null);
        adapter = new MultiItemTypeAdapter<LiveGoodsBean.DataBean.GoodsBean>(getActivity().getApplicationContext(), list);
        // Matches only the null placeholder and inflates the loading row; convert has nothing to
        // fill in.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsBean.DataBean.GoodsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveGoodsBean.DataBean.GoodsBean o, int position) {
                return o == null;
            }

            @Override
            public void convert(ViewHolder holder, LiveGoodsBean.DataBean.GoodsBean s, int position) {

            }
        });


        // Handles every real item, the complement of the placeholder delegate.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsBean.DataBean.GoodsBean>() {


            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods3;
            }

            @Override
            public boolean isForViewType(LiveGoodsBean.DataBean.GoodsBean o, int position) {
                return o != null;
            }

            @Override
            public void convert(final ViewHolder holder, final LiveGoodsBean.DataBean.GoodsBean s, final int position) {
                final TextView tvPrice = holder.getView(R.id.tvPrice);
                final TextView tvPoint = holder.getView(R.id.tvPoint);
                final TextView tvButton = holder.getView(R.id.tvButton);
                // The price font is set on every bind, since a recycled holder may be reused for
                // any row.
                TextMyUtils.changeFont(getActivity().getApplicationContext(), tvPrice);
                // Type 0 shows the "下架" label with the reward line, type 1 shows "上架" with the
                // reward, and type 2 shows "上架" with the reward hidden but still taking up its
                // space.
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
                // The reward text is filled even when type 2 hides the view.
                holder.setText(R.id.tvPoint, "奖励：" + s.getCommissoin());
                // The price comes from the nested money object and is formatted by FormatUtil
                // before display.
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(s.getMoney().getPrice()));


                tvButton.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // The action is chosen from the label text set above, not from type, so a
                        // label change alters what the button does.
                        if (tvButton.getText().toString().equals("上架")) {
                            // The adapter position captured at bind time is used to read the item
                            // from list.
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
     * 下架
     */
    private void downGoods(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // The single goods id is sent under the key "ids".
        map.put("ids", list.get(position).getId());

        // The dialog is dismissed in both callbacks, whatever the outcome.
        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/delGoods", map, getActivity(), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    // Only an event is posted on success; this fragment does not reload its own
                    // list here.
                    EventBus.getDefault().post(new MessageEvent("dismiss_goods"));
                } else if (baseBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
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

    /**
     * 上架
     */
    private void upGoods(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        // Adding sends the id under "goods" together with room_id, and for type 2 it adds type=1,
        // matching the field getData sends for that type.
        map.put("goods", list.get(position).getId());
        map.put("room_id", room_id);
        if (type == 2) {
            map.put("type", 1);
        }

        showProgressDialog();
        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/addGoods", map, getActivity(), BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {
                    showSuccessToast(baseBean.getMsg());
                    EventBus.getDefault().post(new MessageEvent("dismiss_goods"));
                    // Adding also posts "refresh_current_goods" after "dismiss_goods", an event
                    // that removal does not send.
                    EventBus.getDefault().post(new MessageEvent("refresh_current_goods"));
                } else if (baseBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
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
