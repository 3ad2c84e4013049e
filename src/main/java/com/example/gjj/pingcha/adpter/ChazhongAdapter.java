/*
 * Shows a list of Dianpu records as rows of seven text fields: species, sub-species, tea, grade,
 * picking time, price and place of production, as returned by the record's getters. getView
 * inflates lv_chazhong_item only when no view is offered for reuse. It caches the seven TextViews
 * in a ViewHolder stored as the row's tag and fills them from the record at that position. remove
 * and addItem change the shared list and then call notifyDataSetChanged so the list view redraws.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Dianpu;

import java.util.List;

public class ChazhongAdapter extends BaseAdapter{
    private List<Dianpu> lists;//构造方法传递过来的内容
    private LayoutInflater mInflater;//布局选择
    private Context mainContext;
    /**
     * Caches a row's TextViews so that a reused row skips the findViewById lookups. One instance
     * is created per inflated row and is kept as that row's tag.
     */
    static class ViewHolder {
        TextView tv_chazhong_dalei;
        TextView tv_chazhong_xiaolei;
        TextView tv_chazhong_chazhonng;
        TextView tv_chazhong_dengji;
        TextView tv_chazhong_shijian;
        TextView tv_chazhong_jiage;
        TextView tv_chazhong_chandi;
    }

    /**
     * The list is kept by reference, so remove and addItem also change the list the caller passed
     * in.
     */
    public ChazhongAdapter(List<Dianpu> lists , Context mainContext) {
        this.lists=lists;
        this.mainContext=mainContext;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list, and in that
     * case the refresh call is never reached.
     */
    public void remove(int position) {
        lists.remove(position);
        this.notifyDataSetChanged();
    }
    /**
     * The record is appended at the end, so it becomes the last row after the refresh.
     */
    public void addItem(Dianpu s){
        lists.add(s);
        this.notifyDataSetChanged();
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        // A recycled row already carries its ViewHolder as its tag from this branch, so only a
        // null convertView needs inflating and view lookups.
        if (convertView==null){
            viewHolder = new ViewHolder();
            mInflater = LayoutInflater.from(mainContext); // LayoutInflater.from()代替getLayoutInflater()/getSystemService(LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.lv_chazhong_item, null);

            viewHolder.tv_chazhong_dalei  = (TextView) convertView.findViewById(R.id.tv_chazhong_dalei);
            viewHolder.tv_chazhong_xiaolei= (TextView) convertView.findViewById(R.id.tv_chazhong_xiaolei);
            viewHolder.tv_chazhong_chazhonng = (TextView) convertView.findViewById(R.id.tv_chazhong_chazhonng);
            viewHolder.tv_chazhong_dengji= (TextView) convertView.findViewById(R.id.tv_chazhong_dengji);
            viewHolder.tv_chazhong_shijian = (TextView) convertView.findViewById(R.id.tv_chazhong_shijian);
            viewHolder.tv_chazhong_jiage = (TextView) convertView.findViewById(R.id.tv_chazhong_jiage);
            viewHolder.tv_chazhong_chandi= (TextView) convertView.findViewById(R.id.tv_chazhong_chandi);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // All seven fields are rebound on every call, so a reused row never keeps the previous
        // record's values.
        viewHolder.tv_chazhong_dalei.setText(lists.get(i).getTeaSpecies());
        viewHolder.tv_chazhong_xiaolei.setText(lists.get(i).getTeaSmaSpecies());
        viewHolder.tv_chazhong_chazhonng.setText(lists.get(i).getTea());
        viewHolder.tv_chazhong_dengji.setText(lists.get(i).getTeaLevel());
        viewHolder.tv_chazhong_shijian.setText(lists.get(i).getPickTime());
        viewHolder.tv_chazhong_jiage.setText(lists.get(i).getPrice());
        viewHolder.tv_chazhong_chandi.setText(lists.get(i).getPlaceOfProduct());
        return convertView;
    }
}
