/*
 * Shows a pageable, pull-to-refresh list of goods in which each row can be ticked or unticked, and
 * reports the goods id to the host LiveGoodsShelfActivity. initData reads the type argument,
 * registers for bus events, builds the adapter and fetches page 1. Refresh and load-more reset or
 * advance the shared page counter before calling loadData again. The list starts with one null
 * entry drawn as a loading row, and a successful first page replaces it with Item wrappers. A
 * category bus event changes cate and starts a fresh refresh.
 */
package com.eb.sallydiman.view.live.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.bean.LiveProductBean;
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

public class LiveGoodsShelfFragment extends BaseFragment {

    /**
     * Both views are assigned by the matching ViewBinder and set back to null when it unbinds.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Backs the adapter directly, and click positions index straight into it, so rows and entries
     * must stay aligned one to one.
     */
    List<Item> list;
    MultiItemTypeAdapter<Item> adapter;

    /**
     * Picks the endpoint in loadData (0 or 1); when it is 1, each row hides its reward text.
     */
    int type;
    /**
     * Category sent with every request; it stays 0 until a category event sets it.
     */
    int cate;
    /**
     * One-based page counter shared by both refresh directions and the request callbacks.
     */
    int page = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_live_goods_list;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle; a missing "type" key reads as 0.
        type = getArguments().getInt("type");
        // Paired with the unregister in onDestroy; registering the same instance twice would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page; onFail steps it
                // back if that request fails.
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Fetches page 1 immediately instead of waiting for a pull gesture.
        loadData();
    }

    private void loadData(){
        String url = "";
        if (type == 0){
            url = "/api/v2/index/LiveProducts";
        }
        if (type == 1){
            url = "/api/v2/shop/myGoods";
        }
        // The request's type key is always 1, whatever the fragment's type field holds; page, cate
        // and the user's token are sent with it.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("page", page);
        reqMap.put("type", 1);
        reqMap.put("cate", cate);
        reqMap.put("token", UserUtil.getInstanse().getToken());
        RequestModel.getInstance().postFormRequestDataII(url, reqMap, getActivity(), LiveProductBean.class, new DataCallBack<LiveProductBean>() {
            @Override
            public void onSuccess(LiveProductBean baseBean) {
                dismissProgressDialog();
                // 200 is success, 405 means the token is no longer valid, and any other code shows
                // the server message.
                if (baseBean.getCode() == 200) {
                    // Page 1 replaces everything, including the loading placeholder, while later
                    // pages append.
                    if (page == 1){
                        list.clear();
                    }
                    for (LiveProductBean.DataBean.GoodsBean goodsBean : baseBean.getData().getGoods()){
                        Item item= new Item();
                        item.setBean(goodsBean);
                        // Every loaded item starts unticked, so ticks are not carried across
                        // reloads.
                        item.setCheck(false);
                        list.add(item);
                    }
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // Fewer than 10 goods marks the last page: 7 goods on page 3 turns load-more
                    // off, while exactly 10 keeps it on.
                    if (baseBean.getData().getGoods().size() < 10){
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        smartRefreshLayout.setNoMoreData(false);
                    }
                }else if (baseBean.getCode() == 405){
                    // Casts the current foreground activity to BaseTokenInvalidActivity, so that
                    // activity must be one, and returns before the finish calls below.
                    BaseTokenInvalidActivity tokenInvalidActivity = (BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity();
                    tokenInvalidActivity.showTokenInvalidDialog();
                    return;
                } else {
                    showErrorToast(baseBean.getMsg());
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                // Undoes the increment from onLoadMore so a retry asks for the same page: a failed
                // page 3 leaves page at 2, and the next load-more requests 3 again.
                if (page > 1) page --;
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                showErrorToast("网络异常");
            }
        });
    }

    private void initRecyclerView(){
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter keeps this list instance, so later code must change its contents rather than
        // assign a new list.
        list = new ArrayList<>();
        // a null entry shows the loading item until the first page arrives
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                // The loading delegate claims only null entries and the next delegate claims every
                // non-null one, so each entry matches exactly one delegate.
                if(item == null){
                    return true;
                }else {
                    return false;
                }
            }

            @Override
            public void convert(ViewHolder holder, Item s, int position) {

            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<Item>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_live_goods;
            }

            @Override
            public boolean isForViewType(Item item, int position) {
                if(item == null){
                    return false;
                }else {
                    return true;
                }
            }

            @Override
            public void convert(ViewHolder holder, Item s, int position) {
                // The reward text is hidden for type 1 and shown for any other type.
                holder.setGone(R.id.tvIntegral, type == 1);
                holder.setImageViewByGlide(R.id.ivCover, s.getBean().getPic(), R.drawable.img_defaultimg);
                holder.setText(R.id.tvName, s.getBean().getTitle());
                holder.setText(R.id.tvPrice, "¥ " + s.getBean().getMoney().getPrice());
                holder.setText(R.id.tvIntegral, "奖励:" + s.getBean().getCommissoin());
                // The tick icon mirrors the Item's check flag, which the click listener flips
                // before redrawing.
                if (s.isCheck()){
                    holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan);
                } else {
                    holder.setImageResource(R.id.ivCheck, R.mipmap.cjzb_gouxuan1);
                }
            }
        });
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks that ClickUtil reports as repeated, so a quick double tap does
                // not toggle twice.
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // The loading placeholder cannot be selected.
                if (list.get(position) == null){
                    return;
                }
                // Flips the local flag and tells the host to remove or add the goods id; the cast
                // requires the host to be LiveGoodsShelfActivity, otherwise it throws
                // ClassCastException.
                if (list.get(position).isCheck()){
                    list.get(position).setCheck(false);
                    ((LiveGoodsShelfActivity)getActivity()).delete(list.get(position).getBean().getId());
                }else {
                    list.get(position).setCheck(true);
                    ((LiveGoodsShelfActivity)getActivity()).add(list.get(position).getBean().getId());
                }
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
            }
        });
    }

    /**
     * Sends the ids string with the user token to the room goods deletion endpoint behind a
     * progress dialog; a 200 reply has no further effect, 405 shows the token dialog, and other
     * codes or failures show a toast.
     */
    private void delGoods(String ids){
        showProgressDialog();
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("ids", ids);
        reqMap.put("token", UserUtil.getInstanse().getToken());

        RequestModel.getInstance().postFormRequestDataII("/api/v2/room/delGoods", reqMap, this, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                dismissProgressDialog();
                if (baseBean.getCode() == 200) {

                }else if (baseBean.getCode() == 405){
                    BaseTokenInvalidActivity tokenInvalidActivity = (BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity();
                    tokenInvalidActivity.showTokenInvalidDialog();
                } else {
                    showErrorToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast("网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent teardown so no bus events reach the fragment while it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("refresh_live_goods_cate")){
            // The event's position becomes the category sent with the next request.
            cate = messageEvent.getPosition();
            page = 1;
            // autoRefresh fires the refresh listener, which sets page to 1 and reloads with the
            // new cate.
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Pairs one goods bean with its ticked state for display; as a non-static inner class, each
     * instance keeps a reference to the fragment.
     */
    class Item{
        private LiveProductBean.DataBean.GoodsBean bean;
        private boolean isCheck;

        public LiveProductBean.DataBean.GoodsBean getBean() {
            return bean;
        }

        public void setBean(LiveProductBean.DataBean.GoodsBean bean) {
            this.bean = bean;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
