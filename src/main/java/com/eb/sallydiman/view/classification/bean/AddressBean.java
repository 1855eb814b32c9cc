/*
 * Wraps the list field. Each element is the AddressBean from package com.eb.sallydiman.bean, not
 * this class.
 */
package com.eb.sallydiman.view.classification.bean;

import java.util.List;

public class AddressBean {

    private List<com.eb.sallydiman.bean.AddressBean> list;

    public List<com.eb.sallydiman.bean.AddressBean> getList() {
        return list;
    }
}
