/*
 * Turns a sale type code into its display label; codes 1 and 2 each have a label, and every other
 * code gives an empty string.
 */
package com.eb.sallydiman.view.personal.model;

public class SaleModel {
    public static String getSaleType(int saleType) {
        String type = "";
        switch (saleType) {
            //1退货退款；2仅退款
            case 1:
                type = "退货退款";
                break;
            case 2:
                type = "退款";
                break;
        }
        return type;
    }
}
