/*
 * Envelope with one DataBean describing a freight template: a title, four amount strings and the
 * provinces it covers.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class FreightMouldDetailBean {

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

        private String title;
        /**
         * All four amounts are Strings, so any arithmetic needs parsing first, and a null or
         * non-numeric value is left to the caller to handle.
         */
        private String first_price;
        private String more;
        private String fare_first_price;
        private String fare_more;
        /**
         * province_name is one string while province_list holds separate entries; this class does
         * not keep the two in step.
         */
        private String province_name;
        private List<String> province_list;

        public String getTitle() {
            return title;
        }

        public String getFirst_price() {
            return first_price;
        }

        public String getMore() {
            return more;
        }

        public String getFare_first_price() {
            return fare_first_price;
        }

        public String getFare_more() {
            return fare_more;
        }

        public String getProvince_name() {
            return province_name;
        }

        public List<String> getProvince_list() {
            return province_list;
        }
    }
}
