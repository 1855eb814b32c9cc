/*
 * Envelope whose data is a list of goods entries, each with an int id and four strings: picture,
 * title, commissoin and price.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class LiveRoomGoodsUpBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String pic;
        private String title;
        /**
         * commissoin and price are both Strings, so any comparison or sum between them needs
         * parsing first.
         */
        private String commissoin;
        private String price;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getCommissoin() {
            return commissoin;
        }

        public String getPrice() {
            return price;
        }
    }
}
