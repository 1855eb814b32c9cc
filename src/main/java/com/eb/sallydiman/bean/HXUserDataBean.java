/*
 * Envelope whose data is a list of user entries, each holding hx_username, nickname and head_img
 * as strings.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class HXUserDataBean {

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
         * No field is checked for uniqueness here, so the list may hold the same hx_username
         * twice.
         */
        private String hx_username;
        private String nickname;
        private String head_img;

        public String getHx_username() {
            return hx_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
