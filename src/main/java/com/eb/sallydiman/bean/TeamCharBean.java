/*
 * Models the server's reply for a team listing: a code and message wrap a data block, which holds
 * two counts, a list of statistic strings and rows of member head image, nickname and bind time.
 * Every type here offers getters only, with no setters.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class TeamCharBean {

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
         * Nothing here assigns the fields, so the two ints read 0 and the two lists read null
         * until they are filled.
         */
        private int count;
        private int all_count;
        private List<String> statistics;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getAll_count() {
            return all_count;
        }

        public List<String> getStatistics() {
            return statistics;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String head_img;
            private String nickname;
            private String bind_time;

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getBind_time() {
                return bind_time;
            }
        }
    }
}
