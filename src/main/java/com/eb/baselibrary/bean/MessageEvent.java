/*
 * Carries one bus event: a message naming it plus an optional text and position. Receivers compare
 * message to decide what to do.
 */
package com.eb.baselibrary.bean;

/**
 * Event posted on the greenrobot bus; message names the event, text and position carry its data.
 */
public class MessageEvent {
    private String message;
    private String text;
    private int position;

    /**
     * text stays null and position 0 until their setters are called.
     */
    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
