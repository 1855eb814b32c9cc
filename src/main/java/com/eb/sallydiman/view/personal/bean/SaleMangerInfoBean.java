/*
 * Models one after-sale record as code and msg around a data object holding its status codes,
 * buyer display info, money, reason text, two image lists and goods lines. It adds
 * afterSaleTypeDup, a string kept beside the int after_sale_type, and has no contact or delivery
 * fields. There are no setters, so values come only from outside, and missing ones stay null or 0.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class SaleMangerInfoBean {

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

        private int status;
        private int after_sale_type;
        /**
         * Separate string next to after_sale_type; nothing in the class derives one from the other
         * or keeps them consistent.
         */
        private String afterSaleTypeDup;
        private String nickname;
        private String head_img;
        /**
         * Amount as text; parse it before doing any arithmetic.
         */
        private String money;
        private String reason;
        private String desc;
        /**
         * Either image list may be null when the source omits it, so check before iterating.
         */
        private List<String> images;
        private List<String> express_image;
        private List<GoodsListBean> goods_list;

        public int getStatus() {
            return status;
        }

        public int getAfter_sale_type() {
            return after_sale_type;
        }

        public String getAfterSaleTypeDup() {
            return afterSaleTypeDup;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getMoney() {
            return money;
        }

        public String getReason() {
            return reason;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getExpress_image() {
            return express_image;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Goods line with text price and an int count, read-only like the rest.
         */
        public static class GoodsListBean {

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
