/*
 * Envelope of code and msg plus an int count, with no payload object; a missing count reads 0.
 */
package com.eb.sallydiman.bean;

public class BaseBeanII {

    private int code;
    private String msg;
    private int count;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }
}
