/*
 * Holds a code/msg/data response describing one user: identity fields (id, tel, nickname, head
 * image), int flags, four order counters, a level, points, money strings and a nested
 * PartnerInfoBean. Every field is read-only through getters.
 */
package com.eb.sallydiman.bean;

public class UserInfoBeanII {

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

        private int id;
        private String tel;
        private String nickname;
        private String head_img;
        /**
         * is_member, shop and is_join are ints rather than booleans; each reads 0 when absent.
         */
        private int is_member;
        /**
         * partner_info is an object reference and is null unless filled, so
         * getPartner_info().getName() throws when it is missing.
         */
        private PartnerInfoBean partner_info;
        private int shop;
        private int is_join;
        /**
         * order_a to order_d are four separate counters with no link between them in this class.
         */
        private int order_a;
        private int order_b;
        private int order_c;
        private int order_d;
        /**
         * level is text while point is an int, so the two are compared and displayed in different
         * ways.
         */
        private String level;
        private int point;
        /**
         * total_commission and today_income are Strings and need parsing before arithmetic.
         */
        private String total_commission;
        private String today_income;

        public int getId() {
            return id;
        }

        public String getTel() {
            return tel;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_member() {
            return is_member;
        }

        public PartnerInfoBean getPartner_info() {
            return partner_info;
        }

        public int getShop() {
            return shop;
        }

        public int getIs_join() {
            return is_join;
        }

        public int getOrder_a() {
            return order_a;
        }

        public int getOrder_b() {
            return order_b;
        }

        public int getOrder_c() {
            return order_c;
        }

        public int getOrder_d() {
            return order_d;
        }

        public String getLevel() {
            return level;
        }

        public int getPoint() {
            return point;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public String getToday_income() {
            return today_income;
        }

        public static class PartnerInfoBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
