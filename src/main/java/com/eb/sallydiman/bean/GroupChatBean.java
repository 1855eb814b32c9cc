/*
 * Envelope whose DataBean carries one url string; getData returns null when no data object was
 * filled.
 */
package com.eb.sallydiman.bean;

public class GroupChatBean {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
