/*
 * Binds a list of string maps, each a reply holding UserName and Content, to rows of list_huifu.
 * Tapping a reply's name reads comapplyUserStyle and comapplyUserId from the same map to choose a
 * destination. Style "2" or "3" opens ChaPuActivity with the id and a differ value. Any other
 * style, including an absent key, opens DianpingxiangqingActivity with the name and id. The
 * context passed in is used both to inflate rows and to start those activities.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;

import java.util.List;
import java.util.Map;

public class RePing_huifuAdapter extends BaseAdapter {
    List<Map<String, String>> list;  //数据源
    private Context context;        //运行上下文
    LayoutInflater inflater;       //视图容器
    public RePing_huifuAdapter(Context context,List<Map<String, String>> list) {  //构造函数
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {  //返回数据项数目
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_huifu, null);
            holder.tv_list_huifu_name=(TextView) convertView.findViewById(R.id.tv_list_huifu_name);
            holder.tv_list_huifu_content=(TextView) convertView.findViewById(R.id.tv_list_huifu_content);
            convertView.setTag(holder);
        }else{holder = (ViewHolder) convertView.getTag();}

        // A missing key gives null from the map, which the TextView shows as empty text.
        holder.tv_list_huifu_name.setText(list.get(position).get("UserName"));
        holder.tv_list_huifu_content.setText(list.get(position).get("Content"));
        // Reattached on every bind so a recycled row's name opens the reply at the current
        // position.
        holder.tv_list_huifu_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                Log.e("789",list.get(position).toString());
                Log.e("789",String.valueOf(list.get(position).get("UserName")));
                Log.e("789",String.valueOf(list.get(position).get("comapplyUserId")));
                Log.e("789",String.valueOf(list.get(position).get("comapplyUserStyle")));
                String comapplyUserStyle = list.get(position).get("comapplyUserStyle");
                String comapplyUserId = list.get(position).get("comapplyUserId");
                //生产商或者经销商
                if("2".equals(comapplyUserStyle)){
                    // Style "2" sends differ "3", while style "3" below sends differ "2".
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",comapplyUserId);
                    intent.putExtra("differ","3");
                    //茶叶爱好者
                }else if ("3".equals(comapplyUserStyle)){
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",comapplyUserId);
                    intent.putExtra("differ","2");

                    //普通用户
                }else{
                    // The fallback for every other style, null included. Here the id travels under
                    // the key UserId rather than id.
                    intent.setClass(context, DianpingxiangqingActivity.class);
                    intent.putExtra("UserName",list.get(position).get("UserName"));
                    intent.putExtra("UserId",list.get(position).get("comapplyUserId"));
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView tv_list_huifu_name;
        private TextView tv_list_huifu_content;
    }
}
