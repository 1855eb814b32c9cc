/*
 * Drives the app's start-up path under Robolectric against a seeded server. Each test builds
 * SplashActivity or MainActivity, lets Host.run advance time so replies and delayed steps land,
 * then checks views, dialogs, the next started activity through Host.follow, and the fields
 * UserUtil stores. Within a test the order of steps matters, because a dialog or started intent
 * exists only after the Host.run call that follows the action producing it. The tests keep no
 * state of their own between runs.
 */
package com.eb.sallydiman;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.cart.CartFragmentII;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.login.SplashActivity;
import com.eb.sallydiman.view.rule.RuleActivity;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1, the start: splash, the guide on a first run, then the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test, so each one begins from whatever Host.fresh() sets up rather than
     * from an earlier test's sign-in or flags.
     */
    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    @Test
    public void firstRunShowsTheServersGuideAndItsLastPageOpensMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The wait must be long enough for the splash to have moved on to its guide, so the pager
        // is filled before it is read.
        Host.run(6000);
        ViewPager guide = splash.findViewById(R.id.viewPager);
        // seed.json names two guide pictures; the bundled three are only for an empty list.
        assertEquals(2, guide.getAdapter().getCount());
        // Nothing has been started yet: on a first run the guide is shown inside the splash screen
        // itself rather than in another activity.
        assertNull(Host.follow(splash));

        // Child index 1 is the last of the two guide pages, and its first child is the view whose
        // click leaves the guide.
        ViewGroup lastPage = (ViewGroup) guide.getChildAt(1);
        lastPage.getChildAt(0).performClick();
        Activity main = Host.follow(splash);
        assertTrue(main instanceof MainActivity);
        // The splash finishes itself when it hands over to Main, so Back does not return to it.
        assertTrue(splash.isFinishing());
        // Leaving the guide ends the first run.
        assertFalse(UserUtil.getInstanse().getFirst());
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        // The flag is cleared before the splash is built, so the splash sees a returning user from
        // its start.
        UserUtil.getInstanse().setFirst(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This wait is shorter than the first-run one because no guide has to load before Main is
        // started.
        Host.run(4500);
        assertTrue(Host.follow(splash) instanceof MainActivity);
    }

    @Test
    public void mainShowsFiveTabsTheCartBadgeAndCachesTheProfile() throws Exception {
        // The returned token is kept so it can be compared with the one Main stores after loading
        // the profile.
        String token = Host.signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        ViewPager tabs = main.findViewById(R.id.viewPager);
        assertEquals(5, tabs.getAdapter().getCount());
        // Signed in, the fourth tab is the cart.
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(3) instanceof CartFragmentII);
        // The seeded user has three goods in the cart: the badge on the cart tab says so.
        assertTrue(Host.texts(main.findViewById(R.id.bbl)).contains("3"));
        // Its notify dot shows too, beside the number rather than over it.
        View number = GoodsTest.withText(Host.layout(main.getWindow().getDecorView()), "3");
        // The number and its dot share one parent, and any child whose class is exactly View, not
        // a subclass such as TextView, is taken to be the dot.
        ViewGroup badges = (ViewGroup) number.getParent();
        for (int i = 0; i < badges.getChildCount(); i++) {
            View dot = badges.getChildAt(i);
            if (dot.getClass() == View.class) {
                assertTrue(dot.isShown());
                // Bounds are compared in the parent's coordinates: for example, a dot spanning 40
                // to 48 and a number spanning 30 to 45 on the same row would intersect and fail.
                assertFalse(Rect.intersects(new Rect(dot.getLeft(), dot.getTop(), dot.getRight(), dot.getBottom()),
                        new Rect(number.getLeft(), number.getTop(), number.getRight(), number.getBottom())));
            }
        }
        // These values only come from the profile request Main makes after setup, so they show
        // that it caches nickname, phone and token in UserUtil.
        assertEquals("小美", UserUtil.getInstanse().getNickName());
        assertEquals("13800000001", UserUtil.getInstanse().getPhone());
        assertEquals(token, UserUtil.getInstanse().getToken());
    }

    /** The shown dialog that shows this text. */
    private static Dialog dialogWith(String text) {
        // Returns the first recorded dialog that is still showing and whose view tree contains the
        // text, or null if none does. A caller that clicks straight through it then fails with a
        // NullPointerException rather than an assertion.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && Host.texts(shown.getWindow().getDecorView()).contains(text)) {
                return shown;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsItsAdAndOffersTheUpdateWhoseApkDownloads() throws Exception {
        // Storage permissions are granted before Main starts, so the update's apk can be written
        // under SelectorImageUtil.getPath().
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // V1.1 is newer than the app's 1.0: its apk comes from the server, whose file fails the
        // package check (it is no build of this app).
        dialogWith("直播间支持购物车下单").findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        // The wait lets the download finish and the package check run before the file and the
        // toast are read.
        Host.run(2000);
        assertTrue(new File(SelectorImageUtil.getPath(), "sallydiman-1.1.apk").length() > 0);
        assertEquals("安装包校验失败", Host.toast());

        Dialog ad = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The update dialog and the ad dialog may both be recorded, and only the ad has an
            // R.id.iv_img view. Because the assignment runs on every pass, the last showing match
            // wins.
            ad = shown.isShowing() && shown.findViewById(R.id.iv_img) != null ? shown : ad;
        }
        Host.tap(ad.findViewById(R.id.iv_img));
        Intent goods = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id travels in the id extra; 0 is only the fallback used when the extra is
        // absent.
        assertEquals(4, goods.getIntExtra("id", 0));
    }

    @Test
    public void theHomeBottomBannerOpensAPageThatTheServerServes() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        ViewPager tabs = main.findViewById(R.id.viewPager);
        // Item 0 is the home tab. Its view is laid out so that the banner's children have bounds
        // and can be found as touchables.
        View banner = Host.layout(((FragmentPagerAdapter) tabs.getAdapter()).getItem(0).getView()).findViewById(R.id.banner2);
        // Every ImageView among the banner's touchables is clicked. Host.follow below then reads
        // the next started activity.
        for (View v : banner.getTouchables()) {
            if (v instanceof ImageView) {
                v.performClick();
            }
        }
        Activity rule = Host.follow(main);
        assertTrue(rule instanceof RuleActivity);
        String url = Shadows.shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so the test fetches the recorded URL itself with
        // OkHttp to show that the server really serves the rules page there.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("<p>每消费1元获得1积分"));
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        // The token and the login flag are set together, so Main treats the user as signed in and
        // sends its cart request with a token the server rejects.
        UserUtil.getInstanse().setToken("expired");
        UserUtil.getInstanse().setLogin(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // The cart count comes back 405: the token-expired dialog shows on the current screen
        // (beside the home page's own pop-ups).
        Dialog dialog = null;
        // Unlike dialogWith, this keeps the last match rather than the first, since several
        // pop-ups can be showing at once.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && Host.texts(shown.getWindow().getDecorView()).contains("登录已过期，请重新登录")) {
                dialog = shown;
            }
        }
        assertNotNull(dialog);

        View relogin = dialog.findViewById(com.eb.baselibrary.R.id.base_dialog_confirm);
        relogin.performClick();
        // Confirming signs the user out locally and sends them from Main to LoginActivity; the
        // short wait lets that happen before the checks.
        Host.run(100);
        assertEquals("", UserUtil.getInstanse().getToken());
        assertFalse(UserUtil.getInstanse().getLogin());
        assertTrue(Host.follow(main) instanceof LoginActivity);
    }
}
