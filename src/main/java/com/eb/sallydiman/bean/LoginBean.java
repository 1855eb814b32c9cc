/*
 * Read-only login payload with no code or msg of its own; with no setters, every field keeps the
 * value it was filled with.
 */
package com.eb.sallydiman.bean;

/**
 * data of api/login/login: the session token, the user's id, whether a pay password is set (1) and
 * the user's chat account.
 */
public class LoginBean {
    private String token;
    private int id;
    private int isset_pay_password;
    private String hx_username;
    /**
     * hx_password is returned exactly as stored; this class applies no masking or encoding.
     */
    private String hx_password;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public int getIsset_pay_password() {
        return isset_pay_password;
    }

    public String getHx_username() {
        return hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }
}
