/*
 * One address record as read-only fields; with no setters or constructor, values can only be
 * filled reflectively, so absent keys leave 0 or null.
 */
package com.eb.sallydiman.bean;

public class AddressBean {

    private int id;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * is_default is kept as a raw int; its values are read by callers, not by this class.
     */
    private int is_default;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
