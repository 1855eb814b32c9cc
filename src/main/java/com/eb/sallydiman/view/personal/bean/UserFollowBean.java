/*
 * Wraps a response whose code and msg sit beside a data object holding a list of entries, each
 * with a nickname, an image string, an add_time string and an int type. The list sits one level
 * deeper than in the other list beans here, so callers go through getData().getList(). Absent
 * values stay null or 0.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class UserFollowBean {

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
         * Null when the source omits it; callers must check both data and list before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String nickname;
            private String head_img;
            /**
             * Kept as raw text; no parsing or time zone handling happens here.
             */
            private String add_time;
            /**
             * Raw int code; this class gives the values no meaning.
             */
            private int type;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getType() {
                return type;
            }
        }
    }
}
