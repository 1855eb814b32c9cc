/*
 * Holds user status flags as ints and a price string, set only by deserialization; an absent int
 * key reads as 0, so 0 and missing look the same.
 */
package com.eb.sallydiman.bean.personal;

public class UserInfoBean {

    private int is_member;
    private int shop;
    private int is_join;
    private String price;

    public int getIs_member() {
        return is_member;
    }

    public int getShop() {
        return shop;
    }

    public int getIs_join() {
        return is_join;
    }

    public String getPrice() {
        return price;
    }
}
