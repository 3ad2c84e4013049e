/*
 * Builds ranked rows for Species items, each showing a 1-based rank, the species name, its
 * fraction text and its representative tea. The layoutType fixed at construction decides both the
 * row layout and how many rows are shown: 1 uses the compact bang_chalei_list_items2 layout and
 * caps the list at three rows, while any other value uses bang_chalei_list_items and shows every
 * item. Inflated rows are reused through a ViewHolder kept in each view's tag.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Species;

import java.util.List;

public class bang_chaleiAdapter extends BaseAdapter {
    private Context context;
    String SpeciesName;
    String SpeciesFraction;
    private Species Sp;
    /**
     * Only the value 1 is tested, so 0 or any other number gets the normal layout and the full
     * count.
     */
    private int layoutType;//显示两种Item，一种小Item，一种正常的Item数据，0：正常的，1：小的
    LayoutInflater inflater;
    List<Species> list;
    public bang_chaleiAdapter(Context context, List<Species> dataList,int layoutType) {
        this.context = context;
        list = dataList;
        this.layoutType = layoutType;
    }

    @Override
    public int getCount() {
        // With layoutType 1, five items give 3 and two items give 2; with layoutType 0, five items
        // give 5.
        if(layoutType==1){
            if(list.size()<=3){
                return list.size();
            }
            else return 3;
        }
        else return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Both layouts need all four TextView ids below, because the same lookups and setText
            // calls run for either one.
            if(layoutType==1){
                convertView = LayoutInflater.from(context).inflate(R.layout.bang_chalei_list_items2, null);
            }
            else
                convertView = LayoutInflater.from(context).inflate(R.layout.bang_chalei_list_items, null);
            holder.tv_bang_chalei_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_bang_chalei_list_item_paiming);
            holder.tv_bang_chalei_list_item_name = (TextView) convertView.findViewById(R.id.tv_bang_chalei_list_item_name);
            holder.tv_bang_chalei_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_bang_chalei_list_item_fenshu);
            holder.tv_bang_chalei_list_item_daibiao = (TextView) convertView.findViewById(R.id.tv_bang_chalei_list_item_daibiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank comes from the position, not from the item: position 0 shows 1 and position 2
        // shows 3, so the ranking on screen follows the order of the list as given.
        String rank = String.valueOf(position+1);
        Sp = list.get(position);
        holder.tv_bang_chalei_list_item_paiming.setText(position + 1 + "");
        holder.tv_bang_chalei_list_item_name.setText(Sp.getSpeciesName());
        holder.tv_bang_chalei_list_item_fenshu.setText(Sp.getSpeciesFraction());
        holder.tv_bang_chalei_list_item_daibiao.setText(Sp.getRepersentTea());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_bang_chalei_list_item_paiming;
        private TextView tv_bang_chalei_list_item_name;
        private TextView tv_bang_chalei_list_item_fenshu;
        private TextView tv_bang_chalei_list_item_daibiao;
    }

}
