/*
 * Order list response with two shapes. Orders may arrive under data.list, with their store and
 * numeric status, or in a top-level list that has neither. user_price appears both at the top
 * level and inside data, and phone only at the top level. A reader has to pick the level the
 * response actually fills. Every class is read-only, and the two ListBean types and their
 * GoodsBean types share names but are distinct nested classes.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class OrderListBean {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * The top-level list holds OrderListBean.ListBean, not DataBean.ListBean, so the two lists
     * cannot be merged without converting entries.
     */
    private List<ListBean> list;
    private String phone;
    /**
     * Each user_price getter returns only its own level's value, and a value the response leaves
     * out stays null.
     */
    private String user_price;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_price() {
        return user_price;
    }

    /**
     * DataBean holds its own list and user_price, separate from the top-level fields of the same
     * names.
     */
    public static class DataBean {

        private List<ListBean> list;
        private String user_price;

        public List<ListBean> getList() {
            return list;
        }

        public String getUser_price() {
            return user_price;
        }

        public static class ListBean {

            /**
             * id identifies the order, while refund_id and sid are separate ints. Because they are
             * primitives, any of them reads as 0 when the response leaves it out.
             */
            private int id;
            private int refund_id;
            private int sid;
            private String order_sn;
            /**
             * Both the raw int status and its display text are kept, so code can branch on the int
             * and show the text.
             */
            private int status;
            private String status_name;
            private int order_type;
            private int num;
            /**
             * all_money is a string as received, and points is a separate int, so one order can
             * carry money, points or both.
             */
            private String all_money;
            private int points;
            /**
             * add_time is a string and is never parsed into a date here.
             */
            private String add_time;
            /**
             * The store is nested and stays null if the response leaves it out.
             */
            private StoreBean store;
            private List<GoodsBean> goods;

            public int getId() {
                return id;
            }

            public int getSid() {
                return sid;
            }

            public int getRefund_id() {
                return refund_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public int getOrder_type() {
                return order_type;
            }

            public int getNum() {
                return num;
            }

            public String getAll_money() {
                return all_money;
            }

            public int getPoints() {
                return points;
            }

            public String getAdd_time() {
                return add_time;
            }

            public StoreBean getStore() {
                return store;
            }

            public List<GoodsBean> getGoods() {
                return goods;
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

            public static class GoodsBean {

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

    /**
     * Flat order entry used by the top-level list. Compared with DataBean.ListBean it has no
     * status int, refund_id, sid or store, so code written for one shape cannot read those fields
     * from the other.
     */
    public static class ListBean {

        private int id;
        private String order_sn;
        private String status_name;
        private int order_type;
        private int num;
        private String all_money;
        /**
         * Primitive fields such as points and num read as 0 when absent, while strings read as
         * null.
         */
        private int points;
        private String add_time;
        private List<GoodsBean> goods;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getNum() {
            return num;
        }

        public String getAll_money() {
            return all_money;
        }

        public int getPoints() {
            return points;
        }

        public String getAdd_time() {
            return add_time;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * These goods lines have the same five fields as DataBean's goods lines but are a
         * different class.
         */
        public static class GoodsBean {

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
