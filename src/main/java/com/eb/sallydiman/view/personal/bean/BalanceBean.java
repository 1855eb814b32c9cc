/*
 * Balance response holder: the current amount, an int pay-password flag, and a list of entries,
 * each with a description, a time and an amount, all read-only.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class BalanceBean {

    /**
     * Amounts are kept as strings, exactly as received, and this class does no arithmetic on them.
     */
    private String price;
    private int isset_pay_password;
    private List<ListBean> list;

    public String getPrice() {
        return price;
    }

    public int getIsset_pay_password() {
        return isset_pay_password;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String desc;
        private String add_time;
        private String price;

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
