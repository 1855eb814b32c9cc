/*
 * Holds only a data object with a cache_id string, and no code or msg fields.
 */
package com.eb.sallydiman.bean;

public class OrderTempBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cache_id;

        public String getCache_id() {
            return cache_id;
        }
    }
}
