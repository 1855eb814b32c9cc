/*
 * Read-only message record of title, desc and update_time, all strings, with no code or msg
 * envelope.
 */
package com.eb.sallydiman.bean;

public class MessageDetailBean {

    private String title;
    private String desc;
    private String update_time;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
