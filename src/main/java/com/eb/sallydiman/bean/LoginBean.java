package com.eb.sallydiman.bean;

/**
 * data of api/login/login: the session token and the user's id.
 */
public class LoginBean {
    private String token;
    private int id;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }
}
