/*
 * Robolectric tests that drive the wallet screens (balance and withdrawal, points, coupons, member
 * centre, team, recruiting chart) against the shop server returned by Host.server(), which runs in
 * the same process, so tests both change its rows directly and check them afterwards. Each test
 * signs a user in, opens a screen through open, and acts with clicks, typed text or Host's tap and
 * drag. It then calls Host.run before reading, and compares the visible texts from Host.shown with
 * what the server's wallet routes send. views finds widgets by type where no id is used, and
 * withdrawal and submit share the steps of a withdrawal.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.view.WheelView;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.view.index.activity.FreeActivity;
import com.eb.sallydiman.view.personal.activity.BalanceActivity;
import com.eb.sallydiman.view.personal.activity.IntegralActivity;
import com.eb.sallydiman.view.personal.activity.MemberActivity;
import com.eb.sallydiman.view.personal.activity.MoneyActivity;
import com.eb.sallydiman.view.personal.activity.RecruitActivity;
import com.eb.sallydiman.view.personal.activity.TeamActivity;
import com.eb.sallydiman.view.personal.activity.TeamMemberDetailActivity;
import com.eb.sallydiman.view.personal.activity.VoucherActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet: balance and withdrawal, points, coupons, membership and the team. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Called before every test. Tests below write server rows in place (a user's price and pay
     * password, new coupons, a team row's bind_time), so the state each test starts from rests on
     * Host.fresh.
     */
    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible. Callers
     * read server data from the screen straight after open, so they count on the Host.run call
     * here having been made first.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T screen = Robolectric.buildActivity(cls).setup().get();
        Host.run(800);
        return screen;
    }

    /**
     * Depth-first: the view itself comes before its children, and children come in index order, so
     * the result follows the layout order. An unmatched tree gives an empty list, never null.
     */
    private static <T extends View> List<T> views(View view, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), cls));
            }
        }
        return found;
    }

    /** The coupon list of the pager's page. */
    private static RecyclerView rows(ViewPager pages, int page) {
        // getView is non-null only if getItem hands back the fragment the pager already shows; a
        // newly made fragment has no view yet. So this helper depends on the adapter returning its
        // stored fragments.
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView().findViewById(R.id.rv_list);
    }

    /** A new user with money and a pay password, on the withdrawal screen opened from the balance screen. */
    private static MoneyActivity withdrawal(String phone, String balance) throws Exception {
        Host.signIn(phone);
        ShopServer.User me = Host.server().userByTel(phone);
        // The balance and pay password are set on the server's User object before the balance
        // screen opens, so both the screen and the later withdraw checks read them.
        // checkPayPassword refuses an empty pay password, and the same "123456" is typed into
        // et_pwd below.
        me.price = balance;
        me.pay_password = "123456";
        BalanceActivity screen = open(BalanceActivity.class);
        screen.findViewById(R.id.tv_withdrawal).performClick();
        MoneyActivity money = (MoneyActivity) Host.follow(screen);
        // The withdraw route refuses any type but 2 or 3 and wants receipt and name for type 3,
        // which this helper never fills in.
        money.findViewById(R.id.ctv_wx).performClick();
        Host.run(100);
        // Callers read the code with smsCodeFor after this helper returns, so the code request has
        // to come first.
        money.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        ((EditText) money.findViewById(R.id.et_pwd)).setText("123456");
        return money;
    }

    private static void submit(MoneyActivity money, String amount, String code) {
        ((EditText) money.findViewById(R.id.et_input_gold)).setText(amount);
        ((EditText) money.findViewById(R.id.et_code)).setText(code);
        // Callers check isFinishing and the server user's price right after this, so the answer
        // has to be handled within the Host.run call.
        money.findViewById(R.id.tv_submit).performClick();
        Host.run(800);
    }

    @Test
    public void theBalanceScreenShowsTheBalanceAndItsLog() throws Exception {
        Host.signIn("13800000001");
        BalanceActivity screen = open(BalanceActivity.class);
        List<String> texts = Host.shown(screen);
        assertTrue(texts.contains(Host.server().userByTel("13800000001").price));
        // The first tab is expected to hold this user's income lines (balance_logs type 1, price
        // like "+600.00") and not the expense line "-200.00"; the second tab holds the expense
        // lines.
        assertTrue(texts.contains("+600.00"));
        assertFalse(texts.contains("-200.00"));
        ((com.eb.baselibrary.widget.tablayout.XTabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        Host.run(800);
        texts = Host.shown(screen);
        assertTrue(texts.contains("购物消费"));
        assertFalse(texts.contains("+600.00"));
    }

    @Test
    public void aWithdrawalWithTheCodeAndPayPasswordLowersTheBalance() throws Exception {
        MoneyActivity money = withdrawal("13900001501", "300.00");
        submit(money, "120.50", Host.server().smsCodeFor("13900001501"));
        // isFinishing is true only once the screen has closed itself after the server accepted the
        // request.
        assertTrue(money.isFinishing());
        // 300.00 - 120.50 = 179.50: addBalance adds the negated amount, stores the money string
        // and writes an expense line "-120.50", which the second tab then lists.
        assertEquals("179.50", Host.server().userByTel("13900001501").price);
        BalanceActivity balance = open(BalanceActivity.class);
        ((com.eb.baselibrary.widget.tablayout.XTabLayout) balance.findViewById(R.id.tab)).getTabAt(1).select();
        Host.run(800);
        List<String> texts = Host.shown(balance);
        assertTrue(texts.contains("179.50"));
        assertTrue(texts.contains("-120.50"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceOrWithAWrongCodeIsRefused() throws Exception {
        MoneyActivity money = withdrawal("13900001502", "50.00");
        String code = Host.server().smsCodeFor("13900001502");
        // 50.01 > 50.00 is refused at the balance check, which withdraw makes before it ever
        // reaches the SMS code check.
        submit(money, "50.01", code);
        assertFalse(money.isFinishing());
        // Whatever the real code is, this picks a different one: "1111" when the code is "0000",
        // else "0000". So the request is refused at the code check.
        submit(money, "20", code.equals("0000") ? "1111" : "0000");
        assertFalse(money.isFinishing());
        assertEquals("50.00", Host.server().userByTel("13900001502").price);
        // withdraw inserts its row only after every check has passed, so two refused requests
        // leave no row for this user.
        int mine = 0;
        for (com.google.gson.JsonObject w : Host.server().table("withdrawals")) {
            mine += w.get("user_id").getAsInt() == Host.server().userByTel("13900001502").id ? 1 : 0;
        }
        assertEquals(0, mine);
    }

    @Test
    public void thePointsScreenShowsPointsAndTheLogOfAMonth() throws Exception {
        Host.signIn("13800000001");
        IntegralActivity points = open(IntegralActivity.class);
        List<String> texts = Host.shown(points);
        assertTrue(texts.contains(String.valueOf(Host.server().userByTel("13800000001").point)));
        assertTrue(texts.contains("+800"));
        assertTrue(texts.contains("+300"));
        points.findViewById(R.id.tv_all).performClick();
        Activity all = Host.follow(points);
        Host.run(800);
        all.findViewById(R.id.ll_time).performClick();
        // The latest dialog is the picker opened by the ll_time click. Its wheels and buttons have
        // no ids here, so they are found by type.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = views(picker, WheelView.class);
        // The first wheel found is taken as the year and the second as the month. indexOf maps the
        // wanted value to its item index in each NumericWheelAdapter.
        wheels.get(0).setCurrentItem(((NumericWheelAdapter) wheels.get(0).getAdapter()).indexOf(2026));
        wheels.get(1).setCurrentItem(((NumericWheelAdapter) wheels.get(1).getAdapter()).indexOf(11));
        // Every TextView reading "确定" is clicked, which confirms the picker.
        for (TextView t : views(picker, TextView.class)) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        Host.run(800);
        texts = Host.shown(all);
        // The points route keeps only log lines whose add_time starts with the month string
        // (yyyy-MM). So "+300", which is not from 2026-11, drops out, while "+800" and "+100"
        // stay.
        assertTrue(texts.contains("2026-11"));
        assertTrue(texts.contains("+800"));
        assertTrue(texts.contains("+100"));
        assertFalse(texts.contains("+300"));
    }

    @Test
    public void theCouponScreenListsCouponsByTab() throws Exception {
        Host.signIn("13800000001");
        VoucherActivity coupons = open(VoucherActivity.class);
        List<String> texts = Host.shown(coupons);
        // Each tab title carries the count for its status. A coupon is used when used is true,
        // expired when end_time sorts before today's yyyy-MM-dd, and usable otherwise.
        assertTrue(texts.contains("未使用(2)"));
        assertTrue(texts.contains("已使用(1)"));
        assertTrue(texts.contains("已过期(1)"));
        assertTrue(texts.contains("满100减10"));
        assertTrue(texts.contains("会员95折"));
        // "满200减30" is expected only on the third tab, that is, as an expired coupon.
        assertFalse(texts.contains("满200减30"));
        ((ViewPager) coupons.findViewById(R.id.vp)).setCurrentItem(2);
        Host.run(800);
        texts = Host.shown(coupons);
        assertTrue(texts.contains("满200减30"));
        assertTrue(texts.contains("已过期"));
    }

    /** Back on the first tab from the third, a coupon of its second page that the list still shows opens the free goods. */
    @Test
    public void aCouponOfTheSecondPageOpensAfterAVisitToTheThirdTab() throws Exception {
        // 13 extra usable coupons (used false, end_time 2028-12-31) for user 1001 should bring
        // this user's first tab to 2 + 13 = 15 rows, so not all of them come in the first page.
        for (int i = 1; i <= 13; i++) {
            Host.server().insert("coupons", JsonParser.parseString("{user_id:1001,cate_id:1,title:'满300减" + i
                    + "',range_name:'全场通用',add_time:'2026-12-01',end_time:'2028-12-31',used:false}").getAsJsonObject());
        }
        Host.signIn("13800000001");
        VoucherActivity coupons = open(VoucherActivity.class);
        ViewPager pages = coupons.findViewById(R.id.vp);
        RecyclerView list = rows(pages, 0);
        // Scrolling near the end and dragging up makes the list fetch its next page. A count of 15
        // afterwards shows that both pages were joined.
        list.scrollToPosition(9);
        Host.drag(list, 0, -600);
        Host.run(800);
        assertEquals(15, list.getAdapter().getItemCount());
        XTabLayout tabs = coupons.findViewById(R.id.tab);
        // Going to tab 1, then tab 2, moves far enough from the first page for the pager to drop
        // that page's view. The tap back to tab 0 then recreates it.
        Host.tap(tabs.getTabAt(1).getTabView());
        Host.run(800);
        Host.tap(tabs.getTabAt(2).getTabView());
        Host.run(800);
        Host.tap(tabs.getTabAt(0).getTabView());
        // The page's view is made again with the rows it showed; its refresh has not answered yet.
        list = rows(pages, 0);
        // Row 12 lies in the second page of data. Host.layout is needed because
        // findViewHolderForAdapterPosition gives null for a position that is not laid out yet.
        list.scrollToPosition(12);
        Host.layout(list.getRootView());
        Host.tap(list.findViewHolderForAdapterPosition(12).itemView);
        // getNextStartedActivity takes the next intent recorded as started by the coupon screen.
        // Its target must be FreeActivity.
        assertEquals(FreeActivity.class.getName(), Shadows.shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMemberCentreShowsTheLevelAndItsBenefits() throws Exception {
        Host.signIn("13800000001");
        List<String> texts = Host.shown(open(MemberActivity.class));
        assertTrue(texts.contains("白银会员"));
        assertTrue(texts.contains("黄金会员"));
        // "(1500/3000)" pairs the user's exper with the exper of the next level. The user's level
        // is the highest one whose exper the user's growth reaches.
        assertTrue(texts.contains("(1500/3000)"));
        assertTrue(texts.contains("专属客服"));
        // The member route lists a benefit only when its level_id is at or below the user's level
        // id, so "生日礼包" is expected to belong to a higher level.
        assertFalse(texts.contains("生日礼包"));
    }

    @Test
    public void theTeamScreenListsMembersAndAMembersDetail() throws Exception {
        Host.signIn("13800000001");
        TeamActivity team = open(TeamActivity.class);
        List<String> texts = Host.shown(team);
        assertTrue(texts.contains("100"));
        // The count is the number of this user's team rows with parent_id 0.
        assertEquals("直推团队(3)", ((ViewPager) team.findViewById(R.id.vp)).getAdapter().getPageTitle(0));
        // The pager holds both tabs: direct members in the first list, the ones they invited in the second.
        List<RecyclerView> lists = views(team.getWindow().getDecorView(), RecyclerView.class);
        RecyclerView list = lists.get(0);
        assertTrue(Host.texts(list).contains("小丽"));
        assertTrue(Host.texts(list).contains("阿杰"));
        // 小红 has a non-zero parent_id, so only the second list shows her.
        assertFalse(Host.texts(list).contains("小红"));
        assertTrue(Host.texts(lists.get(1)).contains("小红"));
        // The first row is expected to be 小丽, as the detail then shows. The team route keeps the
        // table's row order and does not sort it.
        Host.tap(list.getChildAt(0));
        Activity detail = Host.follow(team);
        assertTrue(detail instanceof TeamMemberDetailActivity);
        Host.run(800);
        texts = Host.shown(detail);
        assertTrue(texts.contains("小丽"));
        // The total sums the price of team_logs rows whose member_id is 小丽's team row. The team
        // count covers the rows whose parent_id is that row's id, which are 小红 and 小刚 below.
        assertTrue(texts.contains("贡献积分（总）：50"));
        assertTrue(texts.contains("一推团队（2）"));
        // A direct member's own team opens under the arrow.
        Host.tap(detail.findViewById(R.id.iv_tag));
        Host.run(300);
        texts = Host.shown(detail);
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("小刚"));
    }

    /** The partners of the recruiting chart show when each one joined. */
    @Test
    public void theRecruitChartsPartnersShowWhenTheyJoined() throws Exception {
        Host.signIn("13800000001");
        // bind_time is set to the first of the current month. The chart's month filter keeps rows
        // whose bind_time starts with yyyy-MM, so it keeps this row on any day the test runs, as
        // long as the screen asks for the current month.
        String joined = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()) + "-01 09:30:00";
        // teamChart also filters by role == cate, so team row 5 must have the role the partner tab
        // asks for.
        Host.server().find("team", 5).addProperty("bind_time", joined);
        RecruitActivity recruit = open(RecruitActivity.class);
        Host.tap(recruit.findViewById(R.id.llHeHuo));
        Host.run(800);
        assertTrue(Host.shown(recruit).contains("加盟合伙：" + joined));
    }
}
