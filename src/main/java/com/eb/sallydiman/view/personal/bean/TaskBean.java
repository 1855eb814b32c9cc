/*
 * Holds one row of display data, made in code rather than filled from outside: a drawable plus
 * three strings fixed at construction.
 */
package com.eb.sallydiman.view.personal.bean;

import android.graphics.drawable.Drawable;

public class TaskBean {

    private Drawable img;
    private String type;
    private String typeConten;
    private String state;

    /**
     * Stores all four arguments as given, with no null checks; there are no setters, so these
     * references never change after construction.
     */
    public TaskBean(Drawable img, String type, String typeConten, String state) {
        this.img = img;
        this.type = type;
        this.typeConten = typeConten;
        this.state = state;
    }

    public Drawable getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getTypeConten() {
        return typeConten;
    }

    public String getState() {
        return state;
    }
}
