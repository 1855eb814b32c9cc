/*
 * Envelope whose data is a list of entries, each carrying only a pic string.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class JoinLiveBean {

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
         * The only field; a null pic means the source entry lacked it.
         */
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}
