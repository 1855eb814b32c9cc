/*
 * Holds a list of categories, each an int id and a title plus a check flag. check alone has a
 * setter, so callers can change it in memory after loading.
 */
package com.eb.sallydiman.bean.sort;

import java.util.List;

public class SortBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;
        /**
         * Starts false unless the reply supplies it; setCheck changes only this object and is
         * never written back anywhere.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
