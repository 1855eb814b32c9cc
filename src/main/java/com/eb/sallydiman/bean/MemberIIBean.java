/*
 * Envelope whose DataBean combines one member summary with two lists, banners and goods. The
 * summary is a single ListBean object while banner and goods are lists, so callers read the three
 * in different ways. The nested types only hold values; nothing here computes progress or levels.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class MemberIIBean {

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

        /**
         * list holds one object despite its name, so the source value must be an object rather
         * than an array.
         */
        private ListBean list;
        private List<BannerBean> banner;
        /**
         * Within DataBean, GoodsBean means the nested class below, which shadows
         * com.eb.sallydiman.bean.GoodsBean and carries only id and pic.
         */
        private List<GoodsBean> goods;

        public ListBean getList() {
            return list;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class ListBean {

            /**
             * is_member is kept as a raw int, and level is a String rather than a number.
             */
            private int is_member;
            private String nickname;
            private String level;
            private String head_img;
            /**
             * exper and next_exper are separate ints; 30 of 100 gives 0.3 only after casting to a
             * floating type, because int division gives 0.
             */
            private int exper;
            private int next_exper;

            public int getIs_member() {
                return is_member;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLevel() {
                return level;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getExper() {
                return exper;
            }

            public int getNext_exper() {
                return next_exper;
            }
        }

        public static class BannerBean {

            private String pic;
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

        public static class GoodsBean {

            private int id;
            private String pic;

            public int getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
