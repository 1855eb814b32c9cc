package com.eb.sallydiman;

import android.app.Activity;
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
import com.eb.sallydiman.view.personal.activity.ShogakuinActivity;
import com.eb.sallydiman.view.rule.RuleActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The user's account: profile, pay password, system messages, the customer service chat and agreements. */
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
        assertEquals("保存成功", Host.toast());
        assertEquals("新昵称", Host.server().userByTel("13900000012").nickname);
        // The tab shows it without being pulled down.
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
    public void theChatRowOpensCustomerServiceWhereASentTextIsListed() throws Exception {
        Host.signIn("13800000001");
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        Activity center = controller.get();
        center.findViewById(R.id.ll_chat).performClick();
        Host.run(500);
        Activity chat = Host.follow(center);
        Host.run(500);
        assertTrue(Host.shown(chat).contains("客服"));
        ((EditText) chat.findViewById(R.id.et_content)).setText("请问什么时候发货？");
        chat.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.shown(chat).contains("我：请问什么时候发货？"));

        chat.finish();
        controller.pause().resume();
        assertTrue(Host.shown(center).contains("kefuchannelimid_899053\n请问什么时候发货？"));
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
    public void theAcademysMemberAndPartnerCoursesAskANonMemberToUpgrade() throws Exception {
        Host.signIn("13800000002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // As the personal tab opens it for a user who is no partner.
        ShogakuinActivity.launch(from, false);
        Activity academy = Host.follow(from);
        Host.run(1000);
        RecyclerView courses = Host.layout(academy.getWindow().getDecorView()).findViewById(R.id.recyclerView);
        assertTrue(Host.texts(courses.getChildAt(3)).contains("会员专享：敏感肌修护"));
        courses.getChildAt(3).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，该课程为会员专属课程，马上升级会员学习该课程"));
        Host.run(1500);
        courses.scrollToPosition(4);
        Host.layout(courses);
        courses.getChildAt(courses.getChildCount() - 1).performClick();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，该课程为合伙人专属课程，马上升级合伙人学习该课程"));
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
