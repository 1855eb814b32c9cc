/*
 * Shows the shopping cart as a list of stores, each with a nested list of its goods, and keeps
 * selection, quantities and the total price in step with the server. getData loads pages of
 * stores, and setData restores each good's selection from mapCartCheck before merging the page
 * into list. updataTotalPrice then recomputes the total, the select-all icon and mapCartCheck
 * after every change. Checkbox clicks edit the beans in list directly and rerender, while quantity
 * changes and deletions go to the server first and touch list only on a 200 reply. An edit mode
 * switches the bottom button from ordering to deleting.
 */
package com.eb.sallydiman.view.cart;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.FormatUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.view.BaseTokenInvalidActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.bean.cart.CartGoodsNumBean;
import com.eb.sallydiman.bean.cart.CartListIIBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.order.ConfirmOrderActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 购物车
 */
public class CartFragmentII extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvEdit)
    TextView tvEdit;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Top-level rows, one per store; it holds a single null placeholder until the first page-1
     * load succeeds, and the adapter renders that null as a loading row.
     */
    List<CartListIIBean.DataBean.ListBean> list;
    MultiItemTypeAdapter<CartListIIBean.DataBean.ListBean> adapter;
    RequestModel requestModel;
    @Bind(R.id.ivCheck)
    ImageView ivCheck;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.llAllCheck)
    LinearLayout llAllCheck;
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.tvTakeOrder)
    TextView tvTakeOrder;
    @Bind(R.id.clPrice)
    ConstraintLayout clPrice;
    /**
     * 1-based page for the cart request: refresh resets it to 1, load-more increments it, and a
     * failed or rejected request decrements it so the next load-more asks for the same page again.
     */
    int page = 1;
    /**
     * Mirrors the last result computed by updataTotalPrice and is flipped by the select-all
     * button.
     */
    boolean isAllCheck = false;//是否全选
    /**
     * While true, the bottom button deletes instead of ordering, refresh and load-more are off,
     * and tapping a good does not open its detail page.
     */
    boolean isEdit = false;//是否编辑状态
    @Bind(R.id.arrowView)
    SignView arrowView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cart_ii;
    }
    /**
     *记录购物车商品id的选中状态
     */
    Map<Integer, Boolean> mapCartCheck = new HashMap<>();

    @Override
    protected void initData() {
        // The back arrow appears only when the caller passed isShowBack as true; tapping it
        // finishes the hosting activity.
        if (getArguments() != null && getArguments().getBoolean("isShowBack")) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    getActivity().finish();
                }
            });
        }

        initRecyclerView();

        // Refresh restarts from page 1, which makes setData replace the list; load-more advances
        // the page, which makes setData append to it.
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
        getData();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        list = new ArrayList<>();
        //占位项，显示加载中布局
        list.add(null);
        // Delegates are chosen by null-ness: a null item gets the loading layout and every real
        // store gets item_cart.
        adapter = new MultiItemTypeAdapter<>(getActivity().getApplicationContext(), list);
        adapter.addItemViewDelegate(new ItemViewDelegate<CartListIIBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_loading;
            }

            @Override
            public boolean isForViewType(CartListIIBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, CartListIIBean.DataBean.ListBean s, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<CartListIIBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_cart;
            }

            @Override
            public boolean isForViewType(CartListIIBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, CartListIIBean.DataBean.ListBean s, int position) {
                holder.setImageViewByGlide(R.id.ivPortrait, s.getStore().getHead_img(), R.drawable.img_defaulthead);
                holder.setText(R.id.tvStoreName, s.getStore().getNickname());
                if (s.isCheck()) {
                    //按钮选中
                    holder.setImageResource(R.id.ivCheck, R.mipmap.quan1);
                } else {
                    //按钮未选中
                    holder.setImageResource(R.id.ivCheck, R.mipmap.quan);
                }
                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                // A fresh child adapter is built on every bind of this row, with the row position
                // captured so that child clicks find their store in list.
                setChild(recyclerView, position, s.getGoods());
                holder.getView(R.id.ivCheck).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Toggling the store applies the new value to all of its goods; for
                        // example, an unchecked store with two unchecked goods becomes checked
                        // together with both goods. The total and every row are then refreshed.
                        boolean isCheck = list.get(position).isCheck();
                        list.get(position).setCheck(!isCheck);
                        if (!isCheck) {
                            for (int i = 0; i < list.get(position).getGoods().size(); i++) {
                                list.get(position).getGoods().get(i).setCheck(true);
                            }
                        } else {
                            for (int i = 0; i < list.get(position).getGoods().size(); i++) {
                                list.get(position).getGoods().get(i).setCheck(false);
                            }
                        }
                        updataTotalPrice();
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                });
            }
        });

        // This layout is shown when the list holds no items; an empty page-1 reply clears the
        // placeholder and so reaches this state.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }
        });
    }

    /**
     * 请求接口，商品数量的更改
     *
     * @param id             购物车id
     * @param type           1增加 2减小
     */
    private void changeNum(int id, int type, int parentPosition, int position) {
        // RequestModel is fetched lazily here and in the other request methods, so whichever
        // request runs first fills the field.
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("id", id);
        map.put("type", type);
        // On code 200 the local count moves by one in the requested direction (3 becomes 4 for
        // type 1) and the total is recomputed. Code 405 opens the token-invalid dialog on the
        // current activity. Any other code, or a failure, shows a message and leaves the count
        // unchanged.
        requestModel.postFormRequestDataII("/api/v2/user/saveCart", map, CartFragmentII.this, CartGoodsNumBean.class, new DataCallBack<CartGoodsNumBean>() {
            @Override
            public void onSuccess(CartGoodsNumBean cartGoodsNumBean) {
                dismissProgressDialog();
                if (cartGoodsNumBean.getCode() == 200) {
                    int num = list.get(parentPosition).getGoods().get(position).getNum();
                    if (type == 1) {
                        num++;
                    } else {
                        num--;
                    }
                    list.get(parentPosition).getGoods().get(position).setNum(num);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    //更新总价
                    updataTotalPrice();
                } else if (cartGoodsNumBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    showErrorToast(cartGoodsNumBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 更新总价格
     */
    private void updataTotalPrice() {
        // Starts as all-selected and is cleared by an empty list or by any unchecked good, so a
        // single unchecked good anywhere turns the select-all icon off.
        boolean isAllCheckTemp = true;
        if (list.size() == 0) {
            isAllCheckTemp = false;
        }
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            List<CartListIIBean.DataBean.ListBean.GoodsBean> goodsList = list.get(i).getGoods();
            for (int j = 0; j < goodsList.size(); j++) {
                if (goodsList.get(j).isCheck()) {
                    // The line amount is unit price times quantity; for example, price 12.5 with
                    // quantity 2 adds 25.0 to the total.
                    float temp = Float.valueOf(goodsList.get(j).getMoney().getPrice()) * goodsList.get(j).getNum();
                    total = total + temp;
                    // Each good's state is recorded by id, checked or not, so that setData can
                    // restore it after a page-1 reload.
                    mapCartCheck.put(goodsList.get(j).getId(),true);
                } else {
                    isAllCheckTemp = false;
                    mapCartCheck.put(goodsList.get(j).getId(),false);
                }
            }
        }
        tvTotalPrice.setText("￥" + FormatUtil.setDoubleToString(total));
        if (isAllCheckTemp) {
            ivCheck.setImageResource(R.mipmap.quan1);
        } else {
            ivCheck.setImageResource(R.mipmap.quan);
        }
        // The total is shown through FormatUtil and the select-all icon and flag follow the same
        // result; a count-refresh event is then posted on every recompute.
        isAllCheck = isAllCheckTemp;
        //通知购物车数量刷新
        EventBus.getDefault().post(true, "cart_count_fresh");
    }

    /**
     * 店铺下的商品列表添加数据
     */
    private void setChild(RecyclerView recyclerView, int parentPosition, List<CartListIIBean.DataBean.ListBean.GoodsBean> goods) {
        // Called on each bind of a store row; goods is that store's list inside list, so the child
        // adapter shows the same bean objects that the click handlers change.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        CommonAdapter<CartListIIBean.DataBean.ListBean.GoodsBean> adapterChild = new CommonAdapter<CartListIIBean.DataBean.ListBean.GoodsBean>(getActivity().getApplicationContext(),
                R.layout.item_cart_child, goods) {

            @Override
            protected void convert(ViewHolder holder, CartListIIBean.DataBean.ListBean.GoodsBean s, int position) {
                if (s.isCheck()) {
                    holder.setImageResource(R.id.ivCheck, R.mipmap.quan1);
                } else {
                    holder.setImageResource(R.id.ivCheck, R.mipmap.quan);
                }
                holder.setText(R.id.tvGoodsName, s.getGoods_title());
                holder.setText(R.id.tvSize, s.getMoney().getSpec_name());
                holder.setText(R.id.tvNum, s.getNum() + "");
                holder.setText(R.id.tvPrice, FormatUtil.setDoubleToString(s.getMoney().getPrice()));
                holder.setImageViewByGlide(R.id.ivCover, s.getGoods_pic(), R.drawable.img_defaultimg);

                holder.getView(R.id.ivCheck).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Checking a good marks its store checked only if every sibling is now
                        // checked; unchecking any good always unchecks the store.
                        boolean isCheck = list.get(parentPosition).getGoods().get(position).isCheck();
                        list.get(parentPosition).getGoods().get(position).setCheck(!isCheck);
                        if (!isCheck) {
                            //需要判断子数据有没有全部选中
                            boolean allChecked = true;
                            for (int i = 0; i < list.get(parentPosition).getGoods().size(); i++) {
                                if(!list.get(parentPosition).getGoods().get(i).isCheck()){
                                    allChecked = false;
                                }
                            }
                            list.get(parentPosition).setCheck(allChecked);
                        } else {
                            list.get(parentPosition).setCheck(false);
                        }
                        updataTotalPrice();
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    }
                });

                holder.getView(R.id.ivJian).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Quantity never goes below 1 through this button; at 1 the click is
                        // ignored and no request is sent.
                        if (s.getNum() == 1) {
                            return;
                        }
                        //减去商品数量  提交到服务端 成功过后再刷新
                        changeNum(s.getId(), 2, parentPosition, position);

                    }
                });
                holder.getView(R.id.ivJia).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // An increase is refused locally once the quantity reaches the
                        // getInsufficient limit, before any request is made.
                        if (s.getNum() >= s.getMoney().getInsufficient()) {
                            //订单数量大于等于库存
                            showErrorToast("库存不足");
                            return;
                        }
                        changeNum(s.getId(), 1, parentPosition, position);

                    }
                });
            }
        };

        adapterChild.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Outside edit mode, a tap opens the detail page by the good's goods id, which is
                // a different value from the id used for quantity changes and deletion.
                if (!isEdit) {
                    GoodsDetailActivity.launch(getActivity(), goods.get(position).getGoods_id(), null);
                }
            }
        });
        recyclerView.setAdapter(adapterChild);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 添加购物车成功  更新购物车信息
     */
    @Subscriber(tag = "cart_refresh")
    public void addCardSuccess(boolean msg) {
        // Only a true message triggers a reload, and the reload restarts at page 1 so the whole
        // list is replaced.
        if (msg) {
            page = 1;
            getData();
        }
    }

    /**
     * 获取购物车列表接口
     */
    private void getData() {
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("page", page);
        // Both callbacks end the refresh and load-more animations. A reply other than 200 or 405,
        // or a failure, steps page back by one. The count-refresh event after this call is posted
        // as soon as the request is issued, not after the reply.
        requestModel.postFormRequestDataII("/api/v2/user/cart", map, CartFragmentII.this, CartListIIBean.class, new DataCallBack<CartListIIBean>() {
            @Override
            public void onSuccess(CartListIIBean cartListIIBean) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (cartListIIBean.getCode() == 200) {
                    setData(cartListIIBean.getData().getList());
                } else if (cartListIIBean.getCode() == 405) {
                    ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                } else {
                    page--;
                    showErrorToast(cartListIIBean.getMsg());
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                page--;
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
        //通知购物车数量刷新
        EventBus.getDefault().post(true, "cart_count_fresh");
    }

    /**
     * 购物车列表添加数据
     */
    private void setData(List<CartListIIBean.DataBean.ListBean> data) {
        // Page 1 replaces the list. A good is checked if mapCartCheck holds true for its id;
        // otherwise it keeps its incoming state but stops its store from counting as checked. A
        // store with no goods therefore counts as checked. Clearing list here also removes the
        // loading placeholder.
        if (page == 1) {
            for (int i = 0; i < data.size(); i++) {
                List<CartListIIBean.DataBean.ListBean.GoodsBean> goods = data.get(i).getGoods();
                boolean allChecked = true;
                for (int j = 0; j < goods.size(); j++) {
                    if (mapCartCheck.get(goods.get(j).getId()) != null && mapCartCheck.get(goods.get(j).getId())) {
                        //选中
                        goods.get(j).setCheck(true);
                    } else {
                        allChecked = false;
                    }
                }
                data.get(i).setCheck(allChecked);
            }
            list.clear();
        }


        // Later pages are appended as received, without restoring selection from mapCartCheck.
        list.addAll(data);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        // A page with fewer than 10 stores is taken as the last one and load-more is closed; a
        // full page turns load-more back on.
        if (data.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        //刷新价格
        updataTotalPrice();

    }

    @OnClick({R.id.llAllCheck, R.id.tvEdit, R.id.tvTakeOrder})
    public void onViewClicked(View view) {
        // Until the placeholder is gone, select-all and the bottom button are ignored because the
        // null row has no goods to walk; the edit toggle still works.
        if (view.getId() != R.id.tvEdit && list.contains(null)) {
            //列表尚未加载完成
            return;
        }
        switch (view.getId()) {
            case R.id.llAllCheck:
                // This flips the current state; setAllCheck then calls updataTotalPrice, which
                // sets isAllCheck again and turns it back to false if the list is empty.
                isAllCheck = !isAllCheck;
                if (isAllCheck) {
                    setAllCheck(true);
                    ivCheck.setImageResource(R.mipmap.quan1);
                } else {
                    setAllCheck(false);
                    ivCheck.setImageResource(R.mipmap.quan);
                }
                break;
            case R.id.tvEdit:
                isEdit = !isEdit;
                if (isEdit) {
                    tvEdit.setText("完成");
                    tvTakeOrder.setText("删除");
                    clPrice.setVisibility(View.INVISIBLE);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    tvEdit.setText("管理");
                    tvTakeOrder.setText("立即下单");
                    clPrice.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                }
                break;
            case R.id.tvTakeOrder:
                // The button's text serves as the mode flag: it reads 删除 in edit mode and 立即下单
                // otherwise.
                if (tvTakeOrder.getText().toString().equals("删除")) {
                    deleteGoods();
                } else if (tvTakeOrder.getText().toString().equals("立即下单")) {
                    takeOrder();
                }
                break;
        }
    }

    /**
     * 立即下单
     */
    private void takeOrder() {
        // Selected goods ids are joined with commas and the trailing comma is cut off; for
        // example, ids 5 and 9 give "5,9".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                if (list.get(i).getGoods().get(j).isCheck()) {
                    stringBuilder.append(list.get(i).getGoods().get(j).getId() + ",");
                }
            }
        }
        if (stringBuilder.length() == 0) {
            dismissProgressDialog();
            showErrorToast("请选择商品");
        } else {
            String id = (stringBuilder.substring(0, stringBuilder.length() - 1)).toString();
            // Ordering needs a bound phone number; without one, the user is offered the
            // phone-binding screen instead of the order page.
            if(TextUtils.isEmpty(UserUtil.getInstanse().getPhone())){
                showJumpViewDialog("前往绑定手机号");
            }else{
                ConfirmOrderActivity.launchByCart(getActivity(), true, id);
            }
        }

    }

    /**
     * 跳转绑定手机号
     */
    private void showJumpViewDialog(String title) {
        DialogUtil.showNotTitlerTwoBtnDialog(getActivity(), false, "",
                getResources().getColor(R.color.color_33),
                title,
                getResources().getColor(R.color.color_33),
                "取消",
                getResources().getColor(R.color.color_cc),
                "前往",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        // The dialog title picks the destination: the phone-binding title opens
                        // BindingPhoneActivity, and any other title opens the pay-password setup.
                        if(title.equals("前往绑定手机号")){
                            //跳转 绑定手机号
                            startActivity(new Intent(getActivity(),BindingPhoneActivity.class));
                        }else{
                            //跳转设置密码页面
                            PayPwdActivity.launch(getActivity(),"设置密码");
                        }


                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    /**
     * 删除 商品
     */
    private void deleteGoods() {
        // The progress dialog opens before the selection check, so both the empty-selection branch
        // and the request callbacks dismiss it.
        showProgressDialog();
        if (requestModel == null) {
            requestModel = RequestModel.getInstance();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods().size(); j++) {
                if (list.get(i).getGoods().get(j).isCheck()) {
                    stringBuilder.append(list.get(i).getGoods().get(j).getId() + ",");
                }
            }
        }
        if (stringBuilder.length() == 0) {
            dismissProgressDialog();
            showErrorToast("请选择商品");
        } else {
            // The ids go to the server in the same comma-joined form that takeOrder builds.
            String id = (stringBuilder.substring(0, stringBuilder.length() - 1)).toString();
            map.put("id", id);
            requestModel.postFormRequestDataII("/api/v2/user/deleCart/", map, CartFragmentII.this, CartGoodsNumBean.class, new DataCallBack<CartGoodsNumBean>() {
                @Override
                public void onSuccess(CartGoodsNumBean cartGoodsNumBean) {
                    dismissProgressDialog();
                    if (cartGoodsNumBean.getCode() == 200) {
                        // Leaving edit mode here resets the same views and flags as the tvEdit
                        // branch of onViewClicked.
                        isEdit = false;
                        tvEdit.setText("管理");
                        tvTakeOrder.setText("立即下单");
                        clPrice.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setEnableLoadMore(true);
                        smartRefreshLayout.setEnableRefresh(true);

                        //集合删除商品
                        for (int i = list.size() - 1; i > -1; i--) {
                            // Both loops run backwards so that removing an entry does not shift
                            // the indexes still to be visited; a store left with no goods is
                            // removed too.
                            for (int j = list.get(i).getGoods().size() - 1; j > -1; j--) {

                                if (list.get(i).getGoods().get(j).isCheck()) {
                                    map.remove(list.get(i).getGoods().get(j).getId());
                                    list.get(i).getGoods().remove(j);
                                }
                            }
                            if(list.get(i).getGoods().size()==0){
                                list.remove(i);
                            }
                        }

                        // An empty list reloads page 1 to show the server's current cart, with a
                        // progress dialog that getData's callbacks dismiss; otherwise the local
                        // removal is shown and the total recomputed.
                        if(list.size()==0){
                            //商品没有了 重新加载
                            showProgressDialog();
                            page = 1;
                            getData();
                        }else{
                            adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                            updataTotalPrice();
                        }
                    } else if (cartGoodsNumBean.getCode() == 405) {
                        ((BaseTokenInvalidActivity) AppManager.getAppManager().currentActivity()).showTokenInvalidDialog();
                    } else {
                        showErrorToast(cartGoodsNumBean.getMsg());
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    dismissProgressDialog();
                    showErrorToast(errorInfo.getErrorMsg());
                }
            });

        }

    }

    /**
     * 全选
     */
    private void setAllCheck(boolean isCheck) {
        // Applies one value to every store and every good, then rerenders and recomputes the
        // total, which also rewrites mapCartCheck and isAllCheck.
        for (int i = 0; i < list.size(); i++) {
            List<CartListIIBean.DataBean.ListBean.GoodsBean> goods = list.get(i).getGoods();
            list.get(i).setCheck(isCheck);
            for (int j = 0; j < goods.size(); j++) {
                goods.get(j).setCheck(isCheck);
            }
        }
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        updataTotalPrice();
    }

}
