/*
 * Trimmed order response in the code, msg, data envelope. data holds a count, the paid amount as a
 * string, the store's nickname and avatar, and the goods lines.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class OrderDetailBean {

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
         * The order has its own num and each goods line has another; the two may differ, and
         * nothing here sums the lines.
         */
        private int num;
        /**
         * Only the paid amount is carried, as a string; this bean has no total, fare or discount
         * field.
         */
        private String pay_money;
        private StoreBean store;
        private List<GoodsBean> goods;

        public int getNum() {
            return num;
        }

        public String getPay_money() {
            return pay_money;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class StoreBean {

            private String nickname;
            private String head_img;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }
        }

        /**
         * These are the same goods fields as in the other order beans, but in a separate nested
         * class, so instances are not interchangeable.
         */
        public static class GoodsBean {

            private String title;
            private String pic;
            private String price;
            private String spec_name;
            private int num;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
