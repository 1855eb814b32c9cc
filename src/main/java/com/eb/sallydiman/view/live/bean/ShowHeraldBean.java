/*
 * Holds a reply of code, msg and one data object with a title, a pic and a start time given two
 * ways.
 */
package com.eb.sallydiman.view.live.bean;

public class ShowHeraldBean {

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

        private String title;
        private String pic;
        /**
         * The start time comes both as a number, start_time, and as ready-made text,
         * start_time_txt, so showing it needs no formatting here.
         */
        private long start_time;
        private String start_time_txt;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getStart_time_txt() {
            return start_time_txt;
        }
    }
}
