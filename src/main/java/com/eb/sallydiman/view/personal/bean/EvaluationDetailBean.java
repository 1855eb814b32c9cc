/*
 * Reviewed-order holder: the order number and its goods lines, each line with its own comment. The
 * comment carries the reviewer's nickname and avatar, a score, the text, an image list and a time.
 * Every class is read-only and nests one level per object: order, goods, comment, user.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class EvaluationDetailBean {

    private String order_sn;
    private List<GoodsBean> goods;

    public String getOrder_sn() {
        return order_sn;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String title;
        private String pic;
        private String price;
        private String spec_name;
        private int num;
        /**
         * Each goods line holds one comment object, not a list. The field stays null when the
         * response has no comment for that line.
         */
        private CommentBean comment;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public int getNum() {
            return num;
        }

        public CommentBean getComment() {
            return comment;
        }

        public static class CommentBean {

            private UserBean user;
            /**
             * The score is a string here, not an int, so it has to be parsed before it can be used
             * as a number such as a star count.
             */
            private String score;
            private String content;
            /**
             * Images arrive as a list of plain strings. The field is null, not empty, if the
             * response leaves it out.
             */
            private List<String> images;
            private String add_time;

            public UserBean getUser() {
                return user;
            }

            public String getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            public String getAdd_time() {
                return add_time;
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
        }
    }
}
