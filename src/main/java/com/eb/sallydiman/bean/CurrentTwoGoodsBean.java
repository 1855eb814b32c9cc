/*
 * Envelope whose data is a list of DataBean entries, each pairing an int id with a pic string.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class CurrentTwoGoodsBean {

    private int code;
    private String msg;
    /**
     * The list size is whatever was filled; nothing here limits it or checks for null entries.
     */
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

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }
    }
}
