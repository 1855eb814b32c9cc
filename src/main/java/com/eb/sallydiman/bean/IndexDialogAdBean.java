/*
 * Envelope whose data holds a single BannerBean, not a list, with a picture, an int type and a
 * url.
 */
package com.eb.sallydiman.bean;

public class IndexDialogAdBean {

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

        private BannerBean banner;

        public BannerBean getBanner() {
            return banner;
        }

        /**
         * type is kept as a raw int; this class does not decide how pic, type and url combine, and
         * absent keys leave null or 0.
         */
        public static class BannerBean {

            private String pic;
            private int type;
            private String url;

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
