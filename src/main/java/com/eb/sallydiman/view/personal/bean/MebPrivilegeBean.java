/*
 * Member privileges grouped into sections. Each section has a title, a second title and a list of
 * benefits, and each benefit has a title, a status int and two picture strings.
 */
package com.eb.sallydiman.view.personal.bean;

import java.util.List;

public class MebPrivilegeBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;
        private String title_en;
        private List<BenefitListBean> benefit_list;

        public String getTitle() {
            return title;
        }

        public String getTitle_en() {
            return title_en;
        }

        public List<BenefitListBean> getBenefit_list() {
            return benefit_list;
        }

        public static class BenefitListBean {

            private String title;
            /**
             * status is kept as a raw int. pic and pic_no are separate picture strings, and this
             * class never chooses between them.
             */
            private int status;
            private String pic;
            private String pic_no;

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public String getPic() {
                return pic;
            }

            public String getPic_no() {
                return pic_no;
            }
        }
    }
}
