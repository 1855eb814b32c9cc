/*
 * Robolectric tests that drive the anchor's live screens against an in-process server whose tables
 * (rooms, goods, orders, join_goods) the tests seed and read directly. Each test signs in by phone
 * number, seeds rooms through liveRoom or edits rows returned by room, opens screens with
 * Robolectric and lets time pass with Host.run before checking both the server rows and the texts
 * on screen. The helpers build on each other: create fills the create form and answers its camera
 * request, goLive continues it through the agreement, anchor opens an existing room's anchor
 * screen and shown picks out its fragment, and storeList, firstRow, loadMore, myLives and delete
 * work the dialogs and lists. Later asserts read through room, so edits made with addProperty on
 * its rows are expected to be seen by the screens opened afterwards.
 */
package com.eb.sallydiman;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.sallydiman.bean.LiveRoomGoodsUpBean;
import com.eb.sallydiman.bean.MyLiveListBean;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.index.activity.GoodsDetailActivity;
import com.eb.sallydiman.view.live.CreateLiveActivity;
import com.eb.sallydiman.view.live.LiveAnchorEndActivity;
import com.eb.sallydiman.view.live.LiveAnchorFragment;
import com.eb.sallydiman.view.live.LiveGoodsListFragment;
import com.eb.sallydiman.view.live.LiveGoodsListUnUpChikdFragment;
import com.eb.sallydiman.view.live.LiveRoomActivity;
import com.eb.sallydiman.view.live.LiveRoomEndActivity;
import com.eb.sallydiman.view.live.LiveSquareActivity;
import com.eb.sallydiman.view.live.LiveSuggerActivity;
import com.eb.sallydiman.view.live.MyLiveManageActivity;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The anchor's rooms: becoming an anchor, going live, the shelf, presenting goods, ending, my lives and notices. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Runs before every test, so each one begins from Host.fresh() and not from rooms, orders or
     * sign-ins left by an earlier test.
     */
    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    /**
     * Linear scan of the rooms table by id. It returns the row object itself, so callers can edit
     * it in place, and null when no row matches, which the delete tests assert.
     */
    private static JsonObject room(int id) throws Exception {
        for (JsonObject row : Host.server().table("rooms")) {
            if (row.get("id").getAsInt() == id) {
                return row;
            }
        }
        return null;
    }

    /** A room of the anchor, live for half an hour, with these goods on its shelf. */
    private static int liveRoom(Integer... goods) throws Exception {
        // The lenient Gson parser accepts the unquoted keys and single quotes. start_time is in
        // epoch seconds, 1800 before now, giving a live of half an hour. Arrays.toString yields a
        // JSON array, so liveRoom(1, 4) stores goods [1, 4] and liveRoom() stores [].
        JsonObject room = JsonParser.parseString("{user_id:1001,title:'测试直播',cover:'/uploads/t.png',status:1,start_time:"
                + (System.currentTimeMillis() / 1000 - 1800) + ",goods:" + Arrays.toString(goods)
                + ",explain_goods_id:0,zan:0,current_num:0,look_num:0,add_time:'2026-12-14 10:00:00',screencap:1}").getAsJsonObject();
        // The id exists only after insert, so both stream urls are added afterwards. For id 7 each
        // url ends in room7, and the anchor helper reads push_url back from the same row.
        int id = Host.server().insert("rooms", room).get("id").getAsInt();
        room.addProperty("push_url", "rtmp://live-push.example/shop/room" + id);
        room.addProperty("rtmp_url", "rtmp://live-pull.example/shop/room" + id);
        return id;
    }

    /** The anchor's screen for a live room, as "继续直播" in my lives opens it. */
    private static CreateLiveActivity anchor(int roomId) throws Exception {
        // is_be_live marks an existing room rather than the create form. liveId and live_number
        // travel as strings. room(roomId) must already hold push_url, otherwise getAsString throws
        // here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLiveActivity.class).putExtra("is_be_live", true)
                .putExtra("liveId", "" + roomId).putExtra("url", room(roomId).get("push_url").getAsString())
                .putExtra("hearId_id", -1).putExtra("live_number", "" + roomId);
        CreateLiveActivity activity = Robolectric.buildActivity(CreateLiveActivity.class, intent).setup().get();
        // Gives the screen's startup requests time to finish, so callers can read its fragment and
        // the room's presented goods at once.
        Host.run(1500);
        return activity;
    }

    private static LiveAnchorFragment shown(CreateLiveActivity activity) {
        // Null when the container holds no anchor fragment, which is how the test without live
        // rights shows that no room was opened.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fmLive);
        return shown instanceof LiveAnchorFragment ? (LiveAnchorFragment) shown : null;
    }

    /** A new live's create screen with a title and a cover taken with the camera. */
    private static CreateLiveActivity create(String title) throws Exception {
        // Without is_be_live the activity opens its create form instead of a running room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateLiveActivity.class).putExtra("hearId_id", -1);
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class, intent).setup().get();
        // Permissions are granted after setup but before the cover tap, which is the step that
        // needs the camera and storage.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) create.findViewById(R.id.etLiveTitle)).setText(title);
        // The cover tap opens a picker dialog, and its camera entry starts the camera activity
        // answered below.
        Host.tap(create.findViewById(R.id.ivCover));
        Host.run(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera));
        Host.run(300);
        File cover = File.createTempFile("cover", ".png");
        // The file holds only the first bytes of the PNG signature, enough to be a file to upload
        // rather than a whole image.
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The activity the form started for the camera gets back RESULT_OK with the file's Uri, as
        // a camera would return it.
        Intent camera = Shadows.shadowOf(create).getNextStartedActivity();
        Shadows.shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        Host.run(300);
        return create;
    }

    /** Starts, agrees to the live agreement: the cover is uploaded and the room made over https. */
    private static CreateLiveActivity goLive(String title) throws Exception {
        // The form is filled first. tvStart then brings up the live agreement, and agreeing starts
        // the cover upload and room creation.
        CreateLiveActivity create = create(title);
        Host.tap(create.findViewById(R.id.tvStart));
        Host.run(1000);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
        // The long wait covers the upload, the room request and the switch to the anchor fragment.
        Host.run(6000);
        return create;
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void goingLiveUploadsTheCoverOpensARoomAndPushesToItsUrl() throws Exception {
        Host.signIn("13800000001");
        CreateLiveActivity create = goLive("冬季新品直播");
        // The newest room is taken as the last row, the one this go-live added.
        List<JsonObject> rooms = Host.server().table("rooms");
        JsonObject room = rooms.get(rooms.size() - 1);
        assertEquals(1001, room.get("user_id").getAsInt());
        assertEquals("冬季新品直播", room.get("title").getAsString());
        assertEquals(1, room.get("status").getAsInt());
        // A cover path under the uploaded prefix shows that the camera file was uploaded and its
        // returned path was sent with the room.
        assertTrue(room.get("cover").getAsString().startsWith("/uploads/u"));
        int id = room.get("id").getAsInt();
        assertEquals("rtmp://live-push.example/shop/room" + id, room.get("push_url").getAsString());
        // The anchor screen shows the room's number and streams to the room's push url.
        assertEquals("ID:" + id, ((TextView) shown(create).getView().findViewById(R.id.tvRoomId)).getText().toString());
        // Two reflective hops reach the streaming profile's publishUrl, the address the stream is
        // actually sent to.
        assertEquals(room.get("push_url").getAsString(), field(field(create, "mProfile"), "publishUrl").toString());
    }

    @Test
    public void aUserWithoutLiveRightsCannotGoLive() throws Exception {
        Host.signIn("13800000002");
        int before = Host.server().table("rooms").size();
        CreateLiveActivity create = goLive("试试直播");
        assertEquals("您还没有开通直播权限", Host.toast());
        assertEquals(before, Host.server().table("rooms").size());
        assertNull(shown(create));
    }

    /** The first row of the anchor's store dialog's list: listed goods (type 0) or platform goods not listed (type 1). */
    private static View firstRow(LiveAnchorFragment anchor, Class<?> listClass, int type) throws Exception {
        return ((RecyclerView) Host.layout(storeList(anchor, listClass, type))).getChildAt(0);
    }

    /** Opens the anchor's store dialog and gives its list of the type. */
    private static RecyclerView storeList(LiveAnchorFragment anchor, Class<?> listClass, int type) throws Exception {
        Host.tap(anchor.getView().findViewById(R.id.llStore));
        Host.run(1000);
        DialogFragment store = (DialogFragment) anchor.getChildFragmentManager().findFragmentByTag("tag");
        // Laid out, given time, then laid out again: the dialog's pages are added after the first
        // layout and only get views on the second.
        Host.layout(store.getDialog().getWindow().getDecorView());
        Host.run(1000);
        Host.layout(store.getDialog().getWindow().getDecorView());
        for (Fragment page : store.getChildFragmentManager().getFragments()) {
            // A page's own child fragments are searched, and the page itself is added, so a list
            // that sits directly as a page is found too.
            List<Fragment> lists = new ArrayList<>(page.getChildFragmentManager().getFragments());
            lists.add(page);
            for (Fragment list : lists) {
                // Class and type argument together tell the shelf list (type 0) apart from the
                // list of platform goods that are not yet listed (type 1).
                if (listClass.isInstance(list) && list.getArguments().getInt("type") == type) {
                    return list.getView().findViewById(R.id.recyclerView);
                }
            }
        }
        throw new AssertionError("no list " + listClass.getSimpleName());
    }

    @Test
    public void theAnchorPutsPlatformGoodsOnTheShelfAndTakesThemOff() throws Exception {
        Host.signIn("13800000001");
        int roomId = liveRoom();
        LiveAnchorFragment anchor = shown(anchor(roomId));
        // Seeded goods 1 is the first platform goods not yet listed, shown with its reward. Its
        // button puts it on the shelf, so goods becomes [1].
        View row = firstRow(anchor, LiveGoodsListUnUpChikdFragment.class, 1);
        assertTrue(Host.texts(row).containsAll(Arrays.asList("玫瑰精华面霜", "奖励：9.90")));
        Host.tap(row.findViewById(R.id.tvButton));
        Host.run(1000);
        assertEquals("[1]", room(roomId).get("goods").toString());

        // The same goods now heads the shelf list, and the same button there takes it off again,
        // leaving [].
        row = firstRow(anchor, LiveGoodsListFragment.class, 0);
        assertTrue(Host.texts(row).contains("玫瑰精华面霜"));
        Host.tap(row.findViewById(R.id.tvButton));
        Host.run(1000);
        assertEquals("[]", room(roomId).get("goods").toString());
    }

    /** Scrolls the list down to its last row and pulls it up for the next page. */
    private static void loadMore(RecyclerView rows) {
        // The list is scrolled to its last row first, so the upward drag on the parent reads as a
        // pull for the next page rather than a scroll.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // A negative dy drags upward by 600 pixels on the list's parent, which is expected to
        // handle the pull.
        Host.drag((View) rows.getParent(), 0, -600);
        Host.run(1000);
    }

    @Test
    public void theStoreDialogKeepsTheShelfsFirstPageWhenTheNextIsLoaded() throws Exception {
        Host.signIn("13800000001");
        // Twelve copies of goods 1 numbered 面霜1 to 面霜12, on the shelf in insertion order, are
        // enough to need a second page.
        Integer[] shelf = new Integer[12];
        for (int i = 0; i < shelf.length; i++) {
            JsonObject goods = Host.server().find("goods", 1).deepCopy();
            goods.addProperty("title", "面霜" + (i + 1));
            shelf[i] = Host.server().insert("goods", goods).get("id").getAsInt();
        }
        RecyclerView rows = storeList(shown(anchor(liveRoom(shelf))), LiveGoodsListFragment.class, 0);
        loadMore(rows);
        List<String> listed = new ArrayList<>();
        // The adapter's data is read rather than the views, since only the rows on screen have
        // views.
        for (LiveRoomGoodsUpBean.DataBean goods : ((MultiItemTypeAdapter<LiveRoomGoodsUpBean.DataBean>) rows.getAdapter()).getDatas()) {
            listed.add(goods.getTitle());
        }
        // All twelve titles in order and with no repeats: a second page that replaced the first or
        // repeated it would fail this.
        assertEquals(Arrays.asList("面霜1", "面霜2", "面霜3", "面霜4", "面霜5", "面霜6", "面霜7", "面霜8", "面霜9", "面霜10",
                "面霜11", "面霜12"), listed);
    }

    @Test
    public void theAnchorPresentsTheShelfsGoodsOneAfterTheOther() throws Exception {
        Host.signIn("13800000001");
        // Goods 1 and 4 on the shelf in that order.
        int roomId = liveRoom(1, 4);
        LiveAnchorFragment anchor = shown(anchor(roomId));
        // The first goods is presented at once, the next one waits beside it.
        assertEquals(1, room(roomId).get("explain_goods_id").getAsInt());
        assertEquals(View.VISIBLE, anchor.getView().findViewById(R.id.ivGoodsImg1).getVisibility());
        // tvChangeGoods moves the presentation to the shelf's next goods, so explain_goods_id goes
        // from 1 to 4.
        Host.tap(anchor.getView().findViewById(R.id.tvChangeGoods));
        Host.run(1000);
        assertEquals(4, room(roomId).get("explain_goods_id").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingTheAnchorsShareCardWritesThePosterOnWhite() throws Exception {
        // Saving the card writes to external storage, so both storage permissions are granted
        // before the screen opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.signIn("13800000001");
        int roomId = liveRoom();
        LiveAnchorFragment anchor = shown(anchor(roomId));
        Host.tap(anchor.getView().findViewById(R.id.llShare));
        Host.run(1000);
        // The share dialog is laid out after a pause so that llPic has a view and bounds to tap.
        Host.layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Host.run(1000);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llPic));
        Host.run(1000);
        assertEquals("保存成功", Host.toast());
        // The poster is fetched from the server's upload for this room and user 1001, and its
        // top-left pixel is the colour expected on the card.
        byte[] served = new OkHttpClient().newCall(new Request.Builder()
                .url("http://shop.example/uploads/qrcode_room" + roomId + "_u1001.png").build()).execute().body().bytes();
        int poster = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
        // Exactly one file must be written in the save folder the code names.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Boohee").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The 48dp poster at the card's left, the card's white to its right (JPEG keeps colours near).
        assertNear(poster, card.getPixel(72, 72));
        assertNear(Color.WHITE, card.getPixel(card.getWidth() / 2, 72));
    }

    private static void assertNear(int expected, int actual) {
        // Each of red, green and blue may differ by up to 7 and alpha is ignored. Expected white
        // 0xFFFFFFFF and actual 0xFFF9FAFB give 6, 5 and 4 and pass. The message is the actual
        // colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    @Test
    public void endingTheLiveShowsItsSummary() throws Exception {
        Host.signIn("13800000001");
        int roomId = liveRoom(1);
        // Set after insert, on the same row, so the anchor screen and the end page read 25 as the
        // seeded view count.
        room(roomId).addProperty("look_num", 25);
        // Bought in the room: two pieces for 198 yuan, 2 x 9.90 reward to come.
        Host.server().insert("orders", JsonParser.parseString("{order_sn:'R" + roomId + "',user_id:0,store_id:2,room_id:" + roomId
                + ",order_type:1,status:2,pay_money:'198.00',all_money:'198.00',goods:[{goods_id:1,num:2}],deleted:false}").getAsJsonObject());
        CreateLiveActivity live = anchor(roomId);
        // ivClose ends the live: the server marks the room status 2 and sets its end_time, both
        // read below.
        Host.tap(shown(live).getView().findViewById(R.id.ivClose));
        Host.run(1000);
        JsonObject room = room(roomId);
        assertEquals(2, room.get("status").getAsInt());
        // Host.follow gives the activity the anchor screen started next, which must be the
        // anchor's end page.
        Activity end = Host.follow(live);
        assertTrue(end instanceof LiveAnchorEndActivity);
        Host.run(1000);
        // Locale.ROOT keeps the digits ASCII, so the expected text compares exactly with the
        // page's HH:mm.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        // 26 views: the seeded 25 and the anchor's own chat socket. The replay was kept.
        assertTrue(Host.texts(end.getWindow().getDecorView()).containsAll(Arrays.asList("小美直播间", "26", "198.00", "19.80", "查看回放",
                "30分钟　" + hhmm.format(new Date(room.get("start_time").getAsLong() * 1000))
                        + " - " + hhmm.format(new Date(room.get("end_time").getAsLong() * 1000)))));
    }

    @Test
    public void closingASeededRoomSendsItsViewerToTheEndPage() throws Exception {
        Host.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity launches the viewer's room so that follow can pick up the room screen
        // it starts. The viewer is the second user, without live rights.
        LiveRoomActivity.launch(from, 1, "/uploads/room1.png", true);
        Activity viewer = Host.follow(from);
        Host.run(3000);
        // The sign-in changes to the anchor of seeded room 1, who opens and closes it while the
        // viewer's screen is still open.
        Host.signIn("13800000001");
        Host.tap(shown(anchor(1)).getView().findViewById(R.id.ivClose));
        Host.run(1500);
        assertEquals(2, room(1).get("status").getAsInt());
        // The anchor's end page opens too; the viewer's screen gives way to the viewer's end page.
        List<String> opened = new ArrayList<>();
        Intent endPage = null;
        // Every activity the viewer's screen started is drained, and the last end-page intent
        // found is kept. It stays null when none is found, but the assert below fails first.
        for (Intent next; (next = Shadows.shadowOf(viewer).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
            endPage = next.getComponent().getClassName().equals(LiveRoomEndActivity.class.getName()) ? next : endPage;
        }
        assertTrue(opened.toString(), opened.contains(LiveRoomEndActivity.class.getName()));
        assertTrue(viewer.isFinishing());
        // The seeded live started an hour before the server's reset: its length reads an hour.
        Activity end = Robolectric.buildActivity(LiveRoomEndActivity.class, endPage).setup().get();
        Host.run(1000);
        assertTrue(((TextView) end.findViewById(R.id.tv_time)).getText().toString().startsWith("01:00:"));
    }

    private static RecyclerView myLives() {
        // The activity is set up, given time to load, and its list laid out so that rows have
        // children to read and tap.
        Activity lives = Robolectric.buildActivity(MyLiveManageActivity.class).setup().get();
        Host.run(1000);
        return (RecyclerView) Host.layout(lives.findViewById(R.id.recyclerView));
    }

    /** Taps the row's delete and confirms. */
    private static void delete(RecyclerView list, int row) {
        // Layout first, so the row's children exist after any refresh.
        Host.layout(list);
        list.getChildAt(row).findViewById(R.id.ivDelete).performClick();
        Host.run(300);
        // The confirm button belongs to the base library's dialog, so its id comes from that
        // library's R.
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        Host.run(1000);
    }

    @Test
    public void myLivesListsTheRoomsAndDeletingOneRemovesIt() throws Exception {
        Host.signIn("13800000001");
        // The new room is made ended with an end_time of now, so it sorts ahead of the seeded
        // rooms.
        int ended = liveRoom();
        room(ended).addProperty("status", 2);
        room(ended).addProperty("end_time", System.currentTimeMillis() / 1000);
        room(ended).addProperty("title", "已结束的直播");
        // The seeded replay's days are over.
        room(3).addProperty("end_time", System.currentTimeMillis() / 1000 - 8 * 86400);
        RecyclerView list = myLives();
        // Newest first: the ended room, then the earlier ones and the seeded notice.
        assertTrue(Host.texts(list.getChildAt(0)).containsAll(Arrays.asList("已结束的直播", "已结束")));
        assertTrue(Host.texts(list).contains("周末口红试色预告"));
        // Row 0 is the ended room just added, and deleting it must remove its row from the server.
        delete(list, 0);
        assertNull(room(ended));
        List<String> texts = Host.texts(Host.layout(list));
        assertFalse(texts.contains("已结束的直播"));
        // After the refresh the notice keeps its time line in a row that an ended live had.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("预告时间:")));
        // After the refresh no row may offer a replay, neither the deleted room's nor the old
        // seeded one.
        assertFalse(texts.contains("回放"));
        // Nor does the square, where it is the last room.
        Activity square = Robolectric.buildActivity(LiveSquareActivity.class).setup().get();
        Host.run(1000);
        Host.layout(square.getWindow().getDecorView());
        Host.run(1000);
        RecyclerView rooms = square.findViewById(R.id.recyclerView);
        // The seeded room sits at position 2 of the square, so it is scrolled into view and laid
        // out before its texts are read.
        rooms.scrollToPosition(2);
        texts = Host.texts(Host.layout(rooms));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("面霜专场", "结束")) && !texts.contains("回放"));
    }

    @Test
    public void deletingALiveAfterLoadingMoreListsEachLiveOnceAndTheRestCanBeLoaded() throws Exception {
        Host.signIn("13800000001");
        // Ten ended rooms titled 1 to 10, all newer than the three seeded rooms, make the list
        // span two pages.
        for (int i = 1; i <= 10; i++) {
            int ended = liveRoom();
            room(ended).addProperty("status", 2);
            room(ended).addProperty("end_time", System.currentTimeMillis() / 1000);
            room(ended).addProperty("title", "已结束的直播" + i);
        }
        RecyclerView list = myLives();
        loadMore(list);
        // 13 rows after loading more: the ten added plus the three seeded rooms.
        assertEquals(13, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // Row 0 is 已结束的直播10, the newest. Deleting it shifts what the next page starts from.
        delete(list, 0);
        loadMore(list);
        List<String> titles = new ArrayList<>();
        for (MyLiveListBean.DataBean live : ((MultiItemTypeAdapter<MyLiveListBean.DataBean>) list.getAdapter()).getDatas()) {
            titles.add(live.getTitle());
        }
        // Twelve titles, each once and newest first: a page taken at the old offset would repeat
        // one row or leave one out.
        assertEquals(Arrays.asList("已结束的直播9", "已结束的直播8", "已结束的直播7", "已结束的直播6", "已结束的直播5", "已结束的直播4",
                "已结束的直播3", "已结束的直播2", "已结束的直播1", "面霜专场", "周末口红试色预告", "春季新品护肤直播"), titles);
    }

    @Test
    public void aRoomThatIsLiveIsNotDeletedAndANoticeIsDeletedOnTheLiveHost() throws Exception {
        Host.signIn("13800000001");
        // A notice: status 0 with a start a day ahead. It is made before the live room, so the
        // live room is the newest and sits in row 0.
        int notice = liveRoom();
        room(notice).addProperty("status", 0);
        room(notice).addProperty("start_time", System.currentTimeMillis() / 1000 + 86400);
        int live = liveRoom();
        RecyclerView list = myLives();
        delete(list, 0);
        // A room with status 1 is refused with a toast and its row keeps status 1.
        assertEquals("直播中，请先结束直播", Host.toast());
        assertEquals(1, room(live).get("status").getAsInt());
        // A notice goes by its notice id, through the other host.
        Host.layout(list);
        // Row 1 must be the notice, shown as not started, before it is deleted.
        assertTrue(Host.texts(list.getChildAt(1)).contains("未开始"));
        delete(list, 1);
        assertNull(room(notice));
    }

    @Test
    public void aNoticeIsCreatedWithItsTimeAndDeletedAgain() throws Exception {
        Host.signIn("13800000001");
        CreateLiveActivity create = create("元旦新品预告");
        // llCreatNotice turns the form into a notice, and tvCreateNotice then opens the time
        // dialog.
        Host.tap(create.findViewById(R.id.llCreatNotice));
        Host.run(300);
        Host.tap(create.findViewById(R.id.tvCreateNotice));
        Host.run(300);
        // Done is tapped with the dialog's preset time, which the server accepts.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDone));
        Host.run(4000);
        List<JsonObject> rooms = Host.server().table("rooms");
        JsonObject notice = rooms.get(rooms.size() - 1);
        assertEquals("元旦新品预告", notice.get("title").getAsString());
        assertEquals(0, notice.get("status").getAsInt());
        // The time shown on the form must equal the notice's start_time cut to the minute.
        assertEquals(((TextView) create.findViewById(R.id.tvLiveNoticeTime)).getText().toString(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(notice.get("start_time").getAsLong() * 1000)));

        // Once the notice exists the same button removes it again: the row is deleted and the form
        // closes.
        Host.tap(create.findViewById(R.id.tvCreateNotice));
        Host.run(3000);
        assertNull(room(notice.get("id").getAsInt()));
        assertTrue(create.isFinishing());
    }

    /** Turns the time dialog's wheel up a row at a time until it shows the value. */
    private static void pick(NumberPickerView wheel, String value) {
        // Each turn drags up a third of the wheel's height, about one row. After 60 turns without
        // a match the assert below fails and reports the value that was reached.
        for (int turn = 0; turn < 60 && !value.equals(wheel.getContentByCurrValue()); turn++) {
            Host.drag(wheel, 0, -wheel.getHeight() / 3);
        }
        assertEquals(value, wheel.getContentByCurrValue());
    }

    @Test
    public void aNoticeTimeThatTheServerRefusesLeavesTheButtonToCreateOne() throws Exception {
        Host.signIn("13800000001");
        CreateLiveActivity create = create("元旦新品预告");
        Host.tap(create.findViewById(R.id.llCreatNotice));
        Host.run(300);
        // The button's label is kept to show afterwards that the refused time did not switch the
        // form into its created state.
        TextView button = create.findViewById(R.id.tvCreateNotice);
        String label = button.getText().toString();
        int rooms = Host.server().table("rooms").size();
        Host.tap(button);
        Host.run(300);
        // The current minute, which has begun already. The dialog takes a time across the turn of an
        // hour as next year's, so the last seconds of an hour are let pass first.
        while (LocalTime.now().getMinute() == 59 && LocalTime.now().getSecond() > 45) {
            Thread.sleep(1000);
        }
        Dialog time = ShadowDialog.getLatestDialog();
        // Month, day, hour and minute of now as two-digit ASCII strings, one per wheel from
        // picker0 to picker3.
        String[] now = new SimpleDateFormat("MM dd HH mm", Locale.ROOT).format(new Date()).split(" ");
        pick(time.findViewById(R.id.picker0), now[0]);
        pick(time.findViewById(R.id.picker1), now[1]);
        pick(time.findViewById(R.id.picker2), now[2]);
        pick(time.findViewById(R.id.picker3), now[3]);
        Host.tap(time.findViewById(R.id.tvDone));
        Host.run(4000);
        // The server refuses a start that is not later than now: the toast shows, no room is added
        // and the label stays.
        assertEquals("开播时间不能早于当前时间", Host.toast());
        assertEquals(rooms, Host.server().table("rooms").size());
        assertEquals(label, button.getText().toString());
    }

    @Test
    public void aViewerWhoWantsToGoLiveIsLedToTheGoodsThatOpenIt() throws Exception {
        // The second user has no live rights, so the live entry on the main screen leads to the
        // member introduction instead.
        Host.signIn("13800000002");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1000);
        main.findViewById(R.id.img_zhibo).performClick();
        Host.run(1000);
        Activity intro = Host.follow(main);
        assertTrue(intro instanceof LiveSuggerActivity);
        Host.run(1000);
        assertTrue(Host.shown(intro).contains("会员权益介绍页"));
        // The member benefits' two pictures.
        assertEquals(2, ((RecyclerView) intro.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        intro.findViewById(R.id.btn_open).performClick();
        Activity list = Host.follow(intro);
        Host.run(1000);
        List<String> texts = Host.shown(list);
        // Only goods listed as joining goods appear. Goods 1 is shown with its price, and the
        // flash-sale goods is not.
        assertTrue(texts.containsAll(Arrays.asList("会员商品列表", "购买产品 开通会员", "玫瑰精华面霜", "￥99.00")));
        assertFalse(texts.contains("限时抢购眼影盘"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Activity goods = Host.follow(list);
        Host.run(1000);
        assertTrue(goods instanceof GoodsDetailActivity);
        // The first row opens the detail page with the goods_id of join_goods row 1.
        assertEquals(Host.server().find("join_goods", 1).get("goods_id").getAsInt(), goods.getIntent().getIntExtra("id", 0));
        assertTrue(Host.shown(goods).contains("玫瑰精华面霜"));
    }
}
