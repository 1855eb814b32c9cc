/*
 * Envelope with the details for one spec under data.list: a picture, a price string and an int
 * stock.
 */
package com.eb.sallydiman.bean;

public class GoodsSizePriceBean {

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
         * Despite its name, list holds a single ListBean object, not a collection, so the source
         * value must be an object.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String pic;
            private String price;
            /**
             * stock reads 0 when absent, which looks the same as a real zero.
             */
            private int stock;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
