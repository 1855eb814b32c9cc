/*
 * Models a single detailed after-sale record: code and msg wrap one data object with status codes,
 * buyer display info, a contact name, phone and address, money and reason text, delivery details,
 * two image lists and the goods lines. Nothing here sets a field, so values come only from
 * outside, and absent ones stay null or 0. Unlike SaleMangerInfoBean, it adds the contact, refusal
 * and delivery fields and has no afterSaleTypeDup string.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class SaleDetailBean {

    private int code;
    private String msg;
    /**
     * Null when the response has no data object; every getter below is reached through it.
     */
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

        /**
         * Raw int codes; this class gives them no meaning and has no string form of them.
         */
        private int status;
        private int after_sale_type;
        private String nickname;
        private String head_img;
        private String name;
        private String phone;
        private String address;
        /**
         * Kept as text and never parsed here, so sums or comparisons need conversion by the
         * caller.
         */
        private String money;
        private String reason;
        private String desc;
        /**
         * Stays null unless the source supplies it, so display code should expect null.
         */
        private String refuse_reason;
        private String delivery;
        private String delivery_num;
        /**
         * The image lists hold strings exactly as sent; either list may be null rather than empty
         * when the source omits it.
         */
        private List<String> images;
        private List<String> express_image;
        /**
         * Null when absent; each element is a separate goods line with its own count.
         */
        private List<GoodsListBean> goods_list;

        public int getStatus() {
            return status;
        }

        public int getAfter_sale_type() {
            return after_sale_type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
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

        public String getRefuse_reason() {
            return refuse_reason;
        }

        public String getDelivery() {
            return delivery;
        }

        public String getDelivery_num() {
            return delivery_num;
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
         * Same shape as the goods lines in the other beans here, but a distinct type, so they
         * cannot be passed in place of one another.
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
