/*
 * Holds one goods-detail response as a code, msg and data envelope. The data nests the goods
 * itself, its money, a comment list with each commenter, notices and invitation strings. Every
 * class has only getters and no setters or constructors, so fields are filled only by reflection,
 * as a JSON binder does. Field names must stay as declared for a name-based binder to match them.
 */
package com.eb.sallydiman;

import java.util.List;

public class GoodsDetailBean {

    private int code;
    private String msg;
    /**
     * A field that is never filled keeps Java's default: 0 for numbers, null for strings, lists
     * and nested beans. Callers check data and each list for null before use.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private GoodsBean goods;
        private List<String> invitation;
        /**
         * comment_num is its own value and is not derived from the size of comment.
         */
        private int comment_num;
        private List<CommentBean> comment;
        private List<NoticeBean> notice;
        /**
         * The int flags here and in GoodsBean carry whatever numbers the response holds; no class
         * here interprets them.
         */
        private int can_change;

        public GoodsBean getGoods() {
            return goods;
        }

        public List<String> getInvitation() {
            return invitation;
        }

        public int getComment_num() {
            return comment_num;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public int getCan_change() {
            return can_change;
        }

        public static class GoodsBean {

            private String pic;
            private List<String> images;
            private String title;
            private int type;
            private int invitation_user;
            /**
             * money is a separate nested object, so reading a price needs both getMoney and the
             * price field to be non-null.
             */
            private MoneyBean money;
            private int pay_num;
            private int free_shipping;
            private String desc;
            private int is_keep;
            private int quality_goods;
            /**
             * A long, unlike the other numbers, so values beyond the int range fit.
             */
            private long end_time;
            private int is_limit_num;
            private int limit_buy_num;

            public String getPic() {
                return pic;
            }

            public List<String> getImages() {
                return images;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public int getInvitation_user() {
                return invitation_user;
            }

            public MoneyBean getMoney() {
                return money;
            }

            public int getPay_num() {
                return pay_num;
            }

            public int getFree_shipping() {
                return free_shipping;
            }

            public String getDesc() {
                return desc;
            }

            public int getIs_keep() {
                return is_keep;
            }

            public int getQuality_goods() {
                return quality_goods;
            }

            public long getEnd_time() {
                return end_time;
            }

            public int getIs_limit_num() {
                return is_limit_num;
            }

            public int getLimit_buy_num() {
                return limit_buy_num;
            }
        }

        /**
         * A different class from LiveGoodsListBean.DataBean.MoneyBean despite the same simple
         * name; the two are not interchangeable.
         */
        public static class MoneyBean {

            /**
             * Amounts are kept as the received text, so no floating-point rounding happens here;
             * parsing is left to the caller.
             */
            private String price;
            private String old_price;
            private String freight_money;

            public String getPrice() {
                return price;
            }

            public String getOld_price() {
                return old_price;
            }

            public String getFreight_money() {
                return freight_money;
            }
        }

        public static class CommentBean {

            private UserBean user;
            private String add_time;
            private String content;
            /**
             * score and add_time are strings, not numbers or dates.
             */
            private String score;
            private List<String> images;

            public UserBean getUser() {
                return user;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getContent() {
                return content;
            }

            public String getScore() {
                return score;
            }

            public List<String> getImages() {
                return images;
            }
        }

        public static class UserBean {

            private String nickname;
            private String head_img;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }
        }

        /**
         * Shares head_img with UserBean but is a separate type.
         */
        public static class NoticeBean {

            private String head_img;
            private String title;

            public String getHead_img() {
                return head_img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
