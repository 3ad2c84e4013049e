/*
 * Feeds a list view with a ranking of ManorListBean entries, one row per entry with no cap. Each
 * row shows rank, score, region, name and representative tea. Rows are inflated once and then
 * recycled, with their TextViews kept in a ViewHolder stored as the view's tag. Every value is
 * read again from the list by position on each getView call.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ManorListBean;

import java.util.List;

public class ChaYuanAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mainContext;
    private List<ManorListBean> lists;

    public ChaYuanAdapter(Context context, List<ManorListBean> dataList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.mainContext = context;
        this.lists = dataList;
    }

    @Override
    public int getCount() {
        // The row count follows the list exactly, so an empty list gives no rows. Changes to the
        // list show only when the view asks again.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dianpubang_list_items, null);
            holder.tv_dianpubang_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_fenshu);
            holder.tv_dianpubang_list_item_diqu = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_diqu);
            holder.tv_dianpubang_list_item_name = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_name);
            holder.tv_dianpubang_list_item_type = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_type);
            holder.tv_dianpubang_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_paiming);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rank is position plus one. The empty-string prefix turns score and name into text, so by
        // Java string concatenation a null name appears as the word null.
        holder.tv_dianpubang_list_item_paiming.setText("" + (position + 1));
        holder.tv_dianpubang_list_item_fenshu.setText("" + lists.get(position).getManorFraction());
        // The literal text "null" in the address or tea field is shown as an empty string. Any
        // other value, including an empty one, is shown as it is.
        holder.tv_dianpubang_list_item_diqu.setText("null".equals(lists.get(position).getManorAdress()) ? "" : lists.get(position).getManorAdress());
        holder.tv_dianpubang_list_item_name.setText("" + lists.get(position).getManorName());
        holder.tv_dianpubang_list_item_type.setText("null".equals(lists.get(position).getRepersentTea()) ? "" : lists.get(position).getRepersentTea());

        return convertView;
    }

    /**
     * Holds a row's TextViews so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_dianpubang_list_item_paiming;
        TextView tv_dianpubang_list_item_fenshu;
        TextView tv_dianpubang_list_item_dengji;
        TextView tv_dianpubang_list_item_diqu;
        TextView tv_dianpubang_list_item_name;
        TextView tv_dianpubang_list_item_type;
    }
}
