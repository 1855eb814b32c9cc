/*
 * Models a response with an int code, a message, a count and one nested DataBean that holds order
 * details: goods, address, store, money amounts, point figures, weight and flags. Every field is
 * private and reached only through a matching getter and setter pair, so whatever fills the object
 * writes through them and callers read the same values back. Nothing here checks, converts or
 * derives a value.
 */
package com.eb.sallydiman.bean;

public class OrderTempBeanII {

    private int code;
    private String msg;
    /**
     * Null until set; getData returns it as is, so callers must check it before reading any
     * detail.
     */
    private DataBean data;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Carries the order details; goods, address and store stay null until set, and int fields stay
     * 0 when never filled.
     */
    public static class DataBean {

        private GoodsBean goods;
        private AddressBean address;
        /**
         * all_money and fare_money are kept as strings, so any sum or comparison must parse them
         * first; a missing value stays null, not zero.
         */
        private String all_money;
        private String fare_money;
        private int order_type;
        private int order_coupon;
        private int need_point;
        private int all_points;
        private int weight;
        /**
         * total_num and user_price are strings too, unlike the int fields order_type,
         * order_coupon, need_point, all_points and weight.
         */
        private String total_num;
        private String user_price;
        /**
         * An int rather than a boolean, so a check must compare it to a value instead of testing
         * it directly.
         */
        private int isset_pay_password;
        private StoreBean store;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getAll_money() {
            return all_money;
        }

        public void setAll_money(String all_money) {
            this.all_money = all_money;
        }

        public String getFare_money() {
            return fare_money;
        }

        public void setFare_money(String fare_money) {
            this.fare_money = fare_money;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getOrder_coupon() {
            return order_coupon;
        }

        public void setOrder_coupon(int order_coupon) {
            this.order_coupon = order_coupon;
        }

        public int getNeed_point() {
            return need_point;
        }

        public void setNeed_point(int need_point) {
            this.need_point = need_point;
        }

        public int getAll_points() {
            return all_points;
        }

        public void setAll_points(int all_points) {
            this.all_points = all_points;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getUser_price() {
            return user_price;
        }

        public void setUser_price(String user_price) {
            this.user_price = user_price;
        }

        public int getIsset_pay_password() {
            return isset_pay_password;
        }

        public void setIsset_pay_password(int isset_pay_password) {
            this.isset_pay_password = isset_pay_password;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

    }
}
