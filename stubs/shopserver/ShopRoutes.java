// Part of the shop server's stand-in (see ShopServer). The anchor's shop: its goods, orders, refunds and freight templates.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shopserver.ShopServer.Refusal;
import shopserver.ShopServer.User;

// Tables (shop.json): shop_join {price} (the shop deposit), join_orders {order_sn, user_id, money,
// pay_type, paid, add_time}, freights {store_id, title, first_price, more, fare_first_price,
// fare_more, province[] (area ids), is_default, add_time}, return_addresses {store_id, name, phone,
// address}. A goods published here has no skus until moneyAdd prices them ("待完善"). Refund
// statuses as OrderRoutes documents them: 3 waiting for the shop, 2 refused (the order goes back to
// the refund's order_status), 4 return agreed (the buyer sends the goods back to the refund's
// name/phone/address), 8 goods sent back, 9 refunded (the order is closed, 10), 10 cancelled.
final class ShopRoutes {
    private final ShopServer server;

    ShopRoutes(ShopServer server) {
        this.server = server;
        server.on("api/v2/index/getVipPrice", form -> new ShopServer.Said("success", server.row("shop_join", 1).get("price").getAsString()));
        server.on("api/v2/user/join", this::join);
        server.on("api/v2/shop/goodsDel", this::goodsDel);
        server.on("api/v2/shop/goodsAdd", this::goodsAdd);
        server.on("api/v2/shop/specAdd", this::specAdd);
        server.on("api/v2/shop/moneyAdd", this::moneyAdd);
        server.on("api/v2/shop/myGoods", this::myGoods);
        server.on("api/v2/shop/orderList", this::orderList);
        server.on("api/v2/shop/orderDetail", form -> orderDetail(own("orders", form)));
        server.on("api/v2/shop/refundList", this::refundList);
        server.on("api/v2/shop/refundDetail", form -> refundDetail(own("refunds", form)));
        server.on("api/v2/shop/refundAudit", this::refundAudit);
        server.on("api/v2/shop/getAddress", form -> {
            JsonObject address = returnAddress(store(form));
            if (address == null) {
                address = new JsonObject();
                address.addProperty("name", "");
                address.addProperty("phone", "");
                address.addProperty("address", "");
            }
            return address;
        });
        server.on("api/v2/shop/freightList", form -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject free = new JsonObject();
            free.addProperty("id", -1);
            free.addProperty("title", "全国包邮");
            list.add(free);
            list.addAll(rows("freights", store(form)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", ShopServer.page(list, form));
            return data;
        });
        server.on("api/v2/shop/freightDel", form -> {
            server.table("freights").remove(own("freights", form));
            return "删除成功";
        });
        server.on("api/v2/shop/freightDetail", form -> {
            JsonObject freight = own("freights", form).deepCopy();
            List<String> names = new ArrayList<>();
            for (JsonElement id : freight.getAsJsonArray("province")) {
                names.add(server.row("areas", id.getAsInt()).get("name").getAsString());
            }
            freight.add("province_list", freight.get("province"));
            freight.addProperty("province_name", String.join(",", names));
            return freight;
        });
        server.on("api/v2/shop/freightAdd", form -> {
            JsonObject freight = new JsonObject();
            freight.addProperty("store_id", store(form).get("id").getAsInt());
            freight.addProperty("add_time", ShopServer.now());
            server.insert("freights", fillFreight(freight, form));
            return "添加成功";
        });
        server.on("api/v2/shop/freightEdit", form -> {
            fillFreight(own("freights", form), form);
            return "修改成功";
        });
    }

    /** The deposit: balance (pay_type 1) pays it at once; WeChat/Alipay answer their prepay data. */
    private Object join(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        if (me.is_join == 1) {
            throw new Refusal(400, "您已缴纳保证金");
        }
        int payType = ShopServer.number(form, "pay_type", 0);
        BigDecimal price = new BigDecimal(server.row("shop_join", 1).get("price").getAsString());
        JsonObject order = new JsonObject();
        order.addProperty("user_id", me.id);
        order.addProperty("money", ShopServer.money(price));
        order.addProperty("pay_type", payType);
        order.addProperty("paid", false);
        order.addProperty("add_time", ShopServer.now());
        if (payType == 1) {
            BigDecimal balance = new BigDecimal(me.price);
            if (balance.compareTo(price) < 0) {
                throw new Refusal(400, "余额不足");
            }
            me.price = ShopServer.money(balance.subtract(price));
            me.is_join = 1;
            order.addProperty("paid", true);
        } else if (payType != 2 && payType != 3) {
            throw new Refusal(400, "请选择付款方式");
        }
        server.insert("join_orders", order);
        String sn = "J" + ShopServer.now().replaceAll("\\D", "") + order.get("id").getAsInt();
        order.addProperty("order_sn", sn);
        return payType == 1 ? new JsonObject() : WalletRoutes.prepay(payType, sn, ShopServer.money(price), "店铺保证金");
    }

    /** Deletes the given goods of the user's store; any id of another store refuses them all. */
    private Object goodsDel(Map<String, String> form) throws Refusal {
        JsonObject store = store(form);
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : ShopServer.required(form, "ids").split(",")) {
            doomed.add(ownGoods(store, Integer.parseInt(id.trim())));
        }
        Set<Integer> ids = new HashSet<>();
        for (JsonObject goods : doomed) {
            server.table("goods").remove(goods);
            ids.add(goods.get("id").getAsInt());
        }
        server.table("cart").removeIf(c -> ids.contains(c.get("goods_id").getAsInt()));
        for (JsonObject room : server.table("rooms")) {
            if (room.has("goods")) {
                JsonArray kept = new JsonArray();
                for (JsonElement g : room.getAsJsonArray("goods")) {
                    if (!ids.contains(g.getAsInt())) {
                        kept.add(g);
                    }
                }
                room.add("goods", kept);
            }
        }
        return "删除成功";
    }

    private Object goodsAdd(Map<String, String> form) throws Refusal {
        JsonObject store = store(form);
        List<String> images = Arrays.asList(ShopServer.required(form, "images").split(","));
        JsonObject goods = new JsonObject();
        goods.addProperty("store_id", store.get("id").getAsInt());
        goods.addProperty("cate_id", 0);
        goods.addProperty("type", ShopServer.number(form, "type_id", 1));
        goods.addProperty("title", ShopServer.required(form, "title"));
        goods.addProperty("pic", images.get(0));
        JsonArray pics = new JsonArray();
        images.forEach(pics::add);
        goods.add("images", pics);
        StringBuilder desc = new StringBuilder();
        for (String img : form.getOrDefault("desc", "").split(",")) {
            if (!img.isEmpty()) {
                desc.append("<p><img src=\"").append(img).append("\"/></p>");
            }
        }
        goods.addProperty("desc", desc.toString());
        String fare = "0.00";
        int freightId = ShopServer.number(form, "freight_id", -1);
        if (ShopServer.number(form, "free_shipping", 1) == 2 && freightId != -1) {
            JsonObject freight = server.row("freights", freightId);
            if (freight.get("store_id").getAsInt() != store.get("id").getAsInt()) {
                throw new Refusal(400, "运费模板不存在");
            }
            fare = freight.get("first_price").getAsString();
        }
        goods.addProperty("free_shipping", fare.equals("0.00") ? 1 : 0);
        goods.addProperty("freight_id", freightId);
        JsonObject price = new JsonObject();
        price.addProperty("price", "0.00");
        price.addProperty("old_price", "0.00");
        price.addProperty("freight_money", fare);
        goods.add("money", price);
        goods.addProperty("pay_num", 0);
        goods.add("spec", new JsonArray());
        goods.add("skus", new JsonArray());
        goods.addProperty("add_time", ShopServer.now());
        server.insert("goods", goods);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", goods.get("id").getAsString());
        return data;
    }

    /** Sets the goods' spec groups from [{name, sub:"a,b"}] and answers one row per combination to price. */
    private Object specAdd(Map<String, String> form) throws Refusal {
        JsonObject goods = ownGoods(store(form), ShopServer.number(form, "id", 0));
        int groupId = 0, itemId = 0;
        for (JsonObject g : server.table("goods")) {
            for (JsonElement group : g.getAsJsonArray("spec")) {
                groupId = Math.max(groupId, group.getAsJsonObject().get("id").getAsInt());
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("spec")) {
                    itemId = Math.max(itemId, item.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement e : JsonParser.parseString(ShopServer.required(form, "attr")).getAsJsonArray()) {
            JsonObject group = new JsonObject();
            group.addProperty("id", ++groupId);
            group.addProperty("title", e.getAsJsonObject().get("name").getAsString());
            JsonArray items = new JsonArray();
            for (String sub : e.getAsJsonObject().get("sub").getAsString().split(",")) {
                if (!sub.trim().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", ++itemId);
                    item.addProperty("title", sub.trim());
                    items.add(item);
                }
            }
            group.add("spec", items);
            groups.add(group);
        }
        goods.add("spec", groups);
        goods.add("skus", new JsonArray());
        List<Map<String, Object>> attr = new ArrayList<>();
        for (String[] combo : combos(goods)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goods_id", goods.get("id").getAsInt());
            row.put("spec_name", combo[1]);
            row.put("price", 0);
            row.put("old_price", 0);
            row.put("stock", 0);
            row.put("weight", 0);
            row.put("pic", "");
            attr.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attr", attr);
        return data;
    }

    /** Prices every combination (matched by spec_name) as a sku; the goods then shows its lowest price. */
    private Object moneyAdd(Map<String, String> form) throws Refusal {
        JsonObject goods = ownGoods(store(form), ShopServer.number(form, "id", 0));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(ShopServer.required(form, "attr")).getAsJsonArray()) {
            rows.put(e.getAsJsonObject().get("spec_name").getAsString(), e.getAsJsonObject());
        }
        int skuId = 0;
        for (JsonObject g : server.table("goods")) {
            for (JsonElement s : g.getAsJsonArray("skus")) {
                skuId = Math.max(skuId, s.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonArray skus = new JsonArray();
        JsonObject cheapest = null;
        for (String[] combo : combos(goods)) {
            JsonObject row = rows.get(combo[1]);
            if (row == null || row.get("price").getAsBigDecimal().signum() <= 0) {
                throw new Refusal(400, "请填写" + combo[1] + "的价格");
            }
            JsonObject sku = new JsonObject();
            sku.addProperty("id", ++skuId);
            sku.addProperty("attr", combo[0]);
            sku.addProperty("spec_name", combo[1]);
            sku.addProperty("pic", row.get("pic").getAsString());
            sku.addProperty("price", ShopServer.money(row.get("price").getAsBigDecimal()));
            sku.addProperty("old_price", ShopServer.money(row.get("old_price").getAsBigDecimal()));
            sku.addProperty("weight", row.get("weight").getAsString());
            sku.addProperty("stock", row.get("stock").getAsInt());
            skus.add(sku);
            if (cheapest == null || new BigDecimal(sku.get("price").getAsString()).compareTo(new BigDecimal(cheapest.get("price").getAsString())) < 0) {
                cheapest = sku;
            }
        }
        goods.add("skus", skus);
        goods.getAsJsonObject("money").addProperty("price", cheapest.get("price").getAsString());
        goods.getAsJsonObject("money").addProperty("old_price", cheapest.get("old_price").getAsString());
        return "发布成功";
    }

    /** The store's goods; type=1 (choosing for a live shelf) only priced ones not yet on room_id's shelf. */
    private Object myGoods(Map<String, String> form) throws Refusal {
        int store = store(form).get("id").getAsInt();
        boolean forShelf = ShopServer.number(form, "type", 0) == 1;
        int cate = ShopServer.number(form, "cate", 0);
        Set<Integer> shelf = new HashSet<>();
        JsonObject room = server.find("rooms", ShopServer.number(form, "room_id", 0));
        if (forShelf && room != null && room.has("goods")) {
            room.getAsJsonArray("goods").forEach(g -> shelf.add(g.getAsInt()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : server.table("goods")) {
            int id = g.get("id").getAsInt();
            boolean priced = g.getAsJsonArray("skus").size() > 0;
            if (g.get("store_id").getAsInt() != store || forShelf && (!priced || shelf.contains(id))
                    || forShelf && cate > 0 && g.get("cate_id").getAsInt() != cate) {
                continue;
            }
            int stock = 0;
            for (JsonElement s : g.getAsJsonArray("skus")) {
                stock += s.getAsJsonObject().get("stock").getAsInt();
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("title", g.get("title").getAsString());
            item.put("pic", g.get("pic").getAsString());
            item.put("pay_num", g.get("pay_num").getAsInt());
            item.put("money", g.getAsJsonObject("money"));
            item.put("commissoin", "");
            for (JsonObject p : server.table("live_products")) {
                if (p.get("goods_id").getAsInt() == id) {
                    item.put("commissoin", p.get("commission").getAsString());
                }
            }
            item.put("status_txt", !priced ? "待完善" : stock == 0 ? "已售罄" : "出售中");
            list.add(item);
        }
        Collections.reverse(list);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods", ShopServer.page(list, form));
        return data;
    }

    /** The store's orders, newest first; keyword matches the order number or a goods title. */
    private Object orderList(Map<String, String> form) throws Refusal {
        JsonObject store = store(form);
        String keyword = form.getOrDefault("keyword", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : rows("orders", store)) {
            if (keyword.isEmpty() || o.get("order_sn").getAsString().contains(keyword) || o.get("goods").toString().contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", o.get("id").getAsInt());
                item.put("status_name", statusName(o));
                item.put("num", o.get("num").getAsInt());
                item.put("all_money", o.get("all_money").getAsString());
                item.put("store", brief(store));
                item.put("goods", o.get("goods"));
                list.add(0, item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", ShopServer.page(list, form));
        return data;
    }

    private Object orderDetail(JsonObject order) throws Refusal {
        JsonObject data = order.deepCopy();
        data.addProperty("sid", order.get("store_id").getAsInt());
        data.add("store", server.row("stores", order.get("store_id").getAsInt()));
        data.addProperty("status_name", statusName(order));
        int payType = order.has("pay_type") ? order.get("pay_type").getAsInt() : 0;
        data.addProperty("pay_type_name", OrderRoutes.PAY_TYPE_NAME[payType]);
        return data;
    }

    private Object refundList(Map<String, String> form) throws Refusal {
        JsonObject store = store(form);
        String keyword = form.getOrDefault("keyword", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject r : rows("refunds", store)) {
            JsonObject order = server.row("orders", r.get("order_id").getAsInt());
            if (keyword.isEmpty() || order.get("order_sn").getAsString().contains(keyword) || order.get("goods").toString().contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("refund_id", r.get("id").getAsInt());
                item.put("status", r.get("status").getAsInt());
                item.put("statusDup", OrderRoutes.REFUND_NAME[r.get("status").getAsInt()]);
                item.put("after_sale_type", r.get("type").getAsInt());
                item.put("num", order.get("num").getAsInt());
                item.put("refund_money", r.get("money").getAsString());
                item.put("store", brief(store));
                item.put("ogoods", order.get("goods"));
                list.add(0, item);
            }
        }
        return new ShopServer.Counted(ShopServer.page(list, form), list.size());
    }

    private Object refundDetail(JsonObject refund) throws Refusal {
        JsonObject order = server.row("orders", refund.get("order_id").getAsInt());
        JsonObject store = server.row("stores", refund.get("store_id").getAsInt());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", refund.get("status").getAsInt());
        data.put("after_sale_type", refund.get("type").getAsInt());
        data.put("afterSaleTypeDup", OrderRoutes.REFUND_NAME[refund.get("status").getAsInt()]);
        data.put("nickname", store.get("nickname").getAsString());
        data.put("head_img", store.get("head_img").getAsString());
        data.put("goods_list", order.get("goods"));
        for (String key : new String[]{"money", "reason", "desc", "images", "express_image", "refuse_reason"}) {
            data.put(key, refund.get(key));
        }
        return data;
    }

    /**
     * status 1 agrees: a return+refund waiting for the shop becomes "return agreed" (with the return
     * address, which the shop keeps for next time); a refund-only one, or goods sent back, is refunded.
     * status 2 refuses with refuse_reason. Only a refund waiting for the shop (3, 8) can be audited.
     */
    private Object refundAudit(Map<String, String> form) throws Refusal {
        JsonObject refund = own("refunds", form);
        int status = refund.get("status").getAsInt();
        if (status != OrderRoutes.R_WAITING && status != OrderRoutes.R_SENT_BACK) {
            throw new Refusal(400, "该售后已处理");
        }
        JsonObject order = server.row("orders", refund.get("order_id").getAsInt());
        if (ShopServer.number(form, "status", 0) == 2) {
            refund.addProperty("status", OrderRoutes.R_REFUSED);
            refund.addProperty("refuse_reason", ShopServer.required(form, "refuse_reason"));
            if (refund.has("order_status")) {
                order.addProperty("status", refund.get("order_status").getAsInt());
            }
            return "已拒绝";
        }
        if (ShopServer.number(form, "status", 0) != 1) {
            throw new Refusal(400, "审核类型错误");
        }
        if (status == OrderRoutes.R_WAITING && refund.get("type").getAsInt() == 1) {
            JsonObject store = server.row("stores", refund.get("store_id").getAsInt());
            JsonObject address = returnAddress(store);
            if (address == null) {
                address = new JsonObject();
                address.addProperty("store_id", store.get("id").getAsInt());
                server.insert("return_addresses", address);
            }
            for (String key : new String[]{"name", "phone", "address"}) {
                String value = ShopServer.required(form, key);
                address.addProperty(key, value);
                refund.addProperty(key, value);
            }
            refund.addProperty("status", OrderRoutes.R_RETURN_AGREED);
            return "已同意退货";
        }
        refund.addProperty("status", OrderRoutes.R_REFUNDED);
        refund.addProperty("refund_time", ShopServer.now());
        order.addProperty("status", OrderRoutes.CLOSED);
        // The money goes back to the buyer's balance.
        server.wallet.addBalance(server.userById(refund.get("user_id").getAsInt()), refund.get("money").getAsBigDecimal(), "售后退款");
        return "已同意退款";
    }

    private JsonObject fillFreight(JsonObject freight, Map<String, String> form) throws Refusal {
        freight.addProperty("title", ShopServer.required(form, "title"));
        for (String key : new String[]{"first_price", "more"}) {
            freight.addProperty(key, ShopServer.money(new BigDecimal(ShopServer.required(form, key))));
        }
        for (String key : new String[]{"fare_first_price", "fare_more"}) {
            freight.addProperty(key, form.containsKey(key) ? ShopServer.money(new BigDecimal(form.get(key))) : "");
        }
        JsonArray province = new JsonArray();
        for (String id : form.getOrDefault("province", "").split(",")) {
            if (!id.isEmpty()) {
                province.add(server.row("areas", Integer.parseInt(id)).get("id").getAsString());
            }
        }
        freight.add("province", province);
        freight.addProperty("is_default", ShopServer.number(form, "is_default", 2));
        return freight;
    }

    /** The signed-in user's store; a user without one is refused. */
    private JsonObject store(Map<String, String> form) throws Refusal {
        User me = server.user(form);
        for (JsonObject store : server.table("stores")) {
            if (store.get("user_id").getAsInt() == me.id) {
                return store;
            }
        }
        throw new Refusal(400, "未开通店铺");
    }

    private JsonObject ownGoods(JsonObject store, int id) throws Refusal {
        JsonObject goods = server.row("goods", id);
        if (goods.get("store_id").getAsInt() != store.get("id").getAsInt()) {
            throw new Refusal(400, "不能操作其他店铺的商品");
        }
        return goods;
    }

    /** The form's row ("id") of the table, which must be the user's store's. */
    private JsonObject own(String table, Map<String, String> form) throws Refusal {
        JsonObject row = server.row(table, ShopServer.number(form, "id", 0));
        if (row.get("store_id").getAsInt() != store(form).get("id").getAsInt()) {
            throw new Refusal(400, "无权操作");
        }
        return row;
    }

    private List<JsonObject> rows(String table, JsonObject store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(table)) {
            if (row.get("store_id").getAsInt() == store.get("id").getAsInt()) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject returnAddress(JsonObject store) {
        List<JsonObject> rows = rows("return_addresses", store);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every spec combination of the goods: {comma-joined item ids, space-joined item titles}. */
    private static List<String[]> combos(JsonObject goods) {
        List<String[]> combos = new ArrayList<>();
        combos.add(new String[]{"", ""});
        for (JsonElement group : goods.getAsJsonArray("spec")) {
            List<String[]> next = new ArrayList<>();
            for (String[] combo : combos) {
                for (JsonElement e : group.getAsJsonObject().getAsJsonArray("spec")) {
                    JsonObject item = e.getAsJsonObject();
                    next.add(new String[]{combo[0].isEmpty() ? item.get("id").getAsString() : combo[0] + "," + item.get("id").getAsString(),
                            combo[1].isEmpty() ? item.get("title").getAsString() : combo[1] + " " + item.get("title").getAsString()});
                }
            }
            combos = next;
        }
        return combos;
    }

    private static String statusName(JsonObject order) {
        int status = order.get("status").getAsInt();
        return status > 0 && status < OrderRoutes.STATUS_NAME.length ? OrderRoutes.STATUS_NAME[status] : "";
    }

    private static Map<String, Object> brief(JsonObject store) {
        Map<String, Object> brief = new LinkedHashMap<>();
        brief.put("nickname", store.get("nickname").getAsString());
        brief.put("head_img", store.get("head_img").getAsString());
        return brief;
    }

}
