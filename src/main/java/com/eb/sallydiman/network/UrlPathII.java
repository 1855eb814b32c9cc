/*
 * Second endpoint table that mirrors UrlPath field for field and adds course, follow, live-room
 * and chat-group entries at the end. The versions differ: recoGoods points at v2, while
 * getUserInfo, coupon_index and share use the unversioned paths that UrlPath serves as v2. Callers
 * read these constants directly, so the interface a request draws from decides which server
 * version it reaches.
 */
package com.eb.sallydiman.network;

public interface UrlPathII {

    String search = "api/index/search";

    String hotSearch = "api/index/hotsearch";

    String uploadImage = "/api/index/upload";

    /**
     * Here recoGoods and indexV2 resolve to the same v2 path.
     */
    String recoGoods = "api/v2/index/recoGoods";

    String indexV2 = "api/v2/index/recoGoods";

    String sort = "api/index/cate";

    String hotsearch = "/api/index/hotsearch/";

    String spec = "/api/index/spec";

    String addCart = "/api/user/addCart";

    String login = "api/login/login";

    /**
     * Unversioned, whereas UrlPath.getUserInfo targets v2.
     */
    String getUserInfo = "api/User/index";

    String saveUserInfo = "/api/User/save";

    String deleteCart = "/api/user/deleCart/";

    String cartCount = "/api/index/cartCount";

    String changeCartNum = "/api/user/saveCart/";

    String cartList = "/api/user/cart";

    String messageDetail = "api/index/messageInfo";

    String systemMessage = "/api/index/message";

    String deleteSystemMessage = "/api/index/messageDelete";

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

    String delete = "api/order/delete";

    String checkPassword = "/api/user/checkPassword";//检查密码

    String team = "/api/user/team/";

    String team_detail = "/api/user/detail/";

    String team_log = "/api/user/log/";

    /**
     * Same path as index above, so both constants name one coupon endpoint in this table.
     */
    String coupon_index = "/api/coupon/index";

    /**
     * Unversioned counterpart of UrlPath.share.
     */
    String share = "/api/index/share";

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


    /**
     * Entries from here on exist only in this table. This one and the next two are relative v2
     * paths like the rest.
     */
    String courseIndex = "/api/v2/course/index";//课程

    String courseDetail = "/api/v2/course/detail";//课程详情

    String userFollow = "/api/v2/user/follow";//关注直播间

    /**
     * This entry and the three after it carry their own scheme and host instead of a path alone,
     * unlike every other entry.
     */
    String createLive = "http://shop.example/api/v2/room/createLive";//开始直播

    String createLiveNotice = "http://shop.example/api/v2/room/createHerald";//预发布直播

    String delHerald = "http://shop.example/api/v2/room/delHerald";//删除直播预告

    String chatGroup = "http://shop.example/api/v2/index/chatGroup";//获取群接口



}
