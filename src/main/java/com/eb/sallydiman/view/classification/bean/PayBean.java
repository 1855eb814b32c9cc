/*
 * Carries the payment parameters returned by the server, all as strings including timestamp, plus
 * an info text.
 */
package com.eb.sallydiman.view.classification.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key package is a Java keyword, so SerializedName maps it onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;
    private String info;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    public String getInfo() {
        return info;
    }
}
