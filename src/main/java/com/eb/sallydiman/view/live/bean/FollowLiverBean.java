/*
 * Holds a reply of code, msg and one data object carrying only the int is_follow flag.
 */
package com.eb.sallydiman.view.live.bean;

public class FollowLiverBean {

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

        private int is_follow;

        public int getIs_follow() {
            return is_follow;
        }
    }
}
