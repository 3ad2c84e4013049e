/*
 * Adds nothing to ListViewForScrollView. The three constructors pass straight through, so the view
 * can be created in code, from XML, or with a style attribute.
 */
package com.example.gjj.pingcha.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.gjj.pingcha.lib.ListViewForScrollView;

/**
 * 放在 ScrollView 里、显示全部行的 ListView，和 lib.ListViewForScrollView 是同一个控件
 */
public class MyListView extends ListViewForScrollView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
