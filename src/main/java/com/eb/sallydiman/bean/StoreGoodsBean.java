/*
 * Holds a code/msg/data response whose data is a list of GoodsBean entries, each with picture,
 * title, pay count, a commissoin string, status text and a nested MoneyBean price. The only
 * writable state is GoodsBean.check, so a screen can mark entries as selected without touching the
 * other fields. Everything else is read-only once filled.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class StoreGoodsBean {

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

        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int id;
            private String pic;
            private String title;
            private int pay_num;
            /**
             * commissoin is kept as a String, so any arithmetic on it needs parsing first.
             */
            private String commissoin;
            private String status_txt;
            private MoneyBean money;
            /**
             * layoutType has no setter, so it keeps whatever was filled in, or 0 when absent.
             */
            private int layoutType;
            /**
             * check defaults to false and is the only field here that can be changed after
             * filling; nothing else in this class reads it.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public int getPay_num() {
                return pay_num;
            }

            public String getCommissoin() {
                return commissoin;
            }

            public String getStatus_txt() {
                return status_txt;
            }

            public MoneyBean getMoney() {
                return money;
            }

            public int getLayoutType() {
                return layoutType;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class MoneyBean {

            /**
             * price is text, so comparing or summing two prices needs parsing; as strings, "10"
             * sorts before "9".
             */
            private String price;

            public String getPrice() {
                return price;
            }
        }
    }
}
