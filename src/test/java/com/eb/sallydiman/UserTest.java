/*
 * Exercises account screens end to end under Robolectric. Each test signs in a seeded phone
 * number, seeds or reads rows through Host.server(), drives activities with clicks and Host.run
 * time steps, and checks toasts, view text, WebView content and server rows. Private helpers open
 * Main on its fifth tab, find grid entries and academy courses by their visible text, answer the
 * gallery picker with a temporary file, and flatten follow rows and order badges into lists for
 * comparison. A screen is only reachable through Host.follow after the click that starts it. The
 * academy also drops taps that come within 250 ms of real time of the previous one, so waits are
 * placed between taps.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.SelectorImageUtil;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.index.activity.MessageActivity;
import com.eb.sallydiman.view.index.activity.MessageDetailActivity;
import com.eb.sallydiman.view.personal.activity.AboutActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.eb.sallydiman.view.personal.activity.SettingActivity;
import com.eb.sallydiman.view.personal.activity.ShogakuinActivity;
import com.eb.sallydiman.view.personal.activity.ShogakuinAudioActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minlukj.mediaplaylib.MediaPlayerUtils;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user's account: profile, pay password, system messages, the customer service chat and
 * agreements, the group chat's code, the academy, real-name verification, feedback, follows and fans.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * The seeded viewer account. The tests that sign it in expect its server user id to be 1002,
     * as the authentication, feedback and collection rows show.
     */
    private static final String VIEWER = "13800000002";

    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    @Test
    public void thePersonalTabShowsTheNicknameAndOrderBadges() throws Exception {
        Host.signIn("13900000013");
        // Two orders to pay and one to receive; a finished one has no badge.
        for (int status : new int[]{1, 1, 3, 5}) {
            // One order row is added per status value: status 1 counts as to pay, 3 as to receive,
            // and 5 gets no badge.
            JsonObject order = new JsonObject();
            order.addProperty("user_id", Host.server().userByTel("13900000013").id);
            order.addProperty("status", status);
            Host.server().insert("orders", order);
        }
        Activity main = personalTab();
        View tab = personal(main).getView();
        // The expected nickname ends in this phone number's last four digits, 0013.
        assertEquals("用户0013", ((TextView) tab.findViewById(R.id.tvNickName)).getText().toString());
        RecyclerView orders = tab.findViewById(R.id.rvOrder);
        // Each cell is compared as its label plus its badge text, so a hidden badge leaves only
        // the label, for example 待发货.
        assertEquals(badges("2", "", "1", ""), badges(orders));
    }

    @Test
    public void aNicknameEditedInPersonalInfoShowsOnThePersonalTab() throws Exception {
        Host.signIn("13900000012");
        Activity main = personalTab();
        Fragment personal = personal(main);
        // The edit icon opens the personal-info screen, which Host.follow returns.
        Host.tap(personal.getView().findViewById(R.id.ivEdit));
        Activity info = Host.follow(main);
        ((EditText) info.findViewById(R.id.etNickname)).setText("新昵称");
        info.findViewById(R.id.tvSave).performClick();
        Host.run(500);
        assertEquals("保存成功", Host.toast());
        // The server row is checked as well as the toast, so the save must really have reached the
        // server.
        assertEquals("新昵称", Host.server().userByTel("13900000012").nickname);
        // The tab shows it without being pulled down.
        Host.run(800);
        // The extra 800 ms lets the tab pick up the saved nickname without a pull-to-refresh.
        assertEquals("新昵称", ((TextView) personal.getView().findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void thePayPasswordIsSetWithTheTextedCode() throws Exception {
        Host.signIn("13900000011");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.tap(settings.findViewById(R.id.ov_pwd));
        Activity pay = Host.follow(settings);
        // Asking for a code makes the server record one for this phone, which smsCodeFor then
        // reads back.
        pay.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        ((EditText) pay.findViewById(R.id.et_code)).setText(Host.server().smsCodeFor("13900000011"));
        ((EditText) pay.findViewById(R.id.et_pwd1)).setText("654321");
        ((EditText) pay.findViewById(R.id.et_pwd2)).setText("654321");
        pay.findViewById(R.id.tv_sumbit).performClick();
        Host.run(500);
        // The stored pay password equals what was typed, and the screen closes itself on success.
        assertEquals("654321", Host.server().userByTel("13900000011").pay_password);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWrongOldPayPasswordIsRefusedWithTheServersReason() throws Exception {
        Host.signIn("13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.tap(settings.findViewById(R.id.ov_pwd));
        Activity pay = Host.follow(settings);
        ((EditText) pay.findViewById(R.id.et_code)).setText("654321");
        ((EditText) pay.findViewById(R.id.et_pwd1)).setText("112233");
        ((EditText) pay.findViewById(R.id.et_pwd2)).setText("112233");
        // This account already has the pay password 123456, so the first field is checked as the
        // old password. Because 654321 does not match, the server refuses and its reason is shown
        // as the toast.
        Host.tap(pay.findViewById(R.id.tv_sumbit));
        Host.run(500);
        assertEquals("原支付密码错误", Host.toast());
        assertEquals("123456", Host.server().userByTel("13800000001").pay_password);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheTextedOneStillResetsTheForgottenPassword() throws Exception {
        Host.signIn("13900000014");
        Activity forget = Robolectric.buildActivity(PayPwdForgetActivity.class).setup().get();
        forget.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        // The real code is read first so that a surely wrong one can be typed: 0000, unless the
        // real code is 0000, in which case 1111.
        String code = Host.server().smsCodeFor("13900000014");
        ((EditText) forget.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) forget.findViewById(R.id.et_pwd1)).setText("112233");
        ((EditText) forget.findViewById(R.id.et_pwd2)).setText("112233");
        forget.findViewById(R.id.tv_sumbit).performClick();
        Host.run(500);
        assertEquals("验证码错误", Host.toast());
        // The refused attempt leaves the stored password as it was and the screen open, so the
        // same form can be resubmitted with the texted code.
        assertEquals("", Host.server().userByTel("13900000014").pay_password);
        assertFalse(forget.isFinishing());

        ((EditText) forget.findViewById(R.id.et_code)).setText(code);
        forget.findViewById(R.id.tv_sumbit).performClick();
        Host.run(500);
        assertEquals("112233", Host.server().userByTel("13900000014").pay_password);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void systemMessagesAreListedOpenedAndDeleted() throws Exception {
        Host.signIn("13800000001");
        Activity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Host.run(500);
        // The newest message heads the message centre.
        assertEquals("订单已发货", ((TextView) center.findViewById(R.id.tv_message_new)).getText().toString());
        center.findViewById(R.id.ll_message).performClick();
        Activity list = Host.follow(center);
        Host.run(500);
        RecyclerView rows = Host.layout(list.getWindow().getDecorView()).findViewById(R.id.rv_list);
        // The row count before the delete is kept, so the delete can be checked as exactly one
        // fewer row whatever the seed holds.
        int before = rows.getAdapter().getItemCount();
        assertTrue(String.join("|", Host.texts(rows.getChildAt(0))).contains("您购买的玫瑰精华面霜已发货"));

        // Row 0 is the newest message, and clicking its ll view opens that message's detail
        // screen.
        rows.getChildAt(0).findViewById(R.id.ll).performClick();
        Activity detail = Host.follow(list);
        Host.run(500);
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("订单已发货"));
        // The body is HTML handed to loadDataWithBaseURL, so its bold markup is still present in
        // the recorded data.
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<b>玫瑰精华面霜</b>"));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Delete asks for confirmation first; the latest dialog is that confirmation, and its
        // confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        Host.run(500);
        assertEquals(before - 1, rows.getAdapter().getItemCount());
        // The first row is the message with id 2, which must now be gone from the server.
        assertNull(Host.server().find("messages", 2));
    }

    @Test
    public void theChatRowOpensCustomerServiceWhereASentTextIsListed() throws Exception {
        Host.signIn("13800000001");
        // The controller is kept so the centre can be paused and resumed after the chat closes;
        // returning to the foreground is when it shows the chat's latest text.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        Activity center = controller.get();
        center.findViewById(R.id.ll_chat).performClick();
        Host.run(500);
        Activity chat = Host.follow(center);
        Host.run(500);
        assertTrue(Host.shown(chat).contains("客服"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("请问什么时候发货？");
        chat.findViewById(R.id.tv_send).performClick();
        // The sent text is listed at once, before any Host.run, prefixed with 我：.
        assertTrue(Host.shown(chat).contains("我：请问什么时候发货？"));

        chat.finish();
        // Pausing and resuming the centre brings it back to the foreground. Its chat row then
        // shows the service account's id and, on the next line, the last text.
        controller.pause().resume();
        assertTrue(Host.shown(center).contains("kefuchannelimid_899053\n请问什么时候发货？"));
    }

    @Test
    public void someoneElsesMessageIsRefused() throws Exception {
        Host.signIn("13800000001");
        // Message 3 belongs to another user, so the server refuses it and the detail never shows
        // that message's text.
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new android.content.Intent().putExtra("id", 3)).setup().get();
        Host.run(500);
        assertEquals("无权操作", Host.toast());
        assertFalse(Host.texts(detail.getWindow().getDecorView()).contains("欢迎加入"));
    }

    @Test
    public void aRulePageShowsTheAgreementsTitleAndHtml() throws Exception {
        // A bare Activity serves only as the caller of the launch helpers, whose started intent
        // Host.follow turns into the opened screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // As the points screen opens its rules.
        RuleActivity.launch(from, true, "4");
        Activity rule = Host.follow(from);
        Host.run(500);
        assertTrue(Host.texts(rule.getWindow().getDecorView()).contains("积分规则"));
        // The agreement arrives as HTML passed to loadDataWithBaseURL, unlike the home banner's
        // page, which is loaded by URL.
        assertTrue(Shadows.shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>每消费1元获得1积分"));
        // As the about page opens its service agreement.
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Host.tap(about.findViewById(R.id.ov_service));
        rule = Host.follow(about);
        Host.run(500);
        // The about page's service entry opens the same rule screen with another agreement and
        // title.
        assertTrue(Host.texts(rule.getWindow().getDecorView()).contains("服务协议"));
    }

    @Test
    public void theAcademysMemberAndPartnerCoursesAskANonMemberToUpgrade() throws Exception {
        // This user is neither a member nor a partner, so both kinds of restricted course should
        // prompt an upgrade.
        Host.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // As the personal tab opens it for a user who is no partner.
        ShogakuinActivity.launch(from, false);
        Activity academy = Host.follow(from);
        Host.run(1000);
        RecyclerView courses = Host.layout(academy.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // The fourth row (child index 3) is the member-only course.
        assertTrue(Host.texts(courses.getChildAt(3)).contains("会员专享：敏感肌修护"));
        courses.getChildAt(3).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，该课程为会员专属课程，马上升级会员学习该课程"));
        // The wait gets past the academy's 250 ms tap guard. Scrolling to position 4 and laying
        // out again then brings the partner-only course in as the last attached child.
        Host.run(1500);
        courses.scrollToPosition(4);
        Host.layout(courses);
        courses.getChildAt(courses.getChildCount() - 1).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，该课程为合伙人专属课程，马上升级合伙人学习该课程"));
    }

    @Test
    public void theGroupChatsCodeIsSavedFromTheHomeScreen() throws Exception {
        Host.signIn(VIEWER);
        // Saving the code writes a picture to shared storage, so storage permissions are granted
        // before Main starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1000);
        main.findViewById(R.id.tv_groupCaht).performClick();
        Activity chat = Host.follow(main);
        Host.run(1000);
        assertTrue(Host.shown(chat).contains("加入群聊"));
        chat.findViewById(R.id.tvSave).performClick();
        Host.run(1000);
        assertEquals("保存成功", Host.toast());
        // The saved picture is the code that the server's settings name.
        File[] saved = new File(SelectorImageUtil.getPath()).listFiles();
        // Exactly one file is expected, so the save directory must start this test empty.
        assertEquals(1, saved.length);
        String code = Host.server().table("settings").get(0).get("chat_group").getAsString();
        // The settings row holds a path on the server, so it is joined to the test host to fetch
        // the same bytes the app downloaded.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url("http://shop.example" + code).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void theAcademyOpensAGraphicAVideoAndAnAudioCourse() throws Exception {
        Host.signIn(VIEWER);
        Activity main = personalTab();
        tap(main, R.id.rvSpecialService, "趣学院");
        Activity academy = Host.follow(main);
        Host.run(1000);
        assertTrue(Host.shown(academy).containsAll(Arrays.asList("四季护肤要点", "图文课程", "阅读次数: 35次",
                "日常淡妆教程", "视频课程", "面霜怎么选", "音频课程")));

        // Opening a graphic course counts a read: the 35 shown in the list becomes 36 on the
        // course page and in courses row 1.
        Activity graphic = course(academy, "四季护肤要点");
        assertTrue(Host.shown(graphic).contains("阅读次数: 36次"));
        assertTrue(Shadows.shadowOf((WebView) graphic.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("换季时注意补水与防晒"));
        Activity video = course(academy, "日常淡妆教程");
        assertTrue(Host.shown(video).contains("阅读次数: 121次"));
        // A video course is told apart by its visible video view.
        assertEquals(View.VISIBLE, video.findViewById(R.id.video).getVisibility());
        Activity audio = course(academy, "面霜怎么选");
        assertTrue(Host.shown(audio).contains("阅读次数: 19次"));
        // The audio screen keeps its source in a private url field; reflection reads it because no
        // view shows it.
        Field url = audio.getClass().getDeclaredField("url");
        url.setAccessible(true);
        assertEquals("http://shop.example/uploads/course3.mp3", url.get(audio));
        assertEquals(36, Host.server().find("courses", 1).get("click").getAsInt());
        // Course 3 is still at 19 on the server after its screen opened.
        assertEquals(19, Host.server().find("courses", 3).get("click").getAsInt());
    }

    /** An audio course that the user paused stays paused when its screen leaves the foreground and returns. */
    @Test
    public void aPausedAudioCourseStaysPausedWhenItsScreenReturns() throws Exception {
        // Registers a 60000 ms media item for the audio URL, so Robolectric's shadow player has
        // something to prepare for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://shop.example/uploads/course3.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Host.signIn(VIEWER);
        Activity main = personalTab();
        tap(main, R.id.rvSpecialService, "趣学院");
        Activity academy = Host.follow(main);
        Host.run(1500);
        RecyclerView list = Host.layout(academy.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        // Every attached row showing the title is clicked. The started intent is then read
        // directly instead of through Host.follow.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains("面霜怎么选")) {
                list.getChildAt(i).performClick();
            }
        }
        // The audio screen is built from the academy's started intent by hand, so its controller
        // can pause and resume it later.
        ActivityController<?> controller = Robolectric.buildActivity(ShogakuinAudioActivity.class,
                Shadows.shadowOf(academy).getNextStartedActivity()).setup();
        Activity audio = controller.get();
        // Past ClickUtil's 250 ms of wall-clock since the course was tapped.
        Host.run(1500);
        Field player = audio.getClass().getDeclaredField("mMediaPlayerUtils");
        player.setAccessible(true);
        // The first tap on ivStart plays and the second pauses. Each tap is followed by a wait, so
        // the player's state has settled before it is read.
        Host.tap(audio.findViewById(R.id.ivStart));
        Host.run(1500);
        assertTrue(((MediaPlayerUtils) player.get(audio)).isPlaying());
        Host.tap(audio.findViewById(R.id.ivStart));
        Host.run(500);
        assertFalse(((MediaPlayerUtils) player.get(audio)).isPlaying());

        // Leaving and returning to the foreground must not restart playback that the user paused.
        controller.pause().resume();
        Host.run(500);
        assertFalse(((MediaPlayerUtils) player.get(audio)).isPlaying());
    }

    @Test
    public void realNameVerificationGoesInWithBothSidesOfTheCardAndThenWaitsForReview() throws Exception {
        Host.signIn(VIEWER);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = personalTab();
        tap(main, R.id.rvService, "实名认证");
        Activity form = Host.follow(main);
        Host.run(500);
        ((EditText) form.findViewById(R.id.etName)).setText("王阿明");
        ((EditText) form.findViewById(R.id.etIdNum)).setText("11010119900307123X");
        // The front and back of the card are picked through the same helper, each through its own
        // image view.
        pickImage(form, R.id.iv0);
        pickImage(form, R.id.iv1);
        form.findViewById(R.id.tvSubmit).performClick();
        Host.run(1000);
        assertEquals("提交成功", Host.toast());
        assertTrue(form.isFinishing());
        // One submit leaves one authentication row; status 1 is what the next visit shows as under
        // review.
        JsonObject application = Host.server().table("authentications").get(0);
        assertEquals(1002, application.get("user_id").getAsInt());
        assertEquals(1, application.get("status").getAsInt());
        assertEquals("11010119900307123X", application.get("idcard").getAsString());
        // pic_back holds an uploaded path, so the picked file really went through an upload before
        // the form was sent.
        assertTrue(application.get("pic_back").getAsString().startsWith("/uploads/"));

        // Host.run has let more than ClickUtil's 250 ms of wall-clock pass since the first tap.
        tap(main, R.id.rvService, "实名认证");
        Activity again = Host.follow(main);
        Host.run(500);
        assertEquals("王阿明", ((EditText) again.findViewById(R.id.etName)).getText().toString());
        // On a second visit the form is refilled from the pending application, and the submit
        // button is disabled with its review label.
        assertEquals("审核中", ((TextView) again.findViewById(R.id.tvSubmit)).getText().toString());
        assertFalse(again.findViewById(R.id.tvSubmit).isEnabled());
    }

    @Test
    public void feedbackOfTenCharactersOrMoreGoesIn() throws Exception {
        Host.signIn(VIEWER);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.tap(settings.findViewById(R.id.ov_feedback));
        Activity feedback = Host.follow(settings);
        EditText input = feedback.findViewById(R.id.et_input);
        input.setText("直播间总是卡顿了");
        // The counter shows the typed length over the 200 limit. Eight characters give 8/200,
        // below the 10 needed to submit.
        assertEquals("8/200", ((TextView) feedback.findViewById(R.id.tv_num)).getText().toString());
        feedback.findViewById(R.id.btn_submit).performClick();
        Host.run(500);
        assertEquals("请填写10个字以上的问题描述", Host.toast());
        // A too-short text is refused before any row reaches the server.
        assertTrue(Host.server().table("feedbacks").isEmpty());

        // Ten characters, exactly the minimum, so the same button now goes through.
        input.setText("直播间总是卡顿了一下");
        feedback.findViewById(R.id.btn_submit).performClick();
        Host.run(500);
        assertEquals("提交成功", Host.toast());
        assertTrue(feedback.isFinishing());
        JsonObject row = Host.server().table("feedbacks").get(0);
        assertEquals(1002, row.get("user_id").getAsInt());
        assertEquals("直播间总是卡顿了一下", row.get("content").getAsString());
    }

    @Test
    public void followsAndFansAreListedByTab() throws Exception {
        // Besides the anchor he follows (the seeds), the viewer has a fan of his own.
        Host.server().insert("follows", JsonParser.parseString("{user_id:1003,nickname:'小丽',head_img:'/uploads/head3.png',"
                + "anchor_id:1002,add_time:'2026-12-02 12:00:00'}").getAsJsonObject());
        // The extra follow row makes user 1003 a fan of the viewer, id 1002, next to the seeded
        // anchor he follows.
        Host.signIn(VIEWER);
        Activity main = personalTab();
        tap(main, R.id.rvService, "关注/粉丝");
        Activity follows = Host.follow(main);
        Host.run(1000);
        XTabLayout tabs = follows.findViewById(R.id.tabLayout);
        // The first tab lists both kinds, the fan before the followed anchor. Each row is
        // flattened to a name, the time with 关注, and a role label.
        assertEquals(Arrays.asList("小丽", "2026-12-02 12:00:00关注", "粉丝", "小美的店", "2026-12-01 12:00:00关注", "主播"), rows(follows));
        // Tab 1 keeps only those this user follows and tab 2 only his fans. Each selection reloads
        // the list, hence the wait after it.
        tabs.getTabAt(1).select();
        Host.run(500);
        assertEquals(Arrays.asList("小美的店", "2026-12-01 12:00:00关注", "主播"), rows(follows));
        tabs.getTabAt(2).select();
        Host.run(500);
        assertEquals(Arrays.asList("小丽", "2026-12-02 12:00:00关注", "粉丝"), rows(follows));
    }

    /** A row's delete on 我的收藏 that is cancelled deletes nothing when the list is pulled down again. */
    @Test
    public void aCancelledDeleteKeepsTheCollectedGoods() throws Exception {
        // Two collected goods for user 1002, the viewer, are seeded before sign-in, so the list
        // loads both.
        for (int goods = 1; goods <= 2; goods++) {
            Host.server().insert("keeps", JsonParser.parseString("{user_id:1002,goods_id:" + goods
                    + ",add_time:'2026-12-02 12:00:00'}").getAsJsonObject());
        }
        Host.signIn(VIEWER);
        Activity main = personalTab();
        tap(main, R.id.rvService, "我的收藏");
        Activity collections = Host.follow(main);
        Host.run(800);
        RecyclerView rows = Host.layout(collections.getWindow().getDecorView()).findViewById(R.id.rv_list);
        assertEquals(2, rows.getChildCount());
        // A 500 px leftward drag opens the row's swipe menu, which exposes its delete icon.
        Host.drag(rows.getChildAt(0), -500, 0);
        Host.tap(rows.getChildAt(0).findViewById(R.id.iv_delete));
        // Cancel is pressed on the confirmation. An 800 px downward drag on the list then pulls it
        // to refresh from the server.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_cancel));
        Host.drag(rows, 0, 800);
        Host.run(800);
        assertEquals(2, Host.server().table("keeps").size());
        // Both the server table and the refreshed adapter still hold two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInvitePageShowsTheTotalsAndSavesAPosterWhoseCodeIsTheInviteLink() throws Exception {
        Host.signIn("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(0)
                .getView().findViewById(R.id.iv_invite).performClick();
        Activity share = Host.follow(main);
        Host.run(500);
        // The seeded invite brought 100 points and 2 coupons.
        assertEquals("100", ((TextView) share.findViewById(R.id.tv_points_num)).getText().toString());
        // The seeded invite's rewards are shown as totals: 100 points and two coupons.
        assertEquals("2张", ((TextView) share.findViewById(R.id.tv_coupon_num)).getText().toString());

        // Share opens a poster dialog, and its save button writes a JPEG into the SallyDiMan
        // folder of external storage.
        share.findViewById(R.id.tv_share).performClick();
        Host.run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("已保存", Host.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SallyDiMan").listFiles();
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // The saved JPEG is decoded into pixels and handed to ZXing. The check therefore covers
        // the code actually drawn on the poster, not just the link the app meant to use.
        Bitmap poster = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        Result code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels))));
        assertEquals("http://shop.example/h5/index.html?invite_code=S1001", code.getText());
    }

    /** Main, signed in, on its fifth tab with the profile loaded and the grids laid out. */
    private static Activity personalTab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // The pager has already been moved to index 4, the personal tab. The wait lets the profile
        // load, and the layout gives the grids' rows real bounds so lookups by text find them.
        Host.run(1000);
        Host.layout(main.getWindow().getDecorView());
        return main;
    }

    private static Fragment personal(Activity main) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(4);
    }

    /** Taps the entry of the personal tab's grid that shows this label. */
    private static void tap(Activity main, int grid, String label) {
        // Lays out the whole window so the grid's children exist, then clicks the first child
        // whose texts include the label and stops. If no child matches, it fails with the label in
        // the message.
        RecyclerView entries = Host.layout(main.getWindow().getDecorView()).findViewById(grid);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (Host.texts(entries.getChildAt(i)).contains(label)) {
                entries.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Opens the academy's course with this title (the academy drops taps within 250 ms of real time). */
    private static Activity course(Activity academy, String title) throws Exception {
        // Waits first so this tap lands outside the guard window after any earlier tap. Then it
        // clicks every attached row showing the title, follows the started course, and checks that
        // the course shows the same title.
        Host.run(1500);
        RecyclerView list = Host.layout(academy.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
            }
        }
        Activity course = Host.follow(academy);
        Host.run(1000);
        assertTrue(Host.shown(course).contains(title));
        return course;
    }

    /** Picks a new image file in the gallery that the image's picker dialog opens. */
    private static void pickImage(Activity screen, int image) throws Exception {
        // The image's click opens a picker dialog, whose gallery option starts a picking intent.
        screen.findViewById(image).performClick();
        Host.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGrallery).performClick();
        File picked = File.createTempFile("card", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        // That intent is answered at once with RESULT_OK and a file Uri for a tiny temporary .png
        // file, as a gallery would return it.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.run(300);
    }

    /** The texts of the follow list's rows. */
    private static List<String> rows(Activity follows) {
        // Flattens every text under the follow list into one list, row after row, in the order the
        // rows are laid out.
        return Host.texts(Host.layout(follows.getWindow().getDecorView()).findViewById(R.id.recyclerView));
    }

    /** Each order cell's label with its badge ("" when hidden). */
    private static List<String> badges(RecyclerView grid) {
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> texts = Host.texts(grid.getChildAt(i).findViewById(R.id.tv_pending_num));
            // Joins each cell's label from tv with the first text of tv_pending_num, or adds
            // nothing when that view yields no text. For example, 待付款 with badge 2 gives 待付款2.
            badges.add(Host.texts(grid.getChildAt(i).findViewById(R.id.tv)).get(0) + (texts.isEmpty() ? "" : texts.get(0)));
        }
        return badges;
    }

    /**
     * Builds the expected list in the grid's order: pay, ship, receive, review. An empty argument
     * means that cell shows no badge.
     */
    private static List<String> badges(String toPay, String toShip, String toReceive, String toReview) {
        List<String> badges = new ArrayList<>();
        badges.add("待付款" + toPay);
        badges.add("待发货" + toShip);
        badges.add("待收货" + toReceive);
        badges.add("待评价" + toReview);
        return badges;
    }
}
