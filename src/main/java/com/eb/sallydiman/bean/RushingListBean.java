package com.eb.sallydiman.bean;

import java.util.List;

/**
 * Envelope whose data is a list of goods entries, each with an id, picture, title, a nested
 * MoneyBean of current and old price, a rate string and an end_time.
 */
public class RushingListBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String pic;
        private String title;
        private MoneyBean money;
        private String rate;
        /**
         * end_time is a long, so values beyond the int range fit; this class does not fix its
         * unit.
         */
        private long end_time;

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public MoneyBean getMoney() {
            return money;
        }

        public String getRate() {
            return rate;
        }

        public long getEnd_time() {
            return end_time;
        }

        /**
         * Nested in each entry, so the price is read as getMoney().getPrice(), and both price
         * strings need parsing before any comparison.
         */
        public static class MoneyBean {

            private String price;
            private String old_price;

            public String getPrice() {
                return price;
            }

            public String getOld_price() {
                return old_price;
            }
        }
    }
}
