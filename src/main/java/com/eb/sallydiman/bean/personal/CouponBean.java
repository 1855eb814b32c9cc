/*
 * Holds one page of coupons: the paging values page and pagenum, a category list with per-category
 * counts, and a coupon list. All fields are read-only.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class CouponBean {

    /**
     * page and pagenum are plain ints; nothing here checks them against the size of list.
     */
    private int page;
    private int pagenum;
    private List<CateBean> cate;
    private List<ListBean> list;

    public int getPage() {
        return page;
    }

    public int getPagenum() {
        return pagenum;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class CateBean {

        private int id;
        private int type;
        private String title;
        /**
         * count is kept per category and is not recomputed from list.
         */
        private int count;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }
    }

    public static class ListBean {

        private String title;
        private String range_name;
        /**
         * add_time and end_time are strings, so expiry checks need parsing first.
         */
        private String add_time;
        private String end_time;
        /**
         * status is an int that reads 0 when absent.
         */
        private int status;

        public String getTitle() {
            return title;
        }

        public String getRange_name() {
            return range_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
