/*
 * Builds the form parameters for each server call as a new HashMap whose keys are the field names
 * the server expects. Calls that need a signed-in user start from tokenMap, so the token is always
 * the first entry. Ints go in as boxed Integers and strings as they are. Only pointsGoods, pay and
 * withdrawMoney leave out a key when it has no value; everywhere else a null argument is stored as
 * a null value.
 */
package com.eb.sallydiman.network;

import com.eb.baselibrary.util.UserUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：每个接口的表单字段，key 为服务器的字段名
 */
public class RequestParamUtils {

    /**
     * Always a new map, so callers can add their own fields without touching any other request.
     */
    private static Map<String, Object> tokenMap(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        return map;
    }

    /**
     * For calls whose only field is the token.
     */
    public static Map<String, Object> token(String token) {
        return tokenMap(token);
    }

    /**
     * The update check sends no fields, so an empty map is returned.
     */
    public static Map<String, Object> upgrade() {
        return new HashMap<>();
    }

    /**
     * @param type 0 登录 1 绑定/换绑手机 2 支付密码 3 提现
     */
    public static Map<String, Object> sms(String phone, int type) {
        // type selects the kind of code sent, using the codes in the doc comment above.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        return map;
    }

    /**
     * Login has no token yet, so it starts from an empty map instead of tokenMap.
     */
    public static Map<String, Object> login(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }

    public static Map<String, Object> bindPhone(String token, String phone, String code) {
        // Sent by a signed-in user, so the token comes with the new phone and its code.
        Map<String, Object> map = tokenMap(token);
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }

    /**
     * pwd1 goes under pay_password and pwd2 under re_pay_password; nothing here checks that they
     * match.
     */
    public static Map<String, Object> payPassword(String token, String phone, String code, String pwd1, String pwd2) {
        Map<String, Object> map = tokenMap(token);
        map.put("phone", phone);
        map.put("code", code);
        map.put("pay_password", pwd1);
        map.put("re_pay_password", pwd2);
        return map;
    }

    /**
     * Same as payPassword but without the phone, so the code goes with the existing account.
     */
    public static Map<String, Object> changePayPassword(String token, String code, String pwd1, String pwd2) {
        Map<String, Object> map = tokenMap(token);
        map.put("code", code);
        map.put("pay_password", pwd1);
        map.put("re_pay_password", pwd2);
        return map;
    }

    /**
     * The password comes first and the token second, the reverse of the other token methods.
     */
    public static Map<String, Object> checkPassword(String password, String token) {
        Map<String, Object> map = tokenMap(token);
        map.put("pay_password", password);
        return map;
    }

    /**
     * content is sent as given; empty or null text is not rejected here.
     */
    public static Map<String, Object> feedback(String token, String content) {
        Map<String, Object> map = tokenMap(token);
        map.put("content", content);
        return map;
    }

    /**
     * Sends only the token, the same as token(String).
     */
    public static Map<String, Object> hotsearch(String token) {
        return tokenMap(token);
    }

    /**
     * Needs no token; the page and cate ints are sent as they are.
     */
    public static Map<String, Object> recoGoods(int page, int cate) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("cate", cate);
        return map;
    }

    /**
     * @param cate  分类id，-1 全部
     * @param sort  1 升序 2 降序，-1 不排序
     * @param order 1 浏览量 2 销量 3 价格，-1 默认
     */
    public static Map<String, Object> search(String keyword, int cate, int page, int sort, int order, int type) {
        // All six fields are always sent, so "not set" must be passed as -1, e.g. cate -1, sort
        // -1, order -1 asks for all categories in default order.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("cate", cate);
        map.put("page", page);
        map.put("sort", sort);
        map.put("order", order);
        map.put("type", type);
        return map;
    }

    /**
     * page goes with the token; no page base is checked here.
     */
    public static Map<String, Object> systemMessageList(String token, int page) {
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        return map;
    }

    /**
     * id is the message to delete, sent as an int.
     */
    public static Map<String, Object> deleteSystemMessage(String token, int id) {
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        return map;
    }

    /**
     * Needs no token; only the page number.
     */
    public static Map<String, Object> feedGoods(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        return map;
    }

    /**
     * keyword 和 cate 为 null 时不发送
     */
    public static Map<String, Object> pointsGoods(String keyword, String cate, int page, int sort, int order) {
        // Unlike search, a null keyword or cate leaves the key out, so pointsGoods(null, null, 1,
        // 2, 3) sends just page, sort and order.
        Map<String, Object> map = new HashMap<>();
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        if (cate != null) {
            map.put("cate", cate);
        }
        map.put("page", page);
        map.put("sort", sort);
        map.put("order", order);
        return map;
    }

    /**
     * Needs no token; goodsId goes under goods_id.
     */
    public static Map<String, Object> goodsComment(int goodsId, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("page", page);
        return map;
    }

    /**
     * The token is the second argument here but still the first map entry.
     */
    public static Map<String, Object> info(int goodsId, String token) {
        Map<String, Object> map = tokenMap(token);
        map.put("goods_id", goodsId);
        return map;
    }

    /**
     * Needs no token; only goods_id.
     */
    public static Map<String, Object> spec(int goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goodsId);
        return map;
    }

    /**
     * @param ids 选中的规格值id，逗号分隔
     */
    public static Map<String, Object> price(int goodsId, String ids) {
        // ids is sent as one string, e.g. "12,15" for two selected values.
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("ids", ids);
        return map;
    }

    /**
     * specId and num are strings, so the caller formats them; they are put in as they are.
     */
    public static Map<String, Object> addCart(String token, int goodsId, String specId, String num) {
        Map<String, Object> map = tokenMap(token);
        map.put("goods_id", goodsId);
        map.put("spec_id", specId);
        map.put("num", num);
        return map;
    }

    /**
     * @param type 1 加一 2 减一
     */
    public static Map<String, Object> changeCartNum(String token, int id, int type) {
        // type is 1 or 2 as in the doc comment; no other value is rejected here.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        map.put("type", type);
        return map;
    }

    /**
     * @param id 购物车id（逗号分隔），或订单id
     */
    public static Map<String, Object> delectCart(String token, String id) {
        // Several ids go as one comma-joined string under id.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        return map;
    }

    /**
     * 商品id、数量、规格id 均为逗号分隔
     *
     * @param type 1 购物车结算 2 立即购买
     */
    public static Map<String, Object> buy(String token, String goodsIds, String goodsNums, String specIds, String type, String addressId) {
        // goodsIds, goodsNums and specIds are parallel comma lists: "3,7", "1,2", "10,11" means
        // two of goods 7 with spec 11 and one of goods 3 with spec 10.
        Map<String, Object> map = tokenMap(token);
        map.put("goods_id", goodsIds);
        map.put("goods_num", goodsNums);
        map.put("spec_id", specIds);
        map.put("type", type);
        map.put("address_id", addressId);
        return map;
    }

    public static Map<String, Object> deleAddress(String token, String addressId) {
        // The address id is sent under id, not address_id.
        Map<String, Object> map = tokenMap(token);
        map.put("id", addressId);
        return map;
    }

    /**
     * @param id 地址id，新增时为空
     */
    public static Map<String, Object> addressSave(String token, String province, String city, String district, String address,
                                                  int isDefault, String name, String phone, String id) {
        // id is always put in, so for a new address it goes as an empty or null value, not left
        // out.
        Map<String, Object> map = tokenMap(token);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("address", address);
        map.put("is_default", isDefault);
        map.put("name", name);
        map.put("phone", phone);
        map.put("id", id);
        return map;
    }

    public static Map<String, Object> orderList(String token, int page, int type, String keyword) {
        // keyword is put in even when null, unlike pointsGoods.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        map.put("type", type);
        map.put("keyword", keyword);
        return map;
    }

    public static Map<String, Object> orderInfo(String token, int id) {
        // id is the order id as an int.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        return map;
    }

    /**
     * 支付密码仅余额支付时发送
     */
    public static Map<String, Object> pay(String token, String orderSn, String payType, String password) {
        // order_sn and pay_type are always sent; pay_type is a string here while recharge takes an
        // int.
        Map<String, Object> map = tokenMap(token);
        map.put("order_sn", orderSn);
        map.put("pay_type", payType);
        // Both null and "" leave pay_password out, so pay(t, sn, "2", "") sends only token,
        // order_sn and pay_type.
        if (password != null && !password.isEmpty()) {
            map.put("pay_password", password);
        }
        return map;
    }

    public static Map<String, Object> logistics(String token, String id) {
        // id is a string here while orderInfo takes an int.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        return map;
    }

    public static Map<String, Object> comment(String token, int page) {
        // page goes with the token and no other filter.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        return map;
    }

    /**
     * @param comment 评价列表的 json
     */
    public static Map<String, Object> evaluate(String token, int id, String comment) {
        // comment is one JSON string already built by the caller; no encoding happens here.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        map.put("comment", comment);
        return map;
    }

    public static Map<String, Object> myBanlance(String token, int page, int type) {
        // type goes with page as an int filter.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        map.put("type", type);
        return map;
    }

    public static Map<String, Object> recharge(String token, String money, int payType, int source) {
        // money stays a string so the caller's formatting is sent as it is.
        Map<String, Object> map = tokenMap(token);
        map.put("money", money);
        map.put("pay_type", payType);
        map.put("source", source);
        return map;
    }

    /**
     * @param point   1 积分提现 0 余额提现
     * @param type    2 微信 3 支付宝
     * @param receipt 支付宝账号，微信提现为 null 不发送
     * @param name    支付宝实名，微信提现为 null 不发送
     */
    public static Map<String, Object> withdrawMoney(int point, String token, String money, int type, String code,
                                                    String password, String phone, String receipt, String name) {
        // point goes under is_point; code, pay_password and phone are always sent, even when null.
        Map<String, Object> map = tokenMap(token);
        map.put("is_point", point);
        map.put("money", money);
        map.put("type", type);
        map.put("code", code);
        map.put("pay_password", password);
        map.put("phone", phone);
        // For WeChat withdrawal, passing null receipt and name leaves both keys out.
        if (receipt != null) {
            map.put("receipt", receipt);
        }
        if (name != null) {
            map.put("name", name);
        }
        return map;
    }

    /**
     * @param month yyyy-MM，空为全部
     */
    public static Map<String, Object> integralData(String token, int cate, int page, String month) {
        // month is always put in, so an empty value asks for all months.
        Map<String, Object> map = tokenMap(token);
        map.put("cate", cate);
        map.put("page", page);
        map.put("month", month);
        return map;
    }

    /**
     * @param cate 优惠券分类id，0 为全部
     */
    public static Map<String, Object> coupon_index(String token, int type, int page, int cate) {
        // cate 0 asks for every coupon category.
        Map<String, Object> map = tokenMap(token);
        map.put("type", type);
        map.put("page", page);
        map.put("cate", cate);
        return map;
    }

    /**
     * @param id 要取消收藏的商品id，0 为不删除
     */
    public static Map<String, Object> myCollections(String token, int page, int id) {
        // Loads a page and can remove one favourite in the same call; id 0 removes none.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        map.put("id", id);
        return map;
    }

    /**
     * @param id 要删除的足迹商品id，0 为不删除
     */
    public static Map<String, Object> getUserScan(String token, int page, int id) {
        // Works like myCollections: loads a footprint page and deletes the item in id unless it is
        // 0.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        map.put("id", id);
        return map;
    }

    /**
     * @param level 1 一级 2 二级
     */
    public static Map<String, Object> team(String token, String level, int page) {
        // level is a string, so "1" or "2" is sent as text.
        Map<String, Object> map = tokenMap(token);
        map.put("level", level);
        map.put("page", page);
        return map;
    }

    public static Map<String, Object> team_detail(String token, String id, int page) {
        // id is a string and names the member whose detail is loaded.
        Map<String, Object> map = tokenMap(token);
        map.put("id", id);
        map.put("page", page);
        return map;
    }

    public static Map<String, Object> team_log(String token, int page, String month) {
        // month is put in even when null.
        Map<String, Object> map = tokenMap(token);
        map.put("page", page);
        map.put("month", month);
        return map;
    }

    /**
     * @param id 协议id
     */
    public static Map<String, Object> rule(String id) {
        // Needs no token; only the agreement id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    /** The signed-in shop's orders: the caller passes no token, so it is added here. */
    public static Map<String, Object> getShopOrderList(int page, int type, String keyword) {
        // The token is read from UserUtil.getInstanse() on every call and not cached; if it is
        // null, the map holds a null token.
        Map<String, Object> map = tokenMap(UserUtil.getInstanse().getToken());
        map.put("page", page);
        map.put("type", type);
        map.put("keyword", keyword);
        return map;
    }
}
