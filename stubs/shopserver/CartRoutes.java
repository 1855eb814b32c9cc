// Part of the shop server's stand-in (see ShopServer). The cart, order previews, order confirmation, payment and addresses.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Tables: cart, addresses, orders (shared keys; the orders of one confirm also share "pay_sn", which
// the confirm answers as its order_sn, so that one payment pays every store's order), previews
// {user_id, cart_ids[], room_id, lines[{goods_id, spec_id, num}], address_id, list[store groups],
// fare_money, goods_money, all_money, total_num} kept under cache_id = the row's id, and areas
// {name, code, pid (0 = a province)}. Payments and points orders also write WalletRoutes' logs.
final class CartRoutes {
    private final ShopServer server;

    CartRoutes(ShopServer server) {
        this.server = server;
        both("api/v2/user/addCart", "api/user/addCart", this::addCart);
        server.on("api/v2/user/cart", form -> list(ShopServer.page(byStore(server.user(form)), form)));
        server.on("api/user/cart", form -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows("cart", server.user(form))) {
                list.add(cartItem(row));
            }
            return list(list);
        });
        both("api/v2/user/saveCart", "api/user/saveCart", this::saveCart);
        both("api/v2/user/deleCart", "api/user/deleCart", form -> {
            ShopServer.User me = server.user(form);
            for (String id : ShopServer.required(form, "id").split(",")) {
                server.table("cart").remove(own("cart", Integer.parseInt(id.trim()), me));
            }
            return "删除成功";
        });
        // The badge counts the cart's rows (one per goods and spec).
        server.on("api/index/cartCount", form -> Collections.singletonMap("count", rows("cart", server.user(form)).size()));
        server.on("api/v2/order/cartBuy", this::cartBuy);
        server.on("api/v2/order/buyNow", form -> preview(server.user(form), new JsonArray(),
                Collections.singletonList(line(form.get("goods_id"), form.get("spec_id"), form.get("num"))), form.get("room_id")));
        server.on("api/order/buy", this::buy);
        server.on("api/v2/order/getFreightMoney", this::freightMoney);
        server.on("api/v2/order/confirm", this::confirm);
        server.on("api/v2/order/freeBuy", form -> freeBuy(form, false));
        server.on("api/v2/order/freeConfirm", form -> freeBuy(form, true));
        both("api/v2/order/pay", "api/order/pay", this::pay);
        server.on("api/user/checkPassword", form -> {
            WalletRoutes.checkPayPassword(server.user(form), form.get("pay_password"));
            return "密码正确";
        });
        server.on("api/user/address", form -> {
            List<JsonObject> list = rows("addresses", server.user(form));
            list.sort((a, b) -> id(b, "is_default") - id(a, "is_default"));
            return list(list);
        });
        server.on("api/user/addressSave", this::addressSave);
        server.on("api/user/deleAddress", form -> {
            ShopServer.User me = server.user(form);
            server.table("addresses").remove(own("addresses", ShopServer.number(form, "id", 0), me));
            return "删除成功";
        });
        // Provinces, or the areas under the given id.
        server.on("api/index/area", form -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject area : server.table("areas")) {
                if (id(area, "pid") == ShopServer.number(form, "id", 0)) {
                    list.add(area);
                }
            }
            return list(list);
        });
    }

    /** The current endpoint and its legacy twin answer alike. */
    private void both(String path, String legacy, ShopServer.Handler handler) {
        server.on(path, handler);
        server.on(legacy, handler);
    }

    private static Map<String, Object> list(List<?> list) {
        return Collections.singletonMap("list", list);
    }

    private static BigDecimal decimal(JsonObject row, String key) {
        return new BigDecimal(row.get(key).getAsString());
    }

    private static int id(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }

    private static String text(JsonObject row, String key) {
        return row.get(key).getAsString();
    }

    private List<JsonObject> rows(String table, ShopServer.User me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : server.table(table)) {
            if (id(row, "user_id") == me.id) {
                list.add(row);
            }
        }
        return list;
    }

    /** The user's own row of the table; a missing one or someone else's is refused. */
    private JsonObject own(String table, int id, ShopServer.User me) throws ShopServer.Refusal {
        JsonObject row = server.row(table, id);
        if (id(row, "user_id") != me.id) {
            throw new ShopServer.Refusal(400, "无权操作该数据");
        }
        return row;
    }

    private static JsonObject sku(JsonObject goods, int specId) throws ShopServer.Refusal {
        for (JsonElement sku : goods.getAsJsonArray("skus")) {
            if (id(sku.getAsJsonObject(), "id") == specId) {
                return sku.getAsJsonObject();
            }
        }
        throw new ShopServer.Refusal(400, "商品规格不存在");
    }

    /** The spec, checked to have num pieces in stock within the goods' purchase limit. */
    private static JsonObject available(JsonObject goods, JsonObject sku, int num) throws ShopServer.Refusal {
        if (num < 1) {
            throw new ShopServer.Refusal(400, "购买数量不能小于1");
        }
        if (num > id(sku, "stock")) {
            throw new ShopServer.Refusal(400, text(goods, "title") + " 库存不足");
        }
        if (goods.has("is_limit_num") && id(goods, "is_limit_num") == 1 && num > id(goods, "limit_buy_num")) {
            throw new ShopServer.Refusal(400, "该商品限购" + id(goods, "limit_buy_num") + "件");
        }
        return sku;
    }

    private JsonObject store(int id) throws ShopServer.Refusal {
        JsonObject store = server.row("stores", id);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("head_img", text(store, "head_img"));
        bean.addProperty("nickname", text(store, "nickname"));
        return bean;
    }

    private Object addCart(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject goods = server.row("goods", ShopServer.number(form, "goods_id", 0));
        JsonObject sku = sku(goods, ShopServer.number(form, "spec_id", 0));
        int num = ShopServer.number(form, "num", 1);
        int roomId = ShopServer.number(form, "room_id", 0);
        for (JsonObject row : rows("cart", me)) {
            if (id(row, "spec_id") == id(sku, "id") && id(row, "goods_id") == id(goods, "id")) {
                available(goods, sku, id(row, "num") + num);
                row.addProperty("num", id(row, "num") + num);
                // A merge takes the room of the add that has one.
                if (roomId != 0) {
                    row.addProperty("room_id", roomId);
                }
                return "加入购物车成功";
            }
        }
        available(goods, sku, num);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me.id);
        row.addProperty("goods_id", id(goods, "id"));
        row.addProperty("spec_id", id(sku, "id"));
        row.addProperty("num", num);
        row.addProperty("room_id", roomId);
        server.insert("cart", row);
        return "加入购物车成功";
    }

    /** A cart row as both cart lists show it; insufficient is the spec's stock (the + button's cap). */
    private JsonObject cartItem(JsonObject row) throws ShopServer.Refusal {
        JsonObject goods = server.row("goods", id(row, "goods_id"));
        JsonObject sku = sku(goods, id(row, "spec_id"));
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "goods_id", "spec_id", "num"}) {
            item.addProperty(key, id(row, key));
        }
        item.addProperty("goods_title", text(goods, "title"));
        item.addProperty("goods_pic", text(sku.has("pic") ? sku : goods, "pic"));
        JsonObject money = new JsonObject();
        money.addProperty("price", text(sku, "price"));
        money.addProperty("spec_name", text(sku, "spec_name"));
        money.addProperty("insufficient", id(sku, "stock"));
        item.add("money", money);
        return item;
    }

    /** The user's cart grouped by store, stores in the order of their first row. */
    private List<JsonObject> byStore(ShopServer.User me) throws ShopServer.Refusal {
        Map<Integer, JsonObject> stores = new LinkedHashMap<>();
        for (JsonObject row : rows("cart", me)) {
            int storeId = id(server.row("goods", id(row, "goods_id")), "store_id");
            if (!stores.containsKey(storeId)) {
                JsonObject group = new JsonObject();
                group.add("store", store(storeId));
                group.add("goods", new JsonArray());
                stores.put(storeId, group);
            }
            stores.get(storeId).getAsJsonArray("goods").add(cartItem(row));
        }
        return new ArrayList<>(stores.values());
    }

    private Object saveCart(Map<String, String> form) throws ShopServer.Refusal {
        JsonObject row = own("cart", ShopServer.number(form, "id", 0), server.user(form));
        int num = id(row, "num") + (ShopServer.number(form, "type", 1) == 1 ? 1 : -1);
        JsonObject goods = server.row("goods", id(row, "goods_id"));
        available(goods, sku(goods, id(row, "spec_id")), num);
        row.addProperty("num", num);
        return "修改成功";
    }

    private static JsonObject line(String goodsId, String specId, String num) throws ShopServer.Refusal {
        if (goodsId == null || specId == null || goodsId.isEmpty() || specId.isEmpty()) {
            throw new ShopServer.Refusal(400, "请选择商品规格");
        }
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", Integer.parseInt(goodsId));
        line.addProperty("spec_id", Integer.parseInt(specId));
        line.addProperty("num", num == null || num.isEmpty() ? 1 : Integer.parseInt(num));
        return line;
    }

    private Object cartBuy(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonArray cartIds = new JsonArray();
        List<JsonObject> lines = new ArrayList<>();
        String roomId = "";
        for (String id : ShopServer.required(form, "ids").split(",")) {
            JsonObject row = own("cart", Integer.parseInt(id.trim()), me);
            cartIds.add(id(row, "id"));
            lines.add(line(text(row, "goods_id"), text(row, "spec_id"), text(row, "num")));
            // The room that a row was added in (0: none) is the order's, as buying now there.
            if (id(row, "room_id") != 0) {
                roomId = text(row, "room_id");
            }
        }
        return preview(me, cartIds, lines, roomId);
    }

    /** The legacy pre-order: comma-joined goods, numbers and specs. */
    private Object buy(Map<String, String> form) throws ShopServer.Refusal {
        String[] goods = ShopServer.required(form, "goods_id").split(",");
        String[] nums = ShopServer.required(form, "goods_num").split(",");
        String[] specs = ShopServer.required(form, "spec_id").split(",");
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < goods.length; i++) {
            lines.add(line(goods[i], i < specs.length ? specs[i] : null, i < nums.length ? nums[i] : null));
        }
        return preview(server.user(form), new JsonArray(), lines, "");
    }

    /** Keeps the lines as a new preview, answering its cache_id. */
    private Object preview(ShopServer.User me, JsonArray cartIds, List<JsonObject> lines, String roomId) throws ShopServer.Refusal {
        JsonObject preview = new JsonObject();
        preview.addProperty("user_id", me.id);
        preview.add("cart_ids", cartIds);
        preview.addProperty("room_id", roomId == null || roomId.isEmpty() ? 0 : Integer.parseInt(roomId));
        JsonArray array = new JsonArray();
        lines.forEach(array::add);
        preview.add("lines", array);
        price(preview);
        server.insert("previews", preview);
        return Collections.singletonMap("cache_id", text(preview, "id"));
    }

    /** An order's goods entry (bean.GoodsBean) for a line whose spec is in stock. */
    private JsonObject orderGoods(JsonObject line) throws ShopServer.Refusal {
        JsonObject goods = server.row("goods", id(line, "goods_id"));
        JsonObject sku = available(goods, sku(goods, id(line, "spec_id")), id(line, "num"));
        JsonObject bean = new JsonObject();
        bean.addProperty("goods_id", id(goods, "id"));
        bean.addProperty("spec_id", id(sku, "id"));
        bean.addProperty("num", id(line, "num"));
        bean.addProperty("type", id(goods, "type") == 2 ? 2 : 1);
        bean.addProperty("title", text(goods, "title"));
        bean.addProperty("pic", text(sku.has("pic") ? sku : goods, "pic"));
        bean.addProperty("spec_name", text(sku, "spec_name"));
        bean.addProperty("price", text(sku, "price"));
        bean.addProperty("old_price", text(goods.getAsJsonObject("money"), "old_price"));
        return bean;
    }

    /** A store ships one parcel, at the highest freight of its goods without free shipping. */
    private static BigDecimal freight(List<JsonObject> goodsRows) {
        BigDecimal fare = BigDecimal.ZERO;
        for (JsonObject goods : goodsRows) {
            if (!goods.has("free_shipping") || id(goods, "free_shipping") != 1) {
                fare = fare.max(decimal(goods.getAsJsonObject("money"), "freight_money"));
            }
        }
        return fare;
    }

    /** Prices the preview's lines into store groups with their freight, and the totals. */
    private void price(JsonObject preview) throws ShopServer.Refusal {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        Map<Integer, List<JsonObject>> goodsOf = new LinkedHashMap<>();
        for (JsonElement e : preview.getAsJsonArray("lines")) {
            JsonObject bean = orderGoods(e.getAsJsonObject());
            JsonObject goods = server.row("goods", id(bean, "goods_id"));
            int storeId = id(goods, "store_id");
            if (!groups.containsKey(storeId)) {
                JsonObject group = new JsonObject();
                group.add("store", store(storeId));
                group.add("goods", new JsonArray());
                groups.put(storeId, group);
                goodsOf.put(storeId, new ArrayList<>());
            }
            groups.get(storeId).getAsJsonArray("goods").add(bean);
            goodsOf.get(storeId).add(goods);
        }
        BigDecimal fareTotal = BigDecimal.ZERO;
        BigDecimal goodsTotal = BigDecimal.ZERO;
        int totalNum = 0;
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : groups.entrySet()) {
            BigDecimal sum = BigDecimal.ZERO;
            int num = 0;
            for (JsonElement g : e.getValue().getAsJsonArray("goods")) {
                sum = sum.add(decimal(g.getAsJsonObject(), "price").multiply(BigDecimal.valueOf(id(g.getAsJsonObject(), "num"))));
                num += id(g.getAsJsonObject(), "num");
            }
            BigDecimal fare = freight(goodsOf.get(e.getKey()));
            list.add(totals(e.getValue(), sum, fare, num));
            fareTotal = fareTotal.add(fare);
            goodsTotal = goodsTotal.add(sum);
            totalNum += num;
        }
        preview.add("list", list);
        totals(preview, goodsTotal, fareTotal, totalNum).addProperty("total_num", totalNum);
    }

    private static JsonObject totals(JsonObject row, BigDecimal goods, BigDecimal fare, int num) {
        row.addProperty("goods_money", ShopServer.money(goods));
        row.addProperty("fare_money", ShopServer.money(fare));
        row.addProperty("all_money", ShopServer.money(goods.add(fare)));
        row.addProperty("num", num);
        return row;
    }

    /** The address the form names (the user's own), else the user's default, else the first; null if none. */
    private JsonObject address(ShopServer.User me, String addressId) throws ShopServer.Refusal {
        if (addressId != null && !addressId.isEmpty() && !addressId.equals("0")) {
            return own("addresses", Integer.parseInt(addressId), me);
        }
        List<JsonObject> list = rows("addresses", me);
        for (JsonObject a : list) {
            if (id(a, "is_default") == 2) {
                return a;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The preview (TakeOrderTempBean), priced again with the chosen or default address. */
    private Object freightMoney(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject preview = own("previews", ShopServer.number(form, "cache_id", 0), me);
        price(preview);
        JsonObject address = address(me, form.get("address_id"));
        preview.addProperty("address_id", address == null ? 0 : id(address, "id"));
        JsonObject data = preview.deepCopy();
        data.add("address", address);
        data.addProperty("user_price", me.price);
        data.addProperty("isset_pay_password", me.pay_password.isEmpty() ? 0 : 1);
        data.addProperty("need_point", 0);
        return data;
    }

    private static String orderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date()) + (int) (Math.random() * 9000 + 1000);
    }

    /** A new unpaid order of one store group (goods, totals), sent to the address. */
    private JsonObject order(ShopServer.User me, JsonObject group, JsonObject address, String paySn, int roomId, String remark) {
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", orderSn());
        order.addProperty("pay_sn", paySn);
        order.addProperty("user_id", me.id);
        order.addProperty("store_id", id(group.getAsJsonObject("store"), "id"));
        order.addProperty("room_id", roomId);
        order.addProperty("order_type", 1);
        order.addProperty("status", OrderRoutes.TO_PAY);
        order.add("goods", group.getAsJsonArray("goods").deepCopy());
        order.addProperty("num", id(group, "num"));
        order.addProperty("goods_total_money", text(group, "goods_money"));
        order.addProperty("fare_money", text(group, "fare_money"));
        order.addProperty("all_money", text(group, "all_money"));
        order.addProperty("pay_money", "0.00");
        order.addProperty("points", 0);
        order.addProperty("remark", remark);
        order.addProperty("receipt_name", text(address, "name"));
        order.addProperty("receipt_tel", text(address, "tel"));
        for (String key : new String[]{"province", "city", "area", "address"}) {
            order.addProperty(key, text(address, key));
        }
        order.addProperty("add_time", ShopServer.now());
        order.addProperty("pay_type", 0);
        for (String key : new String[]{"pay_time", "delivery", "delivery_sn", "delivery_time", "receipt_time"}) {
            order.addProperty(key, "");
        }
        order.addProperty("deleted", false);
        return order;
    }

    /** The store's remark from the form's [{sid, remark}] JSON. */
    private static String remark(Map<String, String> form, int storeId) {
        if (form.get("remark") == null || form.get("remark").isEmpty()) {
            return "";
        }
        for (JsonElement e : JsonParser.parseString(form.get("remark")).getAsJsonArray()) {
            JsonObject mark = e.getAsJsonObject();
            if (text(mark, "sid").equals(String.valueOf(storeId)) && mark.has("remark") && !mark.get("remark").isJsonNull()) {
                return text(mark, "remark");
            }
        }
        return "";
    }

    private void takeStock(JsonObject orderGoods) throws ShopServer.Refusal {
        JsonObject sku = sku(server.row("goods", id(orderGoods, "goods_id")), id(orderGoods, "spec_id"));
        sku.addProperty("stock", id(sku, "stock") - id(orderGoods, "num"));
    }

    /** One order per store of the preview; the bought cart rows go, the stock is taken. */
    private Object confirm(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject preview = own("previews", ShopServer.number(form, "cache_id", 0), me);
        JsonObject address = own("addresses", ShopServer.number(form, "address_id", 0), me);
        price(preview);
        String paySn = orderSn();
        for (JsonElement e : preview.getAsJsonArray("list")) {
            JsonObject group = e.getAsJsonObject();
            int storeId = id(group.getAsJsonObject("store"), "id");
            server.insert("orders", order(me, group, address, paySn, id(preview, "room_id"), remark(form, storeId)));
            for (JsonElement g : group.getAsJsonArray("goods")) {
                takeStock(g.getAsJsonObject());
            }
        }
        for (JsonElement id : preview.getAsJsonArray("cart_ids")) {
            server.table("cart").remove(server.find("cart", id.getAsInt()));
        }
        server.table("previews").remove(preview);
        return Collections.singletonMap("order_sn", paySn);
    }

    /** The points goods' preview (OrderTempBeanII), or with confirm its unpaid order; paying it takes the points. */
    private Object freeBuy(Map<String, String> form, boolean confirm) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        JsonObject line = line(form.get("goods_id"), form.get("spec_id"), form.get("goods_num"));
        JsonObject goods = server.row("goods", id(line, "goods_id"));
        if (id(goods, "type") != 2 && id(goods, "type") != 3) {
            throw new ShopServer.Refusal(400, "该商品不是积分商品");
        }
        JsonObject bean = orderGoods(line);
        bean.addProperty("type", 2);
        int points = (goods.has("need_point") ? id(goods, "need_point") : 0) * id(line, "num");
        BigDecimal fare = freight(Collections.singletonList(goods));
        JsonObject address = address(me, form.get("address_id"));
        JsonObject group = new JsonObject();
        group.add("store", store(id(goods, "store_id")));
        if (!confirm) {
            group.add("goods", bean);
            group.add("address", address);
            group.addProperty("all_money", ShopServer.money(fare));
            group.addProperty("fare_money", ShopServer.money(fare));
            group.addProperty("order_type", 2);
            group.addProperty("need_point", points);
            group.addProperty("total_num", String.valueOf(id(line, "num")));
            group.addProperty("user_price", me.price);
            group.addProperty("isset_pay_password", me.pay_password.isEmpty() ? 0 : 1);
            return group;
        }
        if (address == null) {
            throw new ShopServer.Refusal(400, "请选择收货地址");
        }
        JsonArray list = new JsonArray();
        list.add(bean);
        group.add("goods", list);
        String paySn = orderSn();
        JsonObject order = order(me, totals(group, BigDecimal.ZERO, fare, id(line, "num")), address, paySn, 0, remark(form, id(goods, "store_id")));
        order.addProperty("order_type", 2);
        order.addProperty("points", points);
        takeStock(bean);
        server.insert("orders", order);
        return Collections.singletonMap("order_sn", paySn);
    }

    /** Pays the user's unpaid orders of the order_sn (one order's, or a confirm's pay_sn). */
    private Object pay(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        String sn = ShopServer.required(form, "order_sn");
        List<JsonObject> orders = new ArrayList<>();
        boolean found = false;
        for (JsonObject o : rows("orders", me)) {
            if (sn.equals(text(o, "order_sn")) || o.has("pay_sn") && sn.equals(text(o, "pay_sn"))) {
                found = true;
                if (id(o, "status") != OrderRoutes.TO_PAY) {
                    throw new ShopServer.Refusal(400, "订单已支付或已取消");
                }
                orders.add(o);
            }
        }
        if (!found) {
            throw new ShopServer.Refusal(400, "订单不存在");
        }
        BigDecimal total = BigDecimal.ZERO;
        int points = 0;
        for (JsonObject o : orders) {
            total = total.add(decimal(o, "all_money"));
            points += id(o, "points");
        }
        int payType = ShopServer.number(form, "pay_type", 0);
        JsonObject data = new JsonObject();
        if (payType == 1) {
            WalletRoutes.checkPayPassword(me, form.get("pay_password"));
            if (new BigDecimal(me.price).compareTo(total) < 0) {
                throw new ShopServer.Refusal(400, "余额不足");
            }
            if (me.point < points) {
                throw new ShopServer.Refusal(400, "积分不足");
            }
            server.wallet.addBalance(me, total.negate(), "购物消费");
            if (points > 0) {
                server.wallet.addPoints(me, -points, "积分兑换");
            }
            for (JsonObject o : orders) {
                o.addProperty("pay_type", 1);
                o.addProperty("pay_money", text(o, "all_money"));
                paid(me, o);
            }
        } else if (payType == 2 || payType == 3) {
            data = WalletRoutes.prepay(payType, sn, ShopServer.money(total), "商城订单");
        } else {
            throw new ShopServer.Refusal(400, "请选择付款方式");
        }
        return data;
    }

    /** The order is paid: it waits to be shipped, and its buyer gets what its goods grant. */
    private void paid(ShopServer.User me, JsonObject order) {
        order.addProperty("status", OrderRoutes.TO_SHIP);
        order.addProperty("pay_time", ShopServer.now());
        for (JsonElement g : order.getAsJsonArray("goods")) {
            grant(me, id(g.getAsJsonObject(), "goods_id"));
        }
    }

    /**
     * What a goods grants its buyer, in the flags that the app reads: a member goods (member_goods)
     * membership (is_member 2); a join goods (join_goods) membership too, with cate 1 live rights
     * and cate 2 the first partner level and the shop right (its deposit still to pay). Live rights
     * and the shop come with a store, which stands for the anchor in the live screens.
     */
    private void grant(ShopServer.User me, int goodsId) {
        for (JsonObject row : server.table("member_goods")) {
            if (id(row, "goods_id") == goodsId) {
                me.is_member = 2;
            }
        }
        for (JsonObject row : server.table("join_goods")) {
            if (id(row, "goods_id") != goodsId) {
                continue;
            }
            me.is_member = 2;
            if (id(row, "cate") == 1) {
                me.can_live = 1;
            } else {
                me.partner_level = Math.max(me.partner_level, 1);
                me.shop = 1;
            }
            if (server.table("stores").stream().noneMatch(store -> id(store, "user_id") == me.id)) {
                JsonObject store = new JsonObject();
                store.addProperty("user_id", me.id);
                store.addProperty("nickname", me.nickname + "的店");
                store.addProperty("head_img", me.head_img);
                server.insert("stores", store);
            }
        }
    }

    /** Adds an address, or edits the user's own one (id); a default one makes the others plain. */
    private Object addressSave(Map<String, String> form) throws ShopServer.Refusal {
        ShopServer.User me = server.user(form);
        String id = form.getOrDefault("id", "");
        JsonObject row = id.isEmpty() ? new JsonObject() : own("addresses", Integer.parseInt(id), me);
        String phone = ShopServer.required(form, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ShopServer.Refusal(400, "手机号格式不正确");
        }
        int isDefault = ShopServer.number(form, "is_default", 1) == 2 ? 2 : 1;
        if (isDefault == 2) {
            for (JsonObject a : rows("addresses", me)) {
                a.addProperty("is_default", 1);
            }
        }
        row.addProperty("user_id", me.id);
        row.addProperty("name", ShopServer.required(form, "name"));
        row.addProperty("tel", phone);
        row.addProperty("province", ShopServer.required(form, "province"));
        row.addProperty("city", form.getOrDefault("city", ""));
        row.addProperty("area", form.getOrDefault("district", ""));
        row.addProperty("address", ShopServer.required(form, "address"));
        row.addProperty("is_default", isDefault);
        if (id.isEmpty()) {
            server.insert("addresses", row);
        }
        return "保存成功";
    }
}
