package com.eb.sallydiman;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.cart.CartFragmentII;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.login.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1, the start: splash, the guide on a first run, then the five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    @Test
    public void firstRunShowsTheServersGuideAndItsLastPageOpensMain() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(6000);
        ViewPager guide = splash.findViewById(R.id.viewPager);
        // seed.json names two guide pictures; the bundled three are only for an empty list.
        assertEquals(2, guide.getAdapter().getCount());
        assertNull(Host.follow(splash));

        ViewGroup lastPage = (ViewGroup) guide.getChildAt(1);
        lastPage.getChildAt(0).performClick();
        Activity main = Host.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // Leaving the guide ends the first run.
        assertFalse(UserUtil.getInstanse().getFirst());
    }

    @Test
    public void laterRunGoesStraightToMain() throws Exception {
        UserUtil.getInstanse().setFirst(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(4500);
        assertTrue(Host.follow(splash) instanceof MainActivity);
    }

    @Test
    public void mainShowsFiveTabsTheCartBadgeAndCachesTheProfile() throws Exception {
        String token = Host.signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        ViewPager tabs = main.findViewById(R.id.viewPager);
        assertEquals(5, tabs.getAdapter().getCount());
        // Signed in, the fourth tab is the cart.
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(3) instanceof CartFragmentII);
        // The seeded user has three goods in the cart: the badge on the cart tab says so.
        assertTrue(Host.texts(main.findViewById(R.id.bbl)).contains("3"));
        assertEquals("小美", UserUtil.getInstanse().getNickName());
        assertEquals("13800000001", UserUtil.getInstanse().getPhone());
        assertEquals(token, UserUtil.getInstanse().getToken());
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() throws Exception {
        UserUtil.getInstanse().setToken("expired");
        UserUtil.getInstanse().setLogin(true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        // The cart count comes back 405: the token-expired dialog shows on the current screen
        // (beside the home page's own pop-ups).
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && Host.texts(shown.getWindow().getDecorView()).contains("登录已过期，请重新登录")) {
                dialog = shown;
            }
        }
        assertNotNull(dialog);

        View relogin = dialog.findViewById(com.eb.baselibrary.R.id.base_dialog_confirm);
        relogin.performClick();
        Host.run(100);
        assertEquals("", UserUtil.getInstanse().getToken());
        assertFalse(UserUtil.getInstanse().getLogin());
        assertTrue(Host.follow(main) instanceof LoginActivity);
    }
}
