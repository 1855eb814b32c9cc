/*
 * Wraps a code/msg/data response whose data holds a list of AttrBean spec entries for goods. The
 * outer wrapper and DataBean are read-only. AttrBean has setters for price, old price, stock,
 * weight and picture, so an entry can be edited in memory after it is filled. Every level
 * implements Serializable, so the whole tree can be written to an object stream or passed wherever
 * a Serializable is required.
 */
package com.eb.sallydiman.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class SpecPublishBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private List<AttrBean> attr;

        public List<AttrBean> getAttr() {
            return attr;
        }

        public static class AttrBean implements Serializable {

            /**
             * goods_id and spec_name have only getters, unlike the other AttrBean fields.
             */
            private int goods_id;
            private String spec_name;
            /**
             * price, old_price and weight are float, so decimal amounts are held only
             * approximately; 0.1 has no exact binary form.
             */
            private float price;
            private float old_price;
            private int stock;
            private float weight;
            private String pic;

            public int getGoods_id() {
                return goods_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public float getOld_price() {
                return old_price;
            }

            public void setOld_price(float old_price) {
                this.old_price = old_price;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
