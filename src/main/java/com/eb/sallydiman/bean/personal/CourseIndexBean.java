/*
 * Holds a code/msg response whose data carries a course list and a category list. Each course has
 * an id, type, title, picture and click count, and each category has an id, title and picture.
 * Nothing here links a course to a category, and all fields are read-only.
 */
package com.eb.sallydiman.bean.personal;

import java.util.List;

public class CourseIndexBean {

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
        private List<CateBean> cate;

        public List<ListBean> getList() {
            return list;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class ListBean {

            private int id;
            /**
             * type is an int that reads 0 when absent.
             */
            private int type;
            private String title;
            private String pic;
            /**
             * click is an int counter that reads 0 when absent.
             */
            private int click;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public int getClick() {
                return click;
            }
        }

        public static class CateBean {

            private int id;
            private String title;
            private String pic;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
