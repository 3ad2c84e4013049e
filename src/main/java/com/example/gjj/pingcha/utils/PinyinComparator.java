/*
 * Orders AddressBean items by name with a collator for the China locale. Each comparator instance
 * reuses one collator for every comparison.
 */
package com.example.gjj.pingcha.utils;

import com.example.gjj.pingcha.model.AddressBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 省份按名称拼音 A-Z 排序（中文排序规则，不需要拼音库）
 */
public class PinyinComparator implements Comparator<AddressBean> {
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(AddressBean o1, AddressBean o2) {
        return collator.compare(o1.getName(), o2.getName());
    }
}
