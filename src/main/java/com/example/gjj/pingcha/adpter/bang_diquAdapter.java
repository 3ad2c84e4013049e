/*
 * Lists DiQuListBean items as ranked rows, each with a 1-based rank, the login province and the
 * login count followed by the 人 suffix. Every item in the list is shown, and the list is kept by
 * reference, not copied. Rows reuse inflated views through a ViewHolder stored as each view's tag.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.DiQuListBean;

import java.util.List;

public class bang_diquAdapter extends BaseAdapter {
    private Context context;
    List<DiQuListBean> list;
    String SpeciesName;
    String SpeciesFraction;
    private DiQuListBean area;
    LayoutInflater inflater;

    public bang_diquAdapter(Context context, List<DiQuListBean> dataList) {
        this.context = context;
        list = dataList;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Inflates bang_diqu_list_items only when no recycled row is offered; otherwise the holder
        // from the tag supplies the three TextViews without new lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bang_diqu_list_items, null);
            holder.tv_bang_diqu_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_bang_diqu_list_item_paiming);
            holder.tv_bang_diqu_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_bang_diqu_list_item_fenshu);
            holder.tv_bang_diqu_list_item_daibiao = (TextView) convertView.findViewById(R.id.tv_bang_diqu_list_item_daibiao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is shown as rank 1, so the ranking on screen follows the order of the list.
        String rank = String.valueOf(position+1);
        area = list.get(position);
        holder.tv_bang_diqu_list_item_paiming.setText(position + 1 + "");
        // The province goes into the fenshu view and the count into the daibiao view; a count of
        // 12 is shown as "12人".
        holder.tv_bang_diqu_list_item_fenshu.setText(area.getLoginProvince());
        holder.tv_bang_diqu_list_item_daibiao.setText(area.getLoginCount()+"人");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_bang_diqu_list_item_paiming;
        private TextView tv_bang_diqu_list_item_fenshu;
        private TextView tv_bang_diqu_list_item_daibiao;
    }

}
