/*
 * Holds a flat list of cart lines. Each line has ids for the line, goods and spec, a quantity, a
 * title and picture, and a MoneyBean with price, spec name, an insufficient flag and a status.
 * Only num and status can change after filling.
 */
package com.eb.sallydiman.bean.cart;

import java.util.List;

public class CartListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * id, goods_id and spec_id are distinct ints, so a goods item with two specs shows up as
         * two lines.
         */
        private int id;
        private int goods_id;
        private int spec_id;
        /**
         * num is a public field with a getter but no setter, so other code writes it directly.
         */
        public int num;
        private String goods_title;
        private String goods_pic;
        private MoneyBean money;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public int getNum() {
            return num;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public static class MoneyBean {

            private String price;
            private String spec_name;
            /**
             * insufficient is an int flag that reads 0 when absent.
             */
            private int insufficient;
            /**
             * status is the only MoneyBean field with a setter, so it can be changed in memory
             * after filling.
             */
            private int status;

            public String getPrice() {
                return price;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public int getInsufficient() {
                return insufficient;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
