/*
 * Holds a code/msg response with a top-level count and a list of live entries. Each entry has an
 * id, status, title, picture, host nickname and head image, person and zan counts, and
 * live_herald_txt. All fields are read-only.
 */
package com.eb.sallydiman.bean.live;

import java.util.List;

public class LiveSearchBean {

    private int code;
    private String msg;
    /**
     * count is separate from data, so it need not equal data.size().
     */
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int status;
        private String title;
        private String pic;
        private String nickname;
        private String head_img;
        private int person;
        private int zan;
        /**
         * live_herald_txt is an int, so a missing value reads as 0.
         */
        private int live_herald_txt;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getPerson() {
            return person;
        }

        public int getZan() {
            return zan;
        }

        public int getLive_herald_txt() {
            return live_herald_txt;
        }
    }
}
