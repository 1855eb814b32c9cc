/*
 * Holds one page of a goods list response in the same code, msg and data envelope, with getters
 * only and fields filled by reflection.
 */
package com.eb.sallydiman;

import java.util.List;

public class LiveGoodsListBean {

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
         * goods stays null when never filled, so check it before iterating.
         */
        private List<GoodsBean> goods;
        /**
         * page is kept as a string while pagenum is an int, so comparing them needs a conversion.
         */
        private String page;
        private int pagenum;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getPage() {
            return page;
        }

        public int getPagenum() {
            return pagenum;
        }

        public static class GoodsBean {

            private int id;
            private String pic;
            private String title;
            private int pay_num;
            private MoneyBean money;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public int getPay_num() {
                return pay_num;
            }

            public MoneyBean getMoney() {
                return money;
            }
        }

        /**
         * Only price exists here; this is a separate class from GoodsDetailBean's MoneyBean.
         */
        public static class MoneyBean {

            private String price;

            public String getPrice() {
                return price;
            }
        }
    }
}
