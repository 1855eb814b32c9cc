/*
 * Shows one shop order, found by the int "id" extra. initData binds four text views and posts the
 * user's token and the id to the order-detail endpoint. On a reply with code 200 and non-null
 * data, setData fills the views and only then hides the loading layout. Any other reply or a
 * failure shows an error toast.
 */
package com.eb.sallydiman.view.live.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.sallydiman.R;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.RequestParamUtils;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.personal.bean.MyOrderBean;

/**
 * Detail of one order of the user's live shop (seller side): status, receiver, goods, amounts
 * and times, read-only.
 */
public class LiveGoodsOrderDetailActivity extends BaseActivity {
    /**
     * Each of the four views shows a multi-line block built in setData: status, receiver, goods
     * with totals, and order info.
     */
    TextView tvStatus, tvReceipt, tvGoods, tvInfo;

    public static void launch(Context context, int id) {
        context.startActivity(new Intent(context, LiveGoodsOrderDetailActivity.class).putExtra("id", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_order_detail);
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @Override
    protected String setTitleText() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        tvStatus = findViewById(R.id.tvStatus);
        tvReceipt = findViewById(R.id.tvReceipt);
        tvGoods = findViewById(R.id.tvGoods);
        tvInfo = findViewById(R.id.tvInfo);
        // A missing extra gives id 0, which is still sent to the server.
        int id = getIntent().getIntExtra("id", 0);
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/orderDetail",
                RequestParamUtils.orderInfo(UserUtil.getInstanse().getToken(), id), this,
                MyOrderBean.class, new DataCallBack<MyOrderBean>() {
                    @Override
                    public void onSuccess(MyOrderBean bean) {
                        // Both the code and the data are checked, so a 200 reply with null data is
                        // treated as an error.
                        if (bean.getCode() != 200 || bean.getData() == null) {
                            showErrorToast(bean.getMsg());
                            return;
                        }
                        setData(bean.getData());
                        hideLoadingLayout();
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Builds each view's text by concatenation, with "\n" between lines inside a block.
     */
    private void setData(MyOrderBean.DataBean d) {
        tvStatus.setText(d.getStatus_name());
        // Province, city, area and street address are joined with no separators, as the server
        // sends them.
        tvReceipt.setText("收货人：" + d.getReceipt_name() + "  " + d.getReceipt_tel() + "\n收货地址："
                + d.getProvince() + d.getCity() + d.getArea() + d.getAddress());
        StringBuilder goods = new StringBuilder();
        // With a null goods list, no item lines are written, but the summary line below is still
        // added.
        if (d.getGoods() != null) {
            for (MyOrderBean.DataBean.GoodsBean g : d.getGoods()) {
                // One line per item, for example title "Tea", spec "500g", num 2 and price "30"
                // give "Tea  500g  x2  ￥30" followed by a newline.
                goods.append(g.getTitle()).append("  ").append(g.getSpec_name())
                        .append("  x").append(g.getNum()).append("  ￥").append(g.getPrice()).append("\n");
            }
        }
        // The summary follows the last item line, with the count and total, then freight and
        // amount paid on a new line.
        goods.append("共").append(d.getNum()).append("件商品  合计：￥").append(d.getAll_money())
                .append("\n运费：￥").append(d.getFare_money()).append("  实付：￥").append(d.getPay_money());
        tvGoods.setText(goods);
        // The optional fields go through nonNull, so an unset one shows as an empty value after
        // its label. order_sn and add_time are used directly.
        tvInfo.setText("订单编号：" + d.getOrder_sn() + "\n下单时间：" + d.getAdd_time()
                + "\n支付方式：" + nonNull(d.getPay_type_name()) + "\n支付时间：" + nonNull(d.getPay_time())
                + "\n发货时间：" + nonNull(d.getDelivery_time()) + "\n物流单号：" + nonNull(d.getDelivery_sn())
                + "\n备注：" + nonNull(d.getRemark()));
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
