/*
 * Read-only holders for a team detail reply: a user block with avatar, nickname, level text, bind
 * time and three totals, plus a list of shorter member entries. Every value is a String and no
 * field has a setter or constructor, so fields are filled only by reflective deserialization.
 * Renaming a field changes the key it binds to.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class TeamDetailBean {

    /**
     * Stays null when the reply has no user object, so getUser can return null.
     */
    private UserBean user;
    private List<ListBean> list;

    public UserBean getUser() {
        return user;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class UserBean {

        private String head_img;
        private String nickname;
        private String level_desc;
        private String bind_time;
        /**
         * order, total and today are kept as strings, so any arithmetic or formatting must parse
         * them first.
         */
        private String order;
        private String total;
        private String today;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public String getBind_time() {
            return bind_time;
        }

        public String getOrder() {
            return order;
        }

        public String getTotal() {
            return total;
        }

        public String getToday() {
            return today;
        }
    }

    /**
     * Holds the fields of UserBean except level_desc, order and today, one per list entry.
     */
    public static class ListBean {

        private String head_img;
        private String nickname;
        private String bind_time;
        private String total;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBind_time() {
            return bind_time;
        }

        public String getTotal() {
            return total;
        }
    }
}
