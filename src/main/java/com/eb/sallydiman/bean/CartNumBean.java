/*
 * Carries a single int count, which reads 0 when absent from the source.
 */
package com.eb.sallydiman.bean;

public class CartNumBean {

    private int count;

    public int getCount() {
        return count;
    }
}
