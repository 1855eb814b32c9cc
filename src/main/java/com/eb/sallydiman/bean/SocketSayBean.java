/*
 * Holds one incoming socket message, extending SocketReceiveBaseBean with a status, content text,
 * sender name and two integer counters. Every field is private with only a getter, so values can
 * only be filled by reflection-based code.
 */
package com.eb.sallydiman.bean;

public class SocketSayBean extends SocketReceiveBaseBean {

    private String status;
    private String content;
    private String from_client_name;
    /**
     * current_num and zan are primitive ints, so they read as 0 when nothing filled them, not
     * null.
     */
    private int current_num;
    private int zan;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getFrom_client_name() {
        return from_client_name;
    }

    public int getCurrent_num() {
        return current_num;
    }

    public int getZan() {
        return zan;
    }
}
