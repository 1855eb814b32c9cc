/*
 * Envelope whose data is a flat list of goods entries: an int goods_id plus picture, title and
 * price as strings. Unlike LiveGoodsBean, the price sits directly on each entry, with no nested
 * money object to check for null.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class LiveGoodsIIBean {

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

        private int goods_id;
        private String pic;
        private String title;
        private String price;

        public int getGoods_id() {
            return goods_id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
