/*
 * Models a list response: code, msg and count wrap refund entries, each with an id, an int status
 * and its statusDup string, a money string, a store and goods lines. Compared with RefundListBean,
 * the entries lack after_sale_type and num; the two classes are otherwise parallel but unrelated
 * types. No field is assigned here, so defaults are null and 0.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class SaleOrderBean {

    private int code;
    private String msg;
    private int count;
    /**
     * May be null instead of empty; count is read separately and is not checked against this
     * list's size.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry; the int status and the string statusDup are independent fields that nothing here
     * keeps in step.
     */
    public static class DataBean {

        private int refund_id;
        private int status;
        private String statusDup;
        /**
         * Text amount, never parsed here.
         */
        private String refund_money;
        private StoreBean store;
        private List<OgoodsBean> ogoods;

        public int getRefund_id() {
            return refund_id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDup() {
            return statusDup;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public StoreBean getStore() {
            return store;
        }

        public List<OgoodsBean> getOgoods() {
            return ogoods;
        }

        public static class StoreBean {

            private String nickname;
            private String head_img;

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }
        }

        /**
         * Goods line: text price plus a per-line int count.
         */
        public static class OgoodsBean {

            private String title;
            private String pic;
            private String price;
            private String spec_name;
            private int num;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
