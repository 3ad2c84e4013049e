/*
 * Binds ShopListBean entries to shop-ranking rows, one per entry in list order, showing 1-based
 * rank, score, address, name and representative tea. Rows come from dianpubang_list_items and are
 * recycled through a ViewHolder kept as the view's tag. getView refills every field on each call,
 * so a reused row carries no text over from an earlier entry.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ShopListBean;

import java.util.List;

public class dianpuAdapter extends BaseAdapter {
    private Context mainContext;
    private LayoutInflater mInflater;
    private List<ShopListBean> lists;
    public dianpuAdapter(Context context, List<ShopListBean> dataList) {
        this.mInflater = LayoutInflater.from(context);
        mainContext = context;
        lists = dataList;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row; otherwise the row's tag holds its cached ViewHolder.
        ViewHolder holder = null;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.dianpubang_list_items, null);
            holder.tv_dianpubang_list_item_diqu = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_diqu);
            holder.tv_dianpubang_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_fenshu);
            holder.tv_dianpubang_list_item_name = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_name);
            holder.tv_dianpubang_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_paiming);
            holder.tv_dianpubang_list_item_type = (TextView) convertView.findViewById(R.id.tv_dianpubang_list_item_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_dianpubang_list_item_paiming.setText(""+(position+1));
        // The "" prefix makes the score a String whatever its type, so setText never takes it as a
        // resource id.
        holder.tv_dianpubang_list_item_fenshu.setText(""+lists.get(position).getShopFraction());
        // Only the literal text "null" is blanked; a real null reference is passed to setText as
        // is.
        holder.tv_dianpubang_list_item_diqu.setText("null".equals(lists.get(position).getShopAdress()) ? "" : lists.get(position).getShopAdress());
        // String concatenation turns a null shop name into the visible text "null", unlike the
        // address and tea fields.
        holder.tv_dianpubang_list_item_name.setText(""+lists.get(position).getShopName());
        // The same literal-"null" blanking as the address applies to the representative tea.
        holder.tv_dianpubang_list_item_type.setText("null".equals(lists.get(position).getRepersentTea()) ? "" : lists.get(position).getRepersentTea());
        return convertView;
    }
    static class ViewHolder {
        TextView tv_dianpubang_list_item_paiming,tv_dianpubang_list_item_name,tv_dianpubang_list_item_fenshu;
        TextView tv_dianpubang_list_item_type,tv_dianpubang_list_item_dengji,tv_dianpubang_list_item_diqu;
    }
}
