/*
 * Holds team data: total and today as longs, two int counts, and a list of members with id, head
 * image, nickname, level description, last time, bind time and total. All fields are read-only.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class TeamBean {

    /**
     * total and today are longs, so values above the int range are kept without overflow.
     */
    private long total;
    private long today;
    /**
     * count_1 and count_2 are separate ints and are not derived from list.
     */
    private int count_1;
    private int count_2;
    private List<ListBean> list;

    public long getTotal() {
        return total;
    }

    public long getToday() {
        return today;
    }

    public int getCount_1() {
        return count_1;
    }

    public int getCount_2() {
        return count_2;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String head_img;
        private String nickname;
        private String level_desc;
        /**
         * last_time and bind_time stay strings and are not parsed into dates.
         */
        private String last_time;
        private String bind_time;
        /**
         * total on a member is a String, while the outer total is a long, so combining them needs
         * parsing.
         */
        private String total;

        public int getId() {
            return id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLevel_desc() {
            return level_desc;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getBind_time() {
            return bind_time;
        }

        public String getTotal() {
            return total;
        }
    }
}
