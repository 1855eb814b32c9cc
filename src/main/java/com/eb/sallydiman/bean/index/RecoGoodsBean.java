/*
 * Holds the recommendation page data: categories, news strings, top and bottom banners, goods, two
 * plain strings (anchor and partner) and a list of rushing entries with end times. GoodsBean and
 * RushingBean share one nested MoneyBean type with price and old price. All fields are read-only.
 */
package com.eb.sallydiman.bean.index;

import java.util.List;

public class RecoGoodsBean {

    private List<CateBean> cate;
    /**
     * news is a list of plain strings with no per-item structure.
     */
    private List<String> news;
    private List<BannerTopBean> banner_top;
    private List<BannerBottomBean> banner_bottom;
    private List<GoodsBean> goods;
    private String anchor;
    private String partner;
    private List<RushingBean> rushing;

    public List<CateBean> getCate() {
        return cate;
    }

    public List<String> getNews() {
        return news;
    }

    public List<BannerTopBean> getBanner_top() {
        return banner_top;
    }

    public List<BannerBottomBean> getBanner_bottom() {
        return banner_bottom;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getPartner() {
        return partner;
    }

    public List<RushingBean> getRushing() {
        return rushing;
    }

    public static class CateBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * BannerTopBean and BannerBottomBean have identical fields but are distinct types, so one
     * cannot be assigned to the other.
     */
    public static class BannerTopBean {

        private String pic;
        /**
         * type is a String here, unlike the int type in PointsGoodsBean.BannerBean.
         */
        private String type;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class BannerBottomBean {

        private String pic;
        private String type;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class GoodsBean {

        /**
         * GoodsBean's id is a String while RushingBean's id is an int, so code comparing ids
         * across the two lists needs a conversion.
         */
        private String id;
        private String title;
        private String pic;
        private int pay_num;
        private MoneyBean money;

        public String getId() {
            return id;
        }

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
    }

    public static class RushingBean {

        private int id;
        private String title;
        private String pic;
        /**
         * rate is kept as text, not a number.
         */
        private String rate;
        /**
         * end_time is a long, so values larger than an int can hold are kept without overflow.
         */
        private long end_time;
        private MoneyBean money;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getRate() {
            return rate;
        }

        public long getEnd_time() {
            return end_time;
        }

        public MoneyBean getMoney() {
            return money;
        }
    }

    /**
     * Shared by GoodsBean and RushingBean; price and old_price are both strings.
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
