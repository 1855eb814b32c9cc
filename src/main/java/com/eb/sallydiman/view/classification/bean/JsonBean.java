/*
 * Province entry for a picker. The picker shows name, and each city holds its own list of area
 * names.
 */
package com.eb.sallydiman.view.classification.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    /**
     * The getter is named getCityList, but the field, and so the JSON key, is city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
