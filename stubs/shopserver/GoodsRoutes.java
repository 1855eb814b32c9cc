// Part of the shop server's stand-in (see ShopServer). Home lists, search, categories, goods details, favourites and footprints.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import shopserver.ShopServer.Refusal;
import shopserver.ShopServer.User;

final class GoodsRoutes {
    private final ShopServer server;

    GoodsRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/index/recoGoods", this::home);
        server.on("api/v2/index/getGoods", form -> {
            List<Map<String, Object>> ads = banners("popup");
            return ads.isEmpty() ? null : Collections.singletonMap("banner", ads.get(0));
        });
        server.on("api/index/hotsearch", this::hot);
        server.on("api/index/search", this::search);
        server.on("api/v2/index/rushing", form -> ShopServer.page(rushing(), form));
        server.on("api/index/freeGoods", form -> Collections.singletonMap("goods", ShopServer.page(cards(goods(g -> type(g) == 3), false), form)));
        server.on("api/index/pointsGoods", this::pointsGoods);
        server.on("api/index/cate", form -> Collections.singletonMap("list", cates()));
        server.on("api/index/comment", this::comments);
        server.on("api/v2/index/info", form -> detail(form, true));
        server.on("api/index/info", form -> detail(form, false));
        server.on("api/v2/index/spec", this::spec);
        server.on("api/index/spec", this::spec);
        server.on("api/v2/index/price", form -> sku(form, "attr", true));
        server.on("api/index/price", form -> sku(form, "ids", false));
        server.on("api/v2/index/goodsShare", this::share);
        server.on("api/Users/getGoodsKeep", this::toggleKeep);
        server.on("api/Users/getMyKeepGoods", this::keeps);
        server.on("api/Users/getUserScan", this::scans);
    }

    /** The home page: the tabs, news, banners, a page of normal goods (cate 0 = all) and the running rushes. */
    private Object home(Map<String, String> form) {
        int cate = ShopServer.number(form, "cate", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cate", cates());
        List<String> news = new ArrayList<>();
        for (JsonObject n : server.table("news")) {
            news.add(n.get("title").getAsString());
        }
        data.put("news", news);
        data.put("banner_top", banners("top"));
        data.put("banner_bottom", banners("bottom"));
        data.put("goods", ShopServer.page(cards(goods(g -> type(g) == 1 && (cate == 0 || g.get("cate_id").getAsInt() == cate)), false), form));
        List<Map<String, Object>> anchor = banners("anchor");
        List<Map<String, Object>> partner = banners("partner");
        data.put("anchor", anchor.isEmpty() ? "" : anchor.get(0).get("pic"));
        data.put("partner", partner.isEmpty() ? "" : partner.get(0).get("pic"));
        data.put("rushing", rushing());
        return data;
    }

    private Object hot(Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>(server.table("hot_searches"));
        rows.sort(Comparator.comparingInt((JsonObject h) -> h.get("num").getAsInt()).reversed());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (JsonObject h : rows.subList(0, Math.min(rows.size(), ShopServer.PAGE_SIZE))) {
            hot.add(Collections.singletonMap("title", h.get("title").getAsString()));
        }
        return Collections.singletonMap("hot", hot);
    }

    /** cate -1 = all; type = the goods type; order 1 views, 2 sales, 3 price (else newest id); sort 1 asc, otherwise desc. */
    private Object search(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "").trim();
        int cate = ShopServer.number(form, "cate", -1);
        int type = ShopServer.number(form, "type", 0);
        if (!keyword.isEmpty() && ShopServer.number(form, "page", 1) == 1) {
            countSearch(keyword);
        }
        List<JsonObject> found = goods(g -> g.get("title").getAsString().contains(keyword)
                && (cate <= 0 || g.get("cate_id").getAsInt() == cate) && (type <= 0 || type(g) == type));
        sort(found, ShopServer.number(form, "order", -1), ShopServer.number(form, "sort", -1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", ShopServer.number(form, "page", 1));
        data.put("pagenum", Math.max(1, (found.size() + ShopServer.PAGE_SIZE - 1) / ShopServer.PAGE_SIZE));
        data.put("goods", ShopServer.page(cards(found, true), form));
        return data;
    }

    /** A searched keyword counts towards the hot searches. */
    private void countSearch(String keyword) {
        for (JsonObject h : server.table("hot_searches")) {
            if (h.get("title").getAsString().equals(keyword)) {
                h.addProperty("num", h.get("num").getAsInt() + 1);
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("title", keyword);
        row.addProperty("num", 1);
        server.insert("hot_searches", row);
    }

    private void sort(List<JsonObject> list, int order, int sort) {
        Comparator<JsonObject> by;
        if (order == 1) {
            by = Comparator.comparingInt(g -> owned("scans", 0, id(g)).size());
        } else if (order == 2) {
            by = Comparator.comparingInt(g -> g.get("pay_num").getAsInt());
        } else if (order == 3) {
            by = Comparator.comparingDouble(g -> Double.parseDouble(g.getAsJsonObject("money").get("price").getAsString()));
        } else {
            list.sort(Comparator.comparingInt(GoodsRoutes::id));
            return;
        }
        list.sort(sort == 1 ? by : by.reversed());
    }

    /** The points mall: type-2 goods, sort 0 none / 1 asc / 2 desc by order 1 views, 2 sales, 3 price. */
    private Object pointsGoods(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "");
        int cate = ShopServer.number(form, "cate", 0);
        List<JsonObject> found = goods(g -> type(g) == 2 && g.get("title").getAsString().contains(keyword)
                && (cate <= 0 || g.get("cate_id").getAsInt() == cate));
        int sort = ShopServer.number(form, "sort", 0);
        sort(found, sort == 0 ? -1 : ShopServer.number(form, "order", 1), sort);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banner", banners("mall"));
        data.put("goods", ShopServer.page(cards(found, true), form));
        return data;
    }

    /** The type-5 goods whose rush is still running, the soonest ending first; rate = the share sold. */
    private List<Map<String, Object>> rushing() {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> running = goods(g -> type(g) == 5 && g.has("end_time") && g.get("end_time").getAsLong() > now);
        running.sort(Comparator.comparingLong(g -> g.get("end_time").getAsLong()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : running) {
            Map<String, Object> item = card(g, false);
            int sold = g.get("pay_num").getAsInt();
            item.put("rate", String.valueOf(sold * 100 / Math.max(1, sold + stock(g))));
            item.put("end_time", g.get("end_time").getAsLong());
            list.add(item);
        }
        return list;
    }

    private Object comments(Map<String, String> form) throws Refusal {
        int goodsId = id(goods(form));
        List<JsonObject> rows = comments(goodsId);
        double sum = 0;
        for (JsonObject c : rows) {
            sum += Double.parseDouble(c.get("score").getAsString());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : ShopServer.page(rows, form)) {
            list.add(comment(c));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avg", rows.isEmpty() ? 0 : Math.round(sum * 10 / rows.size()) / 10.0);
        data.put("list", list);
        return data;
    }

    /**
     * The goods detail (v2 and legacy beans). A signed-in viewer sees its favourite flag and leaves a
     * footprint; an empty token is a guest.
     */
    private Object detail(Map<String, String> form, boolean v2) throws Refusal {
        JsonObject g = goods(form);
        User me = form.getOrDefault("token", "").isEmpty() ? null : server.user(form);
        if (me != null) {
            JsonObject old = first(owned("scans", me.id, id(g)));
            if (old != null) {
                server.table("scans").remove(old);
            }
            JsonObject scan = new JsonObject();
            scan.addProperty("user_id", me.id);
            scan.addProperty("goods_id", id(g));
            scan.addProperty("add_time", ShopServer.now());
            server.insert("scans", scan);
        }
        Map<String, Object> goods = new LinkedHashMap<>();
        for (String key : new String[]{"title", "pic", "images", "type", "pay_num", "free_shipping", "desc", "money"}) {
            goods.put(key, g.get(key));
        }
        goods.put("is_keep", me != null && first(owned("keeps", me.id, id(g))) != null ? 1 : 0);
        List<JsonObject> rows = comments(id(g));
        List<Map<String, Object>> latest = new ArrayList<>();
        for (JsonObject c : rows.subList(0, Math.min(2, rows.size()))) {
            latest.add(comment(c));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", goods);
        data.put("comment_num", rows.size());
        data.put("comment", latest);
        // Exchange goods (type 3): members with enough points may exchange (1); short of points is 3, not a member 2.
        int need = g.has("need_point") ? g.get("need_point").getAsInt() : 0;
        int canChange = me == null || me.is_member != 2 ? 2 : me.point < need ? 3 : 1;
        data.put("can_change", canChange);
        if (!v2) {
            data.put("bind_tel", me == null ? "" : me.tel);
            data.put("reason", canChange == 1 ? "" : canChange == 3 ? "积分不足" + need : "开通会员即可兑换");
            return data;
        }
        goods.put("quality_goods", g.has("quality_goods") ? g.get("quality_goods").getAsInt() : 0);
        int needed = g.has("invitation_user") ? g.get("invitation_user").getAsInt() : 0;
        goods.put("invitation_user", needed);
        for (String key : new String[]{"end_time", "is_limit_num", "limit_buy_num"}) {
            goods.put(key, g.has(key) ? g.get(key).getAsLong() : 0);
        }
        // The friends the viewer invited (their avatars) that count toward the goods: as many as
        // its invitation_user needs, so that the page offers redeeming once it has them all.
        List<String> invited = new ArrayList<>();
        for (JsonObject inv : server.table("invites")) {
            User friend = me == null || inv.get("user_id").getAsInt() != me.id ? null : server.userById(inv.get("invitee_id").getAsInt());
            if (friend != null && invited.size() < needed) {
                invited.add(friend.head_img);
            }
        }
        data.put("invitation", invited);
        data.put("notice", buyers(id(g)));
        return data;
    }

    /** The marquee: the latest paid orders that hold this goods. */
    private List<Map<String, Object>> buyers(int goodsId) {
        List<Map<String, Object>> notice = new ArrayList<>();
        List<JsonObject> orders = new ArrayList<>(server.table("orders"));
        orders.sort(Comparator.comparingInt(GoodsRoutes::id).reversed());
        for (JsonObject o : orders) {
            int status = o.get("status").getAsInt();
            User buyer = server.userById(o.get("user_id").getAsInt());
            if (notice.size() < 5 && buyer != null && status >= OrderRoutes.TO_SHIP && status <= OrderRoutes.DONE && o.has("goods")) {
                for (JsonElement item : o.getAsJsonArray("goods")) {
                    if (item.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                        Map<String, Object> n = new LinkedHashMap<>();
                        n.put("head_img", buyer.head_img);
                        n.put("title", buyer.nickname + " 刚刚购买了此商品");
                        notice.add(n);
                        break;
                    }
                }
            }
        }
        return notice;
    }

    private Object spec(Map<String, String> form) throws Refusal {
        return Collections.singletonMap("list", goods(form).get("spec"));
    }

    /** The sku whose attr holds exactly the chosen spec item ids, in any order; a sold-out one is refused. */
    private Object sku(Map<String, String> form, String field, boolean v2) throws Refusal {
        JsonObject g = goods(form);
        String chosen = normalised(ShopServer.required(form, field));
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            if (normalised(s.get("attr").getAsString()).equals(chosen)) {
                if (s.get("stock").getAsInt() <= 0) {
                    throw new Refusal(400, "该规格已售罄");
                }
                Map<String, Object> sku = new LinkedHashMap<>();
                sku.put("id", v2 ? id(s) : String.valueOf(id(s)));
                if (v2) {
                    sku.put("pic", s.get("pic").getAsString());
                }
                sku.put("price", s.get("price").getAsString());
                sku.put("stock", s.get("stock").getAsInt());
                return Collections.singletonMap("list", sku);
            }
        }
        throw new Refusal(400, "请选择完整规格");
    }

    private static String normalised(String ids) {
        String[] parts = ids.replace(" ", "").split(",");
        Arrays.sort(parts);
        return String.join(",", parts);
    }

    /** The goods' mini-program card; the scene carries the sharer. */
    private Object share(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        int goodsId = id(goods(form));
        return ShopServer.card(me, "pages/goods/detail", "/uploads/qrcode_goods" + goodsId + "_u" + me.id + ".png");
    }

    /** Adds the goods to the user's favourites, or removes it when it is there. */
    private Object toggleKeep(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        int goodsId = id(goods(form));
        JsonObject kept = first(owned("keeps", me.id, goodsId));
        if (kept != null) {
            server.table("keeps").remove(kept);
            return "取消收藏成功";
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.id);
        row.addProperty("goods_id", goodsId);
        row.addProperty("add_time", ShopServer.now());
        server.insert("keeps", row);
        return "收藏成功";
    }

    /** The favourites, newest first; a given id (the keep row) is deleted first. */
    private Object keeps(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        removeOwn("keeps", me, ShopServer.number(form, "id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject k : ShopServer.page(owned("keeps", me.id, 0), form)) {
            JsonObject g = server.find("goods", k.get("goods_id").getAsInt());
            if (g != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id(k));
                item.put("goods_id", id(g));
                item.put("goods", card(g, false));
                list.add(item);
            }
        }
        return Collections.singletonMap("list", list);
    }

    /** The footprints, newest first; a given id (the footprint row) is deleted first. */
    private Object scans(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        removeOwn("scans", me, ShopServer.number(form, "id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : ShopServer.page(owned("scans", me.id, 0), form)) {
            JsonObject g = server.find("goods", s.get("goods_id").getAsInt());
            if (g != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id(s));
                item.put("goods_id", id(g));
                item.put("goods_name", g.get("title").getAsString());
                item.put("goods_pic", g.get("pic").getAsString());
                list.add(item);
            }
        }
        return Collections.singletonMap("list", list);
    }

    /** Deletes the user's row; one already gone is no error (the screens resend the id on later refreshes). */
    private void removeOwn(String table, User me, int rowId) throws Refusal {
        JsonObject row = rowId > 0 ? server.find(table, rowId) : null;
        if (row != null && row.get("user_id").getAsInt() != me.id) {
            throw new Refusal(400, "无权操作");
        }
        server.table(table).remove(row);
    }

    /** The rows of keeps/scans for this user (0 = any user) and goods (0 = any goods), newest first. */
    private List<JsonObject> owned(String table, int userId, int goodsId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : server.table(table)) {
            if ((userId == 0 || r.get("user_id").getAsInt() == userId) && (goodsId == 0 || r.get("goods_id").getAsInt() == goodsId)) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingInt(GoodsRoutes::id).reversed());
        return rows;
    }

    private List<JsonObject> comments(int goodsId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : server.table("comments")) {
            if (c.get("goods_id").getAsInt() == goodsId) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> c.get("add_time").getAsString()).reversed());
        return rows;
    }

    private Map<String, Object> comment(JsonObject c) {
        User u = server.userById(c.get("user_id").getAsInt());
        Map<String, Object> item = new LinkedHashMap<>();
        if (u != null) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("nickname", u.nickname);
            user.put("head_img", u.head_img);
            item.put("user", user);
        }
        item.put("add_time", c.get("add_time").getAsString());
        item.put("content", c.get("content").getAsString());
        item.put("score", c.get("score").getAsString());
        item.put("images", c.has("images") ? c.get("images") : new JsonArray());
        return item;
    }

    /** The form's goods_id; an unknown one is refused. */
    private JsonObject goods(Map<String, String> form) throws Refusal {
        JsonObject g = server.find("goods", ShopServer.number(form, "goods_id", 0));
        if (g == null) {
            throw new Refusal(400, "商品不存在");
        }
        return g;
    }

    private List<JsonObject> goods(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : server.table("goods")) {
            if (which.test(g)) {
                list.add(g);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> cards(List<JsonObject> goods, boolean flatPrice) {
        List<Map<String, Object>> list = new ArrayList<>();
        goods.forEach(g -> list.add(card(g, flatPrice)));
        return list;
    }

    /** A goods in a list: its price flat ("price") or in "money". */
    private static Map<String, Object> card(JsonObject g, boolean flatPrice) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id(g));
        item.put("title", g.get("title").getAsString());
        item.put("pic", g.get("pic").getAsString());
        item.put("pay_num", g.get("pay_num").getAsInt());
        if (flatPrice) {
            item.put("price", g.getAsJsonObject("money").get("price").getAsString());
        } else {
            item.put("money", g.get("money"));
        }
        return item;
    }

    private List<Map<String, Object>> banners(String position) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject b : server.table("banners")) {
            if (b.get("position").getAsString().equals(position)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pic", b.get("pic").getAsString());
                item.put("type", b.get("type").getAsInt());
                item.put("url", b.get("url").getAsString());
                list.add(item);
            }
        }
        return list;
    }

    private static int stock(JsonObject g) {
        int stock = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) {
            stock += s.getAsJsonObject().get("stock").getAsInt();
        }
        return stock;
    }

    private static int type(JsonObject g) {
        return g.get("type").getAsInt();
    }

    private static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<Map<String, Object>> cates() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : server.table("cates")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id(c));
            item.put("title", c.get("title").getAsString());
            list.add(item);
        }
        return list;
    }

}
