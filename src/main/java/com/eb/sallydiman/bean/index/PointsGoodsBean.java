/*
 * Holds a banner list and a points goods list, both read-only.
 */
package com.eb.sallydiman.bean.index;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, but GoodsBean is, so a single goods entry can be passed on
 * its own while the whole bean cannot.
 */
public class PointsGoodsBean {

    private List<BannerBean> banner;
    private List<GoodsBean> goods;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class BannerBean {

        private String pic;
        /**
         * type is an int here, while RecoGoodsBean's banners use a String type.
         */
        private int type;
        private String url;

        public String getPic() {
            return pic;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class GoodsBean implements Serializable {

        private int id;
        private String title;
        private String pic;
        /**
         * price is a String directly on the entry, with no nested MoneyBean as in the other goods
         * beans.
         */
        private String price;
        private int pay_num;

        public int getId() {
            return id;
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

        public int getPay_num() {
            return pay_num;
        }
    }
}
