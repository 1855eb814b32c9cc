/*
 * Envelope whose DataBean carries the fields of a payment request: info, the app and partner ids,
 * a prepay id, a nonce, a timestamp, the package and a sign, all as strings.
 */
package com.eb.sallydiman.bean;

import com.google.gson.annotations.SerializedName;

public class PayBeanII {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String info;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Gson maps the JSON key package onto packageX, because package is a reserved word in Java
         * and cannot name a field.
         */
        @SerializedName("package")
        private String packageX;
        /**
         * sign is returned as received; this class neither computes nor checks it.
         */
        private String sign;

        public String getInfo() {
            return info;
        }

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
    }
}
