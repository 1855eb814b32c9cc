/*
 * Shows a bottom-anchored dialog that lists the goods of one live room, page by page. showDialog
 * stores room_id in the arguments, and onCreateView reads it, registers with EventBus and builds
 * the list. That list starts with a single null placeholder, drawn as a loading row, before page 1
 * is requested. Each response either replaces the list (page 1) or is appended to it, and a page
 * shorter than 10 turns load-more off. Tapping a goods row, or receiving a "dismiss_goods" event,
 * closes the dialog; the host activity is cast to LiveRoomActivity for error toasts and goods
 * clicks.
 */
package com.eb.sallydiman.view.live;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.LiveGoodsIIBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.cart.CartActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveGoodsDialogFragment extends DialogFragment {
    /**
     * The adapter wraps list directly, so every change to list must be followed by a notify call
     * on the adapter.
     */
    MultiItemTypeAdapter<LiveGoodsIIBean.DataBean> adapter;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * room_id is read from the arguments set by showDialog, and is sent with every page request
     * and passed on to the goods detail screen.
     */
    String room_id;

    /**
     * page is 1-based. onLoadMore advances it, onRefresh resets it, and failed requests step it
     * back so it always points at the last page shown.
     */
    int page = 1;
    /**
     * Besides real goods rows, the list can hold the null placeholder that the loading delegate
     * draws.
     */
    List<LiveGoodsIIBean.DataBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated without a parent, so its root size is not used; onStart sets the
        // window's width, height and position instead.
        View conentView = inflater.inflate(R.layout.dialog_live_goods, null);
        // This registration is paired with the unregister in onDestroy; Event only receives
        // messages between the two.
        EventBus.getDefault().register(this);
        room_id = getArguments().getString("room_id");
        conentView.findViewById(R.id.ivCart).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CartActivity.launch(getActivity());
                // The dialog closes after opening the cart so it does not stay over the cart
                // screen.
                dismiss();
            }
        });
        recyclerView = conentView.findViewById(R.id.recyclerView);
        smartRefreshLayout = conentView.findViewById(R.id.smartRefreshLayout);

        initRecyclerView();
        // Pull-down refresh is turned off, so only the load-more gesture drives paging from the
        // user's side.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number advances before the request and is rolled back on failure,
                // so the next load-more asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes setData replace the list instead of appending to it.
                page = 1;
                getData();
            }
        });

        // The first request uses page 1, which clears the placeholder row once results arrive.
        getData();
        return conentView;
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserUtil.getInstanse().getToken());
        params.put("room_id", room_id);
        params.put("page", page);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/live/lookGoods", params, LiveGoodsDialogFragment.this, LiveGoodsIIBean.class, new DataCallBack<LiveGoodsIIBean>() {
            @Override
            public void onSuccess(LiveGoodsIIBean o) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A response that arrives but carries a code other than 200 does not touch the
                // list. On page 1 the placeholder loading row therefore stays in place.
                if (o.getCode() == 200) {
                    setData(o.getData());
                } else {
                    ((LiveRoomActivity) getActivity()).showErrorToast(o.getMsg());
                    // Only pages beyond the first are stepped back; page never goes below 1.
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A failed first page empties the list, which also removes the placeholder, so the
                // adapter falls back to layout_empty; a failed later page keeps the rows shown and
                // steps page back so the next load-more asks for it again.
                if (page == 1) {
                    list.clear();
                } else {
                    page--;
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    private void setData(List<LiveGoodsIIBean.DataBean> data) {
        // Page 1 clears the list, which removes the null placeholder too. For example, if page 1
        // returns 10 rows, the list holds 10 and load-more stays on; if page 2 then returns 3, the
        // list grows to 13 and load-more is turned off.
        if (page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

        // A page shorter than 10 rows is taken as the last one; a page of exactly 10 keeps
        // load-more on, even if no rows remain.
        if (data.size() < 10) {
            // Once no more data is expected, the list can still be pulled past its end, though
            // nothing more is loaded.
            smartRefreshLayout.setEnableOverScrollDrag(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        // A single null entry stands in for a loading row until the first response arrives.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);

        // This delegate draws only null entries, as an empty loading row.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsIIBean.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(LiveGoodsIIBean.DataBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, LiveGoodsIIBean.DataBean s, int position) {
            }
        });

        // This delegate draws each real goods entry with its cover image, title and formatted
        // price.
        adapter.addItemViewDelegate(new ItemViewDelegate<LiveGoodsIIBean.DataBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods_dialog;
            }

            @Override
            public boolean isForViewType(LiveGoodsIIBean.DataBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, LiveGoodsIIBean.DataBean s, int position) {
                holder.setImageViewByGlide(R.id.ivCover, s.getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvGoodsName, s.getTitle());
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(s.getPrice()));
            }
        });

        // The empty layout appears once the list has no entries, such as after page 1 returns
        // nothing or fails.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the null placeholder row are ignored.
                if (null != list.get(position)) {
                    ((LiveRoomActivity) getActivity()).clickGoods(list.get(position).getGoods_id());
                    GoodsDetailActivity.launch(getActivity(), list.get(position).getGoods_id(), room_id);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here, once the dialog's window exists, rather than in
        // onCreateView.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // lp is the window's own attributes object, so these changes take effect with the
                // setAttributes call at the end.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
            }
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim_bottom_to_top); // 添加动画
            // Removing the window's default padding lets the content reach the screen edges at
            // full width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
        }
    }

    public static void showDialog(FragmentManager manager, String room_id) {
        LiveGoodsDialogFragment myDialog = new LiveGoodsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", room_id);
        myDialog.setArguments(bundle);
        // The fragment is added under the fixed tag "tag".
        myDialog.show(manager, "tag");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the "dismiss_goods" message closes the dialog; every other message is ignored.
        if (messageEvent.getMessage().equals("dismiss_goods")) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before the fragment is destroyed stops events from reaching a dialog that
        // no longer exists.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
