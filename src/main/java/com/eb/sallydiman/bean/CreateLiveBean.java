/*
 * Envelope for a created live item; its DataBean keeps id, url and live_number as strings.
 */
package com.eb.sallydiman.bean;

public class CreateLiveBean {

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
         * id is a String here, unlike the int ids in several other beans, so compare it with
         * equals, not ==.
         */
        private String id;
        private String url;
        private String live_number;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getLive_number() {
            return live_number;
        }
    }
}
