/*
 * Holds a reply for a finished live: code, msg, then data wrapping an info object with pic, host
 * nickname and head_img, is_follow, person and the start and end times. The nesting means callers
 * go through getData().getInfo(), and either step can be null.
 */
package com.eb.sallydiman.view.live.bean;

public class LiveBackBean {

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

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String pic;
            private String nickname;
            private String head_img;
            private int is_follow;
            private int person;
            /**
             * start_time and end_time are long, so values beyond int range still fit.
             */
            private long start_time;
            private long end_time;

            public String getPic() {
                return pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public int getPerson() {
                return person;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }
        }
    }
}
