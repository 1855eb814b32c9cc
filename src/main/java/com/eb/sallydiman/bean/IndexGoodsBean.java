/*
 * Holds one int goods id behind a getter and setter.
 */
package com.eb.sallydiman.bean;

public class IndexGoodsBean {

    private int goods_id;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }
}
