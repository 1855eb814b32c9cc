/*
 * Envelope holding freight entries under data.list, each with an int id and a title.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class FreightListBean {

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

            private int id;
            private String title;
            /**
             * check is the only field in these beans with a setter, so it alone can change after
             * filling; it is false unless the source or setCheck sets it.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Mutates this entry in place, so every holder of the same object sees the change.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
