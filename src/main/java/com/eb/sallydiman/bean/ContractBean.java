/*
 * Envelope whose DataBean carries a name and a content string.
 */
package com.eb.sallydiman.bean;

public class ContractBean {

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

    /**
     * Both fields are plain strings; content is returned as stored, with no formatting applied
     * here.
     */
    public static class DataBean {

        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
