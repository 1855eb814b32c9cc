/*
 * Robolectric tests that drive the shop app's goods screens against the local seeded shop server
 * that Host runs, then check both what is shown and what the server's tables hold. Each test
 * starts from Host.fresh, often signs in, and builds an activity. After every action that loads
 * something it calls Host.run, so that requests and timers finish. It lays views out before
 * reading list texts, because lists create their rows only when laid out. The helpers open screens
 * the way the app does (detail, tab, fromMemberTab), count server rows (rows), read a shown timer
 * (countdown) and drive the pay dialog (pay).
 */
package com.eb.sallydiman;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.index.activity.RushMoreActivity;
import com.eb.sallydiman.view.index.activity.SearchActivity;
import com.eb.sallydiman.view.personal.activity.CollectionActivity;
import com.eb.sallydiman.view.personal.activity.FootprintActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.google.gson.JsonObject;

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
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import shopserver.ShopServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Goods: the home and category tabs, search, the goods detail with its specs, favourites and footprints. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Runs before every test, so no server row, preference, screen or click guard of one test
     * reaches the next.
     */
    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    /** The shown view whose text is this one. */
    static View withText(View root, String text) {
        // Searches depth-first in child order and returns the first match, including the root
        // itself. Visibility is not checked, and callers click the result directly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The first subtree that holds a match wins, so with duplicate texts the earlier
                // child is returned.
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the root nor any descendant matches; the callers then fail on the
        // click that follows.
        return null;
    }

    /** Opens the detail as GoodsDetailActivity.launch does, from outside a live room. */
    private static Activity detail(int goodsId) {
        // The goods id goes under "id", and the room extra is given as well, as the app's own
        // launcher does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", goodsId).putExtra("room_id", "");
        // setup creates, starts and resumes the screen; the run that follows lets the detail
        // request be answered, so callers can read its fields at once.
        Activity screen = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Host.run(1000);
        return screen;
    }

    private static Fragment tab(Activity main, int position) {
        // As the tests use it, pager position 0 is the home tab, 1 the category tab and 2 the
        // member tab.
        ViewPager pager = main.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The screen that the Member tab's entry opens, loaded. */
    private static Activity fromMemberTab(int entry) throws Exception {
        // The pager is moved to position 2 so that the member fragment's view exists and loads
        // before its entry is tapped.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        Host.run(1500);
        Host.tap(tab(main, 2).getView().findViewById(entry));
        // Takes the screen that the tapped entry started, and the run after it lets that screen's
        // first request be answered.
        Activity screen = Host.follow(main);
        Host.run(1000);
        return screen;
    }

    /**
     * Counts a table's rows matching both the user and the goods id. The tests use it on "keeps"
     * for favourites and on "scans" for footprints. For example, one like tap by user 1001 on
     * goods 2 gives 1, and a second tap gives 0.
     */
    private static int rows(String table, int userId, int goodsId) throws Exception {
        int n = 0;
        for (JsonObject r : Host.server().table(table)) {
            if (r.get("user_id").getAsInt() == userId && r.get("goods_id").getAsInt() == goodsId) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void homeTabShowsTheServersGoodsCategoriesAndRush() throws Exception {
        // No sign-in here: the home tab must load its goods, categories and rush strip
        // anonymously.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        View home = tab(main, 0).getView();
        // The layout makes the home lists create their rows, so that their texts can be read.
        List<String> texts = Host.texts(Host.layout(home));
        assertTrue(texts.containsAll(Arrays.asList("玫瑰精华面霜", "丝绒口红", "玻尿酸补水面膜", "限时抢购眼影盘")));
        // Points goods live in the points mall, not on the home list.
        assertFalse(texts.contains("积分兑换化妆棉"));
        XTabLayout tabs = home.findViewById(R.id.tabLayout);
        // Four category tabs; index 2 is 彩妆, and selecting it must filter the list below.
        assertEquals(4, tabs.getTabCount());
        assertEquals("彩妆", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(2).select();
        // Gives the category request time to be answered; the layout that follows binds the new
        // rows.
        Host.run(800);
        Host.layout(home);
        texts = Host.texts(home.findViewById(R.id.rv_commodity_list));
        // The first text of the filtered list is the first 彩妆 goods' name.
        assertEquals("丝绒口红", texts.get(0));
        assertFalse(texts.contains("玫瑰精华面霜"));
    }

    /** The home tab's view is rebuilt after a visit to the cart tab: its tabs are back, on 首页推荐. */
    @Test
    public void backFromTheCartTabTheHomeTabShowsItsCategoriesAndRecommendationsAgain() throws Exception {
        Host.signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        ((XTabLayout) tab(main, 0).getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        Host.run(800);
        ViewGroup bar = main.findViewById(R.id.bbl);
        // Bar child 3 is the cart tab and child 0 the home tab; tap refuses a child that shows
        // nothing or lies off screen.
        Host.tap(bar.getChildAt(3));
        Host.run(1500);
        Host.tap(bar.getChildAt(0));
        Host.run(1500);
        // The view is fetched again after the return, because the one held before the cart visit
        // is not the one now shown.
        View home = Host.layout(tab(main, 0).getView());
        XTabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页推荐", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        List<String> texts = Host.texts(home.findViewById(R.id.rv_commodity_list));
        assertEquals("玫瑰精华面霜", texts.get(0));
    }

    /** A flash sale that ends while it is shown leaves the home strip and the flash-sale list; the sale after it stays. */
    @Test
    public void anEndedFlashSaleLeavesTheHomeStripAndTheFlashSaleList() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // A copy of the seeded flash sale (goods 4), retitled, is made to end ten seconds from
        // now. If now is t seconds, end_time is t + 10.
        JsonObject sale = Host.server().find("goods", 4).deepCopy();
        sale.addProperty("title", "限时抢购粉底液");
        long end = System.currentTimeMillis() / 1000 + 10;
        sale.addProperty("end_time", end);
        Host.server().insert("goods", sale);
        View home = tab(main, 0).getView();
        // Pulls the home list down by 700 px to refresh it, so the inserted sale is fetched.
        Host.drag(home.findViewById(R.id.srl), 0, 700);
        Host.run(500);
        List<String> both = Arrays.asList("限时抢购粉底液", "限时抢购眼影盘");
        assertTrue(Host.texts(Host.layout(home).findViewById(R.id.recyclerViewRush)).containsAll(both));
        // Both sales must be in the rush strip and in the flash-sale list before the end passes.
        Host.tap(home.findViewById(R.id.llRush));
        Activity rush = Host.follow(main);
        Host.run(500);
        assertTrue(Host.shown(rush).containsAll(both));

        // The wait is on the wall clock in whole seconds, as end_time is stored. It leaves the
        // loop at the first second after end, while the looper keeps running so the app's timers
        // fire.
        while (System.currentTimeMillis() / 1000 <= end) {
            Host.run(500);
        }
        // Gives the app time to drop the ended sale. The same two checks then hold for the strip
        // and for the list screen.
        Host.run(1500);
        List<String> strip = Host.texts(Host.layout(home).findViewById(R.id.recyclerViewRush));
        for (List<String> texts : Arrays.asList(strip, Host.shown(rush))) {
            assertTrue(texts.contains("限时抢购眼影盘"));
            assertFalse(texts.contains("限时抢购粉底液"));
        }
    }

    /** The seconds that the first flash sale's countdown "HH:mm:ss" shows. */
    private static long countdown(Activity rush) {
        // Lays the screen out so the list binds, then reads the first tvTime found in tree order.
        // For example, "09:59:58" gives 9*3600 + 59*60 + 58 = 35998 seconds.
        Host.layout(rush.getWindow().getDecorView());
        String[] t = ((TextView) rush.findViewById(R.id.tvTime)).getText().toString().split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    @Test
    public void theHomeRushStripOpensTheFlashSalesWhoseCountdownFalls() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // A plain click rather than a tap: the strip's header opens RushMoreActivity.
        tab(main, 0).getView().findViewById(R.id.llRush).performClick();
        Activity rush = Host.follow(main);
        assertTrue(rush instanceof RushMoreActivity);
        Host.run(1000);
        assertTrue(Host.shown(rush).contains("限时抢购眼影盘"));
        // The seeded sale ends ten hours after the server's reset; the list rebinds every second.
        long left = countdown(rush);
        // The shown seconds must match end_time minus the wall clock's seconds, within 2.
        assertEquals(Host.server().find("goods", 4).get("end_time").getAsLong() - System.currentTimeMillis() / 1000, left, 2);
        // Under one day, so the hours field alone holds the whole-day part.
        assertTrue(left < 86400);
        long start = System.currentTimeMillis();
        // Six seconds of looper time take only about 120 steps times 10 ms, at least 1.2 s, of
        // wall clock.
        Host.run(6000);
        long later = countdown(rush);
        assertTrue(left + " then " + later, later < left);
        // The countdown must fall by the wall-clock seconds that passed, not by the six looper
        // seconds, within 2. This shows that it is computed from the system time on each rebind.
        assertEquals(left - (System.currentTimeMillis() - start) / 1000, later, 2);
    }

    @Test
    public void categoryTabListsTheChosenCategorysGoods() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // Position 1 of the pager is the category tab.
        View sort = tab(main, 1).getView();
        Host.layout(sort);
        List<String> goods = Host.texts(sort.findViewById(R.id.rv_commodity_list));
        // The classification list shows all three categories. The first one is selected at the
        // start, with its two goods but not 丝绒口红.
        assertTrue(Host.texts(sort.findViewById(R.id.rv_classification)).containsAll(Arrays.asList("护肤", "彩妆", "个护")));
        assertTrue(goods.contains("玫瑰精华面霜") && goods.contains("玻尿酸补水面膜"));
        assertFalse(goods.contains("丝绒口红"));

        ((RecyclerView) sort.findViewById(R.id.rv_classification)).getChildAt(1).performClick();
        Host.run(800);
        Host.layout(sort);
        goods = Host.texts(sort.findViewById(R.id.rv_commodity_list));
        assertTrue(goods.contains("丝绒口红"));
        assertFalse(goods.contains("玫瑰精华面霜"));
    }

    /** Tapping a goods of the old category while another category loads breaks nothing. */
    @Test
    public void aGoodsTappedWhileAnotherCategoryLoadsIsIgnored() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        View sort = Host.layout(tab(main, 1).getView());
        // A row of the old category, held before the switch.
        View old = ((RecyclerView) sort.findViewById(R.id.rv_commodity_list)).getChildAt(0);
        // No run after this tap, so the new category's request is still unanswered when the old
        // row is tapped.
        Host.tap(((RecyclerView) sort.findViewById(R.id.rv_classification)).getChildAt(1));
        // Before the new category's goods come, the user taps the old row if it still shows.
        Host.layout(sort);
        // tap throws on a row that is no longer shown, so the old row is tapped only if the list
        // still holds it.
        if (old.isShown()) {
            Host.tap(old);
        }
        Host.run(800);
        Host.layout(sort);
        // Whatever the stale tap did, the new category's goods must arrive.
        assertTrue(Host.texts(sort.findViewById(R.id.rv_commodity_list)).contains("丝绒口红"));
    }

    @Test
    public void searchShowsTheMatchingGoodsSortedByPrice() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et);
        et.setText("面");
        // The Enter key down on the field starts the search, which opens the result list screen.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity list = Host.follow(search);
        Host.run(800);
        Host.shown(list);
        List<String> texts = Host.texts(list.findViewById(R.id.rv_commodity_list));
        // Each row gives three texts (name, price, paid count), in the server's order for the
        // keyword.
        assertEquals(Arrays.asList("玫瑰精华面霜", "￥99.00", "120人付款", "玻尿酸补水面膜", "￥39.90", "860人付款"), texts);

        // The price header re-sorts the list by price, cheapest first.
        list.findViewById(R.id.ll_price).performClick();
        Host.run(800);
        Host.shown(list);
        texts = Host.texts(list.findViewById(R.id.rv_commodity_list));
        // Three texts per row, so index 3 is the second row's name: ￥39.90 now comes before
        // ￥99.00.
        assertEquals("玻尿酸补水面膜", texts.get(0));
        assertEquals("玫瑰精华面霜", texts.get(3));
        // The keyword now counts among the hot searches.
        boolean counted = false;
        // Any hot_searches row titled with the keyword is enough.
        for (JsonObject h : Host.server().table("hot_searches")) {
            counted |= h.get("title").getAsString().equals("面");
        }
        assertTrue(counted);
    }

    @Test
    public void detailShowsTheGoodsAndAChosenSpecShowsItsSkuPrice() throws Exception {
        Host.signIn("13800000001");
        Activity screen = detail(1);
        assertEquals("玫瑰精华面霜", ((TextView) screen.findViewById(R.id.tvGoodsName)).getText().toString());
        assertEquals("99.00", ((TextView) screen.findViewById(R.id.tvPrice)).getText().toString());
        // Goods 1 opens with its base price 99.00 and its comment count from the server.
        assertEquals("2条", ((TextView) screen.findViewById(R.id.tvCommentNum)).getText().toString());

        Host.run(300);
        Host.tap(screen.findViewById(R.id.rlSize));
        Host.run(800);
        // The spec sheet is the latest dialog; its decor view is laid out so its spec rows exist.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Host.layout(sheet);
        withText(sheet, "100ml").performClick();
        Host.run(800);
        // The sheet's own tvPrice shows the price of the chosen SKU (￥169.00) in place of the base
        // price.
        assertEquals("￥169.00", ((TextView) sheet.findViewById(R.id.tvPrice)).getText().toString());
    }

    /** A reopened spec sheet starts empty: one row picked of two buys nothing. */
    @Test
    public void aReopenedSpecSheetForgetsTheEarlierPicks() throws Exception {
        Host.signIn("13800000001");
        // Goods 6 has two spec rows, so a buy needs one pick in each.
        Activity screen = detail(6);
        Host.run(300);
        Host.tap(screen.findViewById(R.id.tvNowBuy));
        Host.run(800);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.layout(sheet.getWindow().getDecorView());
        withText(sheet.getWindow().getDecorView(), "10片").performClick();
        Host.run(800);
        withText(sheet.getWindow().getDecorView(), "清爽").performClick();
        Host.run(800);
        // Dismisses the first sheet after both rows were picked.
        sheet.onBackPressed();
        Host.run(300);

        Host.tap(screen.findViewById(R.id.tvNowBuy));
        Host.run(800);
        // The sheet reopened by the second buy tap, with a pick in only one row.
        sheet = ShadowDialog.getLatestDialog();
        Host.layout(sheet.getWindow().getDecorView());
        withText(sheet.getWindow().getDecorView(), "滋润").performClick();
        Host.run(800);
        sheet.findViewById(R.id.tvNowBuy).performClick();
        Host.run(300);
        // With a row unpicked the buy starts no screen and toasts the request to choose a spec.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals("请选择规格", Host.toast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareSheetShowsTheServersPosterAndSaveWritesIt() throws Exception {
        // Saving the poster needs the storage permissions. NATIVE graphics lets the image be
        // really decoded and drawn.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.signIn("13800000001");
        Activity screen = detail(1);
        Host.run(300);
        Host.tap(screen.findViewById(R.id.ivShare));
        Host.run(800);
        // Fetches the poster's bytes straight from the server with a plain OkHttp client, to
        // compare with what the sheet shows and saves.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url("http://shop.example/uploads/qrcode_goods1_u1001.png").build()).execute().body().bytes();
        View cover = Host.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewById(R.id.ivCover);
        Host.run(1000);
        // The cover's centre colour must equal the served image's first pixel, so the cover shows
        // the served poster.
        assertEquals(BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0), Host.centre(cover));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llSave));
        Host.run(1000);
        assertEquals("保存成功", Host.toast());
        // The app's picture folder must then hold exactly one file, byte for byte the served
        // image.
        File[] saved = new File(SelectorImageUtil.getPath()).listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNonMembersMemberTabShowsBothBannersAndEachOpensItsPage() throws Exception {
        // The second seeded user is the non-member, whose member tab shows both banners.
        Host.signIn("13800000002");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        Host.run(1500);
        View member = tab(main, 2).getView();
        Host.tap(member.findViewById(R.id.ivTop));
        // getNextStartedActivity removes the intent it returns, so the next call sees the banner
        // tapped after it.
        Intent goods = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The top banner opens the detail of goods 1.
        assertEquals(1, goods.getIntExtra("id", 0));
        Host.tap(member.findViewById(R.id.ivCenter));
        assertEquals(RuleActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSoldOutSkuCannotBeChosenAndAnUnknownGoodsClosesTheDetail() throws Exception {
        Host.signIn("13800000001");
        // Goods 2 has a sold-out spec, 豆沙.
        Activity screen = detail(2);
        Host.run(300);
        Host.tap(screen.findViewById(R.id.rlSize));
        Host.run(800);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.texts(Host.layout(sheet.getWindow().getDecorView()));
        // 豆沙 has no stock: the server refuses its price, so the sheet keeps no spec to add.
        View soldOut = withText(sheet.getWindow().getDecorView(), "豆沙");
        soldOut.performClick();
        Host.run(800);
        // The sold-out spec is still marked selected, and the price shown stays ￥59.00.
        assertTrue(soldOut.isSelected());
        assertEquals("￥59.00", ((TextView) sheet.findViewById(R.id.tvPrice)).getText().toString());
        // The sheet kept no spec, so buying toasts the request to choose one.
        sheet.findViewById(R.id.tvNowBuy).performClick();
        Host.run(100);
        assertEquals("请选择规格", Host.toast());

        // An id the server does not know closes the detail with a toast.
        Activity unknown = detail(999);
        assertTrue(unknown.isFinishing());
        assertEquals("商品不存在", Host.toast());
    }

    @Test
    public void aFavouriteFromTheDetailShowsInCollectionsUntilItIsUndone() throws Exception {
        Host.signIn("13800000001");
        Activity screen = detail(2);
        Host.run(300);
        // The like icon toggles: the first tap adds a keeps row and the second removes it.
        Host.tap(screen.findViewById(R.id.ivLike));
        Host.run(800);
        assertEquals(1, rows("keeps", 1001, 2));
        // A new collection screen each time, since the list is fetched when the screen is created.
        Activity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Host.run(800);
        assertTrue(Host.shown(collections).contains("丝绒口红"));

        Host.run(300);
        Host.tap(screen.findViewById(R.id.ivLike));
        Host.run(800);
        assertEquals(0, rows("keeps", 1001, 2));
        collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Host.run(800);
        assertFalse(Host.shown(collections).contains("丝绒口红"));
    }

    @Test
    public void aPointsGoodsFromTheMallIsRedeemedForItsPoints() throws Exception {
        Host.signIn("13800000001");
        // The server's user object; its point field is read and set directly below.
        ShopServer.User me = Host.server().userByTel("13800000001");
        int points = me.point;
        // The member tab's mall entry opens the points mall; its first row is the points goods.
        Activity mall = fromMemberTab(R.id.llMall);
        RecyclerView list = Host.layout(mall.getWindow().getDecorView()).findViewById(R.id.rv_goods_list);
        assertTrue(Host.texts(list.getChildAt(0)).contains("积分兑换化妆棉"));
        list.getChildAt(0).performClick();
        Activity detail = Host.follow(mall);
        Host.run(1000);
        // The goods needs no invited friends: the page offers redeeming at once.
        TextView redeem = detail.findViewById(R.id.tvNowBuy);
        assertEquals("立即兑换", redeem.getText().toString());
        Host.tap(redeem);
        Host.run(1000);
        View sheet = Host.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks the sheet's only spec row, so the buy can go on to the confirm screen.
        withText(sheet, "100片").performClick();
        Host.run(800);
        sheet.findViewById(R.id.tvNowBuy).performClick();
        Activity confirm = Host.follow(detail);
        Host.run(1500);
        // With too few points the order is made unpaid all the same; a wrong pay password, and
        // then the short points, leave it so, with the points.
        List<JsonObject> orders = Host.server().table("orders");
        // With 150 points against a goods of 200 points, the pay must fail.
        me.point = 150;
        // First a wrong password, then the right one. Both times the points stay 150 and the
        // newest order stays at status 1.
        for (String password : new String[]{"654321", "123456"}) {
            pay(confirm, password);
            assertEquals(150, me.point);
            assertEquals(1, orders.get(orders.size() - 1).get("status").getAsInt());
        }
        // The last failure, with the right password, is the one for too few points.
        assertEquals("积分不足", Host.toast());
        me.point = points;
        pay(confirm, "123456");
        // With the points restored, paying takes 200 of them and the newest order moves to status
        // 2.
        assertEquals(points - 200, me.point);
        assertEquals(2, orders.get(orders.size() - 1).get("status").getAsInt());
    }

    /** Submits the order and types the pay password into the dialog that the submit shows. */
    private static void pay(Activity confirm, String password) {
        // Each call taps submit again, and the password dialog opens over the confirm screen.
        Host.tap(confirm.findViewById(R.id.bt_submit_order));
        Host.run(1000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_password_input)).setText(password);
        Host.run(1500);
    }

    @Test
    public void aFreeGoodsAsksForTheInvitesItStillNeedsAndIsRedeemableOnceItHasThem() throws Exception {
        Host.signIn("13800000001");
        // The member tab's free-exchange entry.
        Activity free = fromMemberTab(R.id.llFreeExchange);
        RecyclerView list = Host.layout(free.getWindow().getDecorView()).findViewById(R.id.rv_list);
        assertTrue(Host.texts(list.getChildAt(0)).contains("会员免费领保湿喷雾"));
        list.getChildAt(0).performClick();
        Activity detail = Host.follow(free);
        Host.run(1000);
        // 会员免费领保湿喷雾 needs two invited friends; the seeded user has one.
        Host.tap(detail.findViewById(R.id.tvNowBuy));
        Host.run(1000);
        View sheet = Host.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        withText(sheet, "150ml").performClick();
        Host.run(800);
        sheet.findViewById(R.id.tvNowBuy).performClick();
        Host.run(500);
        // Two invites are needed and one is seeded, so the dialog asks for one more friend.
        assertEquals("还需邀请1名好友可获得", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInvationNum)).getText().toString());

        JsonObject invite = new JsonObject();
        invite.addProperty("user_id", 1001);
        invite.addProperty("invitee_id", 1003);
        // A second invite for the signed-in user (1001) makes two.
        Host.server().insert("invites", invite);
        // The same row is clicked again, and follow takes the new detail, since the first intent
        // was already removed.
        list.getChildAt(0).performClick();
        detail = Host.follow(free);
        Host.run(1000);
        assertEquals("立即兑换", ((TextView) detail.findViewById(R.id.tvNowBuy)).getText().toString());
    }

    @Test
    public void anOpenedGoodsLeavesAFootprintThatCanBeDeleted() throws Exception {
        Host.signIn("13800000002");
        // Opening the detail is what records the footprint in the server's scans table.
        detail(6);
        Activity footprints = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        Host.run(800);
        assertTrue(Host.shown(footprints).contains("玻尿酸补水面膜"));

        // tv_right switches the list to edit mode, which shows the delete control.
        footprints.findViewById(R.id.tv_right).performClick();
        Host.shown(footprints);
        footprints.findViewById(R.id.iv_delete).performClick();
        Host.run(800);
        assertFalse(Host.shown(footprints).contains("玻尿酸补水面膜"));
        // The delete must reach the server as well, leaving no scans row for user 1002 and goods
        // 6.
        assertEquals(0, rows("scans", 1002, 6));
    }
}
