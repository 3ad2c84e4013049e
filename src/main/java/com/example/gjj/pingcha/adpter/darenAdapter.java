/*
 * Binds a list of DaRenListBean entries to ranking rows, one row per entry in list order, showing
 * rank, name, score, area and group. getView inflates darenbang_list_items only when the list
 * gives no recycled row. It caches that row's TextViews in a ViewHolder stored as the view's tag,
 * then fills them from the bean at the same position. The list is kept by reference, so changes
 * the caller makes to it appear once the adapter is refreshed.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.DaRenListBean;

import java.util.List;

public class darenAdapter  extends BaseAdapter {
    private Context mainContext;
    private LayoutInflater mInflater;
    private List<DaRenListBean> lists;
    public darenAdapter(Context context, List<DaRenListBean> dataList) {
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
        // A null convertView means a new row must be built; otherwise the row was built here
        // before and its tag holds the ViewHolder set below.
        ViewHolder holder = null;
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.darenbang_list_items, null);
            holder.tv_darenbang_list_item_diqu = (TextView) convertView.findViewById(R.id.tv_darenbang_list_item_diqu);
            holder.tv_darenbang_list_item_fenshu = (TextView) convertView.findViewById(R.id.tv_darenbang_list_item_fenshu);
            holder.tv_darenbang_list_item_name = (TextView) convertView.findViewById(R.id.tv_darenbang_list_item_name);
            holder.tv_darenbang_list_item_paiming = (TextView) convertView.findViewById(R.id.tv_darenbang_list_item_paiming);
            holder.tv_darenbang_list_item_type = (TextView) convertView.findViewById(R.id.tv_darenbang_list_item_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
        holder.tv_darenbang_list_item_paiming.setText(""+(position+1));
        // Only the literal text "null" is blanked here; any other area value, including a real
        // null reference, goes to the else branch unchanged.
        if("null".equals(lists.get(position).getUserArea())){
            holder.tv_darenbang_list_item_diqu.setText("");
        }else{
            holder.tv_darenbang_list_item_diqu.setText(lists.get(position).getUserArea());
        }
        Log.e("aaa", "(darenAdapter.java:79)<---->" + lists.get(position).getUserGroup());
        // Prefixing "" turns the score into a String whatever its type, so setText never takes it
        // as a resource id.
        holder.tv_darenbang_list_item_fenshu.setText(""+lists.get(position).getUserFraction());
        // A group value of "0" shows the fixed placeholder text instead of the raw value.
        if("0".equals(lists.get(position).getUserGroup())){
            holder.tv_darenbang_list_item_type.setText("暂无派别");
        }else{
            holder.tv_darenbang_list_item_type.setText(lists.get(position).getUserGroup());
        }
        holder.tv_darenbang_list_item_name.setText(lists.get(position).getUserNickname());
        return convertView;
    }
    static class ViewHolder {
        TextView tv_darenbang_list_item_paiming,tv_darenbang_list_item_name,tv_darenbang_list_item_fenshu;
        TextView tv_darenbang_list_item_type,tv_darenbang_list_item_dengji,tv_darenbang_list_item_diqu;
    }
}
