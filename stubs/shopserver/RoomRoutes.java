// Part of the shop server's stand-in (see ShopServer). The anchor's rooms: creating, presenting goods, closing and the summaries.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Tables (room.json): join_pics {cate (1 member/anchor, 2 partner), pic}, join_goods {cate, goods_id}
// (the goods sold with each), live_products {goods_id, commission} (the platform's goods that
// anchors may sell, with the anchor's reward per piece). Rooms made here get "screencap" (1 replay kept, 2 not)
// and, once closed, LiveRoutes' end_time and replay_url. An anchor's shelf takes live products and
// the goods of the anchor's own store.
final class RoomRoutes {
    /** Days a replay is kept after the live ends. */
    private static final int REPLAY_DAYS = 7;
    private final ShopServer server;

    RoomRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/join/pic", form -> {
            List<JsonObject> pics = new ArrayList<>();
            for (JsonObject row : server.table("join_pics")) {
                if (row.get("cate").getAsInt() == ShopServer.number(form, "cate", 1)) {
                    pics.add(row);
                }
            }
            return pics;
        });
        server.on("api/v2/index/liveGoods", form -> joinGoods(form, 1));
        server.on("api/v2/index/partnerGoods", form -> joinGoods(form, 2));
        server.on("api/v2/user/getStatics", this::statics);
        server.on("api/v2/room/createLive", this::createLive);
        server.on("api/v2/room/createHerald", this::createHerald);
        server.on("api/v2/room/delHerald", form -> {
            JsonObject room = mine(form, "id");
            if (room.get("status").getAsInt() != 0) {
                throw new ShopServer.Refusal(400, "预告已开播，不能删除");
            }
            server.table("rooms").remove(room);
            return "删除成功";
        });
        server.on("api/v2/room/addGoods", this::addGoods);
        server.on("api/v2/room/delGoods", this::delGoods);
        server.on("api/v2/room/delGoodsAll", form -> {
            JsonObject room = mine(form, "room_id");
            room.add("goods", new JsonArray());
            room.addProperty("explain_goods_id", 0);
            pushGoodsNum(room);
            return "已全部下架";
        });
        server.on("api/v2/Room/explainProduct", this::explain);
        server.on("api/v2/room/updateConverts", form -> {
            JsonObject room = live(mine(form, "room_id"));
            server.live.push(room.get("id").getAsInt(), message("start"));
            return "推流已更新";
        });
        server.on("api/v2/room/close", form -> {
            JsonObject room = live(mine(form, "room_id"));
            long now = System.currentTimeMillis() / 1000;
            room.addProperty("status", 2);
            room.addProperty("end_time", now);
            if (room.has("screencap") && room.get("screencap").getAsInt() == 1) {
                room.addProperty("replay_url", "http://live-pull.example/replay/room" + room.get("id").getAsInt() + ".m3u8");
            }
            server.live.push(room.get("id").getAsInt(), message("close"));
            return "直播已结束";
        });
        server.on("api/v2/room/detail", this::summary);
        server.on("api/v2/user/mylive", this::myLives);
        server.on("api/v2/room/del", form -> {
            JsonObject room = mine(form, "room_id");
            if (room.get("status").getAsInt() == 1) {
                throw new ShopServer.Refusal(400, "直播中，请先结束直播");
            }
            server.table("rooms").remove(room);
            return "删除成功";
        });
        server.on("api/v2/live/goods", this::shelf);
        server.on("api/v2/index/LiveProducts", this::liveProducts);
    }

    private static JsonObject message(String type) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        return m;
    }

    /** The signed-in user's room named by the form's key; someone else's is refused. */
    private JsonObject mine(Map<String, String> form, String key) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = server.find("rooms", ShopServer.number(form, key, 0));
        if (room == null) {
            throw new ShopServer.Refusal(400, "直播间不存在");
        }
        if (room.get("user_id").getAsInt() != me.id) {
            throw new ShopServer.Refusal(400, "这不是您的直播间");
        }
        return room;
    }

    private static JsonObject live(JsonObject room) throws ShopServer.Refusal {
        if (room.get("status").getAsInt() != 1) {
            throw new ShopServer.Refusal(400, "直播未在进行");
        }
        return room;
    }

    private JsonObject liveProduct(int goodsId) {
        for (JsonObject row : server.table("live_products")) {
            if (row.get("goods_id").getAsInt() == goodsId) {
                return row;
            }
        }
        return null;
    }

    private int storeOf(ShopServer.User user) {
        for (JsonObject store : server.table("stores")) {
            if (store.get("user_id").getAsInt() == user.id) {
                return store.get("id").getAsInt();
            }
        }
        return -1;
    }

    /** A goods list item as the live screens read it (both the flat price and money.price). */
    private JsonObject item(JsonObject goods) {
        JsonObject product = liveProduct(goods.get("id").getAsInt());
        JsonObject item = new JsonObject();
        item.addProperty("id", goods.get("id").getAsInt());
        item.addProperty("title", goods.get("title").getAsString());
        item.addProperty("pic", goods.get("pic").getAsString());
        item.addProperty("pay_num", goods.get("pay_num").getAsInt());
        item.addProperty("price", goods.getAsJsonObject("money").get("price").getAsString());
        item.add("money", goods.getAsJsonObject("money"));
        item.addProperty("commissoin", product == null ? "" : product.get("commission").getAsString());
        return item;
    }

    private Object joinGoods(Map<String, String> form, int cate) throws ShopServer.Refusal {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : server.table("join_goods")) {
            if (row.get("cate").getAsInt() == cate) {
                goods.add(item(server.row("goods", row.get("goods_id").getAsInt())));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", ShopServer.page(goods, form));
        data.put("page", String.valueOf(ShopServer.number(form, "page", 1)));
        data.put("pagenum", Math.max(1, (goods.size() + ShopServer.PAGE_SIZE - 1) / ShopServer.PAGE_SIZE));
        return data;
    }

    /** The anchor's last seven days: count = views of the rooms started that day, person = new fans. */
    private Object statics(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            String date = day.format(new Date(System.currentTimeMillis() - i * 86400000L));
            int count = 0;
            int person = 0;
            for (JsonObject room : server.table("rooms")) {
                if (room.get("user_id").getAsInt() == me.id && room.get("status").getAsInt() != 0
                        && day.format(new Date(room.get("start_time").getAsLong() * 1000)).equals(date)) {
                    count += room.get("look_num").getAsInt();
                }
            }
            for (JsonObject follow : server.table("follows")) {
                if (follow.get("anchor_id").getAsInt() == me.id && follow.get("add_time").getAsString().startsWith(date)) {
                    person++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", date.substring(5));
            row.put("person", person);
            row.put("count", count);
            days.add(row);
        }
        return days;
    }

    private JsonObject newRoom(ShopServer.User me, Map<String, String> form, int status, long start) throws ShopServer.Refusal {
        if (me.can_live != 1) {
            throw new ShopServer.Refusal(400, "您还没有开通直播权限");
        }
        JsonObject room = new JsonObject();
        room.addProperty("user_id", me.id);
        room.addProperty("title", ShopServer.required(form, "title"));
        room.addProperty("cover", ShopServer.required(form, "pic"));
        room.addProperty("status", status);
        room.addProperty("start_time", start);
        room.addProperty("push_url", "");
        room.addProperty("rtmp_url", "");
        room.add("goods", new JsonArray());
        room.addProperty("explain_goods_id", 0);
        room.addProperty("zan", 0);
        room.addProperty("current_num", 0);
        room.addProperty("look_num", 0);
        room.addProperty("add_time", ShopServer.now());
        room.addProperty("screencap", 2);
        return server.insert("rooms", room);
    }

    /** Goes live in a new room, or in the notice named by hearId_id. */
    private Object createLive(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        long now = System.currentTimeMillis() / 1000;
        JsonObject room;
        if (form.containsKey("hearId_id")) {
            room = mine(form, "hearId_id");
            if (room.get("status").getAsInt() != 0) {
                throw new ShopServer.Refusal(400, "预告已开播");
            }
            room.addProperty("status", 1);
            room.addProperty("start_time", now);
        } else {
            room = newRoom(me, form, 1, now);
        }
        int id = room.get("id").getAsInt();
        room.addProperty("screencap", ShopServer.number(form, "screencap", 2));
        room.addProperty("push_url", "rtmp://live-push.example/shop/room" + id);
        room.addProperty("rtmp_url", "rtmp://live-pull.example/shop/room" + id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("url", room.get("push_url").getAsString());
        data.put("live_number", String.valueOf(id));
        return data;
    }

    private Object createHerald(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(ShopServer.required(form, "start_time")).getTime() / 1000;
        } catch (ParseException e) {
            throw new ShopServer.Refusal(400, "开播时间格式错误");
        }
        if (start <= System.currentTimeMillis() / 1000) {
            throw new ShopServer.Refusal(400, "开播时间不能早于当前时间");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(newRoom(me, form, 0, start).get("id").getAsInt()));
        return new ShopServer.Said("预告创建成功", data);
    }

    private void pushGoodsNum(JsonObject room) {
        JsonObject m = message("goodsNum");
        m.addProperty("goods_num", room.getAsJsonArray("goods").size());
        server.live.push(room.get("id").getAsInt(), m);
    }

    private Object addGoods(Map<String, String> form) throws ShopServer.Refusal {
        JsonObject room = mine(form, "room_id");
        if (room.get("status").getAsInt() == 2) {
            throw new ShopServer.Refusal(400, "直播已结束");
        }
        int store = storeOf(server.user(form));
        JsonArray shelf = room.getAsJsonArray("goods");
        List<Integer> added = new ArrayList<>();
        for (String id : ShopServer.required(form, "goods").split(",")) {
            JsonObject goods = server.row("goods", Integer.parseInt(id.trim()));
            int goodsId = goods.get("id").getAsInt();
            if (liveProduct(goodsId) == null && goods.get("store_id").getAsInt() != store) {
                throw new ShopServer.Refusal(400, "「" + goods.get("title").getAsString() + "」不能在直播间上架");
            }
            if (indexOf(shelf, goodsId) < 0 && !added.contains(goodsId)) {
                added.add(goodsId);
            }
        }
        for (int id : added) {
            shelf.add(id);
        }
        pushGoodsNum(room);
        return "上架成功";
    }

    /** Takes goods off the room's shelf; without room_id, off the anchor's room that is live. */
    private Object delGoods(Map<String, String> form) throws ShopServer.Refusal {
        JsonObject room = null;
        if (form.containsKey("room_id")) {
            room = mine(form, "room_id");
        } else {
            int me = server.user(form).id;
            for (JsonObject r : server.table("rooms")) {
                if (r.get("user_id").getAsInt() == me && r.get("status").getAsInt() == 1) {
                    room = r;
                }
            }
            if (room == null) {
                throw new ShopServer.Refusal(400, "没有正在进行的直播");
            }
        }
        JsonArray shelf = room.getAsJsonArray("goods");
        for (String id : ShopServer.required(form, "ids").split(",")) {
            int at = indexOf(shelf, Integer.parseInt(id.trim()));
            if (at < 0) {
                throw new ShopServer.Refusal(400, "商品未上架");
            }
            if (room.get("explain_goods_id").getAsInt() == shelf.remove(at).getAsInt()) {
                room.addProperty("explain_goods_id", 0);
            }
        }
        pushGoodsNum(room);
        return "下架成功";
    }

    /**
     * The goods being presented and the next on the shelf. With an id, that goods is presented from
     * now on and the viewers are shown its card; without, the current one (or the first) is told.
     */
    private Object explain(Map<String, String> form) throws ShopServer.Refusal {
        JsonObject room = mine(form, "room_id");
        JsonArray shelf = room.getAsJsonArray("goods");
        List<JsonObject> two = new ArrayList<>();
        if (shelf.size() == 0) {
            return two;
        }
        int at = indexOf(shelf, room.get("explain_goods_id").getAsInt());
        if (form.containsKey("id")) {
            at = indexOf(shelf, ShopServer.number(form, "id", 0));
            if (at < 0) {
                throw new ShopServer.Refusal(400, "商品未上架");
            }
            JsonObject goods = server.row("goods", shelf.get(at).getAsInt());
            room.addProperty("explain_goods_id", goods.get("id").getAsInt());
            JsonObject m = message("recommend");
            m.addProperty("goods_id", goods.get("id").getAsInt());
            m.addProperty("pic", goods.get("pic").getAsString());
            m.addProperty("title", goods.get("title").getAsString());
            m.addProperty("price", goods.getAsJsonObject("money").get("price").getAsString());
            server.live.push(room.get("id").getAsInt(), m);
        }
        at = Math.max(at, 0);
        for (int i = 0; i < Math.min(2, shelf.size()); i++) {
            JsonObject goods = server.row("goods", shelf.get((at + i) % shelf.size()).getAsInt());
            JsonObject item = new JsonObject();
            item.addProperty("id", goods.get("id").getAsInt());
            item.addProperty("pic", goods.get("pic").getAsString());
            two.add(item);
        }
        return two;
    }

    private static int indexOf(JsonArray ids, int id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    private static String statusText(int status) {
        return status == 0 ? "未开始" : status == 1 ? "直播中" : "已结束";
    }

    /** Whole days the room's replay is still kept (0: none). */
    private static long replayDays(JsonObject room) {
        if (room.get("status").getAsInt() != 2 || !room.has("replay_url")) {
            return 0;
        }
        long left = room.get("end_time").getAsLong() + REPLAY_DAYS * 86400L - System.currentTimeMillis() / 1000;
        return Math.max(0, (left + 86399) / 86400);
    }

    /** The replay that a room offers while it is kept (square, search, playback and my lives alike). */
    static String replay(JsonObject room) {
        return replayDays(room) > 0 ? room.get("replay_url").getAsString() : "";
    }

    /** The end screen's summary: views, viewers, and the orders placed in the room with their rewards. */
    private Object summary(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = mine(form, "room_id");
        long start = room.get("start_time").getAsLong();
        long end = room.has("end_time") ? room.get("end_time").getAsLong() : System.currentTimeMillis() / 1000;
        int orders = 0;
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal expected = BigDecimal.ZERO;
        BigDecimal settled = BigDecimal.ZERO;
        for (JsonObject order : server.table("orders")) {
            int status = order.get("status").getAsInt();
            if (order.get("room_id").getAsInt() != room.get("id").getAsInt() || status < OrderRoutes.TO_SHIP || status > OrderRoutes.DONE) {
                continue;
            }
            orders++;
            money = money.add(new BigDecimal(order.get("pay_money").getAsString()));
            for (JsonElement line : order.getAsJsonArray("goods")) {
                JsonObject product = liveProduct(line.getAsJsonObject().get("goods_id").getAsInt());
                if (product != null) {
                    BigDecimal reward = new BigDecimal(product.get("commission").getAsString()).multiply(new BigDecimal(line.getAsJsonObject().get("num").getAsInt()));
                    expected = expected.add(reward);
                    settled = status == OrderRoutes.DONE ? settled.add(reward) : settled;
                }
            }
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.ROOT);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nickname", me.nickname);
        data.put("head_img", me.head_img);
        data.put("click", room.get("look_num").getAsInt());
        data.put("share", room.has("share_num") ? room.get("share_num").getAsInt() : 0);
        data.put("chat", room.has("chat_num") ? room.get("chat_num").getAsInt() : 0);
        data.put("online", room.get("current_num").getAsInt());
        data.put("pre_commission", expected.setScale(2).toPlainString());
        data.put("order_commission", settled.setScale(2).toPlainString());
        // The end screen reads the takings as a whole number of yuan.
        data.put("order_money", money.setScale(0, RoundingMode.HALF_UP).toPlainString());
        data.put("order_num", orders);
        data.put("minute", (int) ((end - start) / 60));
        data.put("start", time.format(new Date(start * 1000)));
        data.put("end", time.format(new Date(end * 1000)));
        data.put("status", room.get("status").getAsInt());
        data.put("status_txt", statusText(room.get("status").getAsInt()));
        data.put("screencap_url_txt", replay(room));
        return data;
    }

    /** My rooms, newest first; the list's status is 1 live, 2 ended, 3 a notice. */
    private Object myLives(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : server.table("rooms")) {
            if (room.get("user_id").getAsInt() == me.id) {
                rooms.add(room);
            }
        }
        rooms.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject room : ShopServer.page(rooms, form)) {
            int status = room.get("status").getAsInt();
            int id = room.get("id").getAsInt();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(id));
            item.put("title", room.get("title").getAsString());
            item.put("pic", room.get("cover").getAsString());
            item.put("status", status == 0 ? 3 : status);
            item.put("status_txt", statusText(status));
            item.put("day", replayDays(room));
            item.put("screencap_url_txt", replay(room));
            item.put("start_time_txt", time.format(new Date(room.get("start_time").getAsLong() * 1000)));
            item.put("push_url", room.get("push_url").getAsString());
            item.put("live_number", String.valueOf(id));
            item.put("live_herald_txt", status == 0 ? id : 0);
            list.add(item);
        }
        return new ShopServer.Counted(list, rooms.size());
    }

    /** The room's shelf (an array: its one reachable caller reads data as the list). */
    private Object shelf(Map<String, String> form) throws ShopServer.Refusal {
        server.user(form);
        JsonObject room = server.find("rooms", ShopServer.number(form, "room_id", 0));
        if (room == null) {
            throw new ShopServer.Refusal(400, "直播间不存在");
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement id : room.getAsJsonArray("goods")) {
            goods.add(item(server.row("goods", id.getAsInt())));
        }
        return ShopServer.page(goods, form);
    }

    /** The platform's goods for anchors ({goods:[...]}), by category, without those already on the room's shelf. */
    private Object liveProducts(Map<String, String> form) throws ShopServer.Refusal {
        server.user(form);
        int cate = ShopServer.number(form, "cate", 0);
        JsonObject room = server.find("rooms", ShopServer.number(form, "room_id", 0));
        JsonArray onShelf = room == null ? new JsonArray() : room.getAsJsonArray("goods");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : server.table("live_products")) {
            JsonObject g = server.row("goods", product.get("goods_id").getAsInt());
            if ((cate == 0 || g.get("cate_id").getAsInt() == cate) && indexOf(onShelf, g.get("id").getAsInt()) < 0) {
                goods.add(item(g));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", ShopServer.page(goods, form));
        return data;
    }
}
