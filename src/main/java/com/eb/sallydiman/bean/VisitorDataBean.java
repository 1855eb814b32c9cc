/*
 * Holds a code/msg response whose data is a list of per-date entries, each with a date string, a
 * person count and a count. All fields are read-only.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class VisitorDataBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * date is a string and is never parsed, so ordering by it depends on the text format.
         */
        private String date;
        private int person;
        private int count;

        public String getDate() {
            return date;
        }

        public int getPerson() {
            return person;
        }

        public int getCount() {
            return count;
        }
    }
}
