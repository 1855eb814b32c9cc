/*
 * Holds a reply of code, msg and data wrapping a list of goods, each with id, title, pic,
 * commissoin and a nested money object. The price sits one level deeper than the other fields, at
 * getMoney().getPrice().
 */
package com.eb.sallydiman.view.live.bean;

import java.util.List;

public class LiveProductBean {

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

        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int id;
            private String title;
            private String pic;
            /**
             * commissoin is a String, so any number formatting is whatever text the reply carries.
             */
            private String commissoin;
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

            public String getCommissoin() {
                return commissoin;
            }

            public MoneyBean getMoney() {
                return money;
            }

            public static class MoneyBean {

                /**
                 * price is kept as text, not parsed, so it can be shown directly after a currency
                 * sign.
                 */
                private String price;

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
