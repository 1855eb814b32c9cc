/*
 * Shows the user's cart and lets the user select rows, change quantities, place an order or delete
 * rows, keeping the total price and the select-all box in step. initData wires the adapter
 * callbacks, the manage toggle, the select-all box and pull-to-refresh, then loads the cart
 * through requestData. requestData refills datas and calls computePrice, which rebuilds parallel
 * id, quantity, spec and price lists from the rows whose money status is 1. goOrder reads those
 * lists to send a buy or delete request, choosing between the two by the type field that the
 * manage bar switches. A "cart_refresh" event reloads the list.
 */
package com.eb.sallydiman.view.cart;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.adapter.CartListAdapter;
import com.eb.sallydiman.bean.cart.CartListBean;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.bean.BuyBean;
import com.eb.sallydiman.view.classification.order.ConfirmOrderActivity;
import com.eb.sallydiman.view.personal.activity.BindingPhoneActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment {

    @Bind(R.id.rv_cart_list)
    RecyclerView rvCartList;
    @Bind(R.id.rl_management)
    RelativeLayout rlManagement;
    @Bind(R.id.tv)
    TextView tv;
    @Bind(R.id.tv_currency)
    TextView tvCurrency;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_without_postage)
    TextView tvWithoutPostage;
    @Bind(R.id.tv_management)
    TextView tvManagement;
    @Bind(R.id.bt_payment)
    Button btPayment;
    @Bind(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @Bind(R.id.refresh_main)
    SmartRefreshLayout refreshMain;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.view_empty)
    View layoutEmpty;


    /**
     * Rows shown in the list; computePrice reads it on every recomputation.
     */
    private List<CartListBean.ListBean> datas;
    RequestModel requestModel;
    private CartListAdapter cartListAdapter;
    /**
     * good_ids, goods_num, spec_id, totalPriceList and ids are parallel: computePrice appends to
     * all of them for the same row, so index i in each refers to the same cart row.
     */
    private List<Integer> good_ids;
    private List<Integer> goods_num;
    private List<Integer> spec_id;
    private List<Double> totalPriceList;//总额

    /**
     * Cart row ids, sent comma-joined when deleting.
     */
    private List<Integer> ids;

    /**
     * 1 means the bottom button places an order, 2 means it deletes the selected rows; the manage
     * bar flips between the two.
     */
    private int type = 1;//默认下单

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh is used, because requestData sends just the token and gets the
        // whole cart back in one reply.
        refreshMain.setEnableLoadMore(false);
        requestModel = RequestModel.getInstance();
        datas = new ArrayList<>();
        good_ids = new ArrayList<>();
        goods_num = new ArrayList<>();
        spec_id = new ArrayList<>();
        ids = new ArrayList<>();
        totalPriceList = new ArrayList<>();
        // An existing adapter is reused; onDestroy sets it to null, so a fresh one is built after
        // the fragment is destroyed and recreated.
        if (cartListAdapter == null) {
            cartListAdapter = new CartListAdapter(getContext(), datas);
        } else {
            cartListAdapter.notifyDataSetChanged();
        }
        // Selection changes in the adapter call back here to rebuild the total, the selected lists
        // and the select-all box.
        cartListAdapter.setRefreshPrice(new CartListAdapter.RefreshPrice() {
            @Override
            public void onRefreshPrice() {
                computePrice();
            }

            @Override
            public void showTip(CartListBean.ListBean dataBean) {
                showTipToast(dataBean.getGoods_title() + "库存不足");
            }
        });
        // After the adapter removes a row, the totals are rebuilt the same way.
        cartListAdapter.setDeleteListener(new CartListAdapter.DeleteListener() {
            @Override
            public void delete() {//删除购物车里面商品
                computePrice();
            }
        });

        cartListAdapter.setChangeCommodityNumListener(new CartListAdapter.ChangeCommodityNumListener() {
            @Override
            public void addNum(int id) {
                // The dialog is shown before the online check and closed again when offline, so no
                // request is sent and the dialog does not stay up.
                showProgressDialog();
                if (!isOnline()) {
                    dismissProgressDialog();
                    return;
                }
                // Sends the row id with 1 for this button; neither callback calls computePrice.
                requestModel.postFormRequestData("/api/user/saveCart/", RequestParamUtils.changeCartNum(UserUtil.getInstanse().getToken(), id,1), CartFragment.this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void decreaseNum(int id) {
                showProgressDialog();
                if (!isOnline()) {
                    dismissProgressDialog();
                    return;
                }
                // Same request as addNum but with 2.
                requestModel.postFormRequestData("/api/user/saveCart/", RequestParamUtils.changeCartNum(UserUtil.getInstanse().getToken(), id,2), CartFragment.this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                    }
                });
            }
        });

        rvCartList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCartList.setAdapter(cartListAdapter);
        // Switches between order mode and delete mode; delete mode hides the price labels and
        // relabels the button 删除, and order mode restores them with 立即下单.
        rlManagement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (type == 1) {//下单
                    tv.setVisibility(View.GONE);
                    tvCurrency.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.GONE);
                    tvWithoutPostage.setVisibility(View.GONE);
                    tvManagement.setText("完成");//管理
                    btPayment.setText("删除");//制作定单
                    cartListAdapter.setDelete(true);
                    type = 2;
                } else if (type == 2) {//删除
                    tv.setVisibility(View.VISIBLE);
                    tvCurrency.setVisibility(View.VISIBLE);
                    tvMoney.setVisibility(View.VISIBLE);
                    tvWithoutPostage.setVisibility(View.VISIBLE);
                    tvManagement.setText("管理");//管理
                    btPayment.setText("立即下单");//制作定单
                    cartListAdapter.setDelete(false);
                    type = 1;
                }
            }
        });

        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cbAllSelect is null after unbind, so this check keeps a late click from
                // throwing.
                if (cbAllSelect != null) {
                    // A CheckBox has already toggled when onClick runs, so isChecked gives the new
                    // state and the adapter selects or clears every row to match.
                    if (cbAllSelect.isChecked()) {
                        cartListAdapter.setAll(true);
                    } else {
                        cartListAdapter.setAll(false);
                    }
                }
            }
        });

        refreshMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });

        // When offline, the first load is skipped and initData returns here, so the opening
        // computePrice call is never reached.
        showProgressDialog();
        if (!isOnline()) {
            dismissProgressDialog();
            return;
        }
        // The success callback of requestData also calls computePrice once the rows arrive.
        requestData();

        // If the reply has not arrived yet, datas is still the empty list created above, so the
        // total reads 0.0 and select-all is unchecked.
        computePrice();

    }

    private void requestData() {
        // Posts only the token; the reply carries the whole cart list.
        requestModel.postFormRequestData("/api/user/cart", RequestParamUtils.token(UserUtil.getInstanse().getToken()), this, CartListBean.class, new DataCallBack<CartListBean>() {
            @Override
            public void onSuccess(CartListBean listBean) {
                // finishRefresh ends the pull animation whether this load came from a pull or from
                // initData.
                refreshMain.finishRefresh(true);
                dismissProgressDialog();
                // An empty list clears datas and swaps in the empty view.
                if (listBean.getList().size() != 0) {
                    // Clearing before addData replaces the rows instead of adding duplicates on
                    // refresh. Prices are recomputed after the rows are replaced.
                    datas.clear();
                    cartListAdapter.addData(listBean.getList());
                    rvCartList.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                } else {
                    datas.clear();
                    cartListAdapter.notifyDataSetChanged();
                    rvCartList.setVisibility(View.GONE);
                    llContent.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                computePrice();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // false marks the refresh as failed; datas keeps its old rows.
                refreshMain.finishRefresh(false);
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
            }
        });
    }

    @OnClick(R.id.bt_payment)
    public void goOrder(View view) {//立即下单
        // Logs the lists built by the last computePrice.
        Logger.i("good_ids：" + good_ids.toString());
        Logger.i("goods_num：" + goods_num.toString());
        Logger.i("spec_id：" + spec_id.toString());
        Logger.i("ids：" + ids.toString());
        // An empty good_ids means no row had status 1 at the last computePrice, so neither
        // ordering nor deleting goes ahead.
        if (good_ids.isEmpty()) {
            showTipToast("请选择商品");
        } else {
            if (type == 1) {
                // Ordering needs a bound phone number; without one, the user is offered the
                // phone-binding screen instead.
                if (TextUtils.isEmpty(UserUtil.getInstanse().getPhone())) {
                    showJumpViewDialog("前往绑定手机号");
                } else {
                    // The lists are joined with commas in matching order. For example, good_ids
                    // [3, 7] and goods_num [2, 1] become "3,7" and "2,1", so goods 3 pairs with
                    // quantity 2.
                    requestModel.postFormRequestData("/api/order/buy", RequestParamUtils.buy(UserUtil.getInstanse().getToken(), TextUtils.join(",", good_ids), TextUtils.join(",", goods_num), TextUtils.join(",", spec_id), "1", ""), this, BuyBean.class, new DataCallBack<BuyBean>() {
                        @Override
                        public void onSuccess(BuyBean buyBean) {
                            // The confirm screen gets the same joined lists; the BuyBean reply
                            // itself is not read.
                            ConfirmOrderActivity.launch(getActivity(), 0, TextUtils.join(",", goods_num), TextUtils.join(",", good_ids), TextUtils.join(",", spec_id), "购物车购买");
                        }

                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                        }
                    });

                }
            } else if (type == 2) {//删除
                showProgressDialog();
                if (!isOnline()) {
                    dismissProgressDialog();
                    return;
                }
                // Deletes by cart row id (ids), not by goods id.
                requestModel.postFormRequestData("/api/user/deleCart/", RequestParamUtils.delectCart(UserUtil.getInstanse().getToken(), TextUtils.join(",", ids)), CartFragment.this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        showSuccessToast("删除成功");
                        // Reloads the cart, unchecks select-all and posts "cart_refresh".
                        // addCardSuccess listens on that tag, so any subscriber on it reloads too.
                        requestData();
                        computePrice();
                        cbAllSelect.setChecked(false);
                        EventBus.getDefault().post(true, "cart_refresh");
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                    }
                });

            }
        }
    }

    private void showJumpViewDialog(final String title) {
        // A two-button dialog with no title; cancel and dismiss do nothing.
        DialogUtil.showNotTitlerTwoBtnDialog(getActivity(), false, "", getResources().getColor(R.color.color_33), title, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "前往", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {
                // Confirm picks the target by the message text: the phone-binding text opens
                // BindingPhoneActivity, and any other text opens PayPwdActivity. goOrder passes
                // only the phone-binding text.
                if (title.equals("前往绑定手机号")) {
                    startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
                } else {
                    PayPwdActivity.launch(getActivity(), "设置密码");
                }
            }

            @Override
            public void onDismiss() {

            }
        });

    }


    private void computePrice() {//计算商品价格
        // All five lists are cleared first so a recomputation never keeps rows from an earlier
        // pass.
        good_ids.clear();
        totalPriceList.clear();
        goods_num.clear();
        ids.clear();
        spec_id.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Only rows whose money status is 1 count toward the total and toward the order and
            // delete lists.
            if (datas.get(i).getMoney().getStatus() == 1) {
                btPayment.setEnabled(true);
                // The price string is parsed to a double and multiplied by the quantity, e.g.
                // price "12.5" with num 2 adds 25.0. A price that is not a number throws
                // NumberFormatException.
                double v = Double.parseDouble(datas.get(i).getMoney().getPrice()) * datas.get(i).getNum();
                totalPriceList.add(v);
                good_ids.add(datas.get(i).getGoods_id());
                goods_num.add(datas.get(i).getNum());
                spec_id.add(datas.get(i).getSpec_id());
                ids.add(datas.get(i).getId());
            }
        }
        // The total is the sum of the line totals, e.g. 25.0 and 10.0 give 35.0. It is shown in
        // Double's default text form, so an empty selection reads "0.0".
        double totalPrice = 0;
        for (Double v : totalPriceList) {
            totalPrice += v;
        }
        if (tvMoney != null) {
            tvMoney.setText(totalPrice + "");
        }
        // Select-all is checked only when the cart is non-empty and every row was counted. For
        // example, 3 rows with 3 counted check it, and 3 rows with 2 counted clear it.
        if (cbAllSelect != null) {//计算是否全选
            if (datas.isEmpty() || spec_id.isEmpty()) {
                cbAllSelect.setChecked(false);
            } else {
                if (spec_id.size() != datas.size()) {
                    cbAllSelect.setChecked(false);
                } else {
                    cbAllSelect.setChecked(true);
                }
            }
        }
    }

    /**
     * Receives events tagged "cart_refresh"; true reloads the cart and false is ignored.
     */
    @Subscriber(tag = "cart_refresh")
    public void addCardSuccess(boolean msg) {
        if (msg) {
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the adapter makes initData build a new one next time.
        if (cartListAdapter != null) {
            cartListAdapter = null;
        }
        super.onDestroy();
    }
}
