/*
 * Binds TeaListBean entries to tea-ranking rows showing rank, name, score and small species. The
 * row count comes from getCount, and getView builds or recycles rows through a ViewHolder kept in
 * the view's tag. Each row is refilled from the bean at its position on every call.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.TeaListBean;

import java.util.List;

/**
 * Tea ranking rows. layoutType == 1 is a compact mode with at most five rows and its own row layout. Any
 * other layoutType shows the whole list.
 */
public class mingchaAdapter extends BaseAdapter {
    private Context mainContext;
    private LayoutInflater mInflater;
    private List<TeaListBean> lists;
    private int layoutType;
    public mingchaAdapter(Context context, List<TeaListBean> dataList, int layoutType) {
        this.mInflater = LayoutInflater.from(context);
        mainContext = context;
        lists = dataList;
        this.layoutType=layoutType;
    }

    @Override
    public int getCount() {
        // The compact mode caps the count: 8 entries give 5 rows and 3 entries give 3, so getView
        // is never asked for a position past 4.
        if(layoutType==1){
            return lists.size()<=5?lists.size():5;
        }else{
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem is not capped and accepts any index within the full list.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder=new ViewHolder();
            // The layout is picked only at inflation. Because layoutType is fixed in the constructor,
            // recycled rows always have the matching layout.
            if(layoutType==1){
                convertView = mInflater.inflate(R.layout.mingchabang1_list_items2, null);
            }else{
                convertView = mInflater.inflate(R.layout.mingchabang1_list_items, null);
            }
            holder.tv_paihangbang_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_paihangbang_list_item_paiming);
            holder.tv_paihangbang_list_item_name = (TextView) convertView.findViewById(R.id.tv_paihangbang_list_item_name);
            holder.tv_paihangbang_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_paihangbang_list_item_fenshu);
            holder.tv_paihangbang_list_item_xiaolei = (TextView) convertView.findViewById(R.id.tv_paihangbang_list_item_xiaolei);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Prints each position bound to standard output.
        System.out.println("position="+position);
        // The rank is 1-based: position 0 shows "1".
        holder.tv_paihangbang_list_item_paiming.setText(""+(position+1));
        holder.tv_paihangbang_list_item_name.setText(lists.get(position).getTeaName());
        // The "" prefix makes the score a String whatever its type, so setText never takes it as a
        // resource id.
        holder.tv_paihangbang_list_item_fenshu.setText(""+lists.get(position).getTeaFraction());
        holder.tv_paihangbang_list_item_xiaolei.setText(lists.get(position).getTeaSmallSpecies());
        return convertView;
    }
    static class ViewHolder {
        TextView tv_paihangbang_list_item_paiming,tv_paihangbang_list_item_name,tv_paihangbang_list_item_fenshu;
        TextView tv_paihangbang_list_item_type,tv_paihangbang_list_item_xiaolei;
    }
}
