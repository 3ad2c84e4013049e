/*
 * Builds each row of a drag-capable list of ProductBean items and hands row button taps back to
 * one listener by row position. getItemView inflates item_drag_list only when no recycled view is
 * offered, caches its child views in a ViewHolder kept as the view's tag, then fills the text from
 * the product at that position. The delete and edit buttons call onDeleteItem or onEditItem on the
 * stored listener, so a listener must be set before a row button is tapped.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ProductBean;

import java.util.List;

public class GoodsManagerAdapter extends DragListViewAdapter<ProductBean> {
    Context context;
    /**
     * Same list object the constructor received; rows read from it at bind time, so every position
     * passed in must be a valid index into it.
     */
    List<ProductBean> mDataList;
    private String userId;

    public GoodsManagerAdapter(Context context, List<ProductBean> dataList, String userId) {
        super(context, dataList);
        this.context = context;
        mDataList = dataList;
        this.userId = userId;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if ((convertView == null)) {
            // Inflating against parent with attachToRoot false keeps the row's layout params from
            // the list without adding it to the list twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drag_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_chalei = (TextView) convertView.findViewById(R.id.tv_chalei);
            viewHolder.tv_chaji = (TextView) convertView.findViewById(R.id.tv_chaji);
            viewHolder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
            viewHolder.tv_beizhu = (TextView) convertView.findViewById(R.id.tv_beizhu);
            viewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            viewHolder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // the next bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(mDataList.get(position).getProductName());
        viewHolder.tv_chalei.setText("茶类: " + mDataList.get(position).getProductFirstSpecies());
        // Season, place and level share one TextView, joined by tab-padded vertical bars.
        viewHolder.tv_chaji.setText("茶季: " + mDataList.get(position).getProductAdo() + "\t\t|\t\t产地: " +
                mDataList.get(position).getProductPlace() + "\t\t|\t\t等级: " + mDataList.get(position).getProductLevel());
        viewHolder.tv_danwei.setText("单位: " + mDataList.get(position).getProductUnit() + "\t\t|\t\t价格: ￥" +
                mDataList.get(position).getProductPrice());
        viewHolder.tv_beizhu.setText("备注: " + mDataList.get(position).getProductRemarks());
        viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDeleteListener.onDeleteItem(position);
            }
        });
        // setOnClickListener replaces the listener set a few lines above, so an edit tap reaches
        // onEditItem.
        viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemDeleteListener.onEditItem(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_chalei;
        TextView tv_chaji;
        TextView tv_danwei;
        TextView tv_beizhu;
        Button btn_delete;
        Button btn_edit;
    }

    /**
     * One field serves both callbacks; whichever setter ran last decides who receives delete and
     * edit taps.
     */
    private OnItemDeleteListener itemDeleteListener;

    /**
     * Both methods get the row position that getItemView captured when the row was bound.
     */
    public interface OnItemDeleteListener {
        public void onDeleteItem(int i);
        public void onEditItem(int i);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Writes the same field as setOnItemDeleteListener, so the two setters are interchangeable.
     */
    public void setOnItemEditListener(OnItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

}
