/*
 * Holds only goods_num, with no code/msg wrapper around it.
 */
package com.eb.sallydiman.view.live.bean;

public class LiveGoodsNumBean {

    private int goods_num;

    public int getGoods_num() {
        return goods_num;
    }
}
