/*
 * Shows each map in the list as one line of text, taken from its "title" entry, using the
 * platform's simple_list_item_1 row.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 菜单列表 adapter：每项显示 map 里 "title" 的文字（数据来自 DataBuiltUtils.getFirstMapList）
 */
public class MenuListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> list;

    public MenuListViewAdapter(Context context, List<Map<String, String>> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; text1 is looked up on every call because no
        // holder is kept.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        // A map without a "title" key yields null, which TextView shows as empty text.
        title.setText(list.get(position).get("title"));
        return convertView;
    }
}
