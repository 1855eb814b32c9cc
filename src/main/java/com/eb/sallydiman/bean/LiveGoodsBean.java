/*
 * Envelope whose data.goods lists goods entries, each with an id, picture, title, paid count, a
 * commissoin string and a nested MoneyBean holding the price.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class LiveGoodsBean {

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
         * Inside DataBean the name GoodsBean resolves to the nested class, not
         * com.eb.sallydiman.bean.GoodsBean, because a member type shadows the package-level one.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int id;
            private String pic;
            private String title;
            private int pay_num;
            private String commissoin;
            /**
             * The price sits one level down, so it is read as getMoney().getPrice(), and money may
             * be null if the source omitted it.
             */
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

            public String getCommissoin() {
                return commissoin;
            }

            public MoneyBean getMoney() {
                return money;
            }
        }

        /**
         * Declared beside GoodsBean rather than inside it, yet it is the type of each GoodsBean's
         * money field.
         */
        public static class MoneyBean {

            private String price;

            public String getPrice() {
                return price;
            }
        }
    }
}
