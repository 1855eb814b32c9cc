/*
 * Envelope whose payload carries only order_sn as a String; getData returns null if no data object
 * was filled, so check it before reading order_sn.
 */
package com.eb.sallydiman.bean;

public class ConfirmBeanII {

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

        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
