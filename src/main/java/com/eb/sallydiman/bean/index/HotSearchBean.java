/*
 * Holds a read-only list of hot search entries, each carrying only a title string.
 */
package com.eb.sallydiman.bean.index;

import java.util.List;

public class HotSearchBean {

    private List<HotBean> hot;

    public List<HotBean> getHot() {
        return hot;
    }

    public static class HotBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
