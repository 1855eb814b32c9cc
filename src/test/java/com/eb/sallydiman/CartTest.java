/*
 * Robolectric tests that drive the real screens against a fake shop server and then check both
 * what the views show and the server's rows. Each test starts from fresh server data with the
 * first seeded user signed in, and remembers how many orders were seeded so newOrders can return
 * only the ones the test created. The helpers locate views by id across view trees and dialogs,
 * run the shared steps of picking a spec and paying with the balance, and replay WeChat's payment
 * answer through its SDK.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.sallydiman.common.Constant;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.cart.CartActivity;
import com.eb.sallydiman.view.classification.address.AddressActivity;
import com.eb.sallydiman.view.classification.order.ConfirmOrderActivity;
import com.eb.sallydiman.view.live.LiveRoomActivity;
import com.eb.sallydiman.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart tab, settling and paying an order, buying now, and the addresses. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private ShopServer.User me;
    private int seededOrders;

    @Before
    public void start() throws Exception {
        // The server is reset before the user lookup and the order count, so both describe the
        // fresh seed data.
        Host.fresh();
        me = Host.server().userByTel("13800000001");
        seededOrders = Host.server().table("orders").size();
        Host.signIn("13800000001");
    }

    /**
     * Collects every matching view, depth first in child order, rather than only the first. With
     * View.NO_ID it returns every view that has no id.
     */
    private static List<View> byId(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(byId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    private JsonObject row(String table, int id) throws Exception {
        return Host.server().find(table, id);
    }

    /** Main with the cart tab shown; returns the tab's view. */
    private View cartTab(Activity main) {
        // Tab index 3 is taken to be the cart, and Host.run gives its load time to finish before
        // the fragment's view is laid out and returned.
        ViewPager tabs = main.findViewById(R.id.viewPager);
        tabs.setCurrentItem(3);
        Host.run(3000);
        return Host.layout(((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView());
    }

    /** The latest shown dialog that holds the view (loading dialogs of other screens come between). */
    private static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are searched from newest to oldest and must still be showing. Dismissed dialogs
        // are skipped, as are newer loading dialogs that lack the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).findViewById(id);
            if (shown.get(i).isShowing() && view != null) {
                return view;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /** Submits the shown order (once), picks the balance and types the pay password. */
    private static void submitAndPayWithBalance(Activity confirm, String password) throws Exception {
        // This taps submit once, chooses the balance in the pay dialog, then fills the password
        // field. Nothing is tapped after the text is set, so the payment goes out from the
        // password input itself, and the last wait covers that round trip.
        confirm.findViewById(R.id.bt_submit_order).performClick();
        Host.run(1000);
        inDialog(R.id.rb_yue).performClick();
        inDialog(R.id.tv_ok).performClick();
        Host.run(300);
        ((EditText) inDialog(com.eb.baselibrary.R.id.base_password_input)).setText(password);
        Host.run(1500);
    }

    /** Chooses the spec in the goods page's sheet and taps the sheet's button. */
    private static void pick(String spec) {
        View sheet = Host.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Taps every id-less TextView whose text equals the spec name. Afterwards the sheet's
        // tvNowBuy is tapped, in both the add-to-cart and the buy-now flows.
        for (View v : byId(sheet, View.NO_ID)) {
            if (v instanceof TextView && spec.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        Host.run(1000);
        sheet.findViewById(R.id.tvNowBuy).performClick();
        Host.run(1000);
    }

    /** The view's texts with the list's two store rows each scrolled into view, as a user would; the list ends back at the top. */
    private static List<String> storeTexts(View view, int list) {
        // Texts are read once at the top and again after scrolling to the second store row, so
        // rows not yet shown are laid out too; texts may repeat. Scrolling back to the top keeps
        // later byId lookups on the first rows.
        RecyclerView stores = view.findViewById(list);
        List<String> texts = Host.texts(Host.layout(view));
        stores.scrollToPosition(1);
        texts.addAll(Host.texts(Host.layout(view)));
        stores.scrollToPosition(0);
        Host.layout(view);
        return texts;
    }

    private List<JsonObject> newOrders() throws Exception {
        // The orders this test made.
        List<JsonObject> orders = Host.server().table("orders");
        // The sublist is copied, so later changes to the table do not alter the returned list.
        return new ArrayList<>(orders.subList(seededOrders, orders.size()));
    }

    @Test
    public void cartTabShowsTheCartByStoreAndPlusOneSavesTheNumber() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = cartTab(main);
        List<String> texts = storeTexts(tab, R.id.recyclerView);
        // Rows 1 and 3 are the platform store's goods, row 2 is from 小美的店: two store groups.
        assertTrue(texts.containsAll(Arrays.asList("自营", "小美的店", "99.00", "88.00", "59.00", "50ml", "正红")));
        // The platform store's header comes before its first goods row, and both come before the
        // second store's header.
        assertTrue(texts.indexOf("自营") < texts.indexOf("限时抢购眼影盘") && texts.indexOf("限时抢购眼影盘") < texts.indexOf("小美的店"));
        assertTrue(texts.indexOf("小美的店") < texts.indexOf("丝绒口红"));

        // The live room's cart screen hosts the same list.
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Host.run(1500);
        // The whole text list must match, including the order produced by the two scroll
        // positions.
        assertEquals(texts, storeTexts(cart.findViewById(R.id.fm), R.id.recyclerView));

        // The first ivJia belongs to cart row 1, whose saved count goes from 1 to 2.
        byId(tab, R.id.ivJia).get(0).performClick();
        Host.run(1000);
        assertEquals(2, row("cart", 1).get("num").getAsInt());
        Host.layout(tab);
        assertEquals("2", ((TextView) byId(tab, R.id.tvNum).get(0)).getText().toString());
    }

    /** Tapping 全选 while the cart is still loading is ignored; the cart then shows its stores. */
    @Test
    public void checkAllBeforeTheCartHasLoadedDoesNotCrash() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewPager);
        tabs.setCurrentItem(3);
        // The tap happens before any Host.run, so the cart data has not arrived yet.
        View tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(3).getView();
        Host.tap(tab.findViewById(R.id.llAllCheck));
        Host.run(3000);
        assertTrue(storeTexts(tab, R.id.recyclerView).containsAll(Arrays.asList("自营", "小美的店", "丝绒口红")));
    }

    @Test
    public void deleteRemovesTheCheckedRowsAndTheBadgeFollows() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = cartTab(main);
        tab.findViewById(R.id.tvEdit).performClick();
        // The second ivCheck in view order is the one this test expects to remove cart row 1.
        byId(tab, R.id.ivCheck).get(1).performClick();
        Host.run(300);
        tab.findViewById(R.id.tvTakeOrder).performClick();
        Host.run(1500);
        assertNull(row("cart", 1));
        assertTrue(row("cart", 2) != null && row("cart", 3) != null);
        Host.layout(tab);
        assertFalse(Host.texts(tab).contains("玫瑰精华面霜"));
        // Three cart rows minus one leaves the badge at 2.
        assertTrue(Host.texts(main.findViewById(R.id.bbl)).contains("2"));
    }

    @Test
    public void settleTheCartThenPayWithTheBalance() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = cartTab(main);
        tab.findViewById(R.id.llAllCheck).performClick();
        Host.run(300);
        tab.findViewById(R.id.tvTakeOrder).performClick();
        Activity confirm = Host.follow(main);
        assertTrue(confirm instanceof ConfirmOrderActivity);
        Host.run(1500);
        List<String> texts = storeTexts(confirm.getWindow().getDecorView(), R.id.rv_list_goods);
        assertTrue(texts.contains("广东省深圳市南山区科技园路1号"));
        assertTrue(texts.containsAll(Arrays.asList("玫瑰精华面霜", "限时抢购眼影盘", "丝绒口红", "自营", "小美的店")));
        // 99 + 88 + 59, and 小美的店's lipstick ships for 8.00; the platform's goods ship free.
        assertTrue(texts.contains("共3件商品 小计: ¥254.00"));

        submitAndPayWithBalance(confirm, "123456");
        // One order per store, both paid.
        List<JsonObject> orders = newOrders();
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).get("status").getAsInt());
        assertEquals(2, orders.get(1).get("status").getAsInt());
        // The balance was 500.00 and the order costs 254.00, leaving 246.00.
        assertEquals("246.00", me.price);
        assertNull(row("cart", 1));
        assertEquals(49, row("goods", 1).getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
    }

    @Test
    public void buyNowFromASkuMakesAnUnpaidOrder() throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        // As the goods screen's spec dialog opens it: goods 2, sku 201, two pieces, no room.
        ConfirmOrderActivity.launchByNowBuy(goods, false, "2", "201", 2, null, 1);
        Activity confirm = Host.follow(goods);
        Host.run(1500);
        List<String> texts = Host.texts(Host.layout(confirm.getWindow().getDecorView()));
        // 59 × 2 plus 8.00 shipping gives 126.00.
        assertTrue(texts.containsAll(Arrays.asList("丝绒口红", "正红", "x2", "126.00")));
        confirm.findViewById(R.id.bt_submit_order).performClick();
        Host.run(1000);
        JsonObject order = newOrders().get(0);
        // Submitting without paying leaves the order at status 1, whereas paid orders above reach
        // 2.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("126.00", order.get("all_money").getAsString());
        assertEquals(98, row("goods", 2).getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
    }

    @Test
    public void weChatsAnswerReachesTheOrder() throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.launchByNowBuy(goods, false, "2", "201", 1, null, 1);
        Activity confirm = Host.follow(goods);
        Host.run(1500);
        confirm.findViewById(R.id.bt_submit_order).performClick();
        Host.run(1500);
        inDialog(R.id.rb_wechat).performClick();
        inDialog(R.id.tv_ok).performClick();
        Host.run(1000);
        // No WeChat on this device: WeChat's answers come as it would send them.
        assertEquals("请安装微信", Host.toast());
        // Each answer is sent in turn: -2 must produce the cancel toast, and 0 must open the share
        // dialog.
        weChatAnswers(confirm, -2);
        assertEquals("支付取消", Host.toast());
        weChatAnswers(confirm, 0);
        assertTrue(inDialog(R.id.iv_share).isShown());
    }

    /** WeChat hands the payment's answer to the app's WXPayEntryActivity, which closes. */
    private static void weChatAnswers(Activity app, int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The response is serialized into a bundle and sent to WXPayEntryActivity through the
        // SDK's MMessageActV2, as WeChat would deliver it. The activity that starts must already
        // be finishing, because onResp calls finish.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + Constant.WXAPPID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        assertTrue(Host.follow(app).isFinishing());
        Host.run(300);
    }

    @Test
    public void goodsAddedToTheCartInALiveRoomAreOrderedWithTheRoom() throws Exception {
        // The cart already holds the spec, added outside a room: the room's add merges into it.
        Host.server().table("cart").clear();
        JsonObject earlier = new JsonObject();
        earlier.addProperty("user_id", 1001);
        earlier.addProperty("goods_id", 1);
        earlier.addProperty("spec_id", 102);
        earlier.addProperty("num", 1);
        earlier.addProperty("room_id", 0);
        Host.server().insert("cart", earlier);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomActivity.launch(from, 1, "/uploads/room1.png", true);
        LiveRoomActivity room = (LiveRoomActivity) Host.follow(from);
        Host.run(3000);
        Host.tap(room.findViewById(R.id.rlStore));
        Host.run(1000);
        DialogFragment goods = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("tag");
        RecyclerView list = Host.layout(goods.getDialog().getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // The room's shelf: 丝绒口红, then 玫瑰精华面霜.
        list.getChildAt(1).performClick();
        Activity detail = Host.follow(room);
        Host.run(1500);
        detail.findViewById(R.id.tvAddCart).performClick();
        Host.run(1000);
        pick("100ml");
        // Adding the same spec inside the room merges into the existing row: its count goes from 1
        // to 2 and it takes the room's id.
        assertEquals(2, Host.server().table("cart").get(0).get("num").getAsInt());
        assertEquals(1, Host.server().table("cart").get(0).get("room_id").getAsInt());

        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        Host.run(1500);
        cart.findViewById(R.id.llAllCheck).performClick();
        Host.run(300);
        cart.findViewById(R.id.tvTakeOrder).performClick();
        Activity confirm = Host.follow(cart);
        Host.run(1500);
        confirm.findViewById(R.id.bt_submit_order).performClick();
        Host.run(1000);
        // The order made from that cart row keeps room 1.
        assertEquals(1, newOrders().get(0).get("room_id").getAsInt());
    }

    /** Main on its member tab, laid out. */
    private static Fragment memberTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewPager);
        // Tab index 2 is treated as the member tab.
        tabs.setCurrentItem(2);
        Host.run(1500);
        Fragment member = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2);
        Host.layout(member.getView());
        return member;
    }

    @Test
    public void payingForAMemberGoodsMakesANonMemberAMemberOnTheMemberTab() throws Exception {
        ShopServer.User buyer = Host.server().userByTel("13800000002");
        // This buyer has the balance and pay password set directly on the server's user object, so
        // the balance payment can succeed.
        buyer.price = "100.00";
        buyer.pay_password = "123456";
        Host.signIn("13800000002");
        Fragment member = memberTab();
        // The info block stays hidden until the buyer is a member.
        assertEquals(View.GONE, member.getView().findViewById(R.id.clInfo).getVisibility());
        // The member goods: 玫瑰精华面霜 and 丝绒口红.
        ((RecyclerView) member.getView().findViewById(R.id.recyclerView2)).getChildAt(1).performClick();
        Activity detail = Host.follow(member.getActivity());
        Host.run(1500);
        detail.findViewById(R.id.tvNowBuy).performClick();
        Host.run(1000);
        pick("正红");
        Activity confirm = Host.follow(detail);
        Host.run(1500);
        submitAndPayWithBalance(confirm, "123456");
        assertEquals(2, newOrders().get(0).get("status").getAsInt());
        assertEquals(2, buyer.is_member);
        // A fresh main screen is built so the member tab reloads and shows the new status.
        assertEquals(View.VISIBLE, memberTab().getView().findViewById(R.id.clInfo).getVisibility());
    }

    @Test
    public void addEditAndDeleteAnAddress() throws Exception {
        Activity list = Robolectric.buildActivity(AddressActivity.class,
                new android.content.Intent().putExtra("where", "个人中心")).setup().get();
        // Host.run also lets real time pass: the screens drop taps within 250 ms of the last one.
        Host.run(1500);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        Host.layout(list.getWindow().getDecorView());
        assertEquals(2, rv.getChildCount());

        list.findViewById(R.id.btn_add).performClick();
        Activity add = Host.follow(list);
        ((EditText) add.findViewById(R.id.et_name)).setText("小丽");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.et_address)).setText("天河路100号");
        Host.run(2000);
        add.findViewById(R.id.ll_area).performClick();
        View picker = Host.layout(add.getWindow().getDecorView());
        for (View v : byId(picker, View.NO_ID)) {
            // The area picker's confirm label has no id, so it is found by its text, the same way
            // pick finds specs.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        Host.run(1500);
        add.findViewById(R.id.tv_save_edit).performClick();
        Host.run(1000);
        // The new address is expected as row 4 of the fake server.
        JsonObject added = Host.server().find("addresses", 4);
        assertEquals("小丽", added.get("name").getAsString());
        assertFalse(added.get("province").getAsString().isEmpty());
        assertTrue(add.isFinishing());
        Host.layout(list.getWindow().getDecorView());
        assertEquals(3, rv.getChildCount());

        rv.getChildAt(0).performClick();
        Activity edit = Host.follow(list);
        assertEquals("科技园路1号", ((EditText) edit.findViewById(R.id.et_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("科技园路2号楼");
        Host.run(1500);
        // One tap on the switch flips the default: off on the default address, then on again.
        for (int flipped : new int[]{1, 2}) {
            if (flipped == 2) {
                Host.layout(list.getWindow().getDecorView());
                rv.getChildAt(0).performClick();
                edit = Host.follow(list);
                Host.run(1500);
            }
            edit.findViewById(R.id.sv_state).performClick();
            Host.run(1500);
            edit.findViewById(R.id.tv_save_edit).performClick();
            Host.run(1000);
            assertEquals("科技园路2号楼", row("addresses", 1).get("address").getAsString());
            assertEquals(flipped, row("addresses", 1).get("is_default").getAsInt());
        }

        Host.layout(list.getWindow().getDecorView());
        // Position 2 is the address added above, and the test expects row 4 to be gone after
        // tv_right.
        rv.getChildAt(2).performClick();
        Activity delete = Host.follow(list);
        Host.run(1500);
        delete.findViewById(R.id.tv_right).performClick();
        Host.run(1000);
        assertNull(row("addresses", 4));
    }

    @Test
    public void wrongPasswordAndAShortBalanceAreRefusedAndStockIsChecked() throws Exception {
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.launchByNowBuy(goods, false, "1", "102", 1, null, 1);
        Activity confirm = Host.follow(goods);
        Host.run(1500);
        // A wrong password leaves the order unpaid at status 1 and the 500.00 balance untouched.
        submitAndPayWithBalance(confirm, "654321");
        JsonObject order = newOrders().get(0);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("500.00", me.price);

        // The balance shrank after the preview showed 500.00: the server refuses the payment.
        me.price = "100.00";
        // The same confirm screen is paid again, now with the correct password, against the
        // smaller balance.
        submitAndPayWithBalance(confirm, "123456");
        assertEquals("余额不足", Host.toast());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("100.00", me.price);

        // Sku 102 has 20 in stock: 21 is refused before any preview shows.
        ConfirmOrderActivity.launchByNowBuy(goods, false, "1", "102", 21, null, 1);
        Activity tooMany = Host.follow(goods);
        Host.run(1500);
        assertEquals("玫瑰精华面霜 库存不足", Host.toast());
        assertTrue(tooMany.isFinishing());
    }
}
