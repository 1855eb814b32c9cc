/*
 * Response wrapper whose data carries two int values, can_live and partner_level, both read-only.
 */
package com.eb.sallydiman.bean;

public class UserDataBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both are primitives, so a missing value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int can_live;
        private int partner_level;

        public int getCan_live() {
            return can_live;
        }

        public int getPartner_level() {
            return partner_level;
        }
    }
}
