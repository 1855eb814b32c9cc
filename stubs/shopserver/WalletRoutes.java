// Part of the shop server's stand-in (see ShopServer). Balance, points, coupons, membership and team.
package shopserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import shopserver.ShopServer.Refusal;
import shopserver.ShopServer.User;

// Tables (wallet.json): balance_logs {user_id, type 1 income / 2 expense, desc, price "+600.00"},
// point_logs {user_id, cate 1 income / 2 expense, type "+"/"-", desc, point}, recharges (status 1
// pending, 2 paid), withdrawals (status 1 under review), coupons {user_id, cate_id, title,
// range_name, add_time, end_time (yyyy-MM-dd), used}, levels {title, title_en, exper (the growth
// that reaches it)}, benefits {title, pic, pic_no, level_id (the first level that has it)},
// exper_tasks, member_banners, member_goods {goods_id}, team {user_id (whose team), parent_id (0
// direct, else the direct member's row), role 1 member / 2 live / 3 partner / 4 ordinary, nickname,
// head_img, bind_time, last_time} and team_logs {user_id, member_id (team row), price (points
// contributed)}.
final class WalletRoutes {
    private static final List<String> ROLES = Arrays.asList("会员", "主播", "合伙人", "普通用户");
    private final ShopServer server;

    WalletRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/user/price", this::balance);
        server.on("api/user/recharge", this::recharge);
        server.on("api/user/with", form -> withdraw(form, false));
        server.on("api/v2/user/with", form -> withdraw(form, false));
        server.on("api/user/pointWith", form -> withdraw(form, true));
        server.on("api/v2/user/pointWith", form -> withdraw(form, true));
        server.on("api/v2/users/getUserPointList", this::points);
        server.on("api/users/getUserPointList", this::points);
        server.on("api/v2/coupon/index", this::coupons);
        server.on("api/user/member", this::member);
        server.on("api/index/memberBenefit", this::memberBenefit);
        server.on("api/v2/index/member", this::memberCentre);
        server.on("api/index/getGoods", form -> Collections.singletonMap("goods_id", server.table("member_goods").get(0).get("goods_id").getAsInt()));
        server.on("api/v2/user/team", this::team);
        server.on("api/user/detail", this::teamMember);
        server.on("api/user/log", this::teamLog);
        server.on("api/v2/userTeam/team", this::teamChart);
    }

    private Object balance(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int type = ShopServer.number(form, "type", 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("price", u.price);
        data.put("isset_pay_password", u.pay_password.isEmpty() ? 0 : 1);
        data.put("list", ShopServer.page(newest(rows("balance_logs", u, r -> r.get("type").getAsInt() == type)), form));
        return data;
    }

    /** A recharge waits for the payment, which no one here can make: it stays pending, the balance unchanged. */
    private Object recharge(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String money = ShopServer.money(amount(form));
        int payType = ShopServer.number(form, "pay_type", 0);
        if (payType != 2 && payType != 3) {
            throw new Refusal(400, "请选择支付方式");
        }
        String sn = "CZ" + System.currentTimeMillis() + u.id;
        JsonObject row = new JsonObject();
        row.addProperty("user_id", u.id);
        row.addProperty("order_sn", sn);
        row.addProperty("money", money);
        row.addProperty("pay_type", payType);
        row.addProperty("status", 1);
        row.addProperty("add_time", ShopServer.now());
        server.insert("recharges", row);
        return prepay(payType, sn, money, "余额充值");
    }

    /**
     * The payment SDKs' fields for WeChat (2) or Alipay (3), made up from the order: the stand-ins
     * sign nothing, and the order stays unpaid.
     */
    static JsonObject prepay(int payType, String sn, String money, String subject) {
        JsonObject data = new JsonObject();
        if (payType == 2) {
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            data.addProperty("appid", "wx_shop_app");
            data.addProperty("partnerid", "1900000001");
            data.addProperty("prepayid", "wx" + sn);
            data.addProperty("noncestr", Long.toHexString(sn.hashCode() & 0xffffffffL) + now);
            data.addProperty("timestamp", now);
            data.addProperty("package", "Sign=WXPay");
            // A real WeChat Pay sign is an uppercase MD5 or HMAC-SHA256 digest over the sorted
            // request fields joined with the merchant key. This one is an uppercased Java String
            // hash of the order number, time and amount, so the WeChat app's payment step would
            // not accept it.
            data.addProperty("sign", Integer.toHexString((sn + now + money).hashCode()).toUpperCase(Locale.ROOT));
        } else {
            // In Alipay's app payment the order string carries out_trade_no, total_amount and
            // subject inside a biz_content JSON field, together with charset, timestamp, version,
            // sign_type and sign. Here they are loose, unsigned and not URL-encoded query fields,
            // so the Alipay SDK cannot complete a payment with it.
            data.addProperty("info", "app_id=shop_app&method=alipay.trade.app.pay&out_trade_no=" + sn
                    + "&total_amount=" + money + "&subject=" + subject);
        }
        return data;
    }

    /** Refuses a missing or wrong pay password. */
    static void checkPayPassword(User u, String password) throws Refusal {
        if (u.pay_password.isEmpty()) {
            throw new Refusal(400, "请先设置支付密码");
        }
        if (!u.pay_password.equals(password)) {
            throw new Refusal(400, "支付密码错误");
        }
    }

    /** Changes the balance by the amount (negative: taken) and writes the line of its log. */
    void addBalance(User u, BigDecimal amount, String desc) {
        u.price = ShopServer.money(new BigDecimal(u.price).add(amount));
        JsonObject log = logLine(u, desc);
        log.addProperty("type", amount.signum() < 0 ? 2 : 1);
        log.addProperty("price", (amount.signum() < 0 ? "-" : "+") + ShopServer.money(amount.abs()));
        server.insert("balance_logs", log);
    }

    /** Changes the points by the amount (negative: taken) and writes the line of their log. */
    void addPoints(User u, int amount, String desc) {
        u.point += amount;
        JsonObject log = logLine(u, desc);
        log.addProperty("cate", amount < 0 ? 2 : 1);
        log.addProperty("type", amount < 0 ? "-" : "+");
        log.addProperty("point", String.valueOf(Math.abs(amount)));
        server.insert("point_logs", log);
    }

    private static JsonObject logLine(User u, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", u.id);
        log.addProperty("desc", desc);
        log.addProperty("add_time", ShopServer.now());
        return log;
    }

    /** Takes the money (or points) at once against the texted code and the pay password, for review. */
    private Object withdraw(Map<String, String> form, boolean points) throws Refusal {
        User u = server.user(form);
        BigDecimal amount = amount(form);
        int type = ShopServer.number(form, "type", 0);
        if (type != 2 && type != 3) {
            throw new Refusal(400, "请选择提现方式");
        }
        if (type == 3 && (isEmpty(form.get("receipt")) || isEmpty(form.get("name")))) {
            throw new Refusal(400, "请输入支付宝账号和实名");
        }
        if (points && withdrawable(u) != 1) {
            throw new Refusal(400, "未具备提现资格");
        }
        if (points && amount.stripTrailingZeros().scale() > 0) {
            throw new Refusal(400, "积分须为整数");
        }
        if (points ? amount.compareTo(BigDecimal.valueOf(u.point)) > 0 : amount.compareTo(new BigDecimal(u.price)) > 0) {
            throw new Refusal(400, points ? "积分不足" : "余额不足");
        }
        if (!u.tel.equals(form.get("phone"))) {
            throw new Refusal(400, "手机号与账号不一致");
        }
        if (!server.takeSmsCode(u.tel, form.get("code"))) {
            throw new Refusal(400, "验证码错误");
        }
        checkPayPassword(u, form.get("pay_password"));
        if (points) {
            addPoints(u, -amount.intValue(), "积分提现");
        } else {
            addBalance(u, amount.negate(), "余额提现");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", u.id);
        row.addProperty("is_point", points ? 1 : 0);
        row.addProperty("money", points ? String.valueOf(amount.intValue()) : ShopServer.money(amount));
        row.addProperty("type", type);
        row.addProperty("receipt", type == 3 ? form.get("receipt") : u.tel);
        row.addProperty("name", type == 3 ? form.get("name") : "");
        row.addProperty("status", 1);
        row.addProperty("add_time", ShopServer.now());
        server.insert("withdrawals", row);
        return "提现申请成功";
    }

    /** Members may turn points into money; others only spend them. */
    private static int withdrawable(User u) {
        return u.is_member == 2 ? 1 : 0;
    }

    /** The point log by cate, of one month when month (yyyy-MM) is given. */
    private Object points(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int cate = ShopServer.number(form, "cate", 1);
        String month = form.getOrDefault("month", "");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("point", String.valueOf(u.point));
        account.put("withdraw", withdrawable(u));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isset_pay_password", u.pay_password.isEmpty() ? 0 : 1);
        data.put("list", account);
        data.put("res", ShopServer.page(newest(rows("point_logs", u, r -> r.get("cate").getAsInt() == cate
                && r.get("add_time").getAsString().startsWith(month))), form));
        return data;
    }

    /** 1 usable, 2 used, 3 expired (past its end date). */
    private static int status(JsonObject coupon) {
        if (coupon.get("used").getAsBoolean()) {
            return 2;
        }
        return coupon.get("end_time").getAsString().compareTo(ShopServer.now().substring(0, 10)) < 0 ? 3 : 1;
    }

    /** The tabs (one per status, with its count) and the page of the asked status (type) and category (cate, 0 all). */
    private Object coupons(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int type = ShopServer.number(form, "type", 1);
        int cate = ShopServer.number(form, "cate", 0);
        List<JsonObject> mine = rows("coupons", u, r -> cate == 0 || r.get("cate_id").getAsInt() == cate);
        String[] titles = {"未使用", "已使用", "已过期"};
        List<Map<String, Object>> tabs = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        for (int t = 1; t <= 3; t++) {
            int count = 0;
            for (JsonObject c : mine) {
                if (status(c) == t) {
                    count++;
                    if (t == type) {
                        JsonObject item = c.deepCopy();
                        item.addProperty("status", t);
                        list.add(item);
                    }
                }
            }
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("id", cate);
            tab.put("type", t);
            tab.put("title", titles[t - 1]);
            tab.put("count", count);
            tabs.add(tab);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", ShopServer.number(form, "page", 1));
        data.put("pagenum", Math.max(1, (list.size() + ShopServer.PAGE_SIZE - 1) / ShopServer.PAGE_SIZE));
        data.put("cate", tabs);
        data.put("list", ShopServer.page(list, form));
        return data;
    }

    /** The highest level the user's growth reaches. */
    JsonObject level(User u) {
        JsonObject level = server.table("levels").get(0);
        for (JsonObject l : server.table("levels")) {
            if (l.get("exper").getAsInt() <= u.exper) {
                level = l;
            }
        }
        return level;
    }

    /** The level after the user's, or the user's own at the top. */
    private JsonObject nextLevel(User u) {
        JsonObject next = server.find("levels", level(u).get("id").getAsInt() + 1);
        return next == null ? level(u) : next;
    }

    private Map<String, Object> memberHead(User u) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("is_member", u.is_member);
        head.put("nickname", u.nickname);
        head.put("head_img", u.head_img);
        head.put("level", level(u).get("title").getAsString());
        head.put("next_level", nextLevel(u).get("title").getAsString());
        head.put("exper", u.exper);
        head.put("next_exper", nextLevel(u).get("exper").getAsInt());
        return head;
    }

    private Object member(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int level = level(u).get("id").getAsInt();
        List<JsonObject> benefits = new ArrayList<>();
        for (JsonObject b : server.table("benefits")) {
            if (b.get("level_id").getAsInt() <= level) {
                benefits.add(b);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", memberHead(u));
        data.put("benefit", benefits);
        data.put("up", server.table("exper_tasks"));
        return data;
    }

    /** Every level with every benefit, status 1 where the level has it. */
    private Object memberBenefit(Map<String, String> form) throws Refusal {
        server.user(form);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject l : server.table("levels")) {
            List<JsonObject> benefits = new ArrayList<>();
            for (JsonObject b : server.table("benefits")) {
                JsonObject item = b.deepCopy();
                item.addProperty("status", b.get("level_id").getAsInt() <= l.get("id").getAsInt() ? 1 : 2);
                benefits.add(item);
            }
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("title", l.get("title").getAsString());
            level.put("title_en", l.get("title_en").getAsString());
            level.put("benefit_list", benefits);
            list.add(level);
        }
        return Collections.singletonMap("list", list);
    }

    private Object memberCentre(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonObject m : server.table("member_goods")) {
            JsonObject g = server.row("goods", m.get("goods_id").getAsInt());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.get("id").getAsInt());
            item.put("pic", g.get("pic").getAsString());
            goods.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", memberHead(u));
        data.put("banner", server.table("member_banners"));
        data.put("goods", goods);
        return data;
    }

    /** The points a team member has brought the user, today's only when day (yyyy-MM-dd) is given. */
    private long contributed(User u, int memberId, String day) {
        long sum = 0;
        for (JsonObject r : rows("team_logs", u, r -> (memberId == 0 || r.get("member_id").getAsInt() == memberId)
                && r.get("add_time").getAsString().startsWith(day))) {
            sum += Long.parseLong(r.get("price").getAsString());
        }
        return sum;
    }

    private Map<String, Object> memberItem(User u, JsonObject m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", m.get("id").getAsInt());
        item.put("head_img", m.get("head_img").getAsString());
        item.put("nickname", m.get("nickname").getAsString());
        item.put("level_desc", ROLES.get(m.get("role").getAsInt() - 1));
        item.put("bind_time", m.get("bind_time").getAsString());
        item.put("last_time", m.get("last_time").getAsString());
        item.put("total", String.valueOf(contributed(u, m.get("id").getAsInt(), "")));
        return item;
    }

    /** Level 1 the members the user invited, 2 the ones they invited. */
    private Object team(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int level = ShopServer.number(form, "level", 1);
        List<JsonObject> direct = rows("team", u, r -> r.get("parent_id").getAsInt() == 0);
        List<JsonObject> indirect = rows("team", u, r -> r.get("parent_id").getAsInt() != 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : ShopServer.page(level == 1 ? direct : indirect, form)) {
            list.add(memberItem(u, m));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", contributed(u, 0, ""));
        data.put("today", contributed(u, 0, ShopServer.now().substring(0, 10)));
        data.put("count_1", direct.size());
        data.put("count_2", indirect.size());
        data.put("list", list);
        return data;
    }

    /** One member of the user's team and the members they invited. */
    private Object teamMember(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        JsonObject m = server.row("team", ShopServer.number(form, "id", 0));
        if (m.get("user_id").getAsInt() != u.id) {
            throw new Refusal(400, "不是您的团队成员");
        }
        Map<String, Object> user = memberItem(u, m);
        user.put("order", user.remove("last_time"));
        user.put("today", String.valueOf(contributed(u, m.get("id").getAsInt(), ShopServer.now().substring(0, 10))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject sub : ShopServer.page(rows("team", u, r -> r.get("parent_id").getAsInt() == m.get("id").getAsInt()), form)) {
            list.add(memberItem(u, sub));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        data.put("list", list);
        return data;
    }

    /** What the team brought the user in a month, newest first. */
    private Object teamLog(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        String month = form.getOrDefault("month", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject r : ShopServer.page(newest(rows("team_logs", u, r -> r.get("add_time").getAsString().startsWith(month))), form)) {
            JsonObject m = server.row("team", r.get("member_id").getAsInt());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("head_img", m.get("head_img").getAsString());
            item.put("nickname", m.get("nickname").getAsString());
            item.put("add_time", r.get("add_time").getAsString());
            item.put("price", r.get("price").getAsString());
            list.add(item);
        }
        return Collections.singletonMap("list", list);
    }

    /** The team's make-up by role, and the members of one role who joined in the month. */
    private Object teamChart(Map<String, String> form) throws Refusal {
        User u = server.user(form);
        int cate = ShopServer.number(form, "cate", 1);
        String month = form.getOrDefault("month", "");
        List<JsonObject> all = rows("team", u, r -> true);
        List<String> statistics = new ArrayList<>();
        for (int role = 1; role <= ROLES.size(); role++) {
            int count = 0;
            for (JsonObject m : all) {
                count += m.get("role").getAsInt() == role ? 1 : 0;
            }
            statistics.add(String.valueOf(count));
        }
        List<JsonObject> joined = rows("team", u, r -> r.get("role").getAsInt() == cate && r.get("bind_time").getAsString().startsWith(month));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : ShopServer.page(joined, form)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("head_img", m.get("head_img").getAsString());
            item.put("nickname", m.get("nickname").getAsString());
            item.put("bind_time", m.get("bind_time").getAsString());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", joined.size());
        data.put("all_count", all.size());
        data.put("statistics", statistics);
        data.put("list", list);
        return data;
    }

    /** The positive amount of money field, to the cent. */
    private static BigDecimal amount(Map<String, String> form) throws Refusal {
        BigDecimal amount;
        try {
            amount = new BigDecimal(ShopServer.required(form, "money"));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "金额格式不正确");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new Refusal(400, "金额格式不正确");
        }
        return amount;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private List<JsonObject> rows(String table, User u, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : server.table(table)) {
            if (r.get("user_id").getAsInt() == u.id && filter.test(r)) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("add_time").getAsString()).reversed());
        return rows;
    }

}
