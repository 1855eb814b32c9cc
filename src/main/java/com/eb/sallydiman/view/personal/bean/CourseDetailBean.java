/*
 * Course detail response: a status code and message around a data object with title, cover
 * picture, body content, read count and relative video URL, all read-only.
 */
package com.eb.sallydiman.view.personal.bean;

public class CourseDetailBean {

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

        private String title;
        private String pic;
        private String content;
        private int click;
        /**
         * This is a relative path: the video screen prefixes it with Url.baseUrl and hides the
         * player when it is empty.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getContent() {
            return content;
        }

        public int getClick() {
            return click;
        }

        public String getUrl() {
            return url;
        }
    }
}
