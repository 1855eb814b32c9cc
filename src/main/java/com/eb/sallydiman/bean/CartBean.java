/*
 * Plain holders for cart data: a public list of items with name, price and count, and a product
 * pairing one item with an int status.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class CartBean {

    public List<CartItem> data;

    public static class CartItem {
        public String productName;
        public double productPrice;
        public int number;
    }


    //商品
    public static class Product {
        public CartItem cartItem;
        public int status;
    }
}
