/*
 * Drives the live screens under Robolectric against the server that Host exposes. Each test starts
 * from Host.fresh(), signs an account in and launches a screen. It then advances time with
 * Host.run so that replies and socket messages arrive, and checks both what the screen shows and
 * the server's table rows. Helpers read rooms and follows straight from those rows, so each
 * assertion compares the screen with the stored state. Several waits exist only to get past the
 * app's tap-dropping click guards; shortening them can make a second tap vanish silently.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.sallydiman.network.Url;
import com.eb.sallydiman.view.live.LivePrepareActivity;
import com.eb.sallydiman.view.live.LiveReportActivity;
import com.eb.sallydiman.view.live.LiveRoomActivity;
import com.eb.sallydiman.view.live.LiveRoomEndActivity;
import com.eb.sallydiman.view.live.LiveSquareActivity;
import com.eb.sallydiman.view.live.ReportSubmitActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live square, the viewer's room and its chat socket, replays, notices and reports. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * The account most tests sign in as. The appointment test shows that its rows carry user_id
     * 1002, which is the user id that following() looks for.
     */
    private static final String VIEWER = "13800000002";

    @Before
    public void start() throws Exception {
        // Runs before each test. Checks such as "exactly one appointment row" rely on every test
        // starting from the same rows.
        Host.fresh();
    }

    /**
     * twoToneCover edits a row it gets here in place, and then expects the room screens to show
     * the new cover.
     */
    private static List<JsonObject> rows(String table) throws Exception {
        return Host.server().table(table);
    }

    /**
     * Scans the rows in a line for a matching id and returns null for an unknown id, so enter()
     * would then fail with a NullPointerException on get("cover").
     */
    private static JsonObject room(int id) throws Exception {
        for (JsonObject room : rows("rooms")) {
            if (room.get("id").getAsInt() == id) {
                return room;
            }
        }
        return null;
    }

    /** Gives the room a cover whose left half is black and right half white, uploaded as a picture is. */
    private static void twoToneCover(int id) throws Exception {
        Bitmap cover = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.WHITE);
        // Writes 32×64 zero pixels with stride 32 at (0,0), covering columns 0–31 of every row. A
        // zero pixel has red 0, which grey() counts as the black side; columns 32–63 keep red
        // 0xFF.
        cover.setPixels(new int[32 * 64], 0, 32, 0, 0, 32, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so both halves reach the server exact and any grey seen later comes
        // from the screen's blur. The quality argument 100 is ignored for PNG.
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pic", "cover.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // The call blocks the test thread until the upload replies. The reply's data string is the
        // stored path, and it becomes the room row's cover.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(Url.baseUrl + "/api/index/upload").post(form).build()).execute().body().string();
        room(id).addProperty("cover", JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString());
    }

    /** How many pixels across the middle of the shown two-tone cover are grey, neither its black nor its white. */
    private static int grey(ImageView view) {
        // The cast throws a ClassCastException unless the view already holds a loaded bitmap, so
        // callers run Host.run first.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int grey = 0;
        for (int x = 0; x < shown.getWidth(); x++) {
            // Samples the middle row only. Red strictly between 0x20 and 0xE0 counts as grey: 0x80
            // counts, 0x10 and 0xF0 do not. A sharp black-to-white edge gives 0, and a blurred
            // ramp gives many, which is why callers ask for more than 8.
            int red = Color.red(shown.getPixel(x, shown.getHeight() / 2));
            grey += red > 0x20 && red < 0xE0 ? 1 : 0;
        }
        return grey;
    }

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the room as the square's list does, and lets the socket connect and log in. */
    private static ActivityController<LiveRoomActivity> enter(int id, boolean live) throws Exception {
        // A bare Activity plays the launching screen, so that the Intent built by launch() can be
        // taken from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes the cover from the room's server row, so the room must have a cover or this line
        // throws.
        LiveRoomActivity.launch(from, id, room(id).get("cover").getAsString(), live);
        // Builds the room from the captured Intent, so it gets exactly the extras that launch()
        // set.
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();
        // Three seconds of Host.run cover the room's details request and the socket's login before
        // the caller asserts anything.
        Host.run(3000);
        return room;
    }

    /**
     * True as soon as any row has user 1002 following anchor 1001, so duplicate rows still read as
     * following; no row gives false.
     */
    private static boolean following() throws Exception {
        for (JsonObject f : rows("follows")) {
            if (f.get("user_id").getAsInt() == 1002 && f.get("anchor_id").getAsInt() == 1001) {
                return true;
            }
        }
        return false;
    }

    private static List<String> chat(Activity room) {
        // Layout first, so that the chat RecyclerView has bound child views to read; without it
        // the texts would be empty or stale.
        Host.layout(room.getWindow().getDecorView());
        return Host.texts(room.findViewById(R.id.recyclerViewComment));
    }

    @Test
    public void theSquareListsTheServersRoomsAndOpensALiveOne() throws Exception {
        Host.signIn(VIEWER);
        LiveSquareActivity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        // Two rounds of run and layout: the second layout binds whatever arrived during the second
        // run, after the first layout had already happened.
        Host.run(1000);
        Host.layout(square.getWindow().getDecorView());
        Host.run(1000);
        List<String> texts = Host.texts(Host.layout(square.getWindow().getDecorView()));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("精选", "关注", "护肤", "彩妆",
                "春季新品护肤直播", "直播中", "周末口红试色预告", "预告", "面霜专场", "回放", "小美的店")));
        RecyclerView list = square.findViewById(R.id.recyclerView);
        // The first card is expected to be room 1, which is live.
        list.getChildAt(0).performClick();
        Intent next = Shadows.shadowOf(square).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing id extra fail, rather than pass by chance.
        assertEquals(1, next.getIntExtra("id", 0));
        assertTrue(next.getBooleanExtra("mIsLiveStreaming", false));
    }

    /** The square's search screen, as its search box opens it. */
    private static Activity search(Activity square) throws Exception {
        Host.tap(square.findViewById(R.id.et_search));
        Activity search = Host.follow(square);
        Host.run(1000);
        return search;
    }

    @Test
    public void aSearchHistoryTagKeepsItsKeywordWhenTheResultsAreRefreshed() throws Exception {
        Host.signIn(VIEWER);
        LiveSquareActivity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        Host.run(1000);
        Activity first = search(square);
        ((EditText) first.findViewById(R.id.et_search)).setText("面霜");
        Host.tap(first.findViewById(R.id.tvSearch));
        Host.run(1000);
        first.finish();
        // Past the 250 ms of wall-clock that ClickUtil drops a tap within.
        Host.run(2000);
        Activity again = search(square);
        // The first child of the history flow layout is expected to be the keyword just searched.
        Host.tap(((ViewGroup) again.findViewById(R.id.flowLayoutSize)).getChildAt(0));
        Host.run(1000);
        // A 600-pixel downward drag pulls to refresh. The results must stay filtered by the tag's
        // keyword, so the unrelated live room has to be absent.
        Host.drag(again.findViewById(R.id.smartRefreshLayout), 0, 600);
        Host.run(1000);
        List<String> found = Host.texts(Host.layout(again.findViewById(R.id.recyclerView)));
        assertTrue(found.toString(), found.contains("面霜专场"));
        assertFalse(found.toString(), found.contains("春季新品护肤直播"));
    }

    @Test
    public void enteringARoomShowsTheAnchorTheEnterNoticeTheViewerCountAndThePresentedGoods() throws Exception {
        Host.signIn(VIEWER);
        LiveRoomActivity room = enter(1, true).get();
        assertEquals("小美的店", text(room, R.id.tvLiveTitle));
        assertEquals("ID:1", text(room, R.id.tvRoomId));
        assertTrue(chat(room).contains("阿明 来了"));
        // The count is 1 because this viewer is the only one in the room.
        assertEquals(1, room(1).get("current_num").getAsInt());
        // Another viewer's entering brings the room's new count to every viewer (the room's own
        // details may land before or after its socket's first count, so the first screen's is read).
        ActivityController<LiveRoomActivity> other = enter(1, true);
        assertEquals(2, room(1).get("current_num").getAsInt());
        assertEquals("2人观看", text(room, R.id.tvRoomUserNum));
        // Leaving closes the socket, which takes the viewer out of the room.
        other.pause().stop().destroy();
        Host.run(1000);
        assertEquals(1, room(1).get("current_num").getAsInt());
        assertEquals("1人观看", text(room, R.id.tvRoomUserNum));
        // The goods that the socket says is presented shows on its card, which hides whole 5 s on.
        MessageEvent recommend = new MessageEvent("webSocket_recommend");
        // The payload is written with bare keys and single quotes, as the socket message carries
        // it.
        recommend.setText("{goods_id:1,title:'玫瑰精华面霜',pic:'/uploads/goods1.png',price:'99.00'}");
        EventBus.getDefault().post(recommend);
        // 500 ms shows the card. The later 5000 ms brings the total to 5.5 s after the post, past
        // the 5 s after which the card hides.
        Host.run(500);
        assertTrue(Host.shown(room).containsAll(Arrays.asList("玫瑰精华面霜", "99.00")));
        Host.run(5000);
        assertFalse(Host.shown(room).contains("玫瑰精华面霜"));
    }

    @Test
    public void aCommentShowsInTheChatList() throws Exception {
        Host.signIn(VIEWER);
        LiveRoomActivity room = enter(1, true).get();
        Host.tap(room.findViewById(R.id.rlComment));
        Host.run(200);
        // The comment box opens as a dialog, so its views are found in the latest dialog's window
        // rather than in the room.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et)).setText("这个色号适合黄皮吗");
        Host.tap(dialog.findViewById(R.id.tvSend));
        Host.run(2000);
        // A chat line joins the nickname and the text with a full-width space, unlike the ASCII
        // space in the enter notice "阿明 来了".
        assertTrue(chat(room).toString(), chat(room).contains("阿明　这个色号适合黄皮吗"));
    }

    @Test
    public void aLikeUpdatesTheCounter() throws Exception {
        Host.signIn(VIEWER);
        LiveRoomActivity room = enter(1, true).get();
        // Reads the stored like count instead of a fixed number, so the test holds for whatever
        // count the room starts with.
        int likes = room(1).get("zan").getAsInt();
        assertEquals(String.valueOf(likes), text(room, R.id.tvLikeNum));
        Host.tap(room.findViewById(R.id.clLike));
        Host.run(2000);
        assertEquals(likes + 1, room(1).get("zan").getAsInt());
        assertEquals(String.valueOf(likes + 1), text(room, R.id.tvLikeNum));
    }

    @Test
    public void followTogglesFromTheAnchorCard() throws Exception {
        Host.signIn(VIEWER);
        LiveRoomActivity room = enter(1, true).get();
        // The viewer already follows this anchor when the test starts, so the first tap unfollows.
        assertEquals("已关注", text(room, R.id.tvFollow));
        // Tapping the anchor area opens the anchor card dialog, whose follow button is then used.
        Host.tap(room.findViewById(R.id.llBack));
        TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.tvFollow);
        Host.tap(follow);
        Host.run(1500);
        assertEquals("关注", follow.getText().toString());
        // Both the card's button and the room's own button have to change, and the follow row has
        // to go.
        assertEquals("关注", text(room, R.id.tvFollow));
        assertFalse(following());
        // At least 600 ms of wall-clock (Host.run), past the 500 ms that the follow button drops a tap within.
        Host.run(3000);
        Host.tap(follow);
        Host.run(1500);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(following());
        // Following again also posts a notice to the room's chat.
        assertTrue(chat(room).contains("阿明 关注了主播"));
    }

    @Test
    public void anEndedRoomPlaysItsReplay() throws Exception {
        Host.signIn(VIEWER);
        LiveRoomActivity room = enter(3, false).get();
        assertEquals("小美的店", text(room, R.id.tvLiveTitle));
        // A replay hides the comment bar as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.rlComment).getVisibility());
        // The private field is read through reflection, so renaming it turns this line into a
        // NoSuchFieldException.
        Field path = LiveRoomActivity.class.getDeclaredField("path");
        path.setAccessible(true);
        assertEquals("http://live-pull.example/replay/room3.m3u8", path.get(room));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNoticeShowsItsStartAndTakesOneAppointment() throws Exception {
        Host.signIn(VIEWER);
        twoToneCover(2);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LivePrepareActivity.launch(from, 2);
        Activity notice = Host.follow(from);
        Host.run(1000);
        // The background shows the cover blurred.
        assertTrue(grey(notice.findViewById(R.id.iv_imageBig)) > 8);
        assertEquals("周末口红试色预告", text(notice, R.id.tv_name));
        assertTrue(text(notice, R.id.tv_time).endsWith("开播"));
        // A direct performClick, so ClickUtil's 250 ms guard is what the later wait has to clear.
        notice.findViewById(R.id.tv_reservation).performClick();
        Host.run(1000);
        assertEquals(1, rows("appointments").size());
        assertEquals(1002, rows("appointments").get(0).get("user_id").getAsInt());
        // At least 400 ms of wall-clock (Host.run), past the 250 ms that ClickUtil drops a tap within.
        Host.run(2000);
        notice.findViewById(R.id.tv_reservation).performClick();
        Host.run(1000);
        // The second tap adds no row; the server refuses it, and its message is shown as a toast.
        assertEquals(1, rows("appointments").size());
        assertEquals("您已预约过该直播", Host.toast());
    }

    @Test
    public void aReportGoesInWithItsReasonAndPicture() throws Exception {
        Host.signIn(VIEWER);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveReportActivity.launch(from, 1);
        Activity reasons = Host.follow(from);
        Host.run(1000);
        Host.layout(reasons.getWindow().getDecorView());
        assertTrue(Host.texts(reasons.findViewById(R.id.recyclerView)).contains("虚假宣传"));
        ((RecyclerView) reasons.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        reasons.findViewById(R.id.tv_next).performClick();
        Activity submit = Host.follow(reasons);
        assertTrue(submit instanceof ReportSubmitActivity);
        ((EditText) submit.findViewById(R.id.et_content)).setText("商品与描述不符");
        // Permissions are granted before the add button is tapped, so the picture choice can go on
        // without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Host.run(2000);
        submit.findViewById(R.id.iv_add).performClick();
        Host.run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGrallery).performClick();
        // A tiny temporary file stands for the picked picture. The test checks only that one
        // picture path is stored, not what it holds.
        File shot = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent gallery = Shadows.shadowOf(submit).getNextStartedActivity();
        // Answers the gallery Intent that the submit screen started with the file's URI, as if the
        // user had picked it.
        Shadows.shadowOf(submit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        Host.run(2000);
        submit.findViewById(R.id.tv_submit).performClick();
        Host.run(2000);
        List<JsonObject> reports = rows("reports");
        // Takes the newest report, since the table may already hold other rows.
        JsonObject report = reports.get(reports.size() - 1);
        assertEquals(2, report.get("type").getAsInt());
        assertEquals(1, report.get("room_id").getAsInt());
        assertEquals("商品与描述不符", report.get("reason").getAsString());
        assertEquals(1, report.getAsJsonArray("pic").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNoticeCannotBeEnteredLiveAndTheEndPageRefusesFollowingOneselfAndClosesTheSquare() throws Exception {
        Host.signIn(VIEWER);
        // Room 2 is a notice, yet it is opened as live. The screen refuses it, no chat arrives and
        // the count stays 0.
        LiveRoomActivity notice = enter(2, true).get();
        assertEquals("直播还未开始", Host.toast());
        assertTrue(chat(notice).isEmpty());
        assertEquals(0, room(2).get("current_num").getAsInt());

        // Signs in as the anchor of room 3, so that following from its end page would mean
        // following oneself.
        Host.signIn("13800000001");
        // The square is built first, so that the back tap on the end page can be seen to finish it
        // too.
        Activity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        twoToneCover(3);
        LiveRoomEndActivity.launch(from, 3);
        Activity end = Host.follow(from);
        Host.run(1000);
        assertTrue(grey(end.findViewById(R.id.iv_image)) > 8);
        assertEquals("02:02:05", text(end, R.id.tv_time));
        end.findViewById(R.id.tv_status).performClick();
        // Both taps pass ClickUtil, which drops a tap within 250 ms of wall-clock of the last.
        Host.run(1500);
        assertEquals("不能关注自己", Host.toast());
        end.findViewById(R.id.tv_back).performClick();
        assertTrue(end.isFinishing());
        assertTrue(square.isFinishing());
    }
}
