/*
 * Wraps a response whose code and msg sit beside one data record of four strings, original_id,
 * page, c and qrcode_path, all read-only. ShareLiverBean has the identical shape but is a separate
 * type, so an edit to one does not reach the other.
 */
package com.eb.sallydiman.view.personal.bean;

public class ShareHeraldBean {

    private int code;
    private String msg;
    /**
     * Null when the response carries no data object; check it before reading any of the four
     * strings.
     */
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

        private String original_id;
        private String page;
        private String c;
        private String qrcode_path;

        public String getOriginal_id() {
            return original_id;
        }

        public String getPage() {
            return page;
        }

        public String getC() {
            return c;
        }

        public String getQrcode_path() {
            return qrcode_path;
        }
    }
}
