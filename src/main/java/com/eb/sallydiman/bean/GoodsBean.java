/*
 * Flat record for one goods line: ids, quantity, spec and type as ints, and prices, picture, title
 * and spec name as strings.
 */
package com.eb.sallydiman.bean;

public class GoodsBean {

    private int goods_id;
    private int num;
    private int spec_id;
    private int type;
    /**
     * old_price and price are Strings, so comparing or totalling them, such as price times num,
     * needs parsing first.
     */
    private String old_price;
    private String price;
    private String pic;
    private String title;
    private String spec_name;

    public int getGoods_id() {
        return goods_id;
    }

    public int getNum() {
        return num;
    }

    public int getSpec_id() {
        return spec_id;
    }

    public int getType() {
        return type;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getSpec_name() {
        return spec_name;
    }
}
