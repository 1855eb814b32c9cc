package com.eb.sallydiman.bean;

/**
 * data of api/login/login: the session token, the user's id and whether a pay password is set (1).
 */
public class LoginBean {
    private String token;
    private int id;
    private int isset_pay_password;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public int getIsset_pay_password() {
        return isset_pay_password;
    }
}
