/*
 * Shows a paged list of orders for one status filter, taken from the "title" argument, and lets
 * the user act on each order through two buttons. getData posts the current page and type to the
 * order list endpoint; page 1 replaces the shared list and later pages append to it, while the
 * refresh layout sets page and calls getData. Each order card sets its button labels from its
 * status, and the click handlers later compare the button text against those labels to pick an
 * action. Paying goes through a method-choice dialog, then either a password check plus balance
 * payment, or a server call whose reply starts a WeChat or Alipay payment. Any action that
 * succeeds calls autoRefresh, which reloads from page 1.
 */
package com.eb.sallydiman.view.personal.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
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
import com.eb.sallydiman.view.classification.bean.PayBean;
import com.eb.sallydiman.view.personal.activity.ApplyAfterSaleActivity;
import com.eb.sallydiman.view.personal.activity.EvaluationOrderActivity;
import com.eb.sallydiman.view.personal.activity.LogisticsActivity;
import com.eb.sallydiman.view.personal.activity.MyOrderDetailActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.eb.sallydiman.view.personal.bean.OrderListBean;
import com.eb.sallydiman.view.personal.model.OrderModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderListFragmentII extends BaseFragment{
    @Bind(R.id.rv_list)
    RecyclerView recyclerView;
    @Bind(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Built with two item delegates: a null entry renders the loading layout, and a non-null entry
     * renders an order card.
     */
    MultiItemTypeAdapter<OrderListBean.DataBean.ListBean> adapter;
    /**
     * The adapter holds this same list object, so getData changes it in place and then notifies
     * the adapter; it never assigns a new list.
     */
    List<OrderListBean.DataBean.ListBean> list;
    /**
     * Status filter from OrderModel.getType for the tab title. It is sent with every list request.
     */
    private int type;
    /**
     * Starts at 1. onRefresh resets it, onLoadMore raises it, and a failed load-more lowers it
     * again.
     */
    private int page = 1;//页码
    /**
     * Shared RequestModel used for the list, password-check and pay requests.
     */
    private RequestModel instance;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments holding "title"; without arguments
        // getArguments() returns null and this line throws.
        type = OrderModel.getType(getArguments().getString("title"));
        instance = RequestModel.getInstance();
        // Must come after type and instance are set, because initRecyclerView ends with
        // autoRefresh, which runs getData using both.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        // Passing the field list, not a copy, is what lets the click handlers read
        // list.get(position) for the row that was tapped.
        adapter = new MultiItemTypeAdapter<>(getActivity(), list);
        // Placeholder delegate for null entries. It shows the loading layout and needs no binding.
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.ListBean item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.ListBean listBean, int position) {

            }
        });
        // Delegate for real orders. Holders are recycled, so each status case below sets both
        // buttons' visibility explicitly.
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_order;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.ListBean listBean, int position) {
                //状态
                String statusName = listBean.getStatus_name();
                // Order types 1, 2 and 3 decide how totals and goods prices are shown. For
                // statuses 3 and 9, the first button appears only for type 1.
                int order_type = listBean.getOrder_type();
                //店铺信息，无店铺时显示平台自营
                OrderListBean.DataBean.ListBean.StoreBean store = listBean.getStore();
                // With no store, the card shows the default portrait and the label "平台自营".
                if (store != null) {
                    holder.setImageViewByGlide(R.id.ivPortrait, store.getHead_img(), R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, store.getNickname());
                } else {
                    holder.setImageResource(R.id.ivPortrait, R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName, "平台自营");
                }
                //详情状态
                holder.setText(R.id.tv_state, statusName);
                // The status picks the labels of the two buttons. The click listeners below act on
                // those labels, not on the status.
                int status = listBean.getStatus();
                // Same views as holder.getView(R.id.tv_submit_type1/2); these locals are only used
                // to set text colours.
                TextView tvp1 = holder.getView(R.id.tv_submit_type1);
                TextView tvp2 = holder.getView(R.id.tv_submit_type2);
                //状态
                switch (status) {
                    //待付款 status：1
                    case 1:
                        // Status 1: the first button is "取消订单", which runs cancelOrder; the second
                        // is "立即付款", which opens the payment dialog for the order's order_sn.
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_submit_type1, "取消订单");
                        holder.setText(R.id.tv_submit_type2, "立即付款");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));
                        holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.color_ba));
                        holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.white));
                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        break;
                    //待发货 status：2
                    case 2:
                        // Status 2 leaves both buttons hidden. The text and style set after this
                        // stay on the hidden view.
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.setText(R.id.tv_submit_type1, "查看物流");
                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp1.setTextColor(getResources().getColor(R.color.color_ba));
                        break;

                    //待收货，查看物流，确认收货 status：3
                    case 3:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        // For status 3, type 1 orders show "确认收货" next to "查看物流"; other types show
                        // only "查看物流" in the second slot.
                        if (order_type != 1) {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        }else {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        }
                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.color_ba));
                        holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.color_ba));
                        holder.setText(R.id.tv_submit_type1, "确认收货");
                        holder.setText(R.id.tv_submit_type2, "查看物流");
                        break;
                    //只能删除订单
                    case 4:
                    // Statuses 4, 5 and 7 show only the delete button, in the second slot.
                    case 5:
                    case 7:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_submit_type2, "删除订单");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Status 6 shows only "取消售后". The second-slot handler passes getRefund_id, not
                    // the order id, to refundCancel.
                    case 6:
                        //取消售后
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_submit_type2, "取消售后");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Status 9 shows "评价订单" in the second slot, and "查看物流" in the first slot only
                    // for order_type 1.
                    case 9:
                        //待评价：查看物流，评价订单
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        if (order_type != 1) {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        }else {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        }
                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.color_ba));
                        holder.setText(R.id.tv_submit_type1, "查看物流");
                        holder.setText(R.id.tv_submit_type2, "评价订单");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp1.setTextColor(getResources().getColor(R.color.color_ba));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Status 10 gets the same delete-only layout as 4, 5 and 7.
                    case 10:
                        //只能删除订单
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_submit_type2, "删除订单");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Any other status hides both buttons.
                    default:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                        break;
                }
                // Order type 2 totals are shown as money plus points, for example "99.00+200". The
                // other types show money alone, without the 积分 tag that a recycled holder may show.
                holder.getView(R.id.tv_tag2).setVisibility(View.GONE);
                if (order_type == 2) {
                    holder.setText(R.id.tv_total_num, "共" + listBean.getNum() + "件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold, listBean.getAll_money() + "+" + listBean.getPoints());
                    holder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                } else if (order_type == 3) {
                    holder.setText(R.id.tv_total_num, "共" + listBean.getNum() + "件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold, listBean.getAll_money());
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                }else {
                    holder.setText(R.id.tv_total_num, "共" + listBean.getNum() + "件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold, listBean.getAll_money());
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                }
                // Applied after the text is set so the total uses the custom font.
                TextMyUtils.changeFont(getContext(), holder.getView(R.id.tv_total_list_gold));
                holder.setText(R.id.tv_time, listBean.getAdd_time());
                //商品列表
                RecyclerView goodsList = holder.getView(R.id.rv_list_goods);
                // A new nested adapter is built on every bind. When goods is null this whole block
                // is skipped and the nested list is left as it is.
                List<OrderListBean.DataBean.ListBean.GoodsBean> goods = listBean.getGoods();
                if (goods != null) {
                    CommonAdapter<OrderListBean.DataBean.ListBean.GoodsBean> adapter = new CommonAdapter<OrderListBean.DataBean.ListBean.GoodsBean>(getContext(), R.layout.order_list_detail, goods) {
                        @Override
                        protected void convert(ViewHolder holder, OrderListBean.DataBean.ListBean.GoodsBean goodsBean, int chPosition) {
                            // The price text is the same for every type. Only the tag view
                            // changes: type 2 hides tag1, and every other type hides tag2.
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
                            // For example, spec "M" and num 2 give "M", two tabs, then "x2".
                            holder.setText(R.id.tv_order_color, goodsBean.getSpec_name() + "\t\tx" + goodsBean.getNum());
                            TextMyUtils.changeFont(getContext(), holder.getView(R.id.tv_order_gold));
                            ImageView ivImg = holder.getView(R.id.iv_order_img);
                            // The goods picture path is relative, so Url.baseUrl is put in front
                            // of it; the default image covers a failed load.
                            ImageUtil.setImage(getContext(), Url.baseUrl + goodsBean.getPic(), ivImg, R.drawable.img_defaultimg);
                        }
                    };
                    goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
                    goodsList.setAdapter(adapter);
                    // Tapping any goods row opens the enclosing order's detail. It uses the outer
                    // position captured from convert and ignores chPosition.
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int chPosition) {
                            MyOrderDetailActivity.launch(getActivity(), list.get(position).getId());
                        }

                    });
                }
                //查看物流，取消订单，删除订单，立即付款，评价订单，确认收货，取消售后
                holder.getView(R.id.tv_submit_type1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is read at click time, so whatever the status switch wrote
                        // decides the action. For example, with status 3 and type 1 this button
                        // reads "确认收货" and runs confirmOrder. A label that is not in this chain
                        // does nothing.
                        TextView textView = holder.getView(R.id.tv_submit_type1);
                        if (textView.getText().toString().equals("取消订单")) {
                            cancelOrder(listBean.getId());
                        } else if (textView.getText().toString().equals("查看物流")) {
                            // LogisticsActivity takes the order id as a string, so the int is
                            // joined with "".
                            LogisticsActivity.launch(getActivity(), listBean.getId() + "");
                        } else if (textView.getText().toString().equals("删除订单")) {
                            deleteOrder(listBean.getId());
                        } else if (textView.getText().toString().equals("取消售后")) {
                            refundCancel(listBean.getId());
                        } else if (textView.getText().toString().equals("确认收货")) {
                            confirmOrder(listBean.getId());
                        }
                    }
                });
                holder.getView(R.id.tv_submit_type2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same text-based dispatch as the first button, matched against the second
                        // slot's labels.
                        TextView textView = holder.getView(R.id.tv_submit_type2);
                        if (textView.getText().toString().equals("评价订单")) {
                            EvaluationOrderActivity.launch(getActivity(), listBean.getId());
                        } else if (textView.getText().toString().equals("立即付款")) {
                            // Payment is keyed by order_sn, not by the numeric id used by the
                            // other actions.
                            showOrderDialog(listBean.getOrder_sn());
                        } else if (textView.getText().toString().equals("删除订单")) {
                            deleteOrder(listBean.getId());
                        } else if (textView.getText().toString().equals("查看物流")) {
                            LogisticsActivity.launch(getActivity(), listBean.getId() + "");
                        } else if (textView.getText().toString().equals("取消售后")) {
                            refundCancel(listBean.getRefund_id());
                        } else if (textView.getText().toString().equals("申请售后")) {
                            // For "申请售后", sid 1 opens the chat client through OrderModel; any
                            // other sid opens the after-sale application screen for this order.
                            if (listBean.getSid() == 1) {
                                OrderModel.chatClient(getActivity());
                            }else {
                                ApplyAfterSaleActivity.launch(getActivity(), listBean.getId());
                            }
                        }
                    }
                });

            }
        });
        recyclerView.setAdapter(adapter);
        // Layout for the no-orders case, handled by the adapter.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the order at this position in the shared list.
                MyOrderDetailActivity.launch(getActivity(), list.get(position).getId());
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is bumped before the request. A failed load-more rolls it back,
                // so the next attempt asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes getData clear the list before adding the reply, so a
                // refresh replaces the content instead of appending to it.
                page = 1;
                getData();
            }
        });
        // Keeps the list usable while a refresh is running.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        // Starts the first load: the refresh listener's onRefresh runs, which sets page to 1 and
        // calls getData.
        smartRefreshLayout.autoRefresh();
    }

    //立即付款
    private String typePay = "请选择付款方式";
    /**
     * 1 is balance, 2 is WeChat, 3 is Alipay. The pay callback reads it to choose the follow-up,
     * so it must be set before requestPayOrder is called.
     */
    private int pay_type;
    /**
     * Balance figure shown on the balance option, taken from each page of the list.
     */
    private String user_price;

    /**
     * Opens the method-choice dialog. Confirming either goes to password entry (balance) or sends
     * the pay request at once (WeChat or Alipay).
     */
    private void showOrderDialog(String orderSn) {
        DialogUtil.showViewDialog(getActivity(), new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // The balance figure is whatever the last successful list load stored in
                // user_price.
                rbYue.setText("余额￥(" + user_price + ")");
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            default:
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Balance closes this dialog first and asks for the password. The wallet
                        // paths pay with an empty password, so no pay_password is sent.
                        switch (typePay) {
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                //支付逻辑
                                showInputPwd(orderSn);
                                break;
                            case "微信":
                                pay_type = 2;
                                requestPayOrder("", orderSn);
                                dialog.dismiss();
                                break;
                            case "支付宝":
                                pay_type = 3;
                                requestPayOrder("", orderSn);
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

    //余额支付输入密码
    private Dialog showOrderPasswordDialog;

    /**
     * The entered password is first checked at /api/user/checkPassword. Only when that succeeds is
     * the order paid with the same password; when it fails, the password dialog is closed. The
     * dialog is kept in a field so requestPayOrder's callbacks can close it.
     */
    private void showInputPwd(String orderSn) {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(getActivity(), new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String up, Dialog dialog) {
                instance.postFormRequestData("/api/user/checkPassword", RequestParamUtils.checkPassword(up, UserUtil.getInstanse().getToken()), getActivity(), String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        requestPayOrder(up, orderSn);
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void forget() {
                startActivity(new Intent(getActivity(), PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    /**
     * Sends the pay request with token, order_sn, source 2 and pay_type. The reply is handled
     * according to pay_type.
     */
    private void requestPayOrder(String password, String orderSn) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("order_sn", orderSn);
        map.put("source", 2);
        map.put("pay_type", pay_type);//1-余额支付 2-微信支付 3-支付宝支付
        // Only the balance path passes a password, so only balance payments carry pay_password.
        if (!TextUtils.isEmpty(password)) {
            map.put("pay_password", password);
        }
        instance.postFormRequestData("/api/v2/order/pay", map, this, PayBean.class, new DataCallBack<PayBean>() {
            @Override
            public void onSuccess(PayBean payBean) {
                dismissProgressDialog();
                // Balance is finished once the server replies: close the password dialog, show
                // success and reload. For WeChat and Alipay, the reply carries the data that
                // starts the wallet payment.
                switch (pay_type) {
                    case 1:
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        showSuccessToast("支付成功");
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefresh();
                        }
                        break;
                    case 2:
                        WXApply(payBean);
                        break;
                    case 3:
                        AliPay(payBean);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                dismissProgressDialog();
                showErrorToast(errorInfo.getErrorMsg());
                // Only the balance path has a password dialog open that needs closing on failure.
                switch (pay_type) {
                    case 1:
                        if (showOrderPasswordDialog != null) {
                            showOrderPasswordDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Copies the server's WeChat pay fields into a PayReq and sends it. The result comes back
     * later through the "wx_pay" subscriber, not from this call.
     */
    private void WXApply(PayBean data) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        // If WeChat is not installed, nothing is sent and a tip is shown instead.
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
     * Turns the WeChat result code into feedback: 0 shows success and reloads the list, -1 shows
     * failure, -2 shows cancel, and any other code is ignored.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                // The layout is null once the view is unbound, so a result arriving after that
                // only shows the toast.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
            default:
                break;

        }
    }

    /**
     * Kept in a field so onDestroy can release the last payment helper.
     */
    private AliPayUtil aliPayUtil;

    /**
     * Each Alipay payment creates a new helper that replaces the previous one. Success reloads the
     * list; failure is shown as a cancel.
     */
    private void AliPay(PayBean payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onFail() {
                showTipToast("支付取消");
            }
        });
    }


    @Override
    public void onDestroy() {
        if (aliPayUtil != null) {
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Reloads the list only when the event carries true and the view still exists.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh && smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    //确认收货
    private void confirmOrder(final int id) {
        // After the user confirms, the order is marked received. On success a "rechargeRefresh"
        // event is posted with tag "recharge_refresh", the evaluation screen opens for this order,
        // and the list reloads.
        OrderModel.showDialog(getActivity(), "确认收货", new OrderModel.DialogClick() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                OrderModel.confirmOrder(getActivity(), id, new OrderModel.OrderClick() {
                    @Override
                    public void Success(String msg) {
                        dismissProgressDialog();
                        showSuccessToast("已确认");
                        EventBus.getDefault().post("rechargeRefresh", "recharge_refresh");
                        //去评价
                        EvaluationOrderActivity.launch(getActivity(), id);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showErrorToast(msg);
                    }
                });
            }
        });
    }


    /**
     * Asks for confirmation, then cancels the after-sale request for the given id and reloads the
     * list on success; on failure the server message is shown.
     */
    private void refundCancel(final int id) {
        OrderModel.showDialog(getActivity(), "确认取消售后", () -> {
            showProgressDialog();
            OrderModel.refundCancel(getActivity(), id, new OrderModel.OrderClick() {
                @Override
                public void Success(String msg) {
                    dismissProgressDialog();
                    showSuccessToast("已取消");
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        });

    }


    /**
     * Asks for confirmation, then deletes the order. A successful delete reloads from page 1 so
     * the removed card disappears.
     */
    private void deleteOrder(final int orderId) {
        OrderModel.showDialog(getActivity(), "确认删除订单", () -> {
            showProgressDialog();
            OrderModel.deleteOrder(getActivity(), orderId, new OrderModel.OrderClick() {
                @Override
                public void Success(String msg) {
                    dismissProgressDialog();
                    showSuccessToast("已删除");
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        });
    }

    /**
     * Asks for confirmation, then cancels an unpaid order and reloads the list on success.
     */
    private void cancelOrder(final int id) {
        OrderModel.showDialog(getActivity(), "确认取消订单", () -> {
            showProgressDialog();
            OrderModel.cancelOrder(getActivity(), id, new OrderModel.OrderClick() {
                @Override
                public void Success(String msg) {
                    dismissProgressDialog();
                    showSuccessToast("已取消");
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        });
    }


    private void getData() {
        // Posts the token, current page, type and an empty fourth value to the v2 order list
        // endpoint.
        instance.postFormRequestDataII("/api/v2/order/list", RequestParamUtils.orderList(UserUtil.getInstanse().getToken(), page, type, ""), getActivity(), OrderListBean.class, new DataCallBack<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean orderListBean) {
                // A null layout means the view was unbound while the request was running, so the
                // reply is dropped.
                if (smartRefreshLayout == null) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                List<OrderListBean.DataBean.ListBean> listBeans = orderListBean.getData().getList();
                // Kept for the balance label in the payment dialog.
                user_price = orderListBean.getData().getUser_price();
                // Page 1 replaces the list; any later page is appended after the existing cards.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(listBeans);
                adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                // Fewer than 10 items ends paging. For example, 7 items mark "no more data", while
                // 10 items keep load-more on.
                if (orderListBean.getData().getList().size() < 10) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                // Page 1 is never lowered, so after a failed refresh page stays at 1.
                if (page > 1) {
                    page--;
                }
                if (smartRefreshLayout == null) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                showErrorToast("网络异常");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills recyclerView and smartRefreshLayout on the view that super created, through the
        // ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets both view fields to null, which is why the async callbacks check
        // smartRefreshLayout before using it.
        ButterKnife.unbind(this);
    }

}
