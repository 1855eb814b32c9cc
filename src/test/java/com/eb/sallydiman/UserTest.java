package com.eb.sallydiman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.index.activity.MessageActivity;
import com.eb.sallydiman.view.index.activity.MessageDetailActivity;
import com.eb.sallydiman.view.personal.activity.PayPwdForgetActivity;
import com.eb.sallydiman.view.personal.activity.SettingActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's account: profile, pay password, system messages and agreements. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    @Test
    public void thePersonalTabShowsTheNicknameAndOrderBadges() throws Exception {
        Host.signIn("13900000013");
        // Two orders to pay and one to receive; a finished one has no badge.
        for (int status : new int[]{1, 1, 3, 5}) {
            JsonObject order = new JsonObject();
            order.addProperty("user_id", Host.server().userByTel("13900000013").id);
            order.addProperty("status", status);
            Host.server().insert("orders", order);
        }
        Activity main = personalTab();
        View tab = personal(main).getView();
        assertEquals("用户0013", ((TextView) tab.findViewById(R.id.tvNickName)).getText().toString());
        RecyclerView orders = tab.findViewById(R.id.rvOrder);
        assertEquals(badges("2", "", "1", ""), badges(orders));
    }

    @Test
    public void aNicknameEditedInPersonalInfoShowsOnThePersonalTab() throws Exception {
        Host.signIn("13900000012");
        Activity main = personalTab();
        Fragment personal = personal(main);
        personal.getView().findViewById(R.id.ivEdit).performClick();
        Activity info = Host.follow(main);
        ((EditText) info.findViewById(R.id.etNickname)).setText("新昵称");
        info.findViewById(R.id.tvSave).performClick();
        Host.run(500);
        assertEquals("新昵称", Host.server().userByTel("13900000012").nickname);

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) personal.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        Host.run(800);
        assertEquals("新昵称", ((TextView) personal.getView().findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void thePayPasswordIsSetWithTheTextedCode() throws Exception {
        Host.signIn("13900000011");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ov_pwd).performClick();
        Activity pay = Host.follow(settings);
        pay.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        ((EditText) pay.findViewById(R.id.et_code)).setText(Host.server().smsCodeFor("13900000011"));
        ((EditText) pay.findViewById(R.id.et_pwd1)).setText("654321");
        ((EditText) pay.findViewById(R.id.et_pwd2)).setText("654321");
        pay.findViewById(R.id.tv_sumbit).performClick();
        Host.run(500);
        assertEquals("654321", Host.server().userByTel("13900000011").pay_password);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheTextedOneStillResetsTheForgottenPassword() throws Exception {
        Host.signIn("13900000014");
        Activity forget = Robolectric.buildActivity(PayPwdForgetActivity.class).setup().get();
        forget.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        String code = Host.server().smsCodeFor("13900000014");
        ((EditText) forget.findViewById(R.id.et_code)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) forget.findViewById(R.id.et_pwd1)).setText("112233");
        ((EditText) forget.findViewById(R.id.et_pwd2)).setText("112233");
        forget.findViewById(R.id.tv_sumbit).performClick();
        Host.run(500);
        assertEquals("验证码错误", Host.toast());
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
        int before = rows.getAdapter().getItemCount();
        assertTrue(String.join("|", Host.texts(rows.getChildAt(0))).contains("您购买的玫瑰精华面霜已发货"));

        rows.getChildAt(0).findViewById(R.id.ll).performClick();
        Activity detail = Host.follow(list);
        Host.run(500);
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains("订单已发货"));
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<b>玫瑰精华面霜</b>"));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        Host.run(500);
        assertEquals(before - 1, rows.getAdapter().getItemCount());
        assertNull(Host.server().find("messages", 2));
    }

    @Test
    public void someoneElsesMessageIsRefused() throws Exception {
        Host.signIn("13800000001");
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new android.content.Intent().putExtra("id", 3)).setup().get();
        Host.run(500);
        assertEquals("无权操作", Host.toast());
        assertFalse(Host.texts(detail.getWindow().getDecorView()).contains("欢迎加入"));
    }

    @Test
    public void aRulePageShowsTheAgreementsTitleAndHtml() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // As the points screen opens its rules.
        RuleActivity.launch(from, true, "4");
        Activity rule = Host.follow(from);
        Host.run(500);
        assertTrue(Host.texts(rule.getWindow().getDecorView()).contains("积分规则"));
        assertTrue(Shadows.shadowOf((WebView) rule.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>每消费1元获得1积分"));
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
        assertEquals("2张", ((TextView) share.findViewById(R.id.tv_coupon_num)).getText().toString());

        share.findViewById(R.id.tv_share).performClick();
        Host.run(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("已保存", Host.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SallyDiMan").listFiles();
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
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
        Host.run(1000);
        Host.layout(main.getWindow().getDecorView());
        return main;
    }

    private static Fragment personal(Activity main) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(4);
    }

    /** Each order cell's label with its badge ("" when hidden). */
    private static List<String> badges(RecyclerView grid) {
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            List<String> texts = Host.texts(grid.getChildAt(i).findViewById(R.id.tv_pending_num));
            badges.add(Host.texts(grid.getChildAt(i).findViewById(R.id.tv)).get(0) + (texts.isEmpty() ? "" : texts.get(0)));
        }
        return badges;
    }

    private static List<String> badges(String toPay, String toShip, String toReceive, String toReview) {
        List<String> badges = new ArrayList<>();
        badges.add("待付款" + toPay);
        badges.add("待发货" + toShip);
        badges.add("待收货" + toReceive);
        badges.add("待评价" + toReview);
        return badges;
    }
}
