/*
 * Feeds a picker wheel from a list of CityBean.ListBean items, showing each item's name and
 * finding an item's position by name.
 */
package com.eb.sallydiman.view.classification.adapter;

import com.contrarywind.adapter.WheelAdapter;
import com.eb.sallydiman.bean.CityBean;

import java.util.List;

/**
 * 省市区滚轮：显示地区名称
 */
public class Padapter implements WheelAdapter<String> {

    private final List<CityBean.ListBean> list;

    public Padapter(List<CityBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public String getItem(int index) {
        return list.get(index).getName();
    }

    @Override
    public int indexOf(String o) {
        // Linear search in which the first equal name wins. The result is -1 for an empty list,
        // for a name that no item has, and for null.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
