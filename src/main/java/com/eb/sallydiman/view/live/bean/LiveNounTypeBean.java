/*
 * Holds a reply of code, msg and a list of id/title pairs.
 */
package com.eb.sallydiman.view.live.bean;

import java.util.List;

public class LiveNounTypeBean {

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
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
