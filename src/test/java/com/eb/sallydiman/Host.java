/*
 * Keeps one local ShopServer for the tests, lets the app's requests and timers run under
 * Robolectric, and resets the app's process-wide state for each test. Every RxJava io task is
 * counted from hand-off to end, so run can advance the main looper and then wait until requests
 * are answered and nothing is due. fresh must come first in each test: it starts or resets the
 * server, which signIn(Activity) reads through the field. The other helpers act as a user does:
 * follow opens the started screen, layout sizes views to the screen, tap and drag check that the
 * target is reachable, and texts, shown, toast and centre read what is displayed.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.db.DBManager;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.view.login.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import shopserver.ShopServer;

/**
 * The host's part for tests and the launcher: the shop server's replacement on this machine, and a
 * main loop that lets the app's timers and requests run under Robolectric.
 */
public final class Host {
    /**
     * This sandbox's server. It is reused only while it is also the one stored in the JVM's
     * properties.
     */
    private static ShopServer server;
    /** Tasks handed to RxJava's io threads (the app's requests) that have not finished. */
    private static final AtomicInteger requests = new AtomicInteger();

    static {
        // The io threads count what they have not finished: a request's result is posted to the
        // main looper before its task ends.
        ExecutorService pool = Executors.newCachedThreadPool(task -> {
            // Daemon threads, so io threads left by a test never keep the JVM from exiting.
            Thread thread = new Thread(task, "io");
            thread.setDaemon(true);
            return thread;
        });
        Scheduler io = Schedulers.from(task -> {
            // Counted on the submitting thread before the pool takes the task, so run sees the
            // request even before its thread starts.
            requests.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    // In finally, so a request that throws still uncounts itself, and run does not
                    // wait on it for a minute.
                    requests.decrementAndGet();
                }
            });
        });
        // Every Schedulers.io() use in the app goes through the counting scheduler from here on.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    private Host() {
    }

    /**
     * One server at a time in the JVM, on port 80 where the hosts file sends shop.example. A test in
     * another graphics mode runs in another Robolectric sandbox, which loads its own Host: the
     * server that holds the ports is kept in the JVM's properties, and a sandbox that finds another
     * sandbox's server there closes it and starts its own.
     */
    public static synchronized ShopServer server() throws IOException {
        // The properties are shared across sandboxes and looked up by the server class's name; the
        // check is by identity.
        Object running = System.getProperties().get(ShopServer.class.getName());
        if (server == null || running != server) {
            if (running != null) {
                ((Closeable) running).close();
            }
            // The new server takes port 80, after any other sandbox's server was closed so the
            // port is free.
            server = ShopServer.start(80);
            System.getProperties().put(ShopServer.class.getName(), server);
        }
        return server;
    }

    /**
     * Each test starts as a fresh install against a freshly seeded server: the preferences
     * singleton is bound to this test's application and emptied, no screen of an earlier test is
     * on the activity stack, and ButterKnife takes clicks again (an earlier test's main loop, which
     * would have re-enabled them, is gone), as does ClickUtil (an earlier test's last tap is not
     * this install's).
     */
    public static void fresh() throws Exception {
        // The server is reset first, so seeded rows are back before anything signs in.
        server().reset();
        Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        again.setAccessible(true);
        ((Runnable) again.get(null)).run();
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Zero, so the first tap of this test is never taken for a double tap.
        lastClick.set(null, 0L);
        Field instance = PreferenceManager.class.getDeclaredField("mPreferencemManager");
        instance.setAccessible(true);
        // The preferences singleton is dropped; init below makes it again on this application.
        instance.set(null, null);
        // The search history's database of an earlier test is not this install's.
        Field db = DBManager.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // Nor are the file provider's roots, which it keeps per authority: they are an earlier
        // test's folders, and the picker's camera file is in this one's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Pictures are asked for where the splash points them at the program's start.
        ImageUtil.baseUrl = Url.baseUrl;
        Application app = RuntimeEnvironment.getApplication();
        // Cleared with commit, synchronously, before init binds to the file.
        app.getSharedPreferences(PreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceManager.init(app);
        // Last, so no screen from the earlier test stays on the app's stack.
        AppManager.getAppManager().finishAllActivity();
    }

    /** Signs in through a new login screen with the code that the server texted; returns the token. */
    public static String signIn(String phone) throws Exception {
        // setup creates, starts and resumes a new login screen.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = signIn(login, phone);
        // The home screen that the login opened is not the next screen of the caller's.
        while (Shadows.shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
        return token;
    }

    /** Types the phone, asks for a code, types the code the server texted and logs in. */
    public static String signIn(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // Lets the code request reach the server before the code is read from it.
        run(500);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCodeFor(phone));
        login.findViewById(R.id.tv_login).performClick();
        run(500);
        // After the login request is answered, the token is read from the app's user store.
        return UserUtil.getInstanse().getToken();
    }

    /**
     * Runs the main looper through the given app time, 50 ms a step. Each step lets 10 ms of
     * wall-clock pass for what no counter sees (the chat socket's frames, the app's own threads,
     * and its double-tap guards, which count wall-clock), then waits (up to a minute) until the
     * app's requests are answered and nothing is due on the main looper.
     */
    public static void run(long millis) {
        // For example, run(1000) takes 20 steps: 1000 ms of looper time and at least 200 ms of
        // wall clock.
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 50) {
            main.idleFor(Duration.ofMillis(50));
            sleep(10);
            long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1);
            // Loops until no io task is open and the main looper is idle, since a request's result
            // only arrives as a posted message.
            while (requests.get() > 0 || !main.isIdle()) {
                if (System.nanoTime() > end) {
                    throw new IllegalStateException("the app is still busy after a minute");
                }
                // Runs what is due now without moving the looper clock; the 1 ms sleep lets the io
                // threads progress.
                main.idle();
                sleep(1);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt turns into an unchecked failure, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity that the given one last started, or null. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        // This also removes the intent, so a second follow on the same screen sees the next one.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // The class comes from the intent's component, and setup gets that intent, so the new
        // screen sees its extras.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Measures and lays the view out on the 1080x1920 screen (robolectric.properties), so that lists create their rows. */
    public static View layout(View root) {
        // Both dimensions are EXACTLY, so the root takes the whole screen whatever its layout
        // params ask.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The colour that the view shows at its centre (in NATIVE graphics). */
    public static int centre(View view) {
        // Needs a laid-out view: a zero width or height fails bitmap creation. For a 1080x600 view
        // the pixel read is (540, 300).
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * Taps the control as a user can: laid out on its 1080x1920 screen, it shows a word or a shape,
     * and lies within each parent up to the screen, or within the content of a parent that scrolls.
     */
    public static void tap(View control) {
        // The whole window is laid out, so the positions of the control and its ancestors are
        // current.
        layout(control.getRootView());
        if (!control.isShown() || !shows(control)) {
            throw new AssertionError(control + " shows no word or shape");
        }
        Rect rect = new Rect(0, 0, control.getWidth(), control.getHeight());
        // The rect starts in the control's own coordinates and is moved into each parent's in
        // turn, up to the root.
        for (View view = control; view.getParent() instanceof View; view = (View) view.getParent()) {
            View parent = (View) view.getParent();
            // Each step adds the child's position and subtracts the parent's scroll.
            rect.offset(view.getLeft() - parent.getScrollX(), view.getTop() - parent.getScrollY());
            if (parent.canScrollVertically(1) || parent.canScrollVertically(-1)
                    || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)) {
                // Inside a scrollable parent anything can be scrolled to, so the rect becomes that
                // parent's bounds.
                rect.set(0, 0, parent.getWidth(), parent.getHeight());
            } else if (!new Rect(0, 0, parent.getWidth(), parent.getHeight()).contains(rect)) {
                // For example, a 200 px wide control at left 1000 in a 1080 px parent spans 1000
                // to 1200, which is outside.
                throw new AssertionError(control + " lies at " + rect.toShortString() + " outside " + parent);
            }
        }
        // The click is delivered directly, without touch events.
        control.performClick();
    }

    /**
     * Drags a finger by (dx, dy) from the centre of the view's part on the laid-out screen, as a
     * user swipes a row open or pulls a list down to refresh or up to load more.
     */
    public static void drag(View view, float dx, float dy) {
        // The root is laid out first, so the visible rect and the event coordinates are on the
        // 1080x1920 screen.
        View root = layout(view.getRootView());
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen)) {
            throw new AssertionError(view + " is not on the screen");
        }
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each adding a tenth of the offset: with dy 700 the finger goes to
        // y+70, y+140, up to y+700.
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        // Lifts at the full offset, 110 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Whether the view has a size and shows a text, an image or a background, its own or a child's. */
    private static boolean shows(View view) {
        // Only visible views with a nonzero size count, whatever their children show.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (view.getBackground() != null) {
            return true;
        }
        if (view instanceof TextView) {
            Drawable[] icons = ((TextView) view).getCompoundDrawables();
            // Texts count if they have text or any of the four compound drawables.
            return ((TextView) view).getText().length() > 0 || icons[0] != null || icons[1] != null || icons[2] != null || icons[3] != null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
            // A group with no background shows something only through a child that does.
            return false;
        }
        // A view that draws itself.
        return true;
    }

    /** The texts that the laid-out screen shows. */
    public static List<String> shown(Activity screen) {
        // Lays the window out before reading, so lists have bound their rows.
        return texts(layout(screen.getWindow().getDecorView()));
    }

    /** The text of the app's latest toast (ToastUtils' own view). */
    public static String toast() {
        // Reads the tv view inside the latest toast's custom view, not the toast's plain text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv)).getText().toString();
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE gives nothing, and neither does any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Empty texts are left out, so a row's texts are only the parts it actually shows.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order: a parent's own text comes before its children's.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
