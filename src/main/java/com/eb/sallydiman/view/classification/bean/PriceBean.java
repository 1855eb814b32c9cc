/*
 * Holds the price and stock of one item.
 */
package com.eb.sallydiman.view.classification.bean;

public class PriceBean {

    /**
     * Despite its name, list holds a single ListBean, so the JSON value must be an object, not an
     * array, or parsing fails.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String price;
        private int stock;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }
    }
}
