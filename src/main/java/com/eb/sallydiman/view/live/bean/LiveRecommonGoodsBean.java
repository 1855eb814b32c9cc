/*
 * Holds one recommended goods item, goods_id, title, pic and price as text, with no code/msg
 * wrapper.
 */
package com.eb.sallydiman.view.live.bean;

public class LiveRecommonGoodsBean {

    private int goods_id;
    private String title;
    private String pic;
    private String price;

    public int getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
