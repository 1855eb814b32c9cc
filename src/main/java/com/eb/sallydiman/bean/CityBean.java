/*
 * Region list wrapper with no code or msg; each ListBean has its own id and a pid, so entries can
 * be linked parent to child by matching pid to id.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class CityBean {

    /**
     * Stays null, not empty, if never filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private int pid;
        private String name;
        private String code;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
