/*
 * Holds a read-only list of logistics steps, each with an ftime string and a context string;
 * entries keep the order they were filled in.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class LogisticsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String ftime;
        private String context;

        public String getFtime() {
            return ftime;
        }

        public String getContext() {
            return context;
        }
    }
}
