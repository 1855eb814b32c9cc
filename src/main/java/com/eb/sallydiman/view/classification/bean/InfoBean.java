/*
 * Carries a product detail response: the goods with their prices, a contact phone, a can_change
 * flag with reason text, a comment count and a list of comments. Fields missing from the JSON stay
 * null for objects and strings and 0 for ints.
 */
package com.eb.sallydiman.view.classification.bean;

import java.util.List;

public class InfoBean {

    private GoodsBean goods;
    private String bind_tel;
    /**
     * can_change is an int, not a boolean, and reason is a separate text field next to it.
     */
    private int can_change;
    private String reason;
    /**
     * comment_num comes as its own field, so a count shown from it does not depend on how many
     * entries comment holds.
     */
    private int comment_num;
    private List<CommentBean> comment;

    public GoodsBean getGoods() {
        return goods;
    }

    public String getBind_tel() {
        return bind_tel;
    }

    public int getCan_change() {
        return can_change;
    }

    public String getReason() {
        return reason;
    }

    public int getComment_num() {
        return comment_num;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public static class GoodsBean {

        private String title;
        /**
         * pic is a single string, while images is a list of strings.
         */
        private String pic;
        private List<String> images;
        private int type;
        private int pay_num;
        private String desc;
        private int is_keep;
        /**
         * Every price in MoneyBean is a string, so any arithmetic or comparison needs parsing
         * first.
         */
        private MoneyBean money;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public List<String> getImages() {
            return images;
        }

        public int getType() {
            return type;
        }

        public int getPay_num() {
            return pay_num;
        }

        public String getDesc() {
            return desc;
        }

        public int getIs_keep() {
            return is_keep;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public static class MoneyBean {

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
    }

    /**
     * CommentBean has the same shape as CommentListBean.ListBean but is a separate class, so
     * values can't be passed between them without copying.
     */
    public static class CommentBean {

        private UserBean user;
        private String add_time;
        private String content;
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

        public static class UserBean {

            private String head_img;
            private String nickname;

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
