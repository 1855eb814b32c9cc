// Part of the shop server's stand-in (see ShopServer). The live square and the viewer's room: room details, chat calls and the chat socket.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Tables: rooms (adds cate_id, end_time (unix s) and replay_url to the shared keys), live_banners,
// live_cates, follows {user_id, nickname, head_img (the follower's), anchor_id, add_time},
// appointments {user_id, room_id, add_time}, noun_types {title}, reports {user_id, room_id, type,
// reason, pic[], add_time}. Chat sockets bind to a room through chat/login; a room's current_num
// counts its bound sockets.
final class LiveRoutes {
    private final ShopServer server;
    private final ChatSocket socket;
    /** Sockets bound to a room: client id -> room id. */
    private final Map<String, Integer> roomOf = new HashMap<>();

    LiveRoutes(ShopServer server) {
        this.server = server;
        socket = new ChatSocket("live-chat.example", 7272, id -> {
            synchronized (server) {
                leave(id);
            }
        });
        server.on("api/v2/live/index", this::square);
        server.on("api/v2/live/search", this::search);
        server.on("api/v2/chat/detail", this::detail);
        server.on("api/v2/live/playback", this::playback);
        server.on("api/v2/live/lookGoods", this::lookGoods);
        server.on("api/v2/chat/login", this::login);
        server.on("api/v2/chat/send", this::send);
        server.on("api/v2/chat/zan", this::zan);
        server.on("api/v2/chat/follow", form -> follow(form, ShopServer.required(form, "room_id"), true));
        server.on("api/v2/user/followLiver", form -> follow(form, ShopServer.required(form, "id"), false));
        server.on("api/v2/chat/buy", this::buy);
        server.on("api/v2/chat/out", form -> {
            server.user(form);
            leave(ShopServer.required(form, "client_id"));
            return "退出成功";
        });
        server.on("api/v2/live/showHerald", this::showHerald);
        server.on("api/v2/live/appointment", this::appointment);
        server.on("api/v2/user/shareHerald", form -> share(form, "id", "pages/live/herald"));
        server.on("api/v2/user/shareLiver", form -> share(form, "room_id", "pages/live/room"));
        server.on("api/v2/user/follow", this::follows);
        server.on("api/v2/live/nounType", form -> server.table("noun_types"));
        server.on("api/v2/user/nouns", this::report);
    }

    /** Back to the seeds: no socket is in a room (the rooms' counts start at 0 again). */
    void reset() {
        roomOf.clear();
    }

    void close() {
        socket.close();
    }

    /** Sends the message to every chat socket in the room. */
    void push(int roomId, JsonObject message) {
        for (Map.Entry<String, Integer> e : roomOf.entrySet()) {
            if (e.getValue() == roomId) {
                socket.send(e.getKey(), message.toString());
            }
        }
    }

    private static JsonObject message(String type) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        return m;
    }

    /** A say message: 1 viewer, 2 anchor, 3 enter notice, 4 system text, 5 announcement. */
    private void say(int roomId, String status, ShopServer.User from, String content) {
        JsonObject m = message("say");
        m.addProperty("status", status);
        m.addProperty("from_client_name", from.nickname);
        m.addProperty("content", content);
        m.addProperty("current_num", count(roomId));
        push(roomId, m);
    }

    private int count(int roomId) {
        int n = 0;
        for (int room : roomOf.values()) {
            n += room == roomId ? 1 : 0;
        }
        return n;
    }

    /** The socket leaves its room (chat/out or a closed socket); the room hears the new count. */
    private void leave(String clientId) {
        Integer roomId = roomOf.remove(clientId);
        JsonObject room = roomId == null ? null : server.find("rooms", roomId);
        if (room != null) {
            room.addProperty("current_num", count(roomId));
            JsonObject m = message("out");
            m.addProperty("current_num", count(roomId));
            push(roomId, m);
        }
    }

    /** The socket's room, checked against the form's room_id. */
    private JsonObject bound(Map<String, String> form) throws ShopServer.Refusal {
        Integer roomId = roomOf.get(form.get("client_id"));
        if (roomId == null || roomId != ShopServer.number(form, "room_id", 0)) {
            throw new ShopServer.Refusal(400, "未进入直播间");
        }
        return server.row("rooms", roomId);
    }

    private JsonObject room(String id) throws ShopServer.Refusal {
        JsonObject room = server.find("rooms", Integer.parseInt(id));
        if (room == null) {
            throw new ShopServer.Refusal(400, "直播间不存在");
        }
        return room;
    }

    /** The anchor's store: its name and picture stand for the anchor in the live screens. */
    private JsonObject anchor(int userId) {
        for (JsonObject store : server.table("stores")) {
            if (store.get("user_id").getAsInt() == userId) {
                return store;
            }
        }
        throw new IllegalStateException("anchor " + userId + " has no store");
    }

    private JsonObject followRow(int userId, int anchorId) {
        for (JsonObject f : server.table("follows")) {
            if (f.get("user_id").getAsInt() == userId && f.get("anchor_id").getAsInt() == anchorId) {
                return f;
            }
        }
        return null;
    }

    /** A square/search list item. */
    private JsonObject item(JsonObject room) {
        JsonObject anchor = anchor(room.get("user_id").getAsInt());
        JsonObject item = new JsonObject();
        item.addProperty("id", room.get("id").getAsInt());
        item.addProperty("status", room.get("status").getAsInt());
        item.addProperty("title", room.get("title").getAsString());
        item.addProperty("pic", room.get("cover").getAsString());
        item.addProperty("nickname", anchor.get("nickname").getAsString());
        item.addProperty("head_img", anchor.get("head_img").getAsString());
        item.addProperty("person", room.get("look_num").getAsInt());
        item.addProperty("zan", room.get("zan").getAsInt());
        item.addProperty("screencap_url_txt", RoomRoutes.replay(room));
        // A notice opens by its own id.
        item.addProperty("live_herald_txt", room.get("status").getAsInt() == 0 ? room.get("id").getAsInt() : 0);
        return item;
    }

    /** Rooms live first, then notices, then ended ones; newest first within each. */
    private List<JsonObject> sorted(List<JsonObject> rooms) {
        List<JsonObject> list = new ArrayList<>(rooms);
        int[] rank = {1, 0, 2};
        list.sort((a, b) -> rank[a.get("status").getAsInt()] != rank[b.get("status").getAsInt()]
                ? rank[a.get("status").getAsInt()] - rank[b.get("status").getAsInt()]
                : b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    private Object square(Map<String, String> form) throws ShopServer.Refusal {
        int follow = ShopServer.number(form, "follow", 0);
        int cate = ShopServer.number(form, "cate", 0);
        int me = follow == 1 ? server.user(form).id : 0;
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : server.table("rooms")) {
            boolean shown = follow == 1 ? followRow(me, room.get("user_id").getAsInt()) != null
                    : cate == 0 || room.has("cate_id") && room.get("cate_id").getAsInt() == cate;
            if (shown) {
                rooms.add(room);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject room : ShopServer.page(sorted(rooms), form)) {
            list.add(item(room));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banner", server.table("live_banners"));
        data.put("cate", server.table("live_cates"));
        data.put("list", list);
        return data;
    }

    private Object search(Map<String, String> form) {
        String keyword = form.getOrDefault("keyword", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject room : sorted(server.table("rooms"))) {
            JsonObject item = item(room);
            if (item.get("title").getAsString().contains(keyword) || item.get("nickname").getAsString().contains(keyword)) {
                found.add(item);
            }
        }
        return new ShopServer.Counted(ShopServer.page(found, form), found.size());
    }

    /** The fields chat/detail and playback share. */
    private JsonObject info(JsonObject room, ShopServer.User me) {
        int anchorId = room.get("user_id").getAsInt();
        JsonObject anchor = anchor(anchorId);
        JsonObject info = new JsonObject();
        info.addProperty("nickname", anchor.get("nickname").getAsString());
        info.addProperty("head_img", anchor.get("head_img").getAsString());
        info.addProperty("hx_username", "user" + anchorId);
        info.addProperty("live_number", String.valueOf(room.get("id").getAsInt()));
        info.addProperty("zan", room.get("zan").getAsInt());
        info.addProperty("person", room.get("look_num").getAsInt());
        info.addProperty("goods_num", room.getAsJsonArray("goods").size());
        info.addProperty("is_follow", followRow(me.id, anchorId) != null ? 1 : 0);
        return info;
    }

    private Object detail(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = room(ShopServer.required(form, "room_id"));
        if (room.get("status").getAsInt() != 1) {
            throw new ShopServer.Refusal(400, room.get("status").getAsInt() == 0 ? "直播还未开始" : "直播已结束");
        }
        JsonObject info = info(room, me);
        info.addProperty("rtmp_url", room.get("rtmp_url").getAsString());
        return info;
    }

    private Object playback(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = room(ShopServer.required(form, "room_id"));
        JsonObject info = info(room, me);
        info.addProperty("screencap_url_txt", RoomRoutes.replay(room));
        info.addProperty("pic", room.get("cover").getAsString());
        info.addProperty("start_time", room.get("start_time").getAsLong());
        info.addProperty("end_time", room.has("end_time") ? room.get("end_time").getAsLong() : System.currentTimeMillis() / 1000);
        JsonObject data = new JsonObject();
        data.add("info", info);
        return data;
    }

    private Object lookGoods(Map<String, String> form) throws ShopServer.Refusal {
        server.user(form);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : room(ShopServer.required(form, "room_id")).getAsJsonArray("goods")) {
            JsonObject goods = server.find("goods", id.getAsInt());
            if (goods != null) {
                JsonObject item = new JsonObject();
                item.addProperty("goods_id", goods.get("id").getAsInt());
                item.addProperty("pic", goods.get("pic").getAsString());
                item.addProperty("title", goods.get("title").getAsString());
                item.addProperty("price", goods.getAsJsonObject("money").get("price").getAsString());
                list.add(item);
            }
        }
        return ShopServer.page(list, form);
    }

    private Object login(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        String clientId = ShopServer.required(form, "client_id");
        JsonObject room = room(ShopServer.required(form, "room_id"));
        if (!socket.connected(clientId)) {
            throw new ShopServer.Refusal(400, "连接已断开");
        }
        if (room.get("status").getAsInt() != 1) {
            throw new ShopServer.Refusal(400, "直播已结束");
        }
        int roomId = room.get("id").getAsInt();
        roomOf.put(clientId, roomId);
        room.addProperty("current_num", count(roomId));
        room.addProperty("look_num", room.get("look_num").getAsInt() + 1);
        say(roomId, "3", me, me.nickname + " 来了");
        return "登录成功";
    }

    private Object send(Map<String, String> form) throws ShopServer.Refusal {
        String content = ShopServer.required(form, "content");
        JsonObject room = bound(form);
        ShopServer.User me = server.user(form);
        say(room.get("id").getAsInt(), room.get("user_id").getAsInt() == me.id ? "2" : "1", me, content);
        count(room, "chat_num");
        return "发送成功";
    }

    private Object zan(Map<String, String> form) throws ShopServer.Refusal {
        server.user(form);
        JsonObject room = bound(form);
        room.addProperty("zan", room.get("zan").getAsInt() + 1);
        JsonObject m = message("zan");
        m.addProperty("zan", room.get("zan").getAsInt());
        push(room.get("id").getAsInt(), m);
        return "点赞成功";
    }

    /** Follows the room's anchor, or stops following; inRoom tells the room's chat of a new follower. */
    private Object follow(Map<String, String> form, String roomId, boolean inRoom) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = room(roomId);
        int anchorId = room.get("user_id").getAsInt();
        if (anchorId == me.id) {
            throw new ShopServer.Refusal(400, "不能关注自己");
        }
        JsonObject row = followRow(me.id, anchorId);
        if (row != null) {
            server.table("follows").remove(row);
        } else {
            row = new JsonObject();
            row.addProperty("user_id", me.id);
            row.addProperty("nickname", me.nickname);
            row.addProperty("head_img", me.head_img);
            row.addProperty("anchor_id", anchorId);
            row.addProperty("add_time", ShopServer.now());
            server.insert("follows", row);
            if (inRoom && roomOf.containsKey(form.get("client_id"))) {
                say(room.get("id").getAsInt(), "4", me, me.nickname + " 关注了主播");
            }
        }
        boolean following = server.table("follows").contains(row);
        Map<String, Object> data = new HashMap<>();
        data.put("is_follow", following ? 1 : 0);
        return new ShopServer.Said(following ? "关注成功" : "已取消关注", data);
    }

    private Object buy(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = bound(form);
        JsonObject goods = server.row("goods", ShopServer.number(form, "goods_id", 0));
        say(room.get("id").getAsInt(), "4", me, me.nickname + " 正在去买 " + goods.get("title").getAsString());
        return "成功";
    }

    private JsonObject herald(String id) throws ShopServer.Refusal {
        JsonObject room = server.find("rooms", Integer.parseInt(id));
        if (room == null || room.get("status").getAsInt() != 0) {
            throw new ShopServer.Refusal(400, "预告不存在或已开播");
        }
        return room;
    }

    private Object showHerald(Map<String, String> form) throws ShopServer.Refusal {
        JsonObject room = herald(ShopServer.required(form, "id"));
        long start = room.get("start_time").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("title", room.get("title").getAsString());
        data.addProperty("pic", room.get("cover").getAsString());
        data.addProperty("start_time", start);
        data.addProperty("start_time_txt", new SimpleDateFormat("MM月dd日 HH:mm 开播", Locale.CHINA).format(new Date(start * 1000)));
        return data;
    }

    private Object appointment(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        int roomId = herald(ShopServer.required(form, "id")).get("id").getAsInt();
        for (JsonObject a : server.table("appointments")) {
            if (a.get("user_id").getAsInt() == me.id && a.get("room_id").getAsInt() == roomId) {
                throw new ShopServer.Refusal(400, "您已预约过该直播");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.id);
        row.addProperty("room_id", roomId);
        row.addProperty("add_time", ShopServer.now());
        server.insert("appointments", row);
        return "预约成功";
    }

    /** The mini program's share card for a room or notice; the scene carries the sharer. */
    private Object share(Map<String, String> form, String key, String page) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject room = room(ShopServer.required(form, key));
        int roomId = room.get("id").getAsInt();
        count(room, "share_num");
        return ShopServer.card(me, page, "/uploads/qrcode_room" + roomId + "_u" + me.id + ".png");
    }

    /** Adds one to the room's counter (its summary shows the comments and shares). */
    private static void count(JsonObject room, String key) {
        room.addProperty(key, room.has(key) ? room.get(key).getAsInt() + 1 : 1);
    }

    /** type 0 all, 1 the anchors I follow, 2 my fans. */
    private Object follows(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        int type = ShopServer.number(form, "type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>(server.table("follows"));
        rows.sort((a, b) -> b.get("add_time").getAsString().compareTo(a.get("add_time").getAsString()));
        for (JsonObject f : rows) {
            Map<String, Object> item = new HashMap<>();
            if (type != 2 && f.get("user_id").getAsInt() == me.id) {
                JsonObject anchor = anchor(f.get("anchor_id").getAsInt());
                item.put("nickname", anchor.get("nickname").getAsString());
                item.put("head_img", anchor.get("head_img").getAsString());
                item.put("type", 1);
            } else if (type != 1 && f.get("anchor_id").getAsInt() == me.id) {
                item.put("nickname", f.get("nickname").getAsString());
                item.put("head_img", f.get("head_img").getAsString());
                item.put("type", 2);
            } else {
                continue;
            }
            item.put("add_time", f.get("add_time").getAsString());
            list.add(item);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", ShopServer.page(list, form));
        return data;
    }

    private Object report(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        int roomId = room(ShopServer.required(form, "room_id")).get("id").getAsInt();
        int type = ShopServer.number(form, "type", 0);
        if (server.find("noun_types", type) == null) {
            throw new ShopServer.Refusal(400, "请选择举报类型");
        }
        JsonArray pics = new JsonArray();
        for (String pic : ShopServer.required(form, "pic").split(",")) {
            pics.add(pic);
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.id);
        row.addProperty("room_id", roomId);
        row.addProperty("type", type);
        row.addProperty("reason", form.getOrDefault("reason", ""));
        row.add("pic", pics);
        row.addProperty("add_time", ShopServer.now());
        server.insert("reports", row);
        return "举报成功";
    }
}
