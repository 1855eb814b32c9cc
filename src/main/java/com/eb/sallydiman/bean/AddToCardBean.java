/*
 * Read-only holder for a response code and message, with no payload.
 */
package com.eb.sallydiman.bean;

public class AddToCardBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
