/*
 * Collects endpoint paths as constant strings, one per server action, for requests made against
 * the default domain in Url. Interface fields are implicitly public static final, so callers read
 * them directly as UrlPath.x. Paths appear both with and without a leading slash, and some end in
 * a slash, so each string is used exactly as written. UrlPathII repeats most entries, but a few of
 * them point at different API versions.
 */
package com.eb.sallydiman.network;

public interface UrlPath {

    String search = "api/index/search";

    /**
     * Same endpoint as hotsearch below, but written without the leading and trailing slashes.
     */
    String hotSearch = "api/index/hotsearch";

    String uploadImage = "/api/index/upload";

    String recoGoods = "api/index/recoGoods";

    /**
     * Unlike in UrlPathII, recoGoods above stays on the unversioned path, while this field carries
     * the v2 path.
     */
    String indexV2 = "api/v2/index/recoGoods";//首页接口

    String sort = "api/index/cate";

    String hotsearch = "/api/index/hotsearch/";

    String spec = "/api/index/spec";

    String addCart = "/api/user/addCart";

    String login = "api/login/login";//登录

    /**
     * This table uses the v2 user index; UrlPathII keeps the unversioned one.
     */
    String getUserInfo = "api/v2/User/index";//获取用户信息

    String saveUserInfo = "/api/User/save";

    String deleteCart = "/api/user/deleCart/";

    String cartCount = "/api/index/cartCount";

    String changeCartNum = "/api/user/saveCart/";

    String cartList = "/api/user/cart";

    String messageDetail = "api/index/messageInfo";

    String systemMessage = "/api/index/message";

    String deleteSystemMessage = "/api/index/messageDelete";

    /**
     * Unversioned coupon index; coupon_index below is the v2 form of the same path.
     */
    String index = "/api/coupon/index";

    String sms = "/api/index/sms";

    String rule = "/api/index/getContract";

    String pointWith = "/api/user/pointWith";

    String point = "/api/users/getUserPointList";//积分记录

    String info = "/api/index/info";

    String area = "/api/index/area";

    String address = "/api/user/address";

    String deleAddress = "/api/user/deleAddress";

    String buy = "/api/order/buy";

    String changePayPassword = "/api/user/changePayPassword/";

    String myBanlance = "/api/user/price";

    String payPassword = "/api/user/payPassword";

    String phone = "/api/index/phone";

    String recharge = "/api/user/recharge";

    String orderList = "/api/order/list";

    String cancel = "/api/order/cancel";

    String confirm = "/api/order/confirm";

    String logistics = "/api/order/logistics/";

    String waitEvaluate = "/api/order/waitEvaluate";

    String myevaluate = "/api/order/myevaluate";

    String evaluate = "/api/order/evaluate";

    String addressSave = "/api/user/addressSave";

    String receipt = "/api/order/receipt";

    /**
     * No leading slash, unlike the other order paths.
     */
    String delete = "api/order/delete";

    String checkPassword = "/api/user/checkPassword";//检查密码

    String team = "/api/user/team/";

    String team_detail = "/api/user/detail/";

    String team_log = "/api/user/log/";

    String coupon_index = "/api/v2/coupon/index";

    /**
     * v2 here, unversioned in UrlPathII.
     */
    String share = "/api/v2/index/share";

    String goods = "/api/order/goods";

    String feedback = "/api/users/feedback/";//意见反馈

    String price = "/api/index/price";//获取价格范围

    String myevaluateDetail = "/api/order/myevaluateDetail";

    String upgrade = "/api/index/upgrade/";

    String member = "/api/user/member";

    String orderInfo = "/api/order/info";

    String myCollections = "api/Users/getMyKeepGoods";

    String comment = "/api/index/comment";

    String getGoods = "/api/index/getGoods";//收益管理

    String getUserScan = "/api/Users/getUserScan";//获取用户访问信息

    String feedGoods = "/api/index/freeGoods";//经营产品

    String liveGoodList = "/api/v2/index/liveGoods";//产品列表(搜索使用)

    String getGoodsKeep = "/api/Users/getGoodsKeep";//获取商品关注信息

    String memberBenefit = "/api/index/memberBenefit";//公司收益

    String bindPhone = "/api/Users/bindPhone";//绑定手机号

    String changeBindPhone = "/api/Users/originPhone";//修改绑定手机号

    String withdrawMoney = "/api/user/with"; //提现

    String pointsGoods = "/api/index/pointsGoods";//提现兑化产品
}
