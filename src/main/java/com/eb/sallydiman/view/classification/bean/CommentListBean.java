/*
 * Holds product reviews: an average score, and the reviews themselves with author avatar and
 * nickname, time, text, score and images.
 */
package com.eb.sallydiman.view.classification.bean;

import java.util.List;

public class CommentListBean {

    /**
     * avg is a double while each review's score is a String, so comparing the two needs a parse
     * first.
     */
    private double avg;
    private List<ListBean> list;

    public double getAvg() {
        return avg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private UserBean user;
        private String add_time;
        private String content;
        private String score;
        /**
         * Gson leaves images null when the response omits the field.
         */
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
