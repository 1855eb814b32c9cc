/*
 * Points summary with no code or msg: a pay-password flag, one ListBean of totals and a list of
 * ResBean entries.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class PointListBean {

    private int isset_pay_password;
    /**
     * A single object, not a collection, despite its name.
     */
    private ListBean list;
    private List<ResBean> res;

    public int getIsset_pay_password() {
        return isset_pay_password;
    }

    public ListBean getList() {
        return list;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public static class ListBean {

        /**
         * point is a String and withdraw an int, so absent values give null and 0 respectively.
         */
        private String point;
        private int withdraw;

        public String getPoint() {
            return point;
        }

        public int getWithdraw() {
            return withdraw;
        }
    }

    /**
     * One record of time, description, type and point, all Strings, so sorting on add_time
     * compares text unless the value is parsed first.
     */
    public static class ResBean {

        private String add_time;
        private String desc;
        private String type;
        private String point;

        public String getAdd_time() {
            return add_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public String getPoint() {
            return point;
        }
    }
}
