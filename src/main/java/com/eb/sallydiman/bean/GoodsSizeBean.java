/*
 * Envelope holding spec groups under data.list. Each ListBean has a group title and a list of
 * SpecBean options, each option with an int id and a title. Reading an option means walking data,
 * then list, then spec, and any of these stays null if it was not filled.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class GoodsSizeBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String title;
            private List<SpecBean> spec;

            public String getTitle() {
                return title;
            }

            public List<SpecBean> getSpec() {
                return spec;
            }

            /**
             * One option within a group, with its own int id and title.
             */
            public static class SpecBean {

                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
