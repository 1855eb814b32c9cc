/*
 * Envelope whose DataBean carries four strings: qrcode_path, original_id, page and c.
 */
package com.eb.sallydiman.bean;

public class ShareDataBean {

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
         * All four are plain strings returned as stored; a missing key leaves null, so callers
         * check each one before building anything from it.
         */
        private String qrcode_path;
        private String original_id;
        private String page;
        private String c;

        public String getQrcode_path() {
            return qrcode_path;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public String getPage() {
            return page;
        }

        public String getC() {
            return c;
        }
    }
}
