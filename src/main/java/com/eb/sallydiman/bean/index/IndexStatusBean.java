/*
 * Response wrapper whose data holds a single status string, read with getData().getStatus().
 */
package com.eb.sallydiman.bean.index;

public class IndexStatusBean {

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
         * status is text, not an int, so checks on it compare strings.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
