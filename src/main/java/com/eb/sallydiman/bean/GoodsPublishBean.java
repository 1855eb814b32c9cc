/*
 * Envelope whose DataBean carries one id as a String; data is null if the source had no data
 * object.
 */
package com.eb.sallydiman.bean;

public class GoodsPublishBean {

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

        private String id;

        public String getId() {
            return id;
        }
    }
}
