/*
 * Fills a ranking list of Tea items with name, score, species and rank per row, capped at five
 * rows. getCount limits how many positions the list asks for, and getView recycles row views
 * through a ViewHolder kept in the view tag before writing the Tea at that position into four
 * TextViews.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Tea;

import java.util.List;

/**
 * 功能：名茶榜适配器
 */
public class MingChaBangAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * The list given to the constructor; rows beyond the fifth are never requested because of
     * getCount.
     */
    List<Tea> list;

    public MingChaBangAdapter(Context context, List<Tea> T) {
        this.context = context;
        list = T;
    }

    /**
     * Overwritten on every getView call, so it only ever holds the Tea of the row bound most
     * recently.
     */
    private Tea Te;
    String CommentCookName;
    String CommentCook;
    String CommentTime;

    /**
     * For a list of 8 items this returns 5; for a list of 3 it returns 3; an empty list gives 0.
     */
    @Override
    public int getCount() {
        // 最多显示前5条
        return list.size() < 5 ? list.size()  :5;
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
            // Inflated with a null root; the four TextViews are found once and cached in the
            // holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.mingchabang_list_item, null);
            holder.tv_MingChaBang_item = (TextView) convertView.findViewById(R.id.tv_MingChaBang_item);
            holder.tv_ZongShu_item = (TextView) convertView.findViewById(R.id.tv_ZongShu_item);
            holder.tv_ZhongLei_item = (TextView) convertView.findViewById(R.id.tv_ZhongLei_item);
            holder.tv_Mingci_item = (TextView) convertView.findViewById(R.id.tv_Mingci_item);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position stays below getCount, so only the first five list entries are ever read.
        Te = list.get(position);
        // The score is turned into a String first, because TextView.setText with an int would
        // treat it as a string resource id.
        String fraction =  Integer.toString(Te.getTeaFraction());

        holder.tv_MingChaBang_item.setText(Te.getTeaName());
        holder.tv_ZongShu_item.setText(fraction);
        holder.tv_ZhongLei_item.setText(Te.getTeaSpecies());
        holder.tv_Mingci_item.setText(Te.getTeaRanking());

        return convertView;
    }

    class ViewHolder {
        TextView tv_Mingci_item;
        TextView tv_ZhongLei_item;
        TextView tv_ZongShu_item;
        TextView tv_MingChaBang_item;
    }
}
