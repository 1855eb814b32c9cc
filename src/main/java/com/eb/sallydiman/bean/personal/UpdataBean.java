/*
 * Holds an update-check reply whose list field is one ListBean object rather than a collection,
 * carrying apk_num, url and content as strings.
 */
package com.eb.sallydiman.bean.personal;

public class UpdataBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String apk_num;
        private String url;
        private String content;

        public String getApk_num() {
            return apk_num;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
