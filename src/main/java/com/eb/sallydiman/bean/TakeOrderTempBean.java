/*
 * Holds the data for one order draft: order-level money totals, counts and an address, plus a list
 * of per-store groups. Each ListBean group pairs a StoreBean with its goods, fare, total money and
 * item count. The order-level fields are read-only. Every ListBean field has a setter, so groups
 * can be built or adjusted in code.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class TakeOrderTempBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AddressBean address;
        /**
         * isset_pay_password is an int, not a boolean, and reads 0 when absent.
         */
        private int isset_pay_password;
        /**
         * fare_money, user_price and all_money are Strings, so totals must be parsed before any
         * arithmetic.
         */
        private String fare_money;
        private String user_price;
        private String all_money;
        private int total_num;
        private int need_point;
        /**
         * Nothing in this class keeps total_num, fare_money or all_money equal to the sums over
         * the groups in list; each value stays as it was filled.
         */
        private List<ListBean> list;

        public AddressBean getAddress() {
            return address;
        }

        public int getIsset_pay_password() {
            return isset_pay_password;
        }

        public String getFare_money() {
            return fare_money;
        }

        public String getUser_price() {
            return user_price;
        }

        public String getAll_money() {
            return all_money;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getNeed_point() {
            return need_point;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One store group. Its setters write only the group's own fields and never update the
         * order-level totals in DataBean.
         */
        public static class ListBean {

            private StoreBean store;
            private List<GoodsBean> goods;
            private String fare_money;
            private String all_money;
            /**
             * num is a primitive int that reads 0 when unset; setNum does no range check, so
             * negative values are kept as given.
             */
            private int num;

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public String getFare_money() {
                return fare_money;
            }

            public void setFare_money(String fare_money) {
                this.fare_money = fare_money;
            }

            public String getAll_money() {
                return all_money;
            }

            public void setAll_money(String all_money) {
                this.all_money = all_money;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
