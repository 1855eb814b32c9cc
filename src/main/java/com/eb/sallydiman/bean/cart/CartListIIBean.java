/*
 * Holds a code/msg response whose data groups cart lines by store. Each ListBean pairs a nested
 * StoreBean with a list of GoodsBean lines and its own check flag, and each line has its own check
 * flag and a writable num. Store-level and line-level check flags are independent: setting a
 * group's check to true leaves its lines unchanged, so any syncing between them happens outside
 * this class.
 */
package com.eb.sallydiman.bean.cart;

import java.util.List;

public class CartListIIBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private StoreBean store;
            private List<GoodsBean> goods;
            /**
             * Group-level check defaults to false and is never derived from the lines' flags.
             */
            private boolean check;

            public StoreBean getStore() {
                return store;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * This nested StoreBean hides com.eb.sallydiman.bean.StoreBean inside ListBean; it has
             * no id, only head image and nickname.
             */
            public static class StoreBean {

                private String head_img;
                private String nickname;

                public String getHead_img() {
                    return head_img;
                }

                public String getNickname() {
                    return nickname;
                }
            }

            public static class GoodsBean {

                private int id;
                /**
                 * id and goods_id are separate ints, so one goods item can appear on several
                 * lines.
                 */
                private int goods_id;
                private String goods_title;
                private String goods_pic;
                /**
                 * num has a setter that does no range check, so zero or negative quantities are
                 * kept as given.
                 */
                private int num;
                private MoneyBean money;
                /**
                 * Line-level check defaults to false and is changed only through setCheck.
                 */
                private boolean check;

                public int getId() {
                    return id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public String getGoods_title() {
                    return goods_title;
                }

                public String getGoods_pic() {
                    return goods_pic;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public MoneyBean getMoney() {
                    return money;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                /**
                 * This MoneyBean has no status field, unlike CartListBean's MoneyBean.
                 */
                public static class MoneyBean {

                    private String price;
                    private String spec_name;
                    /**
                     * insufficient is an int flag that reads 0 when absent.
                     */
                    private int insufficient;

                    public String getPrice() {
                        return price;
                    }

                    public String getSpec_name() {
                        return spec_name;
                    }

                    public int getInsufficient() {
                        return insufficient;
                    }
                }
            }
        }
    }
}
