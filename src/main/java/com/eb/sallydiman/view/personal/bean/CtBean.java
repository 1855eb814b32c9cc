/*
 * Read-only holder for a counted list of entries, each an id with the goods lines under it.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class CtBean {

    /**
     * The count arrives alongside the list, and nothing here ties it to the list's size.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private List<GoodsBean> goods;

        public int getId() {
            return id;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            /**
             * Each goods line keeps the id of its order, so a line can be traced back to that
             * order without its parent entry.
             */
            private int order_id;
            private String title;
            private String pic;
            /**
             * The price is kept as the string received, not as a number.
             */
            private String price;
            private String spec_name;
            private int num;

            public int getOrder_id() {
                return order_id;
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
}
