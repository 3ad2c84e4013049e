/*
 * A LinearLayout subclass with no behavior of its own; its two constructors allow creation from
 * code and from XML layouts.
 */
package com.example.gjj.pingcha.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 城市选择控件（ChooseCityActivity 只声明了这个类型的字段，暂无其它用法）
 */
public class CityPicker extends LinearLayout {

    public CityPicker(Context context) {
        super(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
