/*
 * Collects string keys used as event tags; interface fields are implicitly public static final, so
 * these are constants. Listeners match on the exact string, so trailing spaces, as in HOME, are
 * part of the value.
 */
package com.eb.sallydiman.common;

public interface EventBusTag {
    String TIP = "tip";
    String REFRESH = "refresh";
    String LOGING = "login";
    String HOME = "home ";
    String WXPAY = "wx_pay";
    String HOME_GO = "tip_type";
    String COMMENT_NUM = "comment_num";
    //领券中心刷新
    String REFRESH_Coupon = "shopping_earn_points ";
    //提现申请提交
    String MONEY_APLY = "apply_success";
    String CARTCOUNT = "cart_count_fresh";
    //首页进入我的
    String GO_MINE = "mine";
    //首页更新抢鲜购列表
    String FRESHSALE = "fresh_sale_list";
    //充值成功刷新
    String RECHARGE_REFRESH = "recharge_refresh";
    //购物车
    String CART = "cart_refresh";
    String GOODS_ID = "goods_id";
    //订单状态
    String ORDER_STATE = "order_state";
    String VOUCHER_TITLES = "voucher_titles ";
    //购物返积分成功
    String SHOPPING_SUCCESS = "shopping_success_points ";
    /**
     * Same string as REFRESH_Coupon, trailing space included, so the two tags cannot be told apart
     * by value.
     */
    String SHOPPING = "shopping_earn_points ";
    String ADDRESS = "address";
    String ORDER_ADDRESS = "order_address";
    //修改绑定手机号成功
    String CHANGEPHONE = "change_phone_success";
    //修改支付密码成功
    String ED_PAY_PWD = "ed_pay";
    //提现申请成功刷新
    String MONEY = "money";

}
