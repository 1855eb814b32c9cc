/*
 * Envelope whose data is a list of live entries, each with an id, display text, a status, timing
 * text, a push address and a live number.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class MyLiveListBean {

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

        /**
         * id is a String here, so compare it with equals; live_number is a separate string value.
         */
        private String id;
        private String title;
        private String pic;
        /**
         * status and status_txt are separate fields; this class does not derive the text from the
         * int.
         */
        private int status;
        private String status_txt;
        private int day;
        private String screencap_url_txt;
        private String start_time_txt;
        /**
         * push_url is held as given; this class neither builds nor checks it.
         */
        private String push_url;
        private String live_number;
        /**
         * live_herald_txt is an int that reads 0 when absent, while the other _txt fields are
         * strings.
         */
        private int live_herald_txt;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public int getDay() {
            return day;
        }

        public String getScreencap_url_txt() {
            return screencap_url_txt;
        }

        public String getStart_time_txt() {
            return start_time_txt;
        }

        public String getPush_url() {
            return push_url;
        }

        public String getLive_number() {
            return live_number;
        }

        public int getLive_herald_txt() {
            return live_herald_txt;
        }
    }
}
