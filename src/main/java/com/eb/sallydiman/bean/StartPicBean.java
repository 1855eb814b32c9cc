/*
 * Response wrapper whose data holds one start picture string and a list of recommend pictures, all
 * read-only.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class StartPicBean {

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

        private String start_pic;
        /**
         * recommend_pic is null unless something filled it, so iterating it without a check can
         * throw.
         */
        private List<String> recommend_pic;

        public String getStart_pic() {
            return start_pic;
        }

        public List<String> getRecommend_pic() {
            return recommend_pic;
        }
    }
}
