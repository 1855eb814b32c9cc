// Part of the shop server's stand-in (see ShopServer). The user's account, messages, sharing, uploads, agreements and other small calls.
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Refusal;
import shopserver.ShopServer.User;

final class UserRoutes {
    private final ShopServer server;

    UserRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/user/index", this::profile);
        server.on("api/User/save", this::save);
        server.on("api/index/upload", this::upload);
        server.on("api/Users/bindPhone", this::bindPhone);
        server.on("api/Users/originPhone", this::originPhone);
        server.on("api/user/payPassword", this::payPassword);
        server.on("api/user/changePayPassword", this::changePayPassword);
        server.on("api/v2/user/getAuthentication", this::authentication);
        server.on("api/v2/user/authentication", this::authenticate);
        server.on("api/users/feedback", this::feedback);
        server.on("api/v2/index/detail", form -> Collections.singletonMap("status", settings().get("live_entry").getAsString()));
        server.on("api/v2/index/getNickname", this::nicknames);
        server.on("api/v2/index/share", this::share);
        server.on("api/v2/index/chatGroup", form -> Collections.singletonMap("url", settings().get("chat_group").getAsString()));
        server.on("api/index/phone", form -> Collections.singletonMap("phone", settings().get("phone").getAsString()));
        server.on("api/index/message", this::messages);
        server.on("api/index/messageInfo", form -> own("messages", form));
        server.on("api/index/messageDelete", form -> {
            server.table("messages").remove(own("messages", form));
            return "删除成功";
        });
        server.on("api/index/getContract", form -> server.row("contracts", ShopServer.number(form, "id", 0)));
        server.on("api/index/upgrade", this::upgrade);
        server.on("api/v2/course/index", this::courses);
        server.on("api/v2/course/detail", this::course);
    }

    /** The profile: one answer for every caller's bean (order_d..order_c count to pay, to ship, to receive, to review). */
    private Object profile(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int[] orders = new int[5];
        for (JsonObject o : server.table("orders")) {
            int status = o.get("status").getAsInt();
            boolean deleted = o.has("deleted") && o.get("deleted").getAsBoolean();
            if (o.get("user_id").getAsInt() == u.id && !deleted && status >= OrderRoutes.TO_PAY && status <= OrderRoutes.TO_REVIEW) {
                orders[status]++;
            }
        }
        JsonObject partner = server.find("partners", u.partner_level);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", u.id);
        data.put("tel", u.tel);
        data.put("nickname", u.nickname);
        data.put("head_img", u.head_img);
        data.put("is_member", u.is_member);
        data.put("partner_info", partner == null ? null : Collections.singletonMap("name", partner.get("name").getAsString()));
        data.put("partner_level", u.partner_level);
        data.put("level", server.wallet.level(u).get("title").getAsString());
        data.put("shop", u.shop);
        data.put("is_join", u.is_join);
        data.put("can_live", u.can_live);
        data.put("order_d", orders[1]);
        data.put("order_a", orders[2]);
        data.put("order_b", orders[3]);
        data.put("order_c", orders[4]);
        data.put("point", u.point);
        data.put("price", u.price);
        data.put("total_commission", u.total_commission);
        data.put("today_income", u.today_income);
        return data;
    }

    private Object save(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String nickname = form.get("nickname");
        String headImg = form.get("head_img");
        if ((nickname == null || nickname.trim().isEmpty()) && (headImg == null || headImg.isEmpty())) {
            throw new Refusal(400, "请输入昵称");
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            u.nickname = nickname.trim();
        }
        if (headImg != null && !headImg.isEmpty()) {
            u.head_img = headImg;
        }
        return "保存成功";
    }

    /** The core stored the files: field "pic" answers its path, "pic[]" the list of paths in order. */
    private Object upload(Map<String, String> form) throws Refusal {
        if (form.containsKey("pic[]")) {
            return new ShopServer.Said("上传成功", Arrays.asList(form.get("pic[]").split(",")));
        }
        return new ShopServer.Said("上传成功", ShopServer.required(form, "pic"));
    }

    private void checkCode(String phone, Map<String, String> form) throws Refusal {
        if (!server.takeSmsCode(phone, form.get("code"))) {
            throw new Refusal(400, "验证码错误");
        }
    }

    private Object bindPhone(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String phone = ShopServer.required(form, "phone");
        User other = server.userByTel(phone);
        if (other != null && other != u) {
            throw new Refusal(400, "该手机号已被绑定");
        }
        checkCode(phone, form);
        server.changeTel(u, phone);
        return "绑定成功";
    }

    /** The first step of changing the phone: the code texted to the phone the account has now. */
    private Object originPhone(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String phone = ShopServer.required(form, "phone");
        if (!phone.equals(u.tel)) {
            throw new Refusal(400, "原手机号不正确");
        }
        checkCode(phone, form);
        return "验证成功";
    }

    private static String newPayPassword(Map<String, String> form) throws Refusal {
        String pwd = ShopServer.required(form, "pay_password");
        if (!pwd.matches("\\d{6}")) {
            throw new Refusal(400, "请输入6位数字支付密码");
        }
        if (!pwd.equals(form.get("re_pay_password"))) {
            throw new Refusal(400, "两次输入的密码不一致");
        }
        return pwd;
    }

    /** Sets (or resets, when forgotten) the pay password with the code texted to the account's phone. */
    private Object payPassword(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String phone = ShopServer.required(form, "phone");
        if (!phone.equals(u.tel)) {
            throw new Refusal(400, "手机号与账号不一致");
        }
        String pwd = newPayPassword(form);
        checkCode(phone, form);
        u.pay_password = pwd;
        return "设置成功";
    }

    /** Changes the pay password; the app sends the old one as "code". */
    private Object changePayPassword(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        if (u.pay_password.isEmpty() || !u.pay_password.equals(form.get("code"))) {
            throw new Refusal(400, "原支付密码错误");
        }
        u.pay_password = newPayPassword(form);
        return "修改成功";
    }

    private JsonObject authenticationOf(User u) {
        for (JsonObject a : server.table("authentications")) {
            if (a.get("user_id").getAsInt() == u.id) {
                return a;
            }
        }
        return null;
    }

    /** Count 0 = never submitted; otherwise the record, status 1 under review, 2 passed, 3 rejected. */
    private Object authentication(Map<String, String> form) throws Refusal {
        JsonObject a = authenticationOf(server.user(form));
        return a == null ? new ShopServer.Counted(new JsonObject(), 0) : new ShopServer.Counted(a, 1);
    }

    private Object authenticate(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        JsonObject a = authenticationOf(u);
        if (a != null && a.get("status").getAsInt() != 3) {
            throw new Refusal(400, a.get("status").getAsInt() == 1 ? "认证审核中" : "已通过实名认证");
        }
        String idcard = ShopServer.required(form, "idcard");
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(400, "身份证号格式不正确");
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", u.id);
            server.insert("authentications", a);
        }
        a.addProperty("status", 1);
        a.addProperty("real_name", ShopServer.required(form, "real_name"));
        a.addProperty("idcard", idcard);
        a.addProperty("pic_positive", ShopServer.required(form, "pic_positive"));
        a.addProperty("pic_back", ShopServer.required(form, "pic_back"));
        a.addProperty("add_time", ShopServer.now());
        return "提交成功";
    }

    private Object feedback(Map<String, String> form) throws Refusal {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", server.user(form).id);
        row.addProperty("content", ShopServer.required(form, "content"));
        row.addProperty("add_time", ShopServer.now());
        server.insert("feedbacks", row);
        return "提交成功";
    }

    /** Chat names are the users' phone numbers; unknown names are left out. */
    private Object nicknames(Map<String, String> form) throws Refusal {
        server.user(form);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : ShopServer.required(form, "name").split(",")) {
            User u = server.userByTel(name);
            if (u != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("hx_username", name);
                item.put("nickname", u.nickname);
                item.put("head_img", u.head_img);
                list.add(item);
            }
        }
        return list;
    }

    /** The invite poster and what the user's invites have earned. */
    private Object share(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int coupons = 0;
        int points = 0;
        for (JsonObject i : server.table("invites")) {
            if (i.get("user_id").getAsInt() == u.id) {
                coupons += i.get("coupon").getAsInt();
                points += i.get("point").getAsInt();
            }
        }
        String code = "S" + u.id;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", settings().get("share_title").getAsString());
        data.put("pic", settings().get("share_pic").getAsString());
        data.put("invite_code", code);
        data.put("invite_url", "http://shop.example/h5/index.html?invite_code=" + code);
        data.put("total_coupon", coupons);
        data.put("total_point", points);
        return data;
    }

    /** The user's system messages, newest first. */
    private Object messages(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : server.table("messages")) {
            if (m.get("user_id").getAsInt() == u.id) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> m.get("update_time").getAsString()).reversed());
        return Collections.singletonMap("list", ShopServer.page(mine, form));
    }

    /** The row with the form's id, which must be the signed-in user's. */
    private JsonObject own(String table, Map<String, String> form) throws Refusal {
        User u = server.user(form);
        JsonObject row = server.row(table, ShopServer.number(form, "id", 0));
        if (row.get("user_id").getAsInt() != u.id) {
            throw new Refusal(400, "无权操作");
        }
        return row;
    }

    /** The newest version; the app offers it when its url is set and apk_num is above its own. */
    private Object upgrade(Map<String, String> form) {
        JsonObject latest = null;
        for (JsonObject v : server.table("versions")) {
            if (latest == null || v.get("id").getAsInt() > latest.get("id").getAsInt()) {
                latest = v;
            }
        }
        return Collections.singletonMap("list", latest);
    }

    private Object courses(Map<String, String> form) {
        int cate = ShopServer.number(form, "cate", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : server.table("courses")) {
            if (cate == 0 || c.get("cate_id").getAsInt() == cate) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "type", "title", "pic", "click"}) {
                    item.add(key, c.get(key));
                }
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", ShopServer.page(list, form));
        data.put("cate", server.table("course_cates"));
        return data;
    }

    /** A course; each opening counts as a read. */
    private Object course(Map<String, String> form) throws Refusal {
        JsonObject c = server.row("courses", ShopServer.number(form, "id", 0));
        c.addProperty("click", c.get("click").getAsInt() + 1);
        return c;
    }

    private JsonObject settings() {
        return server.table("settings").get(0);
    }

}
