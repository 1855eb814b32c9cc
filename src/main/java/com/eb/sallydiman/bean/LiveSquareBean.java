/*
 * Envelope whose one DataBean bundles three separate lists: banner entries, categories and live
 * items. Each list is read independently, and any of them stays null if the source omitted it, so
 * callers check each one before iterating. The nested types only hold values.
 */
package com.eb.sallydiman.bean;

import java.util.List;

public class LiveSquareBean {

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

        private List<BannerBean> banner;
        private List<CateBean> cate;
        private List<ListBean> list;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Banner entry with a picture, a raw int type and a url; the type value is not interpreted
         * here.
         */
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

        /**
         * Category entry pairing an int id with a title.
         */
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
         * One live item: id, status and counts as ints, with display strings for title, picture,
         * nickname and head image, plus screencap_url_txt.
         */
        public static class ListBean {

            private int id;
            private int status;
            private String title;
            private String pic;
            private String nickname;
            private String head_img;
            /**
             * person and zan read 0 when absent, which cannot be told apart from a real zero.
             */
            private int person;
            private int zan;
            private String screencap_url_txt;
            /**
             * live_herald_txt is declared int, unlike the String screencap_url_txt, so it holds a
             * number despite its suffix and reads 0 when absent.
             */
            private int live_herald_txt;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public int getPerson() {
                return person;
            }

            public int getZan() {
                return zan;
            }

            public String getScreencap_url_txt() {
                return screencap_url_txt;
            }

            public int getLive_herald_txt() {
                return live_herald_txt;
            }
        }
    }
}
