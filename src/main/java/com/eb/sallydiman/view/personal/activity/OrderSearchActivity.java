/*
 * Shows a searchable, paged list of the user's orders and lets the user act on each order from its
 * row. initData wires up the keyword box and the list. The list's autoRefresh starts the first
 * load, and loadData fills the shared list that the adapter renders. Each order card shows up to
 * two buttons whose labels depend on the order status. Their click handlers compare that label
 * text to choose cancel, pay, delete, confirm, after-sales or review. Paying opens a method
 * chooser, then posts to the pay endpoint. The balance, WeChat or Alipay result comes back through
 * a callback or an EventBus tag, and each success path refreshes the list.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.TextMyUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.classification.bean.PayBean;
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

public class OrderSearchActivity extends BaseActivity {


    @Bind(R.id.view)
    View view;
    @Bind(R.id.sv)
    SignView sv;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * One-based page index sent to the list endpoint. Refresh and search reset it to 1, load-more
     * raises it, and a failed load undoes the raise.
     */
    int page = 1;

    /**
     * Filter text sent with every list request. It starts empty, so the first automatic load lists
     * orders without a keyword.
     */
    String keyword = "";
    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,OrderSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        // Binding has to follow setContentView, or the required ids would not be found in the
        // layout yet.
        ButterKnife.bind(this);

    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    protected void initData() {
        // initSearch runs before initRecyclerView because the latter ends with autoRefresh, which
        // starts the first request.
        initSearch();
        initRecyclerView();
    }

    /**
     * The adapter wraps the same list instance, so loadData only mutates list and then notifies
     * the adapter.
     */
    MultiItemTypeAdapter<OrderListBean.DataBean.ListBean> adapter ;
    List<OrderListBean.DataBean.ListBean> list ;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private void initRecyclerView() {
        // Nested scrolling is turned off so the refresh layout handles the list's scroll and pull
        // gestures.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MultiItemTypeAdapter<>(this, list);
        // Two delegates split rows by nullness: a null entry renders the loading layout and a
        // non-null entry renders an order card.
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
        adapter.addItemViewDelegate(new ItemViewDelegate<OrderListBean.DataBean.ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.list_order;
            }

            @Override
            public boolean isForViewType(OrderListBean.DataBean.ListBean item, int position) {
                return item != null;
            }

            // Fills one order card: the store header, the status text, the two action buttons, the
            // totals, the time and a nested list of goods.
            @Override
            public void convert(ViewHolder holder, OrderListBean.DataBean.ListBean listBean, int position) {

                String statusName = listBean.getStatus_name();
                int order_type = listBean.getOrder_type();

                // With no store attached, the card shows the default avatar and the platform's
                // own-store label instead of a store's image and nickname.
                OrderListBean.DataBean.ListBean.StoreBean store = listBean.getStore();
                if (store!= null){
                    holder.setImageViewByGlide(R.id.ivPortrait,store.getHead_img(),R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName,store.getNickname());
                }else {
                    holder.setImageResource(R.id.ivPortrait,R.drawable.img_defaulthead);
                    holder.setText(R.id.tvName,"平台自营");
                }


                holder.setText(R.id.tv_state,statusName);
                int status = listBean.getStatus();
                // Same views as tv_submit_type1 and tv_submit_type2 below, kept as locals so text
                // colours can be set on them directly.
                TextView tvp1 = holder.getView(R.id.tv_submit_type1);
                TextView tvp2 = holder.getView(R.id.tv_submit_type2);
                // The labels set in each case also choose the action, because both click handlers
                // below compare the button text at click time.
                switch (status){
                    // Status 1 shows both buttons: cancel order on the outlined button 1, and pay
                    // now on button 2 with the filled background and white text.
                    case 1://未支付
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                        holder.setText(R.id.tv_submit_type1,"取消订单");
                        holder.setText(R.id.tv_submit_type2,"立即付款");

                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.btn_wait_order));

                        holder.setTextColor(R.id.tv_submit_type1, getResources().getColor(R.color.color_ba));
                        holder.setTextColor(R.id.tv_submit_type2, getResources().getColor(R.color.white));
                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                        break;
                    // Status 2 hides button 2. Button 1 becomes the after-sales button, and it
                    // stays visible only when order_type is 1.
                    case 2:
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);

                        if (order_type == 1){
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        }

                        holder.setText(R.id.tv_submit_type1,"申请售后");

                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp1.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    case 3:
                        // Both buttons are set visible first. The order_type check that follows
                        // may then hide button 2 again.
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                        if (order_type == 1){
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                        }

                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                        holder.setTextColor(R.id.tv_submit_type1,getResources().getColor(R.color.color_ba));
                        holder.setTextColor(R.id.tv_submit_type2,getResources().getColor(R.color.color_ba));

                        holder.setText(R.id.tv_submit_type1,"确认收货");
                        holder.setText(R.id.tv_submit_type2,"申请售后");
                        break;
                    // Statuses 4, 5, 7 and 10 show only button 2, labelled for deleting the order.
                    case 4:
                    case 5:
                    case 7:
                    case 10:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                        holder.setText(R.id.tv_submit_type2,"删除订单");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Status 6 shows only button 2, which cancels after-sales, and only for
                    // order_type 1.
                    case 6:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);

                        if (order_type == 1){
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.tv_submit_type2).setVisibility(View.GONE);
                        }

                        holder.setText(R.id.tv_submit_type2,"取消售后");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));
                        break;
                    // Status 9 shows button 2 for reviewing the order. Button 1 offers after-sales
                    // only when order_type is 1.
                    case 9:
                        holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_submit_type2).setVisibility(View.VISIBLE);

                        if (order_type == 1){
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.tv_submit_type1).setVisibility(View.GONE);
                        }

                        holder.getView(R.id.tv_submit_type1).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        holder.setTextColor(R.id.tv_submit_type1,getResources().getColor(R.color.color_ba));
                        holder.setText(R.id.tv_submit_type1,"申请售后");
                        holder.setText(R.id.tv_submit_type2,"评价订单");
                        holder.getView(R.id.tv_submit_type2).setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                        tvp1.setTextColor(getResources().getColor(R.color.color_ba));
                        tvp2.setTextColor(getResources().getColor(R.color.color_ba));

                        break;
                }

                // The total shows the money and points joined by "+" only for order_type 2. Every
                // other type shows only the money, without the 积分 tag of a recycled row.
                holder.getView(R.id.tv_tag2).setVisibility(View.GONE);
                if (order_type == 2){
                    // Item count line, e.g. 3 goods gives "共3件商品  合计:". The gold field then shows
                    // money plus points for type 2, e.g. "99.00+200", and money alone otherwise.
                    holder.setText(R.id.tv_total_num, "共"+listBean.getNum()+"件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold,listBean.getAll_money() + "+"+ listBean.getPoints());
                    holder.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                }else if(order_type == 3){
                    holder.setText(R.id.tv_total_num, "共"+listBean.getNum()+"件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold,listBean.getAll_money());
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                }else {
                    holder.setText(R.id.tv_total_num, "共"+listBean.getNum()+"件商品  合计:");
                    holder.setText(R.id.tv_total_list_gold,listBean.getAll_money());
                    holder.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);
                }
                // The font is changed after the text is set, on the same view that shows the
                // total.
                TextMyUtils.changeFont(OrderSearchActivity.this,holder.getView(R.id.tv_total_list_gold));
                holder.setText(R.id.tv_time,listBean.getAdd_time());

                // Each bind builds a new adapter for this order's goods list. When goods is null,
                // the inner list and its click listener are left as they were.
                RecyclerView rv = holder.getView(R.id.rv_list_goods);
                List<OrderListBean.DataBean.ListBean.GoodsBean> goods = listBean.getGoods();
                if (goods!= null){
                    CommonAdapter<OrderListBean.DataBean.ListBean.GoodsBean> adapter = new CommonAdapter<OrderListBean.DataBean.ListBean.GoodsBean>(OrderSearchActivity.this,R.layout.order_list_detail,goods) {
                        @Override
                        protected void convert(ViewHolder holder, OrderListBean.DataBean.ListBean.GoodsBean goodsBean, int chPosition) {

                            // Each goods row keeps one of two price tags: order_type 2 hides tag
                            // 1, and every other type hides tag 2. The price text itself is the
                            // same in all three branches.
                            if (order_type == 1){
                                holder.setText(R.id.tv_order_gold,goodsBean.getPrice());
                                holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                            }else if (order_type == 2){
                                holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                                holder.getView(R.id.tv_total_gold_tag1).setVisibility(View.GONE);
                            }else {
                                holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                                holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                            }
                            holder.setText(R.id.tv_order_title,goodsBean.getTitle());
                            // Spec name, two tabs, then the quantity, e.g. spec "Red" and num 2
                            // give "Red\t\tx2".
                            holder.setText(R.id.tv_order_color,goodsBean.getSpec_name() + "\t\t" + "x" + goodsBean.getNum());
                            TextMyUtils.changeFont(OrderSearchActivity.this,holder.getView(R.id.tv_order_gold));
                            ImageView ivImg = holder.getView(R.id.iv_order_img);
                            // The product image path is relative, so it is prefixed with
                            // Url.baseUrl and falls back to the default image.
                            ImageUtil.setImage(OrderSearchActivity.this, Url.baseUrl+goodsBean.getPic(),ivImg,R.drawable.img_defaultimg);
                        }
                    };
                    rv.setLayoutManager(new LinearLayoutManager(OrderSearchActivity.this));
                    rv.setAdapter(adapter);
                    // Tapping any goods row opens the detail of the enclosing order. It uses the
                    // outer card's position, not the goods row index.
                    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int chPosition) {
                            MyOrderDetailActivity.launch(OrderSearchActivity.this,list.get(position).getId());
                        }
                    });
                }
                // Reads the label at click time rather than the status, so the action always
                // matches what the button currently shows.
                holder.getView(R.id.tv_submit_type1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = holder.getView(R.id.tv_submit_type1);
                        if (textView.getText().toString().equals("取消订单")){
                            //取消订单
                            cancelOrder(listBean.getId());
                        }else if (textView.getText().toString().equals("申请售后")){
                            //申请售后
                            if (listBean.getSid() == 1){
                                OrderModel.chatClient(OrderSearchActivity.this);
                            }else {
                                ApplyAfterSaleActivity.launch(OrderSearchActivity.this,listBean.getId());
                            }
                        }else if (textView.getText().toString().equals("删除订单")){
                            //删除订单
                            deleteOrder(listBean.getId());
                        }else if (textView.getText().toString().equals("取消售后")){
                            //取消售后
                            refundCancel(listBean.getId());
                        }else if (textView.getText().toString().equals("确认收货")){
                            //确认收货
                            confirmOrder(listBean.getId());
                        }
                    }
                });

                // The handler for button 2 covers pay, review, delete, cancel after-sales and
                // after-sales. Pay opens the payment-method dialog with the order number.
                holder.getView(R.id.tv_submit_type2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = holder.getView(R.id.tv_submit_type2);

                        if (textView.getText().toString().equals("评价订单")){
                            EvaluationOrderActivity.launch(OrderSearchActivity.this,listBean.getId());
                        }else if (textView.getText().toString().equals("立即付款")){
                            showOrderDialog(listBean.getOrder_sn());
                        }else if (textView.getText().toString().equals("删除订单")){
                            //删除订单
                            deleteOrder(listBean.getId());
                        }else if (textView.getText().toString().equals("取消售后")){
                            // This path passes the order's refund id to refundCancel, where button
                            // 1's path passes the order id.
                            refundCancel(listBean.getRefund_id());
                        }else if (textView.getText().toString().equals("申请售后")){
                            //申请售后
                            if (listBean.getSid() == 1){
                                OrderModel.chatClient(OrderSearchActivity.this);
                            }else {
                                ApplyAfterSaleActivity.launch(OrderSearchActivity.this,listBean.getId());
                            }
                        }
                    }
                });
            }
        });
        rvList.setAdapter(adapter);
        // The empty layout is set on the adapter and used when list has no entries.
        adapter.setEmptyLayoutId(R.layout.layout_empty);
        // A tap on the card opens the order detail, looked up by the row position in the shared
        // list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MyOrderDetailActivity.launch(OrderSearchActivity.this,list.get(position).getId());
            }
        });

        // Load-more asks for the next page and refresh goes back to page 1. Both reuse the current
        // keyword.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page ++ ;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Leaves the list usable while a refresh is running.
        smartRefreshLayout.setDisableContentWhenRefresh(false);
        // Triggers onRefresh, which sets page to 1 and makes the first loadData call.
        smartRefreshLayout.autoRefresh();

    }

    private void initSearch() {

        // Searches on the search action or IME_NULL, but only when a key event came with it.
        // Returning false leaves the default editor handling in place.
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(),et);
                    search(et.getText().toString());
                }
            }
            return false;
        });
        // Focus goes to the keyword box as soon as the screen is set up.
        et.requestFocus();
    }

    /**
     * Starts a new search from page 1 with the given text. page=1 makes onSuccess clear the old
     * rows before adding the new ones.
     */
    private void search(String toString) {
        page = 1;
        keyword = toString;
        loadData();
    }

    @OnClick({R.id.sv, R.id.tv_search})
    public void ViewOnClick(View view) {
        // ClickUtil.isDoubleClick is an extra guard on top of the binder's debounced listener. sv
        // closes the screen and tv_search runs the search.
        if (!ClickUtil.isDoubleClick()){
            switch (view.getId()) {
                case R.id.sv:
                    finish();
                    break;
                case R.id.tv_search:
                    InputKeywordUtil.hideKeyword(getApplicationContext(),et);
                    search(et.getText().toString());
                    break;
            }
        }

    }

    /**
     * Posts the token, page, a fixed 0 and the keyword to the list endpoint. The results are
     * appended to or replace list, depending on page.
     */
    private void loadData() {
        RequestModel.getInstance().postFormRequestDataII("/api/v2/order/list",
                RequestParamUtils.orderList(UserUtil.getInstanse().getToken(),page,0,keyword),
                this,
                OrderListBean.class,
                new DataCallBack<OrderListBean>() {
                    @Override
                    public void onSuccess(OrderListBean orderListBean) {
                        // Both indicators are finished, since either a refresh or a load-more may
                        // have started this request.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        List<OrderListBean.DataBean.ListBean> list1 = orderListBean.getData().getList();
                        // Keeps the user's balance from the latest response, because the payment
                        // dialog shows it on the balance option.
                        user_price = orderListBean.getData().getUser_price();

                        // Page 1 replaces the rows (from a refresh, a search or autoRefresh), and
                        // later pages append.
                        if (page == 1)
                            list.clear();

                        list.addAll(list1);
                        adapter.notifyDataSetChangedByMultiItemTypeAdapter();

                        hideLoadingLayout();

                        // A page with fewer than 10 rows marks the end. For example, page 2
                        // returning 7 rows stops load-more, while 10 rows keeps it enabled.
                        if (orderListBean.getData().getList().size() < 10){
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }

                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. For example, page 4 fails and page goes back to 3. Page
                        // 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast("网络异常");
                    }
                }
        );
    }

    //支付方式弹窗
    private String user_price;
    /**
     * The chooser label until a method is picked. It matches no case in the OK handler, so
     * confirming without a choice only shows a tip.
     */
    private String typePay = "请选择付款方式";
    /**
     * Pay method sent to the pay endpoint and later used to route its response: 1 is balance, 2 is
     * WeChat and 3 is Alipay.
     */
    private int pay_type;
    /**
     * Kept so that requestPayOrder's callbacks can close the password dialog after a balance
     * payment.
     */
    private Dialog showOrderPasswordDialog;

    /**
     * Shows the payment-method dialog for one order number. Pay happens only after the user picks
     * a method and taps OK.
     */
    private void showOrderDialog(String orderSn) {

        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {


            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(Dialog dialog, View conentView) {

                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                RadioButton rbYue = conentView.findViewById(R.id.rb_yue);
                // Labels the balance option with user_price from the last successful list load.
                rbYue.setText("余额￥("+user_price + ")");
                // Turns the checked radio id into the typePay label that the OK handler switches
                // on.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_wechat:
                                typePay = "微信";
                                break;
                            case R.id.rb_alipay:
                                typePay = "支付宝";
                                break;
                            case R.id.rb_yue:
                                typePay = "余额";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // WeChat and Alipay request payment at once with an empty password.
                        // Balance first closes this dialog and asks for the pay password. pay_type
                        // is set before any request so the response can be routed.
                        switch (typePay) {
                            case "微信":
                                //支付
                                pay_type = 2;
                                requestPayOrder("",orderSn);
                                dialog.dismiss();
                                break;
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd(orderSn);//输入支付密码
                                break;
                            case "支付宝":
                                //支付
                                pay_type = 3;
                                requestPayOrder("",orderSn);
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
     * Asks for the pay password, checks it with the server, and only then requests payment with
     * that password.
     */
    private void showInputPwd(String orderSn) {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(this, new DialogUtil.DialogOrderClickLisenter() {
            @Override
            public void finish(String password, Dialog dialog) {
                //先验证支付密码

                RequestModel.getInstance().postFormRequestData("/api/user/checkPassword",
                        RequestParamUtils.checkPassword(password, UserUtil.getInstanse().getToken()),
                        OrderSearchActivity.this,
                        String.class,
                        new DataCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                // The checked password is sent again as pay_password in the pay
                                // request. The dialog stays open until requestPayOrder closes it.
                                requestPayOrder(password, orderSn);
                            }

                            @Override
                            public void onFail(ErrorInfo errorInfo) {
                                // A failed password check only closes the dialog. No payment is
                                // attempted.
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void forget() {
                //忘记密码
                startActivity(new Intent(OrderSearchActivity.this, PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    /**
     * Posts the token, order number, source 2 and pay_type to the pay endpoint, with a progress
     * dialog shown until the response arrives.
     */
    private void requestPayOrder(String password, String orderSn) {
        showProgressDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("token",UserUtil.getInstanse().getToken());
        map.put("order_sn",orderSn);
        map.put("source",2);
        map.put("pay_type",pay_type);
        // Only the balance path passes a non-empty password, so the WeChat and Alipay requests
        // leave pay_password out.
        if (!TextUtils.isEmpty(password))
            map.put("pay_password",password);

        RequestModel.getInstance().postFormRequestData("/api/v2/order/pay",
                map,
                OrderSearchActivity.this,
                PayBean.class,
                new DataCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean payBean) {
                        dismissProgressDialog();

                        // A balance payment finishes on the server, so it closes the password
                        // dialog and refreshes the list. WeChat and Alipay hand the response to
                        // their SDKs, and their results arrive later.
                        switch (pay_type){
                            case 1:
                                if (showOrderPasswordDialog !=null)
                                    showOrderPasswordDialog.dismiss();
                                showSuccessToast("支付成功");
                                if (smartRefreshLayout != null)
                                smartRefreshLayout.autoRefresh();

                                break;
                            case 2:
                                WXApply(payBean);
                                break;
                            case 3:
                                AliPay(payBean);
                                break;
                                default:
                        }

                    }
                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                        dismissProgressDialog();
                        showErrorToast(errorInfo.getErrorMsg());
                        // After a failed balance payment the password dialog is closed. The other
                        // methods only get the error toast.
                        switch (pay_type){
                            case 1:
                                if (showOrderPasswordDialog !=null)
                                    showOrderPasswordDialog.dismiss();

                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                    }
                });
    }

    /**
     * Opens WeChat pay with the signed fields returned by the server. If WeChat is not installed,
     * it only shows a tip.
     */
    private void WXApply(PayBean date){
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // 判断是否安装微信
        boolean wxAppInstalled = api.isWXAppInstalled();
        if (wxAppInstalled) {

            // The app id is registered before sendReq, so WeChat accepts the request from this
            // app.
            api.registerApp(Constant.WXAPPID);

            PayReq request = new PayReq();
            request.appId = date.getAppid();
            request.partnerId = date.getPartnerid();
            request.prepayId = date.getPrepayid();
            request.nonceStr = date.getNoncestr();
            request.timeStamp = date.getTimestamp();
            request.packageValue = date.getPackageX();
            request.sign = date.getSign();
            api.sendReq(request);
        } else {
            showTipToast("请安装微信");
        }
    }

    /**
     * Receives the WeChat pay result posted with the tag wx_pay. Per the WeChat SDK, 0 is success,
     * -1 is an error and -2 is a user cancel. Only success refreshes the list.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case 0:
                showSuccessToast("支付成功");
                if (smartRefreshLayout != null)
                smartRefreshLayout.autoRefresh();
                break;
            case -1:
                showTipToast("支付失败");
                break;
            case -2:
                showTipToast("支付取消");
                break;
        }
    }

    //支付宝
    private AliPayUtil aliPayUtil;
    /**
     * Starts Alipay with the server's order info. The util is kept in a field so onDestroy can
     * release it.
     */
    private void AliPay(PayBean payBean) {

        aliPayUtil =new AliPayUtil();
        aliPayUtil.startPay(payBean.getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                if (smartRefreshLayout != null)
                smartRefreshLayout.autoRefresh();
            }

            @Override
            public void onFail() {
                // Any Alipay failure is reported as a cancel.
                showTipToast("支付取消");
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the last Alipay util before the activity itself is torn down.
        if (aliPayUtil != null){
            aliPayUtil.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Receives events posted with the tag refresh. Only a true value reloads the list, and only
     * while the refresh layout is bound.
     */
    @Subscriber(tag = "refresh")
    public void addressRefresh(boolean isRefresh) {
        if (isRefresh && smartRefreshLayout != null){
            smartRefreshLayout.autoRefresh();
        }
    }
    //确认收货
    private void confirmOrder(int id) {

        // Asks for confirmation first. On success it posts a recharge_refresh event, reloads the
        // list and opens the review screen for the same order.
        OrderModel.showDialog(this, "确认收货",new OrderModel.DialogClick() {
            @Override
            public void onConfirm() {
                showProgressDialog();
                OrderModel.confirmOrder(OrderSearchActivity.this, id,new OrderModel.OrderClick() {
                            @Override
                            public void Success(String msg) {
                                dismissProgressDialog();
                                showSuccessToast("已确认");

                                // Notifies subscribers of the recharge_refresh tag, in addition to
                                // reloading this list.
                                EventBus.getDefault().post("rechargeRefresh","recharge_refresh");

                                if (smartRefreshLayout != null)
                                    smartRefreshLayout.autoRefresh();

                                EvaluationOrderActivity.launch(OrderSearchActivity.this,id);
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

    //取消售后
    private void refundCancel(int id) {

        // Cancels after-sales for the given id once the user confirms, then reloads the list.
        // Failure shows the server's message.
        OrderModel.showDialog(this, "确认取消售后", () -> {
            showProgressDialog();
            OrderModel.refundCancel(OrderSearchActivity.this, id,new OrderModel.OrderClick() {
                @Override
                public void Success(String msg) {
                    dismissProgressDialog();
                    showSuccessToast("已取消");

                    if (smartRefreshLayout != null)
                        smartRefreshLayout.autoRefresh();

                }

                @Override
                public void onFail(String msg) {
                    dismissProgressDialog();
                    showErrorToast(msg);
                }
            });
        });
    }

    //删除订单
    private void deleteOrder(int orderId) {

        // Deletes the order once the user confirms, then reloads the list so the removed order
        // disappears from the results.
        OrderModel.showDialog(this, "确认删除订单", () -> {
            showProgressDialog();
            OrderModel.deleteOrder(OrderSearchActivity.this, orderId,new OrderModel.OrderClick() {
                        @Override
                        public void Success(String msg) {
                            dismissProgressDialog();
                            showSuccessToast("已删除");

                            if (smartRefreshLayout != null)
                                smartRefreshLayout.autoRefresh();

                        }

                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                            showErrorToast(msg);
                        }
                    });
        });
    }

    //取消订单
    private void cancelOrder(int id) {

        // Cancels an order once the user confirms, then reloads the list so the card shows the new
        // status and buttons.
        OrderModel.showDialog(this, "确认取消订单", () -> {
            showProgressDialog();
            OrderModel.cancelOrder(OrderSearchActivity.this, id,new OrderModel.OrderClick() {
                        @Override
                        public void Success(String msg) {
                            dismissProgressDialog();
                            showSuccessToast("已取消");

                            if (smartRefreshLayout != null)
                                smartRefreshLayout.autoRefresh();
                        }

                        @Override
                        public void onFail(String msg) {
                            dismissProgressDialog();
                            showErrorToast(msg);
                        }
                    });

        });
    }
}
