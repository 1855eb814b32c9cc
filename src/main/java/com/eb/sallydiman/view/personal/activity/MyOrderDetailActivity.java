/*
 * Shows one order's details and runs the buyer's actions on it: cancel, confirm receipt, delete,
 * review, after-sale, logistics and payment. loadData sends the order id from the intent with the
 * user token. Its callback fills the views, stores order_type, sid and orderSn, refills the goods
 * list and calls showState. showState sets which rows and submit buttons are visible and what the
 * buttons say, and onViewClicked dispatches on that button text. Payment runs from showOrderDialog
 * through requestPayOrder to the balance, WeChat or Alipay path, and each successful finishing
 * path posts a "refresh" event.
 */
package com.eb.sallydiman.view.personal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.AliPayUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.sallydiman.R;
import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.util.XUtil;
import com.eb.sallydiman.view.classification.bean.PayBean;
import com.eb.sallydiman.view.personal.bean.MyOrderBean;
import com.eb.sallydiman.view.personal.model.OrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyOrderDetailActivity extends BaseActivity {

    @Bind(R.id.tv_submit_type1)
    TextView tvSubmitType1;
    @Bind(R.id.tv_submit_type2)
    TextView tvSubmitType2;
    @Bind(R.id.tv_submit_type3)
    TextView tvSubmitType3;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.rv_list_goods)
    RecyclerView rvListGoods;
    @Bind(R.id.tv_total_list_gold)
    TextView tvTotalListGold;
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.rl_total_list_money)
    RelativeLayout rlTotalListMoney;
    @Bind(R.id.tv_goods_total_gold)
    TextView tvGoodsTotalGold;
    @Bind(R.id.tv_goods_delivery)
    TextView tvGoodsDelivery;
    @Bind(R.id.tv_goods_payment)
    TextView tvGoodsPayment;
    @Bind(R.id.tv_goods_order_time)
    TextView tvGoodsOrderTime;
    @Bind(R.id.tv_goods_pay)
    TextView tvGoodsPay;
    @Bind(R.id.tv_goods_pay_time)
    TextView tvGoodsPayTime;
    @Bind(R.id.tv_goods_delivery_time)
    TextView tvGoodsDeliveryTime;
    @Bind(R.id.tv_goods_order_num)
    TextView tvGoodsOrderNum;
    @Bind(R.id.tv_goods_shipment_num)
    TextView tvGoodsShipmentNum;
    @Bind(R.id.tv_goods_clinch_time)
    TextView tvGoodsClinchTime;
    @Bind(R.id.tv_coupon_title)
    TextView tvCouponTitle;//优惠卷
    @Bind(R.id.tv_total_list_gold_tag)
    TextView getTvTotalListGoldTag;
    @Bind(R.id.tv_total_list_gold_tag2)
    TextView getTvTotalListGoldTag2;
    @Bind(R.id.ivPortrait)
    RoundImageView ivPortrait;
    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    @Bind(R.id.tvRemark)
    TextView tvRemark;

    /**
     * Order id read from the "id" extra, or 0 when the extra is absent. It is sent with every
     * order request and passed to the review, after-sale and logistics screens.
     */
    private int orderId;
    private RequestModel requestModel;
    /**
     * Backing list given to the adapter. loadData clears and refills this same instance, so the
     * adapter sees the new rows without being replaced.
     */
    private List<MyOrderBean.DataBean.GoodsBean> goods;
    private CommonAdapter<MyOrderBean.DataBean.GoodsBean> adapter;
    private String phone;
    private String fare_money;
    /**
     * Payment choice from the radio group. Its initial value matches no case in the OK handler, so
     * pressing OK before choosing only shows the tip toast. Because it is a field, the last choice
     * is still set when the dialog is opened again.
     */
    private String typePay = "请选择付款方式";
    /**
     * 1 for balance, 2 for WeChat, 3 for Alipay, assigned when OK is pressed. requestPayOrder
     * sends it and both of its callbacks branch on it, so it must be set before that call.
     */
    private int pay_type;
    /**
     * Order number taken from the detail response. requestPayOrder sends it, so payment can only
     * work after loadData has succeeded once.
     */
    private String orderSn;
    /**
     * Kept in a field so that onDestroy can release the Alipay helper.
     */
    private AliPayUtil aliPayUtil;
    /**
     * Stays -1 until the detail arrives. Goods rows are only bound after loadData has replaced it,
     * because the list is empty until then.
     */
    private int order_type = -1;
    private int points;
    /**
     * Password dialog for balance payment. It is kept so that requestPayOrder's callbacks can
     * close it once the server has answered.
     */
    private Dialog showOrderPasswordDialog;

    /**
     * Starts the screen for one order. The id is stored under the "id" key that initData reads
     * back.
     */
    public static void launch(Activity context, int id) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // Binding must follow setContentView, because every lookup searches the inflated layout
        // and throws when an id is missing.
        ButterKnife.bind(this);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    /**
     * Copied from the detail response. A value of 1 sends after-sale requests to
     * OrderModel.chatClient instead of opening the after-sale form.
     */
    private int sid;//平台

    /**
     * Creates the goods list and its adapter, attaches them to the RecyclerView and starts the
     * detail request. It relies on the bound views, because rvListGoods is used directly.
     */
    @Override
    protected void initData() {

        hideLoadingLayout();
        orderId = getIntent().getIntExtra("id", 0);
        requestModel = RequestModel.getInstance();
        goods = new ArrayList<>();
        // The adapter is built only once; if it already exists, it is just told to redraw.
        if (adapter == null) {
            adapter = new CommonAdapter<MyOrderBean.DataBean.GoodsBean>(this,
                    R.layout.order_list_detail, goods) {
                @Override
                protected void convert(ViewHolder holder, MyOrderBean.DataBean.GoodsBean
                        goodsBean, int position) {

                    // Every branch shows the unit price. Only order_type 2 leaves
                    // tv_total_gold_tag2 as the row layout defines it; type 1 and every other
                    // value hide it.
                    if (order_type == 1) {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                        holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                    } else if (order_type == 2) {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());

                    } else {
                        holder.setText(R.id.tv_order_gold, goodsBean.getPrice());
                        holder.getView(R.id.tv_total_gold_tag2).setVisibility(View.GONE);
                    }

                    holder.setText(R.id.tv_order_title, goodsBean.getTitle());
                    // Joins the spec name and quantity with two tabs. Example: spec name "M" and
                    // num 3 give "M\t\tx3".
                    holder.setText(R.id.tv_order_color, goodsBean.getSpec_name() +
                            "\t\tx" + goodsBean.getNum());

                    ImageView ivImg = holder.getView(R.id.iv_order_img);
                    // Picture paths in the response are relative, so Url.baseUrl is prepended;
                    // img_defaultimg is the placeholder image.
                    ImageUtil.setImage(getApplicationContext(), Url.baseUrl +
                            goodsBean.getPic(), ivImg, R.drawable.img_defaultimg);
                }
            };
        } else {
            adapter.notifyDataSetChanged();
        }

        // A vertical linear list, which stays empty until loadData's response fills the goods
        // list.
        rvListGoods.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvListGoods.setAdapter(adapter);
        loadData();
    }

    private void loadData() {

        // The progress dialog opened here is closed at the start of both the success and the
        // failure callback.
        showProgressDialog();
        requestModel.postFormRequestDataII("/api/v2/order/info",
                RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(), orderId), this,
                MyOrderBean.class, new DataCallBack<MyOrderBean>() {
                    @Override
                    public void onSuccess(MyOrderBean o) {
                        dismissProgressDialog();
                        // Store name and avatar are set only when the response carries a store;
                        // otherwise those views keep their layout defaults.
                        if (o.getData().getStore() != null) {

                            XUtil.setText(tvStoreName, o.getData().getStore().getNickname());
                            ImageUtil.setImage(getApplicationContext(), o.getData().getStore
                                    ().getHead_img(), ivPortrait, R.drawable.img_defaulthead);
                        }
                        // sid is read later by loadSubmitType1, which uses it to route after-sale
                        // requests.
                        sid = o.getData().getSid();
                        points = o.getData().getPoints();

                        // order_type selects one of three price layouts. Type 1 shows amounts with
                        // the currency sign. Type 2 combines money with points. Any other value
                        // does the same as type 1 and also shows the coupon row.
                        order_type = o.getData().getOrder_type();
                        if (order_type == 1) {
                            tvTotalListGold.setText(o.getData().getGoods_total_money());
                            tvGoodsPayment.setText("付款金额：￥" + o.getData().getPay_money());
                            tvGoodsTotalGold.setText("商品总额：￥" + o.getData()
                                    .getGoods_total_money());
                        } else if (order_type == 2) {

                            // Example: pay_money "10.00" and points 200 give the payment label
                            // followed by "10.00+200" and the points word.
                            tvGoodsPayment.setText("付款金额：￥" + o.getData().getPay_money() + "+" +
                                    o.getData().getPoints() + "积分");
                            // These locals shadow the field of the same name. The field is
                            // assigned further down from the same getter.
                            String all_money = o.getData().getAll_money();
                            String fare_money = o.getData().getFare_money();
                            // If either string is empty, the list total and its tag are left
                            // untouched. Example: all_money "120" and fare_money "10" display
                            // "110.00+" followed by the points, with the tag shown. all_money "8"
                            // with fare_money "10" falls back to the goods total and hides the
                            // tag.
                            if (!TextUtils.isEmpty(all_money) && !TextUtils.isEmpty(fare_money)) {
                                double userPrice = Double.valueOf(fare_money);
                                double allMoner = Double.valueOf(all_money);
                                if (allMoner > userPrice) {
                                    tvTotalListGold.setText(String.format("%.2f", allMoner -
                                            userPrice) + "+" + o.getData().getPoints());
                                    getTvTotalListGoldTag.setVisibility(View.VISIBLE);
                                } else {
                                    tvTotalListGold.setText(o.getData().getGoods_total_money());
                                    getTvTotalListGoldTag.setVisibility(View.GONE);
                                }
                            }
                            // The second tag is shown for every type 2 order, whichever way the
                            // total above was chosen.
                            getTvTotalListGoldTag2.setVisibility(View.VISIBLE);
                            tvGoodsTotalGold.setText("商品总额：" + o.getData()
                                    .getGoods_total_money() + "\t积分");
                        } else {
                            tvCouponTitle.setVisibility(View.VISIBLE);
                            tvCouponTitle.setText("优惠卷:\t\t\t\t" + o.getData().getCoupon_title());
                            tvTotalListGold.setText(o.getData().getGoods_total_money());
                            tvGoodsPayment.setText("付款金额：￥" + o.getData().getPay_money());
                            tvGoodsTotalGold.setText("商品总额：￥" + o.getData()
                                    .getGoods_total_money());
                        }

                        phone = o.getData().getPhone();
                        orderSn = o.getData().getOrder_sn();

                        // Called after order_type has been stored and the price rows filled. The
                        // status name alone decides the button texts that later clicks act on.
                        showState(o.getData().getStatus_name(), o.getData().getOrder_type());
                        tvUserName.setText(o.getData().getReceipt_name());
                        tvUserPhone.setText(o.getData().getReceipt_tel());
                        // Province, city, area and street are concatenated with no separator
                        // between them.
                        tvAddress.setText(o.getData().getProvince() + o.getData().getCity() + o
                                .getData().getArea() + o.getData().getAddress());
                        List<MyOrderBean.DataBean.GoodsBean> gds = o.getData().getGoods();
                        // A null goods list keeps the current rows. A non-null list replaces them
                        // all, and the adapter is notified so the rows redraw with the new
                        // order_type.
                        if (gds != null) {
                            goods.clear();
                            goods.addAll(gds);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        fare_money = o.getData().getFare_money();
                        // Example: num 3 gives "共3件商品" followed by two spaces and the subtotal
                        // label.
                        tvTotalNum.setText("共" + o.getData().getNum() + "件商品  小计:");
                        tvGoodsDelivery.setText("配送方式：快递 ￥" + o.getData().getFare_money());
                        tvGoodsOrderTime.setText("下单时间：" + o.getData().getAdd_time());
                        tvGoodsPay.setText("支付方式：" + o.getData().getPay_type_name());
                        tvGoodsPayTime.setText("支付时间：" + o.getData().getPay_time());
                        tvGoodsDeliveryTime.setText("发货时间：" + o.getData().getDelivery_time());
                        tvGoodsOrderNum.setText("订单编号：" + o.getData().getOrder_sn());
                        tvGoodsShipmentNum.setText("物流单号：" + o.getData().getDelivery_sn());
                        tvGoodsClinchTime.setText("完成时间：" + o.getData().getReceipt_time());
                        tvRemark.setText("买家留言：" + o.getData().getRemark());
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        // The error text goes to standard output as well as to the toast. The
                        // screen stays open with whatever it showed before.
                        dismissProgressDialog();
                        System.out.println(error.getErrorMsg());
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Sets the status text, then adjusts rows and submit buttons by matching the exact status
     * name. Any name not listed leaves all other views as they were. The order_type parameter
     * shadows the field, and loadData passes the same value.
     */
    private void showState(String type, int order_type) {
        tvState.setText(type);
        switch (type) {
            // Only the order number row stays visible; the payment, delivery, shipment and
            // completion rows are hidden. Buttons 1 and 2 are shown with the texts they already
            // carry, and button 1 gets the filled style while button 2 gets the outlined style.
            case "待付款":
                tvGoodsPay.setVisibility(View.GONE);
                tvGoodsPayTime.setVisibility(View.GONE);
                tvGoodsDeliveryTime.setVisibility(View.GONE);
                tvGoodsOrderNum.setVisibility(View.VISIBLE);
                tvGoodsShipmentNum.setVisibility(View.GONE);
                tvGoodsClinchTime.setVisibility(View.GONE);
                tvSubmitType2.setVisibility(View.VISIBLE);
                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                        .btn_wait_order));
                tvSubmitType1.setTextColor(getResources().getColor(R.color.white));

                tvSubmitType2.setTextColor(getResources().getColor(R.color.color_ba));
                tvSubmitType2.setBackground(getResources().getDrawable(R.drawable.ba_bg_line));
                break;
            case "待发货":

                // For order_type 1, the rl row becomes visible and button 2 is hidden, though its
                // outlined colours are still set. Other types hide rl instead. Both branches hide
                // the delivery time, shipment number and completion rows.
                if (order_type == 1) {

                    tvGoodsDeliveryTime.setVisibility(View.GONE);
                    tvGoodsShipmentNum.setVisibility(View.GONE);
                    tvGoodsClinchTime.setVisibility(View.GONE);
                    tvSubmitType2.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);

                    tvSubmitType2.setTextColor(getResources().getColor(R.color.color_ba));
                    tvSubmitType2.setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                } else {
                    tvGoodsDeliveryTime.setVisibility(View.GONE);
                    tvGoodsShipmentNum.setVisibility(View.GONE);
                    tvGoodsClinchTime.setVisibility(View.GONE);
                    rl.setVisibility(View.GONE);
                }
                break;
            case "待收货":

                // In both branches, button 1 first gets the outlined style and then btn_wait_order
                // with white text; the later calls win, so buttons 1 and 2 both end up filled.
                // Button 3 receives the after-sale text only for order_type 1, and it is hidden in
                // both branches.
                if (order_type == 1) {
                    tvGoodsClinchTime.setVisibility(View.GONE);
                    tvSubmitType1.setText("确认收货");
                    tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                            .ba_bg_line));
                    tvSubmitType1.setTextColor(getResources().getColor(R.color.color_ba));
                    tvSubmitType2.setText("查看物流");
                    tvSubmitType3.setText("申请售后");
                    tvSubmitType3.setVisibility(View.GONE);
                    tvSubmitType2.setVisibility(View.VISIBLE);
                    tvSubmitType1.setVisibility(View.VISIBLE);
                    tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                            .btn_wait_order));
                    tvSubmitType1.setTextColor(getResources().getColor(R.color.white));
                    tvSubmitType2.setBackground(getResources().getDrawable(R.drawable
                            .btn_wait_order));
                    tvSubmitType2.setTextColor(getResources().getColor(R.color.white));
                    tvSubmitType3.setTextColor(getResources().getColor(R.color.color_ba));
                    tvSubmitType3.setBackground(getResources().getDrawable(R.drawable.ba_bg_line));


                } else {

                    tvGoodsClinchTime.setVisibility(View.GONE);
                    tvSubmitType1.setText("确认收货");
                    tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                            .ba_bg_line));
                    tvSubmitType1.setTextColor(getResources().getColor(R.color.color_ba));
                    tvSubmitType2.setText("查看物流");

                    tvSubmitType3.setVisibility(View.GONE);
                    tvSubmitType2.setVisibility(View.VISIBLE);
                    tvSubmitType1.setVisibility(View.VISIBLE);
                    tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                            .btn_wait_order));
                    tvSubmitType1.setTextColor(getResources().getColor(R.color.white));
                    tvSubmitType2.setBackground(getResources().getDrawable(R.drawable
                            .btn_wait_order));
                    tvSubmitType2.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case "待评价":
                // Button 1 becomes the review action and ends with the filled style, because the
                // later background and colour calls replace the earlier ones. Button 2 becomes the
                // logistics action with the outlined style.
                tvSubmitType1.setText("评价订单");
                tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                        .ba_bg_line));
                tvSubmitType1.setTextColor(getResources().getColor(R.color.color_ba));
                tvSubmitType2.setText("查看物流");
                tvSubmitType2.setVisibility(View.VISIBLE);

                tvSubmitType1.setVisibility(View.VISIBLE);
                tvSubmitType1.setBackground(getResources().getDrawable(R.drawable
                        .btn_wait_order));
                tvSubmitType1.setTextColor(getResources().getColor(R.color.white));
                tvSubmitType2.setTextColor(getResources().getColor(R.color.color_ba));
                tvSubmitType2.setBackground(getResources().getDrawable(R.drawable.ba_bg_line));

                break;
            // Closed and cancelled orders share one branch. Every time and number row, including
            // the order number, is hidden, and button 2 becomes the delete action.
            case "已关闭":
            case "已取消":
                tvGoodsPay.setVisibility(View.GONE);
                tvGoodsPayTime.setVisibility(View.GONE);
                tvGoodsDeliveryTime.setVisibility(View.GONE);
                tvGoodsOrderNum.setVisibility(View.GONE);
                tvGoodsShipmentNum.setVisibility(View.GONE);
                tvGoodsClinchTime.setVisibility(View.GONE);

                tvSubmitType2.setText("删除订单");
                tvSubmitType2.setVisibility(View.VISIBLE);

                break;
            // For a completed order, only button 2 changes: it becomes the delete action. All rows
            // keep their current visibility.
            case "已完成":
                tvSubmitType2.setText("删除订单");
                tvSubmitType2.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Each button is dispatched by its trimmed current text rather than its id, so whatever
     * showState or the layout put there decides the action. A text that loadSubmitType1 does not
     * match does nothing.
     */
    @OnClick({R.id.tv_submit_type1, R.id.tv_submit_type2, R.id.tv_submit_type3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_type1:
                loadSubmitType1(tvSubmitType1.getText().toString().trim());

                break;
            case R.id.tv_submit_type2:
                loadSubmitType1(tvSubmitType2.getText().toString().trim());
                break;
            case R.id.tv_submit_type3:
                loadSubmitType1(tvSubmitType3.getText().toString().trim());
                break;
        }
    }

    /**
     * Shows a two-button dialog with the given message. The type string is passed through so that
     * confirm can choose the request. Cancel and dismiss do nothing, so closing the dialog leaves
     * the order untouched.
     */
    private void showDeleteDialog(String content, final String type) {

        DialogUtil.showTwoBtnDialog(this, true, "温馨提示",
                getResources().getColor(R.color.color_33), content,
                getResources().getColor(R.color.color_33), "取消",
                getResources().getColor(R.color.color_cc), "确定",
                getResources().getColor(R.color.color_fe),
                new DialogUtil.DialogClickLisenter() {

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        // Only the cancel, confirm-receipt and delete types start a request here.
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

    /**
     * Cancel, confirm receipt and delete ask for confirmation first. Review, after-sale and
     * logistics open another screen at once, and payment opens the method picker. The logistics
     * screen receives the order id as a string.
     */
    private void loadSubmitType1(String type) {
        if (TextUtils.equals(type, "取消订单")) {
            showDeleteDialog("确认取消订单?", type);
        } else if (TextUtils.equals(type, "评价订单")) {
            EvaluationOrderActivity.launch(this, orderId);
        } else if (TextUtils.equals(type, "申请售后")) {
            if (sid == 1) {
                OrderModel.chatClient(this);
            } else {
                ApplyAfterSaleActivity.launch(this, orderId);
            }


        } else if (TextUtils.equals(type, "立即付款")) {
            showOrderDialog();
        } else if (TextUtils.equals(type, "确认收货")) {
            showDeleteDialog("确认收货?", type);
        } else if (TextUtils.equals(type, "删除订单")) {
            showDeleteDialog("确认删除订单?", type);
        } else if (TextUtils.equals(type, "查看物流")) {
            LogisticsActivity.launch(this, orderId + "");
        }
    }

    /**
     * On success, the screen closes and a true value is posted under the "refresh" tag so that
     * subscribers can reload. On failure, the screen stays open with an error toast.
     */
    private void cancelOrder() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/v2/order/cancel", RequestParamUtils
                        .orderInfo(UserUtil.getInstanse().getToken(), orderId), this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        dismissProgressDialog();
                        showSuccessToast("已取消");
                        finish();
                        EventBus.getDefault().post(true, "refresh");
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Opens the payment method dialog. The radio group only records the choice in typePay; nothing
     * is sent until OK is pressed.
     */
    private void showOrderDialog() {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_orders;
            }

            @Override
            public void initView(final Dialog dialog, View conentView) {
                RadioGroup radioGroup = conentView.findViewById(R.id.rg_button);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_alipay:// 支付宝
                                typePay = "支付宝";
                                break;
                            case R.id.rb_wechat:// 微信
                                typePay = "微信";
                                break;
                            case R.id.rb_yue:// 余额
                                typePay = "余额";
                                break;
                        }
                    }
                });
                conentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pay_type is assigned first because requestPayOrder sends it and branches
                        // on it. WeChat and Alipay pass an empty password, which requestPayOrder
                        // leaves out of the form. Balance closes this dialog and then asks for the
                        // pay password.
                        switch (typePay) {
                            case "微信":
                                pay_type = 2;
                                requestPayOrder("");
                                dialog.dismiss();
                                break;
                            case "余额":
                                dialog.dismiss();
                                pay_type = 1;
                                showInputPwd();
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
     * The password is checked by the server first, and only on success is the same input sent with
     * the payment. A failed check closes the password dialog without showing a toast.
     */
    private void showInputPwd() {
        showOrderPasswordDialog = DialogUtil.showOrderPasswordDialog(this, new DialogUtil
                .DialogOrderClickLisenter() {

            @Override
            public void finish(String input, final Dialog dialog) {
                showProgressDialog();
                requestModel.postFormRequestData("/api/user/checkPassword", RequestParamUtils
                        .checkPassword(input, UserUtil.getInstanse().getToken()), MyOrderDetailActivity.this,
                        String.class, new DataCallBack<String>() {
                            @Override
                            public void onSuccess(String o) {
                                dismissProgressDialog();
                                requestPayOrder(input);
                            }

                            @Override
                            public void onFail(ErrorInfo error) {
                                dismissProgressDialog();
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void forget() {
                // Opens the forgotten-password screen and leaves the password dialog open.
                startActivity(new Intent(getApplicationContext(), PayPwdForgetActivity.class));
            }
        }, "请输入密码");
    }

    /**
     * After receipt is confirmed, the review screen for the same order opens, and then this screen
     * finishes.
     */
    private void confirmOrder() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/v2/order/receipt", RequestParamUtils
                .orderInfo(UserUtil.getInstanse().getToken(), orderId), this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        dismissProgressDialog();
                        showSuccessToast("已确认");
                        EventBus.getDefault().post(true, "refresh");
                        EvaluationOrderActivity.launch(MyOrderDetailActivity.this, orderId);
                        finish();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Like cancelOrder, but the refresh event is posted before finish is called; the end result
     * for subscribers is the same.
     */
    private void deleteOrder() {
        showProgressDialog();
        requestModel.postFormRequestData("/api/v2/order/delete", RequestParamUtils
                .orderInfo(UserUtil.getInstanse().getToken(), orderId), this,
                String.class, new DataCallBack<String>() {
                    @Override
                    public void onSuccess(String o) {
                        dismissProgressDialog();
                        showSuccessToast("已删除");
                        EventBus.getDefault().post(true, "refresh");
                        finish();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Builds the payment form from the token, order number, a source fixed at 2 and pay_type.
     * pay_password is added only when the input is non-empty. Example: balance with a six-digit
     * input sends five fields, while WeChat or Alipay send four.
     */
    private void requestPayOrder(String input) {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getInstanse().getToken());
        map.put("order_sn", orderSn);
        map.put("source", 2);
        map.put("pay_type", pay_type);
        if (!TextUtils.isEmpty(input)) {
            map.put("pay_password", input);
        }
        requestModel.postFormRequestData("/api/v2/order/pay", map, this,
                PayBean.class, new DataCallBack<PayBean>() {
                    @Override
                    public void onSuccess(PayBean o) {
                        dismissProgressDialog();
                        // A balance payment is complete once the server accepts it. For WeChat and
                        // Alipay, the response only carries the data needed to start their own
                        // payment, and the result arrives later through getErrcode or the Alipay
                        // callback.
                        switch (pay_type) {
                            case 1:
                                if (showOrderPasswordDialog != null) {
                                    showOrderPasswordDialog.dismiss();
                                }
                                showSuccessToast("支付成功");
                                EventBus.getDefault().post(true, "refresh");
                                finish();
                                break;
                            case 2:
                                WXApply(o);
                                break;
                            case 3:
                                AliPay(o);
                                break;
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                        // Only the balance path closes its dialog.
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

    private void WXApply(PayBean data) {
        // The app id is registered before sendReq. Every PayReq field is copied unchanged from the
        // server response, including the signature. If WeChat is not installed, only a tip is
        // shown and no request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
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
     * Receives the WeChat result posted under the "wx_pay" tag. Following the WeChat SDK codes, 0
     * means success, -1 an error and -2 a user cancel; any other code is ignored. Only success
     * posts "refresh" and closes the screen.
     */
    @Subscriber(tag = "wx_pay")
    public void getErrcode(int errcode) {
        switch (errcode) {
            case -2:
                showTipToast("支付取消");
                break;
            case 0:
                showSuccessToast("支付成功");
                EventBus.getDefault().post(true, "refresh");
                finish();
                break;
            case -1:
                showTipToast("支付失败");
                break;
        }
    }

    /**
     * A new helper is created for each payment and stored, so onDestroy can release the latest
     * one. Success shows a toast, closes the screen and posts "refresh"; any failure shows only a
     * cancel tip.
     */
    private void AliPay(PayBean payBean) {
        aliPayUtil = new AliPayUtil();
        aliPayUtil.startPay(payBean.getInfo(), new AliPayUtil.aliPayCallBack() {
            @Override
            public void onSuccess() {
                showSuccessToast("支付成功");
                finish();
                EventBus.getDefault().post(true, "refresh");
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
        if (showOrderPasswordDialog != null) {
            showOrderPasswordDialog = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }
}
