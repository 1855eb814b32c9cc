/*
 * Exercises a buyer's order screens against the server that Host exposes: the status tabs, search,
 * the order detail, after-sale application and return, reviews and logistics. Each test starts
 * fresh with the same account. Helpers open a screen with an id extra, scroll a card into view to
 * find its button by order id, and click the base dialog's confirm. Assertions compare adapter
 * data or on-screen text with the stored rows, then check the row changes that a button makes.
 * Most taps are followed by a Host.run wait, which gives the replies time and clears the app's
 * double-tap guard.
 */
package com.eb.sallydiman;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.view.personal.activity.AfterSaleDetailActivity;
import com.eb.sallydiman.view.personal.activity.ApplyAfterSaleActivity;
import com.eb.sallydiman.view.personal.activity.EvaluationActivity;
import com.eb.sallydiman.view.personal.activity.EvaluationOrderActivity;
import com.eb.sallydiman.view.personal.activity.LogisticsActivity;
import com.eb.sallydiman.view.personal.activity.MyOrderActivity;
import com.eb.sallydiman.view.personal.activity.MyOrderDetailActivity;
import com.eb.sallydiman.view.personal.bean.MyOrderBean;
import com.eb.sallydiman.view.personal.bean.OrderListBean;
import com.eb.sallydiman.view.personal.model.OrderModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My orders: the status tabs, cancel, receipt, the detail, after-sale, evaluation and logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void start() throws Exception {
        Host.fresh();
        // The account whose orders carry user_id 1001, the id that expected() filters on.
        Host.signIn("13800000001");
    }

    @Test
    public void theTabsListTheUsersOrdersByStatus() throws Exception {
        MyOrderActivity orders = myOrders(0);
        checkTab(orders, "全部", 0);
        checkTab(orders, "待付款", 1);
        checkTab(myOrders(3), "待收货", 3);
    }

    /** The tab lists the user's orders of its status with the server's values. */
    private static void checkTab(MyOrderActivity orders, String title, int type) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // Reads the rows the tab's adapter holds, then looks up each one by id on the server.
        for (OrderListBean.DataBean.ListBean row : rows(tab(orders, title))) {
            ids.add(row.getId());
            JsonObject order = Host.server().find("orders", row.getId());
            // A to-review order comes as 9, where the list offers its review buttons.
            assertEquals(order.get("status").getAsInt() == 4 ? 9 : order.get("status").getAsInt(), row.getStatus());
            // Type 0 is the 全部 tab, which mixes statuses, so its status names are not compared
            // with the tab title.
            if (type != 0) {
                assertEquals(title, row.getStatus_name());
            }
            assertEquals(order.get("all_money").getAsString(), row.getAll_money());
            // Only the first goods line's title is compared.
            assertEquals(order.get("goods").getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString(), row.getGoods().get(0).getTitle());
        }
        // The comparison includes order, so the tab must list exactly expected(): newest first, at
        // most 10 ids.
        assertEquals(title, expected(type), ids);
    }

    @Test
    public void aMoneyOrdersCardShowsNoPointsTagAfterThePointsOrdersCardIsReused() throws Exception {
        MyOrderActivity orders = myOrders(0);
        Fragment all = tab(orders, "全部");
        RecyclerView list = all.getView().findViewById(R.id.rv_list);
        // Down to the oldest order and back, a card at a time, past the points order 6.
        int last = rows(all).size() - 1;
        for (int step = 0; step <= 2 * last; step++) {
            list.scrollToPosition(step <= last ? step : 2 * last - step);
            Host.layout(orders.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                List<String> texts = Host.texts(card);
                // Maps each child to its row through its adapter position, so the check follows
                // the bound data, not the order of the child views.
                if (rows(all).get(list.getChildAdapterPosition(card)).getId() == 6) {
                    // Order 6 is the points order and must show 积分 with "0.00+200"; every other
                    // card must not show 积分, even on a view that order 6 used before.
                    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("积分", "0.00+200")));
                } else {
                    assertFalse(texts.toString(), texts.contains("积分"));
                }
            }
        }
    }

    @Test
    public void cancellingAToPayOrderFromItsTab() throws Exception {
        MyOrderActivity orders = myOrders(0);
        Fragment toPay = tab(orders, "待付款");
        TextView cancel = button(orders, toPay, 1, R.id.tv_submit_type1);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        confirm();
        Host.run(1500);
        // After the confirm the order is stored with status 7.
        assertEquals(7, Host.server().find("orders", 1).get("status").getAsInt());
        // The tab reloads, so order 1 must no longer be among its rows.
        for (OrderListBean.DataBean.ListBean row : rows(toPay)) {
            assertTrue(row.getId() != 1);
        }
    }

    @Test
    public void confirmingReceiptMakesTheOrderToReviewAndOpensTheReview() throws Exception {
        MyOrderActivity orders = myOrders(3);
        TextView receipt = button(orders, tab(orders, "待收货"), 3, R.id.tv_submit_type1);
        assertEquals("确认收货", receipt.getText().toString());
        receipt.performClick();
        confirm();
        Host.run(1500);
        JsonObject order = Host.server().find("orders", 3);
        assertEquals(4, order.get("status").getAsInt());
        assertFalse(order.get("receipt_time").getAsString().isEmpty());
        // Confirming receipt also starts the review screen from the orders screen.
        assertTrue(Host.follow(orders) instanceof EvaluationOrderActivity);
    }

    @Test
    public void theListsLogisticsAndCancelAfterSaleButtonsDoWhatTheySay() throws Exception {
        MyOrderActivity orders = myOrders(3);
        TextView logistics = button(orders, tab(orders, "待收货"), 10, R.id.tv_submit_type2);
        assertEquals("查看物流", logistics.getText().toString());
        logistics.performClick();
        Activity trace = Host.follow(orders);
        assertTrue(trace instanceof LogisticsActivity);
        // The id travels as a String extra; getStringExtra returns null if the extra were put as
        // an int.
        assertEquals("10", trace.getIntent().getStringExtra("id"));

        // A fresh orders screen on 全部, which is the tab where order 9 is looked for.
        orders = myOrders(0);
        TextView cancel = button(orders, tab(orders, "全部"), 9, R.id.tv_submit_type2);
        assertEquals("取消售后", cancel.getText().toString());
        cancel.performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认取消售后"));
        confirm();
        Host.run(1500);
        // Refund 1 of order 9 is cancelled, which puts the order back to 待发货.
        assertEquals(10, Host.server().find("refunds", 1).get("status").getAsInt());
        assertEquals(2, Host.server().find("orders", 9).get("status").getAsInt());
    }

    /** Searches 我的订单 for the order number, as the list's search icon opens it; returns the laid-out results. */
    private static RecyclerView searchOrder(String orderSn) throws Exception {
        MyOrderActivity orders = myOrders(0);
        ViewGroup header = orders.findViewById(com.eb.baselibrary.R.id.ll_header);
        // Relies on the search icon being the header's last child.
        header.getChildAt(header.getChildCount() - 1).performClick();
        Activity search = Host.follow(orders);
        // The screen's own first list (every order) comes before the search's, as a user waits for it.
        Host.run(1500);
        ((EditText) search.findViewById(R.id.et)).setText(orderSn);
        search.findViewById(R.id.tv_search).performClick();
        Host.run(1500);
        // Lays out the results, so that getChildAt(0) has a card to return.
        Host.layout(search.getWindow().getDecorView());
        return search.findViewById(R.id.rv_list);
    }

    @Test
    public void theSearchFindsAnOrderWhoseAfterSaleItCancels() throws Exception {
        RecyclerView list = searchOrder("2026120918000009");
        // The first result is expected to be the order searched for.
        TextView cancel = list.getChildAt(0).findViewById(R.id.tv_submit_type2);
        assertEquals("取消售后", cancel.getText().toString());
        cancel.performClick();
        confirm();
        Host.run(1500);
        assertEquals(10, Host.server().find("refunds", 1).get("status").getAsInt());
    }

    /** A points order on its way is confirmed from the search, as from its detail. */
    @Test
    public void theSearchOffersToConfirmThePointsOrderOnItsWay() throws Exception {
        // Clones order 3 with a new number and order_type 2; insert returns the stored row, and
        // its id is read from it.
        JsonObject copy = Host.server().find("orders", 3).deepCopy();
        copy.addProperty("order_sn", "2026121120000011");
        copy.addProperty("order_type", 2);
        int points = Host.server().insert("orders", copy).get("id").getAsInt();
        RecyclerView list = searchOrder("2026121120000011");
        List<String> texts = Host.texts(list.getChildAt(0));
        // A points order offers 确认收货 but no 申请售后.
        assertTrue(texts.toString(), texts.contains("确认收货"));
        assertFalse(texts.toString(), texts.contains("申请售后"));
        Host.tap(list.getChildAt(0).findViewById(R.id.tv_submit_type1));
        confirm();
        Host.run(1500);
        // Confirming from the search stores status 4 for the new order.
        assertEquals(4, Host.server().find("orders", points).get("status").getAsInt());
    }

    @Test
    public void thePayDialogShowsTheBalance() throws Exception {
        // Opens on the to-pay tab, where order 1 is listed.
        MyOrderActivity orders = myOrders(1);
        TextView pay = button(orders, tab(orders, "待付款"), 1, R.id.tv_submit_type2);
        assertEquals("立即付款", pay.getText().toString());
        pay.performClick();
        // The pay dialog shows the account's stored balance in its balance option.
        assertEquals("余额￥(500.00)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rb_yue)).getText().toString());
    }

    @Test
    public void theDetailShowsTheAddressGoodsAndMoney() throws Exception {
        Activity detail = open(MyOrderDetailActivity.class, 2);
        Host.run(1500);
        assertEquals("待发货", text(detail, R.id.tv_state));
        assertEquals("自营", text(detail, R.id.tvStoreName));
        assertEquals("小美", text(detail, R.id.tv_user_name));
        assertEquals("上海市上海市浦东新区世纪大道100号", text(detail, R.id.tv_address));
        assertEquals("338.00", text(detail, R.id.tv_total_list_gold));
        assertEquals("配送方式：快递 ￥0.00", text(detail, R.id.tv_goods_delivery));
        assertEquals("付款金额：￥338.00", text(detail, R.id.tv_goods_payment));
        assertEquals("支付方式：余额支付", text(detail, R.id.tv_goods_pay));
        // Reads the goods from the adapter's data, not from the screen, so rows outside the
        // visible area count as well.
        @SuppressWarnings("unchecked")
        List<MyOrderBean.DataBean.GoodsBean> goods = ((MultiItemTypeAdapter<MyOrderBean.DataBean.GoodsBean>)
                ((RecyclerView) detail.findViewById(R.id.rv_list_goods)).getAdapter()).getDatas();
        assertEquals(1, goods.size());
        assertEquals("玫瑰精华面霜", goods.get(0).getTitle());
        assertEquals(2, goods.get(0).getNum());
    }

    @Test
    public void aToPayOrderIsPaidOrCancelledFromItsDetail() throws Exception {
        // A second order to pay, a copy of order 1 with its own number.
        JsonObject copy = Host.server().find("orders", 1).deepCopy();
        copy.addProperty("order_sn", "2026120110000011");
        int other = Host.server().insert("orders", copy).get("id").getAsInt();
        // The balance is read before paying, so the check below does not depend on the starting
        // amount.
        String balance = Host.server().userByTel("13800000001").price;

        Activity detail = open(MyOrderDetailActivity.class, 1);
        Host.run(1500);
        List<String> shown = Host.shown(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待付款", "立即付款", "取消订单")));
        payWithBalance(detail);
        assertEquals("支付成功", Host.toast());
        assertTrue(detail.isFinishing());
        JsonObject paid = Host.server().find("orders", 1);
        assertEquals(2, paid.get("status").getAsInt());
        assertEquals(1, paid.get("pay_type").getAsInt());
        // BigDecimal.equals compares scale as well, so 500.00 − 99.00 must be stored as "401.00",
        // not "401".
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("99.00")),
                new BigDecimal(Host.server().userByTel("13800000001").price));

        detail = open(MyOrderDetailActivity.class, other);
        Host.run(1500);
        // On the detail, cancel sits on tv_submit_type2, not on the first button as it does in the
        // list.
        assertEquals("取消订单", text(detail, R.id.tv_submit_type2));
        click(detail.findViewById(R.id.tv_submit_type2));
        confirm();
        Host.run(1500);
        assertEquals("已取消", Host.toast());
        assertTrue(detail.isFinishing());
        assertEquals(7, Host.server().find("orders", other).get("status").getAsInt());
    }

    /** Too little balance for the order: the detail says so, and the order stays to pay. */
    @Test
    public void payingFromTheDetailWithTooLittleBalanceSaysSo() throws Exception {
        // Sets the stored balance on the user object that the server returns, just for this test.
        Host.server().userByTel("13800000001").price = "50.00";
        Activity detail = open(MyOrderDetailActivity.class, 1);
        Host.run(1500);
        payWithBalance(detail);
        assertEquals("余额不足", Host.toast());
        assertFalse(detail.isFinishing());
        // Status 1 stays, so a refused payment leaves the order to pay.
        assertEquals(1, Host.server().find("orders", 1).get("status").getAsInt());
    }

    @Test
    public void anAfterSaleApplicationShowsInItsDetail() throws Exception {
        Activity apply = open(ApplyAfterSaleActivity.class, 4);
        Host.run(1500);
        assertEquals("共1件商品  合计:￥67.00", text(apply, R.id.tvTotal));
        // Each row opens a bottom list dialog, and pick() chooses from it.
        click(apply.findViewById(R.id.rl_logistics_state));
        pick("未收到货");
        click(apply.findViewById(R.id.rl_reason));
        pick("包装破损");
        ((EditText) apply.findViewById(R.id.et_apply_desc)).setText("盒子压坏了");
        click(apply.findViewById(R.id.tvSend));
        assertTrue(apply.isFinishing());
        // Applying sets the order to status 6 and adds a refund row with status 3.
        assertEquals(6, Host.server().find("orders", 4).get("status").getAsInt());
        JsonObject refund = last("refunds", 4);
        assertEquals(3, refund.get("status").getAsInt());

        // The after-sale detail is opened with the refund's id, not the order's.
        Activity detail = open(AfterSaleDetailActivity.class, refund.get("id").getAsInt());
        Host.run(1500);
        List<String> texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("退款"));
        assertTrue(texts.contains("¥ 67.00"));
        assertTrue(texts.contains("包装破损"));
        assertTrue(texts.contains("小美的店"));
    }

    /** The return's explanation reaches the shop; sending the same return again is refused on the screen. */
    @Test
    public void theReturnParcelIsSentWithItsExplanationAndOnlyOnce() throws Exception {
        // Clones refund 1 onto order 4 as type 1 with status 4, so that the return parcel form can
        // be filled in.
        JsonObject agreed = Host.server().find("refunds", 1).deepCopy();
        agreed.addProperty("order_id", 4);
        agreed.addProperty("type", 1);
        agreed.addProperty("status", 4);
        int id = Host.server().insert("refunds", agreed).get("id").getAsInt();
        Activity first = open(AfterSaleDetailActivity.class, id);
        // Both screens are opened before either one submits, so the second still shows the form
        // from before the first submit.
        Activity second = open(AfterSaleDetailActivity.class, id);
        Host.run(1500);
        sendBack(first, "原盒寄回，未拆封");
        assertTrue(first.isFinishing());
        // The first return stores status 8 together with the explanation as its remark.
        assertEquals(8, Host.server().find("refunds", id).get("status").getAsInt());
        assertEquals("原盒寄回，未拆封", Host.server().find("refunds", id).get("remark").getAsString());

        sendBack(second, "再寄一次");
        // The second screen's submit is refused, and the message is shown as a toast.
        assertEquals("商家同意退货后才能填写退货物流", Host.toast());
        assertFalse(second.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void evaluatingAnOrderShowsItsPickedPicturesAndStoresTheCommentWithThoseLeft() throws Exception {
        // The order now has two goods, so the review has to rate both.
        addLipstick(5);
        Activity review = open(EvaluationOrderActivity.class, 5);
        Host.run(1500);
        assertEquals("订单编号:2026120514000005", text(review, R.id.tv_order_num));
        RecyclerView tiles = review.findViewById(R.id.rl_list_img);
        Host.layout(review.getWindow().getDecorView());
        // Tapping the first tile opens the picker whose result is answered below.
        Host.tap(tiles.getChildAt(0).findViewById(R.id.iv_img));
        File red = png(Color.RED);
        File blue = png(Color.BLUE);
        // A ClipData with two URIs stands for picking two pictures at once.
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(red));
        picked.addItem(new ClipData.Item(Uri.fromFile(blue)));
        Intent result = new Intent();
        result.setClipData(picked);
        Shadows.shadowOf(review).receiveResult(Shadows.shadowOf(review).getNextStartedActivity(), Activity.RESULT_OK, result);
        Host.layout(review.getWindow().getDecorView());
        Host.run(1000);
        // Host.centre reads the centre pixel, which an 8×8 one-colour PNG makes exact.
        assertEquals(Color.RED, Host.centre(tiles.getChildAt(0).findViewById(R.id.iv_img)));
        assertEquals(Color.BLUE, Host.centre(tiles.getChildAt(1).findViewById(R.id.iv_img)));
        Host.tap(tiles.getChildAt(0).findViewById(R.id.iv_delete));
        Host.layout(review.getWindow().getDecorView());
        Host.run(1000);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertEquals(Color.BLUE, Host.centre(tiles.getChildAt(0).findViewById(R.id.iv_img)));

        ((EditText) review.findViewById(R.id.et_input)).setText("质地很好，吸收快");
        click(review.findViewById(R.id.tv_submit));
        // The newest comment row for order 5.
        JsonObject comment = last("comments", 5);
        assertEquals("质地很好，吸收快", comment.get("content").getAsString());
        // The score is stored as the string "5" when no rating is touched.
        assertEquals("5", comment.get("score").getAsString());
        assertEquals(5, Host.server().find("orders", 5).get("status").getAsInt());
        assertEquals(1, comment.getAsJsonArray("images").size());
        // Downloads the stored picture and compares its bytes with the blue file, so only the
        // picture left after the delete was uploaded, unchanged.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder()
                .url(Url.baseUrl + comment.getAsJsonArray("images").get(0).getAsString()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(blue.toPath()), stored);
        // One comment per goods line, stored in goods order: 1, then 2.
        assertEquals(Arrays.asList(1, 2), rated(5));
    }

    /** An order of two goods, rated without pictures, stores a comment for each. */
    @Test
    public void evaluatingAnOrderOfTwoGoodsWithoutPicturesRatesBoth() throws Exception {
        addLipstick(5);
        Activity review = open(EvaluationOrderActivity.class, 5);
        Host.run(1500);
        ((EditText) review.findViewById(R.id.et_input)).setText("都很好用");
        click(review.findViewById(R.id.tv_submit));
        // Without pictures both goods are still rated.
        assertEquals(Arrays.asList(1, 2), rated(5));
    }

    /** 待评价, tapped back while 已评价's list is still loading, lists the orders to review. */
    @Test
    public void theToReviewTabTappedWhileTheReviewedListLoadsListsTheOrdersToReview() throws Exception {
        Activity reviews = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        Host.run(1500);
        Host.tap(reviews.findViewById(R.id.rb_btn2));
        // Only until the reviewed list is asked for: its answer has not come back when 待评价 is tapped.
        while (!Host.texts(reviews.findViewById(R.id.srl)).contains("正在刷新...")) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Host.tap(reviews.findViewById(R.id.rb_btn1));
        Host.run(1500);
        List<String> shown = Host.shown(reviews);
        // The tab and its list must show the to-review order and a finished refresh.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("待评价(1)", "玫瑰精华面霜", "评价订单", "刷新完成")));
    }

    @Test
    public void logisticsShowsTheTraceOfTheDelivery() throws Exception {
        Activity detail = open(MyOrderDetailActivity.class, 10);
        Host.run(1500);
        // Order 10's detail offers logistics on tv_submit_type2.
        assertEquals("查看物流", text(detail, R.id.tv_submit_type2));
        detail.findViewById(R.id.tv_submit_type2).performClick();
        Activity logistics = Host.follow(detail);
        assertTrue(logistics instanceof LogisticsActivity);
        Host.run(1500);
        Host.layout(logistics.getWindow().getDecorView());
        List<String> texts = Host.texts(logistics.getWindow().getDecorView());
        // The delivery trace line must show on the logistics screen.
        assertTrue(texts.toString(), texts.contains("韵达快递已揽收，运单号 YD3100000010，发往广东省深圳市"));
    }

    @Test
    public void cancellingSomeoneElsesOrAPaidOrderIsRefused() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Collects both the success and the failure messages in call order; each call is followed
        // by its own wait, so the answers come back in that order.
        final List<String> answers = new ArrayList<>();
        OrderModel.OrderClick answer = new OrderModel.OrderClick() {
            @Override
            public void Success(String msg) {
                answers.add(msg);
            }

            @Override
            public void onFail(String message) {
                answers.add(message);
            }
        };
        int paid = Host.server().find("orders", 2).get("status").getAsInt();
        // Order 8 belongs to another user, and order 2 is already paid.
        OrderModel.cancelOrder(orders, 8, answer);
        Host.run(1000);
        OrderModel.cancelOrder(orders, 2, answer);
        Host.run(1000);
        assertEquals("不是您的订单", answers.get(0));
        assertEquals("订单已付款，不能取消", answers.get(1));
        // Neither refused call may change the stored status.
        assertEquals(1, Host.server().find("orders", 8).get("status").getAsInt());
        assertEquals(paid, Host.server().find("orders", 2).get("status").getAsInt());
    }

    /** The ids that a tab of this type should list: the user's live orders, newest first. */
    private static List<Integer> expected(int type) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject o : Host.server().table("orders")) {
            // Type 0 takes every status, and rows marked deleted are always left out.
            if (o.get("user_id").getAsInt() == 1001 && !o.get("deleted").getAsBoolean()
                    && (type == 0 || o.get("status").getAsInt() == type)) {
                ids.add(o.get("id").getAsInt());
            }
        }
        // Sorts the ids newest first; they are small, so b - a cannot overflow.
        ids.sort((a, b) -> b - a);
        // Keeps one page: with 12 matching ids only the first 10 are compared.
        return ids.subList(0, Math.min(10, ids.size()));
    }

    /** The table's last row of this order. */
    /** Adds a second goods line (丝绒口红, 正红) to the order, so that its review rates two goods. */
    private static void addLipstick(int orderId) throws Exception {
        // Appends the goods line to the order's stored goods array in place.
        Host.server().find("orders", orderId).getAsJsonArray("goods").add(JsonParser.parseString("{\"goods_id\": 2, \"spec_id\": 201,"
                + " \"title\": \"丝绒口红\", \"pic\": \"/uploads/goods2.png\", \"spec_name\": \"正红\", \"price\": \"59.00\", \"num\": 1, \"type\": 1}"));
    }

    /** The goods ids that the order's comments rate, in the order they were stored. */
    private static List<Integer> rated(int orderId) throws Exception {
        List<Integer> goods = new ArrayList<>();
        // Keeps the table's order, so the list shows the order in which the comments were stored.
        for (JsonObject row : Host.server().table("comments")) {
            if (row.get("order_id").getAsInt() == orderId) {
                goods.add(row.get("goods_id").getAsInt());
            }
        }
        return goods;
    }

    /**
     * Walks every row and keeps the latest match, so the last row of this order in the table wins;
     * the assert fails if there is none.
     */
    private static JsonObject last(String table, int orderId) throws Exception {
        JsonObject last = null;
        for (JsonObject row : Host.server().table(table)) {
            last = row.get("order_id").getAsInt() == orderId ? row : last;
        }
        assertNotNull(last);
        return last;
    }

    private static Fragment tab(MyOrderActivity orders, String title) {
        // Fragments without arguments are skipped. A tab is matched by its "title" argument, and
        // the first match is returned.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("title"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    @SuppressWarnings("unchecked")
    private static List<OrderListBean.DataBean.ListBean> rows(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        // An unchecked cast: the tab's list must use a MultiItemTypeAdapter of order rows.
        return ((MultiItemTypeAdapter<OrderListBean.DataBean.ListBean>) list.getAdapter()).getDatas();
    }

    /** The button of the order's card in the tab, laid out on screen. */
    private static TextView button(Activity activity, Fragment tab, int orderId, int id) {
        List<OrderListBean.DataBean.ListBean> rows = rows(tab);
        int position = -1;
        // If an id were listed twice, the last position would win.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getId() == orderId) {
                position = i;
            }
        }
        assertTrue("order " + orderId + " not listed", position >= 0);
        RecyclerView list = tab.getView().findViewById(R.id.rv_list);
        // Scrolls and then lays out, so that a view holder exists at the position; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        Host.layout(activity.getWindow().getDecorView());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** My orders, on the given tab. */
    private static MyOrderActivity myOrders(int tab) {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Waits once for the first load and once after switching page, so that the chosen tab's
        // list has arrived.
        Host.run(1500);
        ((ViewPager) orders.findViewById(R.id.vp)).setCurrentItem(tab);
        Host.run(1500);
        return orders;
    }

    private static Activity open(Class<? extends Activity> cls, int id) {
        // The id goes in as an int extra, unlike the String id that the logistics screen receives.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id)).setup().get();
    }

    /** Fills in the return parcel on the after-sale detail (a courier, a waybill, the explanation, a proof picture) and submits it. */
    private static void sendBack(Activity detail, String explanation) throws Exception {
        // The courier field opens a picker, and the last view whose text contains 确定 in the
        // detail's hierarchy confirms it.
        Host.tap(detail.findViewById(R.id.opCompany));
        Host.run(1500);
        ArrayList<View> ok = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        Host.tap(ok.get(ok.size() - 1));
        ((EditText) detail.findViewById(R.id.etWaybillNum)).setText("SF9900000004");
        ((EditText) detail.findViewById(R.id.etExplanation)).setText(explanation);
        // Permissions are granted before the add button is tapped, so the gallery choice opens
        // without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Host.run(1500);
        Host.tap(detail.findViewById(R.id.ivAdd));
        Host.run(1500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGrallery).performClick();
        // Answers the gallery Intent with a green picture file, as if the user had picked it.
        Shadows.shadowOf(detail).receiveResult(Shadows.shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(Color.GREEN))));
        Host.run(1500);
        Host.tap(detail.findViewById(R.id.tv_submit));
        Host.run(1500);
    }

    private static void confirm() {
        // Clicks confirm in the latest dialog; if no dialog is showing, this throws.
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
    }

    /** Picks the item of the bottom list dialog that shows this text. */
    private static void pick(String item) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Lays the dialog out, so that its list has children; only bound children are searched.
        Host.layout(root);
        RecyclerView list = root.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(item)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Pays the detail's order with 余额 and the pay password 123456. */
    private static void payWithBalance(Activity detail) {
        // On the detail, tv_submit_type1 is the pay button.
        click(detail.findViewById(R.id.tv_submit_type1));
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_yue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // 300 ms lets the password dialog open before it is looked up.
        Host.run(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_password_input)).setText("123456");
        Host.run(1500);
    }

    /** Clicks and waits past the app's double-click guard (250 ms of real time). */
    private static void click(View view) {
        view.performClick();
        Host.run(1500);
    }

    /** A picture file of one colour, as a gallery holds it. */
    private static File png(int color) throws IOException {
        // An 8×8 picture of one colour, kept lossless as PNG, so every pixel read back equals the
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
