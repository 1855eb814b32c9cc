/*
 * Read-only list of visited goods, each entry with its own id alongside the goods id, name and
 * picture.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class FootBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Two ids are kept apart: the entry's own id and the goods_id it points to.
         */
        private int id;
        private int goods_id;
        private String goods_name;
        private String goods_pic;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_pic() {
            return goods_pic;
        }
    }
}
