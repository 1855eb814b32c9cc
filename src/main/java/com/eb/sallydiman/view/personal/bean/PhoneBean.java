/*
 * Holds one phone string, exposed only through a read-only getter.
 */
package com.eb.sallydiman.view.personal.bean;

public class PhoneBean {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
