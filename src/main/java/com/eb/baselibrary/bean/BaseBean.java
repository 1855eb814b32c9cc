/*
 * Holds the status code and message of a server answer as plain fields with getters and setters.
 */
package com.eb.baselibrary.bean;

/**
 * Plain server answer {code, msg} for calls whose data the caller does not read.
 */
public class BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
