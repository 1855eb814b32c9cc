/*
 * Envelope with one DataBean of figures for a single live session: host details, engagement
 * counts, commission and order amounts, timing and status. Counts are ints while money values and
 * times are strings, so callers parse the strings before doing arithmetic.
 */
package com.eb.sallydiman.bean;

public class LiveAnchorDetailBean {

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

        private String nickname;
        private String head_img;
        /**
         * click, share, chat and online are independent ints; absent keys read 0, which cannot be
         * told apart from a real zero.
         */
        private int click;
        private int share;
        private int chat;
        private int online;
        /**
         * The three money fields are Strings, so a sum such as order_money plus pre_commission
         * needs parsing first, and a null must be handled.
         */
        private String pre_commission;
        private String order_commission;
        private String order_money;
        private int order_num;
        /**
         * minute is an int separate from the start and end strings; nothing here derives it from
         * them or checks that they agree.
         */
        private int minute;
        private String start;
        private String end;
        /**
         * status comes paired with status_txt; the int serves comparisons, and the text is a
         * separate value, not computed from it.
         */
        private int status;
        private String status_txt;
        private String screencap_url_txt;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getClick() {
            return click;
        }

        public int getShare() {
            return share;
        }

        public int getChat() {
            return chat;
        }

        public int getOnline() {
            return online;
        }

        public String getPre_commission() {
            return pre_commission;
        }

        public String getOrder_commission() {
            return order_commission;
        }

        public String getOrder_money() {
            return order_money;
        }

        public int getOrder_num() {
            return order_num;
        }

        public int getMinute() {
            return minute;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_txt() {
            return status_txt;
        }

        public String getScreencap_url_txt() {
            return screencap_url_txt;
        }
    }
}
