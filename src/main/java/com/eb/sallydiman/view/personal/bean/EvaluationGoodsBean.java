/*
 * Goods of one order that can be reviewed, listed under the order number. Each line carries the
 * goods and spec ids, a type, and display fields.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class EvaluationGoodsBean {

    private String order_sn;
    private List<ListBean> list;

    public String getOrder_sn() {
        return order_sn;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * These ids are ints here but strings in EvaluationBean, so building a review from a line
         * needs a conversion such as String.valueOf.
         */
        private int goods_id;
        private int spec_id;
        /**
         * The type is kept as a raw int, and this class gives its values no meaning.
         */
        private int type;
        private String title;
        private String pic;
        private String price;
        private String spec_name;
        private int num;

        public int getGoods_id() {
            return goods_id;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public int getType() {
            return type;
        }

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
