/*
 * Holds a read-only list of feed goods entries, each with id, title, picture, pay count and a
 * nested MoneyBean price.
 */
package com.eb.sallydiman.bean.index;

import java.util.List;

public class FeedGoodsBean {

    private List<GoodsBean> goods;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private int id;
        private String title;
        private String pic;
        /**
         * pay_num is an int that reads 0 when absent.
         */
        private int pay_num;
        private MoneyBean money;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getPay_num() {
            return pay_num;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public static class MoneyBean {

            /**
             * price stays a String, so it cannot be compared numerically without parsing.
             */
            private String price;

            public String getPrice() {
                return price;
            }
        }
    }
}
