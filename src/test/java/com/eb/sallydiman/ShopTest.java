/*
 * Drives the shop screens under Robolectric and checks both what they show and what lands in the
 * tables of the server that Host exposes. Before every test, start() resets the host and signs in,
 * and a test may then seed extra rows by deep-copying a seeded record and inserting it. Each test
 * clicks through screens, then calls Host.run to give pending requests and UI work the stated
 * milliseconds before its assertions. The helpers row, pickImage and pullUpAtTheEnd stand for user
 * gestures, and Host.follow returns the activity that the last click started.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.bean.BaseBean;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.controller.DataCallBack;
import com.eb.sallydiman.controller.RequestModel;
import com.eb.sallydiman.network.configuration.ErrorInfo;
import com.eb.sallydiman.view.live.FreightMouldActivity;
import com.eb.sallydiman.view.live.LiveOrderSearchActivity;
import com.eb.sallydiman.view.live.goods.ConfigureSpecActivity;
import com.eb.sallydiman.view.live.goods.LiveGoodsActivity;
import com.eb.sallydiman.view.live.goods.LiveGoodsOrderDetailActivity;
import com.eb.sallydiman.view.live.goods.PublishGoodsActivity;
import com.eb.sallydiman.view.personal.activity.SaleManagerDetailActivity;
import com.eb.sallydiman.view.personal.activity.SaleMangerActivity;
import com.eb.sallydiman.view.personal.activity.SaleRefuseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The anchor's shop (user 1001, store 1): publishing and deleting goods, orders, refunds, freight templates. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs before each test: the reset comes first, then the sign-in as the shop owner. A test
     * that needs another user signs in again, as aShopWhoseDepositIsUnpaidShowsTheDepositPage
     * does.
     */
    @Before
    public void start() throws Exception {
        Host.fresh();
        Host.signIn("13800000001");
    }

    /** The row (direct child of the screen's list) that shows this text. */
    private static View row(Activity screen, int list, String text) {
        // Host.shown brings the screen up to date before its children are read. Only the
        // RecyclerView's attached children are searched, so a row outside the laid-out window is
        // not found, which is why several tests scroll with scrollToPosition before calling this.
        Host.shown(screen);
        RecyclerView rv = screen.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Host.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // Null means no attached row carries the text; tests use this to assert that a deleted row
        // is gone.
        return null;
    }

    /** Picks a new image file in the gallery that the screen's picker dialog opens. */
    private static void pickImage(Activity screen, View opener) throws Exception {
        // The opener's click shows the picker dialog, and tvGrallery in it starts an activity for
        // a result. The temp file holds the four PNG signature bytes and is handed back as the
        // result's data Uri, so the screen receives a real file; Host.shown then lets it redraw
        // with the new image.
        opener.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGrallery).performClick();
        File image = File.createTempFile("pick", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Host.shown(screen);
    }

    /** Scrolls the screen's list to its end and pulls it up, as a user loads more. */
    private static void pullUpAtTheEnd(Activity screen) {
        Host.shown(screen);
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).scrollBy(0, 100000);
        // A drag of -700 moves upward, the load-more gesture; the following run gives the next
        // page's request time to arrive.
        Host.drag(screen.findViewById(R.id.smartRefreshLayout), 0, -700);
        Host.run(1000);
    }

    /**
     * Returns the first goods record whose title matches exactly, or null when none does.
     */
    private static JsonObject goodsTitled(String title) throws Exception {
        for (JsonObject g : Host.server().table("goods")) {
            if (g.get("title").getAsString().equals(title)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void aPublishedGoodsIsPricedPerSpecAndListedInTheShop() throws Exception {
        Activity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.etTilte)).setText("氨基酸洁面乳");
        Host.shown(publish);
        pickImage(publish, ((RecyclerView) publish.findViewById(R.id.recyclerViewImg)).getChildAt(0));
        pickImage(publish, ((RecyclerView) publish.findViewById(R.id.recyclerViewDetailImg)).getChildAt(0));
        View size = ((RecyclerView) publish.findViewById(R.id.recyclerViewSize)).getChildAt(0);
        ((EditText) size.findViewById(R.id.et0)).setText("容量");
        ((EditText) size.findViewById(R.id.et1)).setText("100ml，150ml");
        publish.findViewById(R.id.tvNext).performClick();
        // Next asks for confirmation in a dialog, and only confirming sends the goods and opens
        // the spec screen; the 5000 ms run waits for that.
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        Host.run(5000);

        Activity spec = Host.follow(publish);
        assertTrue(spec instanceof ConfigureSpecActivity);
        assertTrue(Host.shown(spec).containsAll(Arrays.asList("100ml", "150ml")));
        ((EditText) spec.findViewById(R.id.etAllPrice)).setText("45.5");
        ((EditText) spec.findViewById(R.id.etAllKuCun)).setText("30");
        pickImage(spec, spec.findViewById(R.id.ivAll));
        spec.findViewById(R.id.tvNext).performClick();
        Host.run(3000);
        // Saving the specs closes the spec screen, so isFinishing shows the save succeeded.
        assertTrue(spec.isFinishing());

        JsonObject goods = goodsTitled("氨基酸洁面乳");
        assertEquals(1, goods.get("store_id").getAsInt());
        // Each spec value becomes one SKU: two values, 100ml and 150ml, give two.
        assertEquals(2, goods.getAsJsonArray("skus").size());
        // The price typed as "45.5" is stored with two decimals as "45.50", and the shop card
        // shows the same string after "￥".
        assertEquals("45.50", goods.getAsJsonObject("money").get("price").getAsString());
        assertEquals(1, goods.get("free_shipping").getAsInt());
        Activity shop = Robolectric.buildActivity(LiveGoodsActivity.class).setup().get();
        Host.run(1000);
        View card = row(shop, R.id.recyclerView, "氨基酸洁面乳");
        assertTrue(Host.texts(card).containsAll(Arrays.asList("出售中", "￥45.50")));
    }

    /** A lone "." in a spec's price, on the screen that publishing opens, counts as no price. */
    @Test
    public void aLoneDotInASpecsPriceIsRefusedAsNoPrice() throws Exception {
        Activity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.etTilte)).setText("去屑洗发水");
        Host.shown(publish);
        pickImage(publish, ((RecyclerView) publish.findViewById(R.id.recyclerViewImg)).getChildAt(0));
        pickImage(publish, ((RecyclerView) publish.findViewById(R.id.recyclerViewDetailImg)).getChildAt(0));
        View size = ((RecyclerView) publish.findViewById(R.id.recyclerViewSize)).getChildAt(0);
        ((EditText) size.findViewById(R.id.et0)).setText("容量");
        ((EditText) size.findViewById(R.id.et1)).setText("500ml");
        Host.tap(publish.findViewById(R.id.tvNext));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm));
        Host.run(5000);

        Activity spec = Host.follow(publish);
        pickImage(spec, spec.findViewById(R.id.ivAll));
        View row = ((RecyclerView) spec.findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) row.findViewById(R.id.etPrice)).setText(".");
        ((EditText) row.findViewById(R.id.etKuCun)).setText("30");
        Host.tap(spec.findViewById(R.id.tvNext));
        Host.run(1000);
        // The message names the row's spec value, 500ml, and the screen stays open because the
        // check failed before any save.
        assertEquals("请填写500ml的价格", Host.toast());
        assertFalse(spec.isFinishing());
    }

    /** A cancelled gallery keeps the add tile, and a photo taken after it joins the picked image. */
    @Test
    public void aCancelledGalleryKeepsTheAddTileAndAPhotoJoinsThePickedImage() throws Exception {
        Activity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        Host.shown(publish);
        RecyclerView images = publish.findViewById(R.id.recyclerViewImg);
        pickImage(publish, images.getChildAt(0));
        // After one pick the list holds the picked image at 0 and the add tile at 1, so tapping
        // child 1 reopens the picker.
        Host.tap(images.getChildAt(1));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvGrallery));
        Intent gallery = Shadows.shadowOf(publish).getNextStartedActivity();
        Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        Host.run(300);
        Host.shown(publish);
        // Cancelling the gallery adds nothing: still the one image plus the add tile.
        assertEquals(2, images.getChildCount());

        Host.tap(images.getChildAt(1));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera));
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent camera = Shadows.shadowOf(publish).getNextStartedActivity();
        Shadows.shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.shown(publish);
        // The camera result is added like a gallery pick, giving two images and the add tile at
        // the end, 3 children.
        assertEquals(3, images.getChildCount());
        // Picked images show a delete icon; the trailing add tile does not.
        assertEquals(View.VISIBLE, images.getChildAt(1).findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, images.getChildAt(2).findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void deletingAGoodsRemovesItFromTheShop() throws Exception {
        // Copies seeded goods 6 under a new title, so the test deletes its own record and leaves
        // the seeded ones in place.
        JsonObject goods = Host.server().find("goods", 6).deepCopy();
        goods.addProperty("title", "待删除的面膜");
        Host.server().insert("goods", goods);
        Activity shop = Robolectric.buildActivity(LiveGoodsActivity.class).setup().get();
        Host.run(1000);
        TextView manage = null;
        // Finds the 管理 toggle among llParent's touchable views by its text; if several match, the
        // last one is kept.
        for (View v : shop.findViewById(R.id.llParent).getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("管理")) {
                manage = (TextView) v;
            }
        }
        // The first tap on 管理 puts the list in selection mode, the row tap selects the goods, and
        // the second tap on 管理 deletes the selection.
        manage.performClick();
        row(shop, R.id.recyclerView, "待删除的面膜").performClick();
        // At least 600 ms of wall-clock (Host.run), past the 500 ms that 管理 drops a tap within.
        Host.run(3000);
        manage.performClick();
        Host.run(1000);
        assertNull(Host.server().find("goods", goods.get("id").getAsInt()));
        assertNull(row(shop, R.id.recyclerView, "待删除的面膜"));
        // A seeded goods is still listed, so only the selected row was removed.
        assertNotNull(row(shop, R.id.recyclerView, "丝绒口红"));
    }

    @Test
    public void theShopSeesItsOrdersAndAnOrdersDetail() throws Exception {
        Activity orders;
        // The server holds its reply while the loading row is tapped: the tap opens nothing.
        synchronized (Host.server()) {
            orders = Robolectric.buildActivity(LiveOrderSearchActivity.class).setup().get();
            // Host.layout lays out the decor view so that rv_list's first child, the loading row,
            // exists to be tapped while the reply is still held.
            Host.tap(((RecyclerView) Host.layout(orders.getWindow().getDecorView()).findViewById(R.id.rv_list)).getChildAt(0));
        }
        assertNull(Shadows.shadowOf(orders).getNextStartedActivity());
        // Leaving the synchronized block lets the server send its reply, and this run lets the
        // list fill.
        Host.run(1000);
        ((RecyclerView) orders.findViewById(R.id.rv_list)).scrollToPosition(2);
        View order = row(orders, R.id.rv_list, "共2件商品  合计:￥126.00");
        assertTrue(Host.texts(order).containsAll(Arrays.asList("待发货", "丝绒口红", "正红", "x2")));
        order.performClick();
        Activity detail = Host.follow(orders);
        assertTrue(detail instanceof LiveGoodsOrderDetailActivity);
        Host.run(1000);
        String info = ((TextView) detail.findViewById(R.id.tvInfo)).getText().toString();
        assertTrue(info.contains("S2026121010000901") && info.contains("微信支付") && info.contains("请尽快发货"));
        assertTrue(((TextView) detail.findViewById(R.id.tvReceipt)).getText().toString().contains("上海市上海市浦东新区世纪大道1号"));
    }

    @Test
    public void theShopAgreesToOneRefundAndRefusesAnother() throws Exception {
        Activity sales = Robolectric.buildActivity(SaleMangerActivity.class).setup().get();
        Host.run(1000);
        // tv_submit_type1 on a refund row agrees to it; the server then marks refund 901 with
        // status 9.
        row(sales, R.id.recyclerView, "45.90").findViewById(R.id.tv_submit_type1).performClick();
        Host.run(1500);
        assertEquals(9, Host.server().find("refunds", 901).get("status").getAsInt());
        // The money is back in the buyer's balance.
        assertEquals("45.90", Host.server().userByTel("13800000002").price);
        assertTrue(Host.texts(row(sales, R.id.recyclerView, "45.90")).contains("退款成功"));

        // tv_submit_type2 refuses instead, which first opens a screen to enter the reason.
        row(sales, R.id.recyclerView, "59.00").findViewById(R.id.tv_submit_type2).performClick();
        Activity refuse = Host.follow(sales);
        assertTrue(refuse instanceof SaleRefuseActivity);
        ((EditText) refuse.findViewById(R.id.et_input)).setText("商品已拆封");
        refuse.findViewById(R.id.btn_submit).performClick();
        Host.run(1500);
        JsonObject refund = Host.server().find("refunds", 902);
        // A refusal stores status 2 together with the typed reason.
        assertEquals(2, refund.get("status").getAsInt());
        assertEquals("商品已拆封", refund.get("refuse_reason").getAsString());
        assertTrue(Host.texts(row(sales, R.id.recyclerView, "59.00")).contains("商家已拒绝"));
    }

    /** Agreeing to a refund on the second page reloads the list from the first, without repeats. */
    @Test
    public void agreeingToARefundOnTheSecondPageListsEachRefundOnce() throws Exception {
        // Adds ten copies of refund 902 with distinct amounts: i = 1 gives "10." + 11 = "10.11",
        // and i = 10 gives "10.20".
        for (int i = 1; i <= 10; i++) {
            JsonObject refund = Host.server().find("refunds", 902).deepCopy();
            refund.addProperty("money", "10." + (10 + i));
            Host.server().insert("refunds", refund);
        }
        Activity sales = Robolectric.buildActivity(SaleMangerActivity.class).setup().get();
        Host.run(1000);
        RecyclerView list = sales.findViewById(R.id.recyclerView);
        // The first load holds only one page; pulling up at the end brings the rest, 13 in all.
        pullUpAtTheEnd(sales);
        // The 3 seeded refunds of the store and the 10 new ones.
        assertEquals(13, list.getAdapter().getItemCount());

        // Refund 901's row, amount 45.90, sits at the end of the list, so it must be scrolled into
        // view before row() can reach it.
        list.scrollToPosition(12);
        Host.tap(row(sales, R.id.recyclerView, "45.90").findViewById(R.id.tv_submit_type1));
        Host.run(1500);
        assertEquals(9, Host.server().find("refunds", 901).get("status").getAsInt());
        // After agreeing, the list reloads from its first page, which holds 10 items, instead of
        // adding the reply to the 13 it had.
        assertEquals(10, list.getAdapter().getItemCount());
        pullUpAtTheEnd(sales);
        // A second pull brings the count back to 13, not 16, so no refund is listed twice after
        // the reload.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(12);
        assertTrue(Host.texts(row(sales, R.id.recyclerView, "45.90")).contains("退款成功"));
    }

    @Test
    public void aFreightTemplateIsAddedEditedAndDeleted() throws Exception {
        Activity list = Robolectric.buildActivity(FreightMouldActivity.class).setup().get();
        Host.run(1000);
        // tvNew on the list opens the add screen; the add screen's own tvNew, clicked at 295,
        // saves the template.
        list.findViewById(R.id.tvNew).performClick();
        Activity add = Host.follow(list);
        Host.run(1000);
        ((EditText) add.findViewById(R.id.etName)).setText("偏远地区");
        ((EditText) add.findViewById(R.id.etPrice)).setText("12");
        ((EditText) add.findViewById(R.id.etPrice2)).setText("3");
        add.findViewById(R.id.tvNew).performClick();
        Host.run(1500);
        assertTrue(add.isFinishing());
        View added = row(list, R.id.recyclerView, "偏远地区");
        assertNotNull(added);

        added.findViewById(R.id.ivEdit).performClick();
        Activity edit = Host.follow(list);
        Host.run(1500);
        // The edit screen loads the saved template, and the price entered as "12" comes back as
        // "12.00".
        assertEquals("12.00", ((EditText) edit.findViewById(R.id.etPrice)).getText().toString());
        ((EditText) edit.findViewById(R.id.etName)).setText("偏远地区加价");
        edit.findViewById(R.id.tvNew).performClick();
        Host.run(1500);
        View edited = row(list, R.id.recyclerView, "偏远地区加价");
        int id = -2;
        // Looks up the edited template's id by its new title so the server-side delete can be
        // checked; if no title matches, id stays -2.
        for (JsonObject f : Host.server().table("freights")) {
            if (f.get("title").getAsString().equals("偏远地区加价")) {
                id = f.get("id").getAsInt();
            }
        }

        edited.findViewById(R.id.ivDelete).performClick();
        Host.run(1000);
        assertNull(Host.server().find("freights", id));
        assertNull(row(list, R.id.recyclerView, "偏远地区加价"));
    }

    /** Editing a template's areas adds the picked province to those it was saved with. */
    @Test
    public void aProvinceAddedToATemplateKeepsItsSavedProvinces() throws Exception {
        // Copies freight 1 with provinces given as the id strings "1" and "2", which the edit
        // screen shows as 北京市 and 上海市.
        JsonObject saved = Host.server().find("freights", 1).deepCopy();
        saved.addProperty("title", "京沪加价");
        saved.addProperty("fare_first_price", "15.00");
        saved.addProperty("fare_more", "5.00");
        JsonArray provinces = new JsonArray();
        provinces.add("1");
        provinces.add("2");
        saved.add("province", provinces);
        int id = Host.server().insert("freights", saved).get("id").getAsInt();
        Activity list = Robolectric.buildActivity(FreightMouldActivity.class).setup().get();
        Host.run(1000);
        Host.tap(row(list, R.id.recyclerView, "京沪加价").findViewById(R.id.ivEdit));
        Activity edit = Host.follow(list);
        Host.run(1500);
        // The screen joins saved province names with commas, hence "北京市," as its own text.
        assertTrue(Host.shown(edit).containsAll(Arrays.asList("北京市,", "上海市")));

        Host.tap(edit.findViewById(R.id.llArea2));
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog is not laid out yet, so its root is laid out before its rows are read.
        Host.layout(areas.getRootView());
        for (int i = 0; i < areas.getChildCount(); i++) {
            if (Host.texts(areas.getChildAt(i)).contains("广东省")) {
                Host.tap(areas.getChildAt(i));
            }
        }
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDone));
        Host.tap(edit.findViewById(R.id.tvNew));
        Host.run(1500);
        // The picked 广东省 is appended as "3" after the saved "1" and "2", kept as strings in a JSON
        // array, rather than replacing them.
        assertEquals("[\"1\",\"2\",\"3\"]", Host.server().find("freights", id).get("province").toString());
    }

    @Test
    public void aShopWhoseDepositIsUnpaidShowsTheDepositPage() throws Exception {
        // Switches to a user whose store has not paid its deposit.
        Host.signIn("13800000003");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // As the personal tab's "去缴纳" opens the shop.
        LiveGoodsActivity.launch(from, 1);
        Activity shop = Host.follow(from);
        Host.run(1500);
        // The button text and the amount are in one view, split by a newline.
        assertTrue(Host.shown(shop).contains("去缴纳\n保证金：￥500.00"));
        // The deposit page's text is loaded into the WebView as HTML data with a base URL.
        assertTrue(Shadows.shadowOf((WebView) shop.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("保证金"));
    }

    @Test
    public void anotherStoresGoodsCannotBeDeleted() throws Exception {
        // The activity serves only as the LifecycleOwner of the request sent below.
        Activity shop = Robolectric.buildActivity(LiveGoodsActivity.class).setup().get();
        Map<String, Object> form = new HashMap<>();
        form.put("token", UserUtil.getInstanse().getToken());
        // Ids are sent as one comma-separated string naming two goods; the class comment gives
        // store 1 as the signed-in shop, and the test treats at least one of these goods as
        // another store's.
        form.put("ids", "2,1");
        BaseBean[] answer = new BaseBean[1];
        RequestModel.getInstance().postFormRequestDataII("/api/v2/shop/goodsDel", form, (LifecycleOwner) shop, BaseBean.class, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
        Host.run(1000);
        // The refusal comes back through onSuccess as a BaseBean with code 400, not through
        // onFail.
        assertEquals(400, answer[0].getCode());
        // Neither goods is gone, so the request is rejected as a whole rather than deleting the
        // shop's own goods.
        assertNotNull(Host.server().find("goods", 1));
        assertNotNull(Host.server().find("goods", 2));
    }

    @Test
    public void aRefundAuditedMeanwhileCannotBeAuditedAgain() throws Exception {
        // Inserts a refund with status 3 and a distinct amount, so its row can be told apart from
        // the seeded ones.
        JsonObject refund = Host.server().find("refunds", 901).deepCopy();
        refund.addProperty("status", 3);
        refund.addProperty("money", "12.34");
        int id = Host.server().insert("refunds", refund).get("id").getAsInt();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SaleManagerDetailActivity.class).putExtra("id", id);
        // The detail screen loads the refund before it is refused, so it keeps showing the state
        // it had at that moment.
        Activity stale = Robolectric.buildActivity(SaleManagerDetailActivity.class, open).setup().get();
        Host.run(1000);
        Activity sales = Robolectric.buildActivity(SaleMangerActivity.class).setup().get();
        Host.run(1000);
        row(sales, R.id.recyclerView, "12.34").findViewById(R.id.tv_submit_type2).performClick();
        Activity refuse = Host.follow(sales);
        ((EditText) refuse.findViewById(R.id.et_input)).setText("超过售后期");
        refuse.findViewById(R.id.btn_submit).performClick();
        Host.run(1500);

        // Agreeing on the stale screen reaches the server after the refusal; the server answers
        // with the "already handled" toast, the status stays 2, and the screen stays open.
        stale.findViewById(R.id.tv_submit_type1).performClick();
        Host.run(1000);
        assertEquals("该售后已处理", Host.toast());
        assertEquals(2, Host.server().find("refunds", id).get("status").getAsInt());
        assertFalse(stale.isFinishing());
    }
}
