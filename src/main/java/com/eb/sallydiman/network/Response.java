/*
 * Generic envelope for every reply: an int code, a msg string and a payload of type T, with
 * setters so a parser can fill it. Nothing here checks code, and data stays null when a reply has
 * none.
 */
package com.eb.sallydiman.network;

/**
 * 服务器返回的统一格式 {code, msg, data}
 */
public class Response<T> {

    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
