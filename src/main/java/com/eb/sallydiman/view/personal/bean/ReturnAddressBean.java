/*
 * Wraps a response whose code and msg sit beside one data record holding a contact name, phone and
 * address, all read-only strings.
 */
package com.eb.sallydiman.view.personal.bean;

public class ReturnAddressBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data object, so check it before reading the name, phone or
     * address.
     */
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

        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
