/*
 * Walks the app through at most six screens under Robolectric with native graphics. It starts the
 * in-process server and builds the splash screen. On each round it lets the main looper run,
 * prints and draws the current screen, and signs in if that screen is the login one. It then takes
 * whichever activity the current one started as the next screen. A screen that starts nothing ends
 * the walk, except the splash, whose guide is first paged to its end and tapped once.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the program (README: the start command): the shop server's replacement, the app, then
 * SplashActivity; follows each screen that the app opens, prints it with its texts and saves a PNG
 * of it under target/screens. Taps the guide's last page, as a first-run user must, and logs in
 * as a seeded user when the login screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.server();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six rounds cap the walk even if screens keep starting one another; a null next screen
        // ends it sooner.
        for (int n = 1; screen != null && n <= 6; n++) {
            Host.run(5000);
            show(n, screen);
            if (screen instanceof LoginActivity) {
                // Logs in as the first seeded user, reading the code that the server "texted".
                Host.signIn(screen, "13800000001");
            }
            Activity next = Host.follow(screen);
            // Only the splash gets a second try: on a first run it waits on its guide, so nothing
            // has been started yet.
            if (next == null && screen instanceof SplashActivity) {
                View last = lastGuidePage(screen);
                if (last != null) {
                    last.performClick();
                    next = Host.follow(screen);
                }
            }
            screen = next;
        }
    }

    private static View lastGuidePage(Activity splash) {
        android.support.v4.view.ViewPager pager = splash.findViewById(R.id.viewPager);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        // Jumps without animation, then runs the looper briefly so the last page is attached; that
        // page's first child is taken as the view to tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Host.run(200);
        android.view.ViewGroup page = (android.view.ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        return page == null ? null : page.getChildAt(0);
    }

    private static void show(int n, Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName() + " " + Host.texts(root));
        // The decor view must already have a size here; createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The round number leads the name, so the saved files sort in the order they were visited,
        // e.g. 1-SplashActivity.png.
        File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
