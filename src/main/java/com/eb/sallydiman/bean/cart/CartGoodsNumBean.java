/*
 * Holds only a code and a msg; anything else sent with them is not kept.
 */
package com.eb.sallydiman.bean.cart;

public class CartGoodsNumBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
