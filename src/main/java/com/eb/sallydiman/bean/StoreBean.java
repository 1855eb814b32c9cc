/*
 * Read-only holder for a store's id, head image and nickname. TakeOrderTempBean uses it for each
 * store group.
 */
package com.eb.sallydiman.bean;

public class StoreBean {

    private int id;
    private String head_img;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }
}
