/*
 * Holds one menu entry's text, int icon and message count. Only the count can change after
 * construction, through setMsgCount.
 */
package com.eb.sallydiman.bean.personal;

public class MenuBean {

    private String text;
    /**
     * icon is kept as an int and is only passed through.
     */
    private int icon;
    private int msgCount;

    public MenuBean(String text, int icon, int msgCount) {
        this.text = text;
        this.icon = icon;
        this.msgCount = msgCount;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * No range check is done, so negative counts are stored as given.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
