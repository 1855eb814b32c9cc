/*
 * Share and invite data: title, picture, invite code and link, plus coupon and point totals as
 * whole numbers.
 */
package com.eb.sallydiman.view.classification.bean;

public class ShareBean {

    private String title;
    private String pic;
    private String invite_code;
    private String invite_url;
    /**
     * Both totals are ints, so a missing field reads as 0 instead of null.
     */
    private int total_coupon;
    private int total_point;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public int getTotal_coupon() {
        return total_coupon;
    }

    public int getTotal_point() {
        return total_point;
    }
}
