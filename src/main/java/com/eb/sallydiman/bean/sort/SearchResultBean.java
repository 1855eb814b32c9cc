/*
 * Holds one page of search results: the page and pagenum counters and a list of goods, each with
 * an int id and pay_num and string title, price and pic. Values are set only by deserialization.
 */
package com.eb.sallydiman.bean.sort;

import java.util.List;

public class SearchResultBean {

    /**
     * page and pagenum are copied from the reply as they are; nothing here relates them, so any
     * end-of-paging test must compare them itself.
     */
    private int page;
    private int pagenum;
    private List<GoodsBean> goods;

    public int getPage() {
        return page;
    }

    public int getPagenum() {
        return pagenum;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private int id;
        private String title;
        /**
         * price is a string, so sorting or summing needs parsing.
         */
        private String price;
        private int pay_num;
        private String pic;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public int getPay_num() {
            return pay_num;
        }

        public String getPic() {
            return pic;
        }
    }
}
