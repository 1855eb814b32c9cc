/*
 * Holds a playback reply of code, msg, then data wrapping an info object. It has the same room
 * fields as ChatDetailBean's data (nickname, head_img, hx_username, live_number, zan, person,
 * goods_num, is_follow), but screencap_url_txt takes the place of rtmp_url.
 */
package com.eb.sallydiman.view.live.bean;

public class PlayBackBean {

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

        /**
         * The extra info level means callers read getData().getInfo(), either of which can be
         * null.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String nickname;
            private String head_img;
            private String hx_username;
            private String live_number;
            private int zan;
            private int person;
            private int goods_num;
            private int is_follow;
            /**
             * screencap_url_txt is the only field not shared with the live-room bean, and it is a
             * plain String.
             */
            private String screencap_url_txt;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getHx_username() {
                return hx_username;
            }

            public String getLive_number() {
                return live_number;
            }

            public int getZan() {
                return zan;
            }

            public int getPerson() {
                return person;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public String getScreencap_url_txt() {
                return screencap_url_txt;
            }
        }
    }
}
