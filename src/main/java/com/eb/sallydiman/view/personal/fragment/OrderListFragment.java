/*
 * Shows a paged list of the user's orders, filtered by the title passed in the fragment arguments,
 * with up to two action buttons on each order row. initData builds the adapter and wires the
 * SmartRefreshLayout, whose refresh and load-more callbacks set page and call requestData;
 * requestData posts to /api/order/list and either replaces or extends data. A button tap goes
 * through loadSubmitType1, which stores orderId and orderSn in fields that the later cancel,
 * confirm, delete and pay requests read, so those requests act on the last tapped order. Payment
 * picks pay_type in showOrderDialog: balance payment checks the password first, while the other
 * two methods pass the server's PayBean to a payment SDK. Successful actions, and EventBus events
 * on the "wx_pay" and "refresh" tags, call autoRefresh to reload from page 1.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.sallydiman.R;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.bean.PayBean;
import com.eb.sallydiman.view.personal.activity.EvaluationOrderActivity;
import com.eb.sallydiman.view.personal.activity.MyOrderDetailActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.eb.sallydiman.view.personal.bean.OrderListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderListFragment extends BaseFragment {
    /**
     * Injected by the generated ViewBinder and set to null by its unbind, so callbacks that can
     * arrive after unbinding check srl for null before using it.
     */
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Backing list for the outer adapter, also read by the click handlers through the row
     * position; a page 1 response replaces its contents and later pages append to it.
     */
    private List<OrderListBean.ListBean> data;
    private CommonAdapter<OrderListBean.ListBean> commonAdapter;
    /**
     * Tab label taken from the fragment arguments; requestData maps it to the numeric type filter
     * sent to the server.
     */
    private String title;
    private RequestModel instance;
    /**
     * Page number sent to /api/order/list: refresh resets it to 1, load-more increments it, and a
     * failed load of a later page steps it back.
     */
    private int page;
    /**
     * Filter sent with the list request: 0 for "全部" and 1 to 3 for the other three tabs; if title
     * matches none of them, the last value is kept (0 at first).
     */
    private int type;
    /**
     * Overwritten by every successful list response; the list's service phone number is shown and
     * dialed for "申请售后".
     */
    private String phone;
    /**
     * Balance from the last list response, shown on the balance option of the payment dialog.
     */
    private String user_price;
    /**
     * Label of the chosen payment method; it starts as the prompt text, so tv_ok shows the
     * choose-method tip until a radio button is checked. Being a field, a choice stays set into
     * later dialogs.
     */
    private String typePay = "请选择付款方式";
    /**
     * 1 for balance, 2 for WeChat, 3 for Alipay; sent to /api/order/pay and read again by that
     * request's callbacks to decide how to finish.
     */
    private int pay_type;
    /**
     * Kept so the callbacks of requestPayOrder can close the password dialog for a balance
     * payment.
     */
    private Dialog showOrderPasswordDialog;
    /**
     * Set from the tapped row by loadSubmitType1; cancel, confirm, delete and evaluate use
     * orderId, and the pay request uses orderSn.
     */
    private int orderId;
    private String orderSn;
    /**
     * Kept so onDestroy can release it.
     */
    private AliPayUtil aliPayUtil;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // getArguments() is null when the fragment was created without arguments; the catch logs
        // the exception message and leaves title null.
        try {
            title = getArguments().getString("title");
        } catch (NullPointerException e) {
            HttpLoggingInterceptor.Logger.DEFAULT.log(e.getMessage());
        }

        instance = RequestModel.getInstance();
        data = new ArrayList<>();

        // The adapter is built once and kept until onDestroy clears it; a further initData call
        // while it exists only notifies it.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<OrderListBean.ListBean>(getContext(), R.layout.list_my_order, data) {
                @Override
                protected void convert(final ViewHolder holder, final OrderListBean.ListBean bean, final int position) {
                    String statusName = bean.getStatus_name();
                    final int order_type = bean.getOrder_type();
                    holder.setText(R.id.tv_state, statusName);
                    // Rows are recycled, so each listed status sets both buttons' visibility
                    // itself; a status outside these cases keeps whatever the recycled view last
                    // showed.
                    switch (statusName) {
                        // Unpaid: tv_submit_type1 is the filled pay button and tv_submit_type2 the
                        // outlined cancel button.
                        case "待付款":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_submit_type2, "取消订单");
                            holder.setText(R.id.tv_submit_type1, "立即付款");
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            break;
                        case "待收货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                            // Only order_type 1 offers after-sales; for other types this overrides
                            // the VISIBLE set just above and hides the second button.
                            if (order_type != 1) {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);

                            } else {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            }
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));
                            holder.setText(R.id.tv_submit_type1, "确认收货");
                            holder.setText(R.id.tv_submit_type2, "申请售后");

                            break;
                        // Awaiting review: the primary button opens the evaluation screen, and
                        // after-sales again shows only for order_type 1.
                        case "待评价":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            if (order_type != 1) {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            }

                            holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                            holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.color_ba));
                            holder.setText(R.id.tv_submit_type1, "评价订单");
                            holder.setText(R.id.tv_submit_type2, "申请售后");

                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.white));
                            holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));


                            break;
                        // Awaiting shipment has no primary action; only order_type 1 gets the
                        // after-sales button.
                        case "待发货":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            if (order_type != 1) {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                            }
                            holder.setText(R.id.tv_submit_type2, "申请售后");
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                            holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));
                            break;
                        // The four final states share one branch that offers only deletion.
                        case "已售后":
                        case "已关闭":
                        case "已完成":
                        case "已取消":
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                            holder.setText(R.id.tv_submit_type2, "删除订单");
                            holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                            holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));
                            break;
                    }
                    // order_type 2 shows money plus points and both tags, e.g. all_money "10.00"
                    // and points "50" display as "10.00+50"; other types show the money only, with
                    // tv_tag1.
                    if (order_type == 2) {

                        holder.setText(R.id.tv_total_num, "共" + bean.getNum() + "件商品  合计:");
                        holder.setText(R.id.tv_total_list_gold, bean.getAll_money() + "+" + bean.getPoints());
                        holder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);

                    } else if (order_type == 3) {
                        holder.setText(R.id.tv_total_num, "共" + bean.getNum() + "件商品  合计:");
                        holder.setText(R.id.tv_total_list_gold, bean.getAll_money());
                        holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                    } else {
                        holder.setText(R.id.tv_total_num, "共" + bean.getNum() + "件商品  合计:");
                        holder.setText(R.id.tv_total_list_gold, bean.getAll_money());
                        holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                    }
                    TextMyUtils.changeFont(getContext(), holder.getView(R.id.tv_total_list_gold));
                    holder.setText(R.id.tv_time, bean.getAdd_time());

                    // Each bind builds a new child adapter and layout manager over this order's
                    // goods.
                    RecyclerView goodsList = holder.getView(R.id.rv_list_goods);
                    List<OrderListBean.ListBean.GoodsBean> goods = bean.getGoods();
                    if (goods != null) {
                        CommonAdapter<OrderListBean.ListBean.GoodsBean> adapter = new CommonAdapter<OrderListBean.ListBean.GoodsBean>(getContext(), R.layout.order_list_detail, goods) {
                            @Override
                            protected void convert(ViewHolder holder, OrderListBean.ListBean.GoodsBean goodsBean, int chPosition) {
                                // The price text is the same for every type; order_type only
                                // decides which price tag is hidden: tag2 for types 1 and 3, tag1
                                // for type 2.
                                if (order_type == 1) {
                                    holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                                    holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                                } else if (order_type == 2) {
                                    holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                                    holder.getView(R.id.tv_total_gold_tag1).setVisibility(View.GONE);
                                } else {
                                    holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                                    holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                                }
                                holder.setText(R.id.tv_order_title, goodsBean.getTitle());
                                // Spec and quantity on one line, e.g. spec "M" and num 2 give
                                // "M\t\tx2".
                                holder.setText(R.id.tv_order_color, goodsBean.getSpec_name() + "\t\tx" + goodsBean.getNum());
                                TextMyUtils.changeFont(getContext(), holder.getView(R.id.tv_order_gold));
                                ImageView ivImg = holder.getView(R.id.iv_order_img);
                                // The image address is Url.baseUrl followed by the goods pic
                                // value.
                                ImageUtil.setImage(getContext(), Url.baseUrl + goodsBean.getPic(), ivImg, R.drawable.img_defaultimg);
                            }
                        };

                        goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
                        goodsList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int chPosition) {
                                // A tap on any goods line opens the parent order's detail, using
                                // the outer position captured at bind time rather than chPosition.
                                MyOrderDetailActivity.launch(getActivity(), data.get(position).getId());
                            }
                        });

                    }
                    // Both handlers pass the button's current label plus the row's bean;
                    // loadSubmitType1 chooses the action by that label.
                    holder.getView(R.id.tv_submit_type1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = holder.getView(R.id.tv_submit_type1);

                            loadSubmitType1(textView.getText().toString().trim(), data.get(position));
                        }
                    });
                    holder.getView(R.id.tv_submit_type2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = holder.getView(R.id.tv_submit_type2);
                            loadSubmitType1(textView.getText().toString(), data.get(position));
                        }
                    });
                }
            };

        } else {
            commonAdapter.notifyDataSetChanged();
        }

        // Registers empty_order as the adapter's empty layout before the adapter is attached to
        // rvList.
        commonAdapter.setEmptyLayoutId(R.layout.empty_order);
        commonAdapter.notifyDataSetChangedByMultiItemTypeAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(commonAdapter);

        // Both callbacks go through requestData; the page value decides whether the response
        // replaces or extends data.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                requestData();
            }
        });
        // Leaves the list content usable while a refresh is running.
        srl.setDisableContentWhenRefresh(false);
        // The first load comes from here: autoRefresh fires onRefresh, which sets page to 1.
        srl.autoRefresh();
    }


    /**
     * Two-button confirmation in which only confirm acts, dispatching on the same action label as
     * loadSubmitType1. loadSubmitType1 passes only "取消订单", "确认收货" and "删除订单", so only those three
     * branches do any work.
     */
    private void showDeleteDialog(final String content, final String type) {
        DialogUtil.showTwoBtnDialog(getActivity(), true, "温馨提示",
                getResources().getColor(R.color.color_33), content, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "确定", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (TextUtils.equals(type, "取消订单")) {
                            cancelOrder();
                        } else if (TextUtils.equals(type, "评价订单")) {

                        } else if (TextUtils.equals(type, "申请售后")) {

                        } else if (TextUtils.equals(type, "立即付款")) {

                        } else if (TextUtils.equals(type, "确认收货")) {
                            confirmOrder();
                        } else if (TextUtils.equals(type, "删除订单")) {
                            deleteOrder();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

    }

    @SuppressLint("CheckResult")
    private void loadSubmitType1(final String type, OrderListBean.ListBean bean) {
        orderId = bean.getId();
        orderSn = bean.getOrder_sn();
        if (TextUtils.equals(type, "取消订单")) {
            showDeleteDialog("确认取消订单?", type);
        } else if (TextUtils.equals(type, "评价订单")) {
            // Evaluation opens its own screen directly, with no confirmation dialog.
            EvaluationOrderActivity.launch(getActivity(), orderId);
        } else if (TextUtils.equals(type, "申请售后")) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions
                    .request("android.permission.CALL_PHONE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                        }
                    });
            // The dialog shows the phone number from the last list response and dials it through
            // XUtil.callPhone when confirmed.
            DialogUtil.showNotTitlerTwoBtnDialog(getActivity(), true, "",
                    getResources().getColor(R.color.color_33), phone, getResources().getColor(R.color.color_33), "取消", getResources().getColor(R.color.color_cc), "呼叫", getResources().getColor(R.color.color_fe), new DialogUtil.DialogClickLisenter() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            XUtil.callPhone(getActivity(), phone);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });

        } else if (TextUtils.equals(type, "立即付款")) {
            // Payment first asks for a method; the request is sent from showOrderDialog or
            // showInputPwd.
            showOrderDialog();
        } else if (TextUtils.equals(type, "确认收货")) {
            showDeleteDialog("确认收货?", type);
        } else if (TextUtils.equals(type, "删除订单")) {
            showDeleteDialog("确认删除订单?", type);
        }
    }

    /**
     * Posts the token and orderId; on success it shows a toast and, if the view is still bound,
     * reloads from page 1. onFail does nothing here.
     */
    private void deleteOrder() {
        instance.postFormRequestData("api/order/delete", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(),orderId)
                , this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showSuccessToast("已删除");
                        if (srl != null) {
                            srl.autoRefresh();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * Same flow as deleteOrder, and also posts "rechargeRefresh" on the EventBus tag
     * "recharge_refresh" for any subscriber of that tag.
     */
    private void confirmOrder() {
        instance.postFormRequestData("/api/order/receipt", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(),orderId)
                , this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showSuccessToast("已确认");
                        EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
                        if (srl != null) {
                            srl.autoRefresh();
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * Same flow as deleteOrder, against the cancel endpoint.
     */
    private void cancelOrder() {
        instance.postFormRequestData("/api/order/cancel", RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(),orderId)
                , this, String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showSuccessToast("已取消");
                        if (srl != null)
                            srl.autoRefresh();
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                    }
                });
    }

    /**
     * Ends any running refresh or load-more animation at once, before the request returns, then
     * maps title to type and requests the current page.
     */
    private void requestData() {
        srl.finishRefresh();
        srl.finishLoadMore();
        // A title other than these four leaves type at its previous value.
        switch (title) {
            case "全部":
                type=0;
                break;
            case "待付款":
                type=1;
                break;
            case "待发货":
                type=2;
                break;
            case "待收货":
                type=3;
                break;
        }
        instance.postFormRequestData("/api/order/list", RequestParamUtils.orderList(UserUtil.getInstanse().getToken(), page, type,""), this, OrderListBean.class, new DataCallBack<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {
                List<OrderListBean.ListBean> listBeans = orderListBean.getList();
                // data is cleared only on success, so a failed refresh keeps the rows already
                // shown.
                if (page == 1) {
                    data.clear();
                }
                // phone and user_price are replaced on every page, so the latest response wins.
                phone = orderListBean.getPhone();
                user_price = orderListBean.getUser_price();

                data.addAll(listBeans);
                if (commonAdapter != null)
                    commonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Undoes the increment from onLoadMore so the same page is requested next time,
                // e.g. page goes from 2 to 3, the request fails, and page returns to 2; page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Payment method dialog: the radio group sets typePay, and tv_ok maps it to pay_type. Balance
     * opens the password dialog, while WeChat and Alipay request payment at once with an empty
     * password.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // E.g. a user_price of "88.00" gives the label 余额￥(88.00).
                rbYue.setText("余额￥(" + user_price + ")");
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Balance closes this dialog before the password dialog opens; the other
                        // two start the asynchronous request and then close it.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd();
                                break;
                            case "微信":
                                pay_type = 2;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            default:
                                showTipToast("请选择付款方式");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Stores the password dialog so the pay callbacks can close it. The entered password is
     * checked at /api/user/checkPassword first; only on success is it passed to requestPayOrder,
     * and on failure the dialog is dismissed.
     */
    private void showInputPwd() {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(final String password, final Dialog dialog) {
                instance.postFormRequestData("/api/user/checkPassword", RequestParamUtils.checkPassword(password, UserUtil.getInstanse().getToken()), getActivity(), String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        requestPayOrder(password);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void forget() {
                // Opens the screen for resetting the payment password; the password dialog stays
                // as it is.
                startActivity(new Intent(getActivity(), PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    /**
     * Posts the token, orderSn, pay_type as text and the password, which is empty for WeChat and
     * Alipay. The result is handled by pay_type: for balance the server's success is the payment
     * result, while 2 and 3 pass the PayBean on to the SDK launchers.
     */
    private void requestPayOrder(String password) {
        instance.postFormRequestData("/api/order/pay", RequestParamUtils.pay(UserUtil.getInstanse().getToken(), orderSn, pay_type + "", password), this, PayBean.class, new DataCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                switch (pay_type) {
                    case 1:
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        showSuccessToast("支付成功");
                        if (srl != null)
                            srl.autoRefresh();
                        break;
                    case 2:
                        WXApply(payBean);
                        break;
                    case 3:
                        AliPay(payBean);
                        break;
                }

            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Only balance payment has a password dialog to close on failure.
                switch (pay_type) {
                    case 1:
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Creates an IWXAPI with no app id, checks that the app is installed, registers
     * Constant.WXAPPID, and then copies the server's fields into a PayReq one to one. The result
     * does not come back here; getErrcode handles the codes posted on the "wx_pay" tag.
     */
    private void WXApply(PayBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        if (api.isWXAppInstalled()) {
            api.registerApp(Constant.WXAPPID);
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageX();
            req.sign = data.getSign();

            api.sendReq(req);
        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Code 0 shows success and reloads the list, -1 shows failure and -2 shows cancellation; any
     * other code shows nothing.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                if (srl != null)
                    srl.autoRefresh();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
        }
    }


    /**
     * Hands PayBean.getInfo to a new AliPayUtil; success reloads the list, and any failure is
     * shown as cancellation.
     */
    private void AliPay(PayBean payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                if (srl != null)
                    srl.autoRefresh();
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }

    /**
     * Releases AliPayUtil before the base teardown, then drops the adapter and password dialog
     * references; with commonAdapter null, a list response arriving later skips
     * notifyDataSetChanged.
     */
    @Override
    public void onDestroy() {
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
    }

    /**
     * Reloads from page 1 when an EventBus event on the "refresh" tag carries true and the view is
     * still bound.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh && srl != null) {
            srl.autoRefresh();
        }
    }
}
