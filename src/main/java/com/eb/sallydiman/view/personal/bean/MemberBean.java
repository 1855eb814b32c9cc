/*
 * Member level response: the user's profile and level progress under a field named list, which
 * holds one object despite its name. It also carries a list of benefits and a list of upgrade
 * entries, each a title and value pair.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class MemberBean {

    /**
     * This is a single ListBean, not a List, so getList returns one object.
     */
    private ListBean list;
    private List<BenefitBean> benefit;
    private List<UpBean> up;

    public ListBean getList() {
        return list;
    }

    public List<BenefitBean> getBenefit() {
        return benefit;
    }

    public List<UpBean> getUp() {
        return up;
    }

    public static class ListBean {

        private String nickname;
        private String head_img;
        private String level;
        private String next_level;
        /**
         * Level names are strings while both experience values are ints, so only the experience
         * values can be compared as numbers.
         */
        private int exper;
        private int next_exper;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getLevel() {
            return level;
        }

        public String getNext_level() {
            return next_level;
        }

        public int getExper() {
            return exper;
        }

        public int getNext_exper() {
            return next_exper;
        }
    }

    public static class BenefitBean {

        private String title;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class UpBean {

        private String title;
        /**
         * The value is a string paired with a title, and it is not parsed here.
         */
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
