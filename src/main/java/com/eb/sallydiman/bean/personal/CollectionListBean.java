/*
 * Holds a read-only list of collection entries. Each entry has its own id, a goods_id and a nested
 * GoodsBean with title, picture, pay count and MoneyBean price.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class CollectionListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * id and goods_id are distinct, so the same goods item can appear under different entry
         * ids.
         */
        private int id;
        private int goods_id;
        /**
         * goods is null unless filled, so reading its title without a check can throw.
         */
        private GoodsBean goods;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private String title;
            private String pic;
            private int pay_num;
            private MoneyBean money;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getPay_num() {
                return pay_num;
            }

            public MoneyBean getMoney() {
                return money;
            }

            public static class MoneyBean {

                /**
                 * price is text and needs parsing before arithmetic.
                 */
                private String price;

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
