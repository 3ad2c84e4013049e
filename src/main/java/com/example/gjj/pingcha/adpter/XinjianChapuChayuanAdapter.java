/*
 * Lists new tea-shop and tea-garden entries (XinjianChapuChayuan) with name, address and date.
 * Each row also gets a fixed picture chosen by the entry's type. Rows are recycled through a
 * ViewHolder that is created once per inflated view and kept in its tag.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.XinjianChapuChayuan;
import com.squareup.picasso.Picasso;

import java.util.List;

/*
 * 新建茶铺/茶园列表 adapter
 */

public class XinjianChapuChayuanAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<XinjianChapuChayuan> chapuChayuanList;

    public XinjianChapuChayuanAdapter(Context context, List<XinjianChapuChayuan> list) {
        this.context = context;
        mInflater=LayoutInflater.from(context);
        chapuChayuanList=list;
    }
    @Override
    public int getCount() {
        return chapuChayuanList.size();
    }

    @Override
    public Object getItem(int position) {
        return chapuChayuanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView ==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.list_xinjian_chapu_chayuan,null);

            holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_main_tea=(TextView ) convertView.findViewById(R.id.tv_main_tea);
            // The main-tea view is hidden once, when the row is inflated. A recycled row keeps it
            // hidden.
            holder.tv_main_tea.setVisibility(View.GONE);
            holder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
            holder.photo=(ImageView) convertView.findViewById(R.id.photo);

            convertView.setTag(holder);

        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Name, address and date are set on every bind, so a recycled row never keeps the previous
        // entry's text.
        holder.tv_name.setText(chapuChayuanList.get(position).getName());
        String mainTea=chapuChayuanList.get(position).getMainTea();
        holder.tv_address.setText(chapuChayuanList.get(position).getAddress());
        holder.tv_date.setText(chapuChayuanList.get(position).getDate());

        Log.e("aaa","(XinjianChapuChayuanAdapter.java:71)"+chapuChayuanList.toString());
        // Type "0" gets the xjcy picture. Any other value, including null (since "0".equals(null)
        // is false), gets the cjdp picture.
        if("0".equals(chapuChayuanList.get(position).getType())){
            Picasso.with(context).load(R.drawable.xjcy).into(holder.photo);
        }else {
            Picasso.with(context).load(R.drawable.cjdp).into(holder.photo);
        }
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter. It only caches the row's view lookups.
     */
    static class ViewHolder{
        TextView tv_name;
        TextView tv_main_tea;
        TextView tv_address;
        TextView tv_date;
        ImageView photo;
    }

}
