// Part of the shop server's stand-in (see ShopServer). My orders, after-sale and evaluations.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer.Refusal;
import shopserver.ShopServer.User;

// Order status: 1 待付款, 2 待发货, 3 待收货, 4 待评价, 5 已完成, 6 售后中 (a refund is open), 7 已取消,
// 10 已关闭 (refunded). The order lists send a to-review order as 9: their 待评价 buttons (查看物流,
// 评价订单) hang on 9, while their 4 only offers delete.
// Refund status: 3 waiting for the shop, 2 refused, 4 return agreed (the buyer sends the goods back),
// 8 goods sent back, 9 refunded, 10 cancelled by the buyer. An open refund (3, 4, 8) keeps its
// order's earlier status in order_status; 2 and 10 put it back, 9 closes the order.
// Tables (order.json): orders, refunds (shared keys), express {name} (the couriers for returns).
final class OrderRoutes {
    static final int TO_PAY = 1, TO_SHIP = 2, TO_RECEIVE = 3, TO_REVIEW = 4, DONE = 5, AFTER_SALE = 6,
            CANCELLED = 7, CLOSED = 10;
    static final int R_WAITING = 3, R_REFUSED = 2, R_RETURN_AGREED = 4, R_SENT_BACK = 8, R_REFUNDED = 9,
            R_CANCELLED = 10;
    static final String[] STATUS_NAME = {"", "待付款", "待发货", "待收货", "待评价", "已完成", "售后中", "已取消", "", "", "已关闭"};
    static final String[] PAY_TYPE_NAME = {"", "余额支付", "微信支付", "支付宝支付"};
    static final String[] REFUND_NAME = {"", "", "商家已拒绝", "待商家处理", "待买家退货", "", "", "", "买家已退货", "退款成功", "已取消"};
    private final ShopServer server;

    OrderRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/order/list", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list(form));
            data.put("user_price", server.user(form).price);
            return data;
        });
        server.on("api/order/list", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list(form));
            data.put("phone", servicePhone());
            data.put("user_price", server.user(form).price);
            return data;
        });
        server.on("api/v2/order/cancel", this::cancel);
        server.on("api/order/cancel", this::cancel);
        server.on("api/v2/order/delete", this::delete);
        server.on("api/order/delete", this::delete);
        server.on("api/order/receipt", this::receipt);
        server.on("api/v2/order/receipt", this::receipt);
        server.on("api/v2/order/info", form -> info(own(form)));
        server.on("api/v2/order/logistics", form -> logistics(own(form)));
        server.on("api/v2/refund/refundApply", this::refundApply);
        server.on("api/v2/refund/refundList", this::refundList);
        server.on("api/v2/refund/refundDetail", form -> refundDetail(ownRefund(form)));
        server.on("api/v2/refund/getExpress", form -> {
            server.user(form);
            return server.table("express");
        });
        server.on("api/v2/refund/refundLogistics", this::refundLogistics);
        server.on("api/v2/refund/refundCancel", this::refundCancel);
        server.on("api/order/waitEvaluate", form -> evaluations(form, false));
        server.on("api/order/myevaluate", form -> evaluations(form, true));
        server.on("api/order/myevaluateDetail", form -> evaluationDetail(own(form)));
        server.on("api/order/goods", form -> {
            JsonObject order = own(form);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_sn", order.get("order_sn").getAsString());
            data.put("list", order.get("goods"));
            return data;
        });
        server.on("api/v2/order/evaluate", this::evaluate);
    }

    /** The user's orders of the form's type (0 all, else that status) that match the keyword, newest first. */
    private List<Map<String, Object>> list(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        int type = ShopServer.number(form, "type", 0);
        String keyword = form.getOrDefault("keyword", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject o : server.table("orders")) {
            if (id(o, "user_id") != me.id || o.get("deleted").getAsBoolean()) {
                continue;
            }
            int status = settle(o);
            if ((type == 0 || type == status) && (keyword.isEmpty() || matches(o, keyword))) {
                Map<String, Object> item = summary(o);
                item.put("status", status == TO_REVIEW ? 9 : status);
                for (JsonObject r : server.table("refunds")) {
                    if (status == AFTER_SALE && id(r, "order_id") == id(o, "id")) {
                        // The latest refund: the one that 取消售后 cancels.
                        item.put("refund_id", id(r, "id"));
                    }
                }
                all.add(item);
            }
        }
        all.sort((a, b) -> (Integer) b.get("id") - (Integer) a.get("id"));
        return ShopServer.page(all, form);
    }

    private static boolean matches(JsonObject order, String keyword) {
        if (order.get("order_sn").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement g : order.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("title").getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The keys that the lists and the detail share. */
    private Map<String, Object> summary(JsonObject o) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id(o, "id"));
        JsonObject store = server.find("stores", id(o, "store_id"));
        // sid 1: the platform's own order, whose after-sale goes through customer service.
        item.put("sid", store != null && id(store, "user_id") == 0 ? 1 : 0);
        if (store != null) {
            item.put("store", store(store));
        }
        for (String key : new String[]{"order_sn", "order_type", "num", "all_money", "points", "add_time", "goods"}) {
            item.put(key, o.get(key));
        }
        item.put("status", id(o, "status"));
        item.put("status_name", STATUS_NAME[id(o, "status")]);
        return item;
    }

    private static Map<String, Object> store(JsonObject store) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("nickname", store.get("nickname").getAsString());
        s.put("head_img", store.get("head_img").getAsString());
        return s;
    }

    /** The customer-service line of the settings. */
    private String servicePhone() {
        JsonObject settings = server.find("settings", 1);
        return settings == null ? "" : settings.get("phone").getAsString();
    }

    /** MyOrderBean and OrderDetailBean read the same answer. */
    private Object info(JsonObject o) {
        settle(o);
        Map<String, Object> data = summary(o);
        for (String key : new String[]{"goods_total_money", "pay_money", "fare_money", "receipt_name", "receipt_tel",
                "province", "city", "area", "address", "pay_time", "delivery", "delivery_time", "delivery_sn", "receipt_time", "remark"}) {
            data.put(key, o.get(key));
        }
        data.put("coupon_title", "无");
        data.put("pay_type_name", PAY_TYPE_NAME[id(o, "pay_type")]);
        data.put("phone", servicePhone());
        return data;
    }

    private Object cancel(Map<String, String> form) throws Refusal {
        JsonObject order = own(form);
        if (settle(order) != TO_PAY) {
            throw new Refusal(400, "订单已付款，不能取消");
        }
        order.addProperty("status", CANCELLED);
        // The stock that the order held goes back to its skus.
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject goods = server.find("goods", id(g, "goods_id"));
            for (JsonElement sku : goods == null ? new JsonArray() : goods.getAsJsonArray("skus")) {
                if (id(sku.getAsJsonObject(), "id") == id(g, "spec_id")) {
                    sku.getAsJsonObject().addProperty("stock", id(sku.getAsJsonObject(), "stock") + id(g, "num"));
                }
            }
        }
        return "已取消";
    }

    private Object delete(Map<String, String> form) throws Refusal {
        JsonObject order = own(form);
        int status = settle(order);
        if (status != TO_REVIEW && status != DONE && status != CANCELLED && status != CLOSED) {
            throw new Refusal(400, "订单进行中，不能删除");
        }
        order.addProperty("deleted", true);
        return "已删除";
    }

    private Object receipt(Map<String, String> form) throws Refusal {
        JsonObject order = own(form);
        if (settle(order) != TO_RECEIVE) {
            throw new Refusal(400, "订单不是待收货状态");
        }
        order.addProperty("status", TO_REVIEW);
        order.addProperty("receipt_time", ShopServer.now());
        return "已确认收货";
    }

    /** The trace lines of the order's delivery, newest first. */
    private Object logistics(JsonObject o) throws Refusal {
        if (o.get("delivery_sn").getAsString().isEmpty()) {
            throw new Refusal(400, "订单还未发货");
        }
        List<Map<String, String>> list = new ArrayList<>();
        if (!o.get("receipt_time").getAsString().isEmpty()) {
            list.add(trace(o.get("receipt_time").getAsString(), "快件已签收，签收人：" + o.get("receipt_name").getAsString()));
        }
        list.add(trace(o.get("delivery_time").getAsString(), o.get("delivery").getAsString() + "已揽收，运单号 "
                + o.get("delivery_sn").getAsString() + "，发往" + o.get("province").getAsString() + o.get("city").getAsString()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    private static Map<String, String> trace(String time, String context) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("ftime", time);
        line.put("context", context);
        return line;
    }

    private Object refundApply(Map<String, String> form) throws Refusal {
        JsonObject order = own(form);
        int status = settle(order);
        if (status < TO_SHIP || status > DONE) {
            throw new Refusal(400, status == AFTER_SALE ? "该订单正在售后中" : "该订单不能申请售后");
        }
        int type = ShopServer.number(form, "type", 0);
        int logisticsState = ShopServer.number(form, "logistics_state", 0);
        if ((type != 1 && type != 2) || (logisticsState != 1 && logisticsState != 2)) {
            throw new Refusal(400, "请选择售后类型和货物状态");
        }
        if (type == 1 && status == TO_SHIP) {
            throw new Refusal(400, "商品还未发货，请选择仅退款");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("order_id", id(order, "id"));
        refund.addProperty("user_id", id(order, "user_id"));
        refund.addProperty("store_id", id(order, "store_id"));
        refund.addProperty("type", type);
        refund.addProperty("logistics_state", logisticsState);
        refund.addProperty("reason", ShopServer.required(form, "reason"));
        refund.addProperty("desc", form.getOrDefault("desc", ""));
        refund.add("images", csv(form.get("images")));
        refund.addProperty("money", order.get("pay_money").getAsString());
        refund.addProperty("status", R_WAITING);
        for (String key : new String[]{"refuse_reason", "delivery", "delivery_num"}) {
            refund.addProperty(key, "");
        }
        refund.add("express_image", new JsonArray());
        refund.addProperty("add_time", ShopServer.now());
        refund.addProperty("order_status", status);
        server.insert("refunds", refund);
        order.addProperty("status", AFTER_SALE);
        return "申请成功";
    }

    private Object refundList(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject r : server.table("refunds")) {
            if (id(r, "user_id") != me.id) {
                continue;
            }
            JsonObject order = server.row("orders", id(r, "order_id"));
            JsonObject store = server.row("stores", id(r, "store_id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("refund_id", id(r, "id"));
            item.put("status", id(r, "status"));
            item.put("statusDup", REFUND_NAME[id(r, "status")]);
            item.put("refund_money", r.get("money").getAsString());
            item.put("store", store(store));
            item.put("ogoods", order.get("goods"));
            all.add(item);
        }
        all.sort((a, b) -> (Integer) b.get("refund_id") - (Integer) a.get("refund_id"));
        return new ShopServer.Counted(ShopServer.page(all, form), all.size());
    }

    private Object refundDetail(JsonObject r) throws Refusal {
        JsonObject order = server.row("orders", id(r, "order_id"));
        JsonObject store = server.row("stores", id(r, "store_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", id(r, "status"));
        data.put("after_sale_type", id(r, "type"));
        data.put("nickname", store.get("nickname").getAsString());
        data.put("head_img", store.get("head_img").getAsString());
        // The return address, which the shop gives when it agrees to a return.
        for (String key : new String[]{"name", "phone", "address"}) {
            data.put(key, r.has(key) ? r.get(key).getAsString() : "");
        }
        for (String key : new String[]{"money", "reason", "desc", "refuse_reason", "delivery", "delivery_num", "images", "express_image"}) {
            data.put(key, r.get(key));
        }
        data.put("goods_list", order.get("goods"));
        return data;
    }

    /** The buyer's return parcel: courier (an express id), waybill and proof pictures. */
    private Object refundLogistics(Map<String, String> form) throws Refusal {
        JsonObject r = ownRefund(form);
        if (id(r, "status") != R_RETURN_AGREED) {
            throw new Refusal(400, "商家同意退货后才能填写退货物流");
        }
        JsonObject express = server.find("express", ShopServer.number(form, "delivery", 0));
        if (express == null) {
            throw new Refusal(400, "请选择快递公司");
        }
        r.addProperty("delivery", express.get("name").getAsString());
        r.addProperty("delivery_num", ShopServer.required(form, "delivery_num"));
        r.add("express_image", csv(form.get("express_image")));
        r.addProperty("remark", form.getOrDefault("remark", ""));
        r.addProperty("status", R_SENT_BACK);
        return "提交成功";
    }

    private Object refundCancel(Map<String, String> form) throws Refusal {
        JsonObject r = ownRefund(form);
        int status = id(r, "status");
        if (status != R_WAITING && status != R_RETURN_AGREED && status != R_SENT_BACK) {
            throw new Refusal(400, "该售后已处理，不能取消");
        }
        r.addProperty("status", R_CANCELLED);
        settle(server.row("orders", id(r, "order_id")));
        return "已取消";
    }

    /** CtBean: the orders waiting for the user's review, or those the user has reviewed. */
    private Object evaluations(Map<String, String> form, boolean reviewed) throws Refusal {
        User me = server.user(form);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject o : server.table("orders")) {
            if (id(o, "user_id") != me.id || o.get("deleted").getAsBoolean()
                    || (reviewed ? commentsOf(o).isEmpty() : settle(o) != TO_REVIEW)) {
                continue;
            }
            JsonArray goods = o.getAsJsonArray("goods").deepCopy();
            for (JsonElement g : goods) {
                g.getAsJsonObject().addProperty("order_id", id(o, "id"));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id(o, "id"));
            item.put("goods", goods);
            all.add(0, item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", all.size());
        data.put("list", ShopServer.page(all, form));
        return data;
    }

    /** The order's reviewed goods, each with its comment. */
    private Object evaluationDetail(JsonObject o) throws Refusal {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonObject c : commentsOf(o)) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (id(g, "goods_id") != id(c, "goods_id") || id(g, "spec_id") != id(c, "spec_id")) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"title", "pic", "price", "spec_name", "num"}) {
                    item.put(key, g.get(key));
                }
                User u = server.userById(id(c, "user_id"));
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("nickname", u.nickname);
                user.put("head_img", u.head_img);
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("user", user);
                for (String key : new String[]{"score", "content", "images", "add_time"}) {
                    comment.put(key, c.get(key));
                }
                item.put("comment", comment);
                goods.add(item);
            }
        }
        if (goods.isEmpty()) {
            throw new Refusal(400, "该订单还没有评价");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_sn", o.get("order_sn").getAsString());
        data.put("goods", goods);
        return data;
    }

    /** The form's comment: [{star, pic (csv), spec_id, goods_id, content}] of the order's goods. */
    private Object evaluate(Map<String, String> form) throws Refusal {
        JsonObject order = own(form);
        if (settle(order) != TO_REVIEW) {
            throw new Refusal(400, "该订单不是待评价状态");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(ShopServer.required(form, "comment")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement g : order.getAsJsonArray("goods")) {
                if (id(g.getAsJsonObject(), "goods_id") == id(in, "goods_id") && id(g.getAsJsonObject(), "spec_id") == id(in, "spec_id")) {
                    line = g.getAsJsonObject();
                }
            }
            if (line == null) {
                throw new Refusal(400, "商品不在该订单中");
            }
            int star = id(in, "star");
            if (star < 1 || star > 5) {
                throw new Refusal(400, "请选择评分");
            }
            JsonObject c = new JsonObject();
            c.addProperty("goods_id", id(line, "goods_id"));
            c.addProperty("user_id", id(order, "user_id"));
            c.addProperty("order_id", id(order, "id"));
            c.addProperty("spec_id", id(line, "spec_id"));
            c.addProperty("spec_name", line.get("spec_name").getAsString());
            c.addProperty("score", String.valueOf(star));
            c.addProperty("content", in.has("content") ? in.get("content").getAsString() : "");
            c.add("images", csv(in.has("pic") ? in.get("pic").getAsString() : ""));
            c.addProperty("add_time", ShopServer.now());
            rows.add(c);
        }
        for (JsonObject c : rows) {
            server.insert("comments", c);
        }
        order.addProperty("status", DONE);
        return "评价成功";
    }

    private List<JsonObject> commentsOf(JsonObject o) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : server.table("comments")) {
            if (id(c, "order_id") == id(o, "id") && id(c, "user_id") == id(o, "user_id")) {
                rows.add(c);
            }
        }
        return rows;
    }

    /**
     * The order's status after its latest refund: a refused or cancelled one puts the order back,
     * a refunded one closes it.
     */
    private int settle(JsonObject order) {
        if (id(order, "status") == AFTER_SALE) {
            JsonObject latest = null;
            for (JsonObject r : server.table("refunds")) {
                if (id(r, "order_id") == id(order, "id") && (latest == null || id(r, "id") > id(latest, "id"))) {
                    latest = r;
                }
            }
            int r = latest == null ? R_CANCELLED : id(latest, "status");
            if (r == R_REFUNDED) {
                order.addProperty("status", CLOSED);
            } else if (r == R_REFUSED || r == R_CANCELLED) {
                int before = latest != null && latest.has("order_status") ? id(latest, "order_status")
                        : order.get("delivery_sn").getAsString().isEmpty() ? TO_SHIP : TO_RECEIVE;
                order.addProperty("status", before);
            }
        }
        return id(order, "status");
    }

    /** The form's order ("id"), which must be the signed-in user's. */
    private JsonObject own(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        JsonObject order = server.find("orders", ShopServer.number(form, "id", 0));
        if (order == null || order.get("deleted").getAsBoolean()) {
            throw new Refusal(400, "订单不存在");
        }
        if (id(order, "user_id") != me.id) {
            throw new Refusal(400, "不是您的订单");
        }
        return order;
    }

    private JsonObject ownRefund(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        JsonObject refund = server.find("refunds", ShopServer.number(form, "id", 0));
        if (refund == null) {
            throw new Refusal(400, "售后单不存在");
        }
        if (id(refund, "user_id") != me.id) {
            throw new Refusal(400, "不是您的售后单");
        }
        return refund;
    }

    private static JsonArray csv(String value) {
        JsonArray list = new JsonArray();
        for (String s : value == null ? new String[0] : value.split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    private static int id(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }
}
