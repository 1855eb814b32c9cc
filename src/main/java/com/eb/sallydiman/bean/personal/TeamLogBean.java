/*
 * Read-only holder for a team log reply: a list of entries, each with avatar, nickname, add time
 * and price as strings, filled only by reflective deserialization.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class TeamLogBean {

    /**
     * Left null when the reply has no list key, so iterate only after a null check.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String head_img;
        private String nickname;
        private String add_time;
        private String price;

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
