/*
 * Spec groups for a product, each with its options. Both levels implement MultiItemEntity, so one
 * multi-type adapter can show group headers and options in a single list.
 */
package com.eb.sallydiman.view.classification.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SpecListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity {

        private int id;
        private String title;
        private List<SpecBean> spec;

        @Override
        public int getItemType() {
            // Type 1 marks a group row and SpecBean returns 2, so an adapter with layouts
            // registered for types 1 and 2 can render both kinds.
            return 1;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        public static class SpecBean implements MultiItemEntity {

            private int id;
            private String title;
            /**
             * select is the only field with a setter, so selection state lives in these objects.
             * It starts false after parsing unless the JSON sends it.
             */
            private boolean select;

            @Override
            public int getItemType() {
                return 2;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
