/*
 * Holds a type string behind a getter and setter; the field itself is package-private.
 */
package com.eb.sallydiman.bean;

public class SocketReceiveBaseBean {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
