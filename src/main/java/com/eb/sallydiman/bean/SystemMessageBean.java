/*
 * Holds a read-only list of system message entries, each with an id, title, description and update
 * time.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class SystemMessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        private String desc;
        /**
         * update_time stays a plain string and is never parsed into a date here.
         */
        private String update_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
