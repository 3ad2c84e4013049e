/*
 * A province and its cities, filled by Gson and used as picker data. With no setters, the fields
 * come only from deserialization.
 */
package com.example.gjj.pingcha.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份和它下面的城市，从 assets 里的 province.json（数组）、haiwai.json、chongqing.json 用 Gson 读出。
 * 城市列表第一项是 "全境"，表示整个省。
 */
public class AddressBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    // 选择器上显示的文字
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Static nested class so Gson can create it without an outer instance.
     */
    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
