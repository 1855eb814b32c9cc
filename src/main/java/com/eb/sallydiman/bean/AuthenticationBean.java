/*
 * Response envelope of code, msg and a nested DataBean with identity details and two picture
 * strings; getData returns null when no payload was filled.
 */
package com.eb.sallydiman.bean;

public class AuthenticationBean {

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
     * Read-only payload; status stays a raw int whose values are read elsewhere, and both pictures
     * are plain strings.
     */
    public static class DataBean {

        private int status;
        private String real_name;
        private String idcard;
        private String pic_positive;
        private String pic_back;

        public int getStatus() {
            return status;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getPic_positive() {
            return pic_positive;
        }

        public String getPic_back() {
            return pic_back;
        }
    }
}
