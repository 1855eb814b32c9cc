/*
 * Single order detail response in a code, msg and data envelope. The data object carries the order
 * number and type, status text, count and points, and several money strings. It also holds the
 * receiver, the address in parts, the time of each stage, a remark, the store and the goods lines.
 * Every class is read-only.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class MyOrderBean {

    /**
     * code and msg sit beside data, so an error response still has somewhere to put its message.
     * data stays null when the response carries none.
     */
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
         * sid is a plain int kept next to the nested store object, and nothing here checks the two
         * against each other.
         */
        private int sid;
        private StoreBean store;
        private String order_sn;
        /**
         * order_type is a raw int and status appears only as text, so no mapping from codes to
         * labels lives in this class.
         */
        private int order_type;
        private String status_name;
        private int num;
        /**
         * Points are an int, kept apart from the money strings.
         */
        private int points;
        /**
         * Every money value is a string as received. The goods total, fare, pay and all amounts
         * are not added up or checked against each other here.
         */
        private String goods_total_money;
        private String pay_money;
        private String all_money;
        private String fare_money;
        private String coupon_title;
        /**
         * phone is kept apart from receipt_tel, and both are strings.
         */
        private String phone;
        private String receipt_name;
        private String receipt_tel;
        /**
         * The address comes in four parts: province, city, area and street address. Any
         * full-address text has to be built by joining them in that order.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * The time of each stage, from adding through paying, delivery and receipt, is kept as a
         * string and never parsed into a date here.
         */
        private String add_time;
        private String pay_type_name;
        private String pay_time;
        private String delivery_time;
        /**
         * delivery_sn is a string, so any leading zeros or letters in it are kept.
         */
        private String delivery_sn;
        private String receipt_time;
        private String remark;
        private List<GoodsBean> goods;

        public int getSid() {
            return sid;
        }

        public StoreBean getStore() {
            return store;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_type() {
            return order_type;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getNum() {
            return num;
        }

        public int getPoints() {
            return points;
        }

        public String getGoods_total_money() {
            return goods_total_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getAll_money() {
            return all_money;
        }

        public String getFare_money() {
            return fare_money;
        }

        public String getCoupon_title() {
            return coupon_title;
        }

        public String getPhone() {
            return phone;
        }

        public String getReceipt_name() {
            return receipt_name;
        }

        public String getReceipt_tel() {
            return receipt_tel;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPay_type_name() {
            return pay_type_name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getDelivery_sn() {
            return delivery_sn;
        }

        public String getReceipt_time() {
            return receipt_time;
        }

        public String getRemark() {
            return remark;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * The store is nested and carries only a nickname and an avatar.
         */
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
         * Goods lines carry a title, a picture, a price string, a spec name and an int num.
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
