/*
 * Shows a list of TeaBean.DataBean entries as tea rows, one item_lv_miantea view per entry.
 * getView recycles rows through a MainTeaViewHolder kept in the view tag and writes each field of
 * the entry at that position into its own TextView with a Chinese label prefix. The adapter reads
 * the list passed to the constructor directly, so the list must be non-null and each index given
 * to getView must exist in it.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.TeaBean;

import java.util.List;

/**
 * 功能：首页茶叶listview适配器
 */

public class MainTeaLvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; the adapter reads it afresh on every getCount and getView call.
     */
    private List<TeaBean.DataBean> mList;

    public MainTeaLvAdapter(Context mContext, List<TeaBean.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Always equals mList.size(), since a list size is never negative; an empty list gives 0
        // rows.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids shift when entries are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MainTeaViewHolder holder;
        // A fresh row is inflated with a null root; only then are the eight TextViews looked up
        // and stored in a new holder.
        if (view == null) {
            holder = new MainTeaViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_miantea, null);
            holder.tvTeaName = (TextView) view.findViewById(R.id.tv_itemlvmaintea_teaname);
            holder.tvTeaClass = (TextView) view.findViewById(R.id.tv_itemlvmaintea_teaclass);
            holder.tvTeaAddress = (TextView) view.findViewById(R.id.tv_itemlvmain_address);
            holder.tvTeaSeason = (TextView) view.findViewById(R.id.tv_itemlvmaintea_teaji);
            holder.tvTeaGrade = (TextView) view.findViewById(R.id.tv_itemlvmaintea_teaseason);
            holder.tvTeaUnit = (TextView) view.findViewById(R.id.tv_itemlvmaintea_unit);
            holder.tvTeaPrice = (TextView) view.findViewById(R.id.tv_itemlvmaintea_price);
            holder.tvTeaRemark = (TextView) view.findViewById(R.id.tv_itemlvmaintea_tearemark);

            // The holder travels with the view, so a recycled view takes the else branch and skips
            // the lookups.
            view.setTag(holder);
        } else {
            holder = (MainTeaViewHolder) view.getTag();
        }

        // Every field is rewritten on each bind, so a recycled row never keeps text from the entry
        // it showed before.
        holder.tvTeaName.setText(mList.get(i).getProductName());
        holder.tvTeaClass.setText("茶 类: " + mList.get(i).getProductFirstSpecies());
        holder.tvTeaSeason.setText("茶 季: " + mList.get(i).getProductAdo());
        holder.tvTeaAddress.setText("产 地: " + mList.get(i).getProductPlace());
        holder.tvTeaGrade.setText("等 级: " + mList.get(i).getProductLevel());
        holder.tvTeaUnit.setText("单 位: " + mList.get(i).getProductUnit());
        // The price gets a yuan sign after its label, so a price of 30 shows as "价 格: ￥30".
        holder.tvTeaPrice.setText("价 格: ￥" + mList.get(i).getProductPrice());
        holder.tvTeaRemark.setText("备 注: " + mList.get(i).getProductRemarks());

        return view;
    }

    class MainTeaViewHolder {
        TextView tvTeaName;
        TextView tvTeaClass;
        TextView tvTeaSeason;
        TextView tvTeaAddress;
        TextView tvTeaGrade;
        TextView tvTeaUnit;
        TextView tvTeaPrice;
        TextView tvTeaRemark;
    }

}
