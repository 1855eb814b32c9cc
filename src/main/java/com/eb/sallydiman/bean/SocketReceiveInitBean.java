/*
 * Carries a client_id on top of whatever SocketReceiveBaseBean already holds.
 */
package com.eb.sallydiman.bean;

public class SocketReceiveInitBean extends SocketReceiveBaseBean {

    private String client_id;

    public String getClient_id() {
        return client_id;
    }
}
