/*
 * Shows chat messages, one row per LiaoTian entry. A new row is inflated on every call, with a
 * different layout depending on whether getIsOwn is "0". Tapping a row's avatar starts a profile
 * screen for one of the two users passed to the constructor. Rows with getIsOwn "0" use the second
 * id and style, and all others use the first. A style of "2" or "3" opens ChaPuActivity with the
 * id and a swapped differ value; any other style opens DianpingxiangqingActivity with the sender
 * name and an id read from the "user" preferences. The avatar is the launcher icon when no image
 * path is set, or that path appended to a fixed base URL.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.model.LiaoTian;

import java.util.List;

public class liaotianAdapter extends BaseAdapter {
    private List<LiaoTian> lists;
    private Context mainContext;
    /**
     * These view fields are shared by all rows and overwritten on every getView call, so they
     * refer to the latest row bound; the click listeners do not read them.
     */
    private TextView tv_liaotian_name_item;
    private TextView tv_liaotian_content_item;
    private TextView tv_liaotian_time_item;
    private ImageView iv_liaotian_touxiang;
    private LayoutInflater mInflater;
    private String userStyle1;
    private String userStyle2;
    private String userId1;
    private String userId2;
    public liaotianAdapter(List<LiaoTian> lists, Context mainContext,String userId1,String userId2,String userStyle1,String userStyle2) {
        this.lists = lists;
        this.mainContext = mainContext;
        this.userId1=userId1;
        this.userId2=userId2;
        this.userStyle1=userStyle1;
        this.userStyle2=userStyle2;
        mInflater = LayoutInflater.from(mainContext);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so a row always has the layout that matches its own
        // getIsOwn value, at the cost of one inflation per call.
        View view;
        Log.e("aaa", "(liaotianAdapter.java:57)"+ lists.get(position).getIsOwn());
        // getIsOwn must be non-null, since equals is called on it here and again below.
        if(lists.get(position).getIsOwn().equals("0")){
            view = mInflater.inflate(R.layout.liaotian_list_item_from, null);
        }
        else{
            view = mInflater.inflate(R.layout.liaotian_list_item_to, null);
        }
        tv_liaotian_name_item = (TextView) view.findViewById(R.id.tv_liaotian_name_item);
        tv_liaotian_content_item = (TextView) view.findViewById(R.id.tv_liaotian_content_item);
        tv_liaotian_time_item = (TextView) view.findViewById(R.id.tv_liaotian_time_item);
        iv_liaotian_touxiang = (ImageView) view.findViewById(R.id.iv_liaotian_touxiang);
        tv_liaotian_name_item.setText(lists.get(position).getFromUserName());
        tv_liaotian_content_item.setText(lists.get(position).getNewsContent());
        tv_liaotian_time_item.setText(lists.get(position).getNewsTime());
       if(lists.get(position).getIsOwn().equals("0")){
           // position is final so the listener can read the sender name of this row when the click
           // happens.
           iv_liaotian_touxiang.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent=new Intent();
                   // Style "2" opens ChaPuActivity with differ "3", and style "3" opens it with
                   // differ "2"; for example, userStyle2 "3" sends userId2 with differ "2".
                   if("2".equals(userStyle2)){
                       intent.setClass(mainContext, ChaPuActivity.class);
                       intent.putExtra("id",userId2);
                       intent.putExtra("differ","3");
                   }else if("3".equals(userStyle2)){
                       intent.setClass(mainContext, ChaPuActivity.class);
                       intent.putExtra("id",userId2);
                       intent.putExtra("differ","2");
                   }else{
                       intent.setClass(mainContext, DianpingxiangqingActivity.class);
                       intent.putExtra("UserName",lists.get(position).getFromUserName());
                       // For these rows the id comes from the "UserId2" key of the "user"
                       // preferences, defaulting to an empty string when unset.
                       intent.putExtra("UserId",new SPUtils("user").getString("UserId2",""));
                   }
                   mainContext.startActivity(intent);
               }
           });
       }else{
           iv_liaotian_touxiang.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   Intent intent=new Intent();
                   if("2".equals(userStyle1)){
                       intent.setClass(mainContext, ChaPuActivity.class);
                       intent.putExtra("id",userId1);
                       intent.putExtra("differ","3");
                   }else if("3".equals(userStyle1)){
                       intent.setClass(mainContext, ChaPuActivity.class);
                       intent.putExtra("id",userId1);
                       intent.putExtra("differ","2");
                   }else{
                       intent.setClass(mainContext, DianpingxiangqingActivity.class);
                       intent.putExtra("UserName",lists.get(position).getFromUserName());
                       // For these rows the id comes from the "UserId" key of the "user"
                       // preferences instead.
                       intent.putExtra("UserId",new SPUtils("user").getString("UserId",""));
                   }
                   mainContext.startActivity(intent);
               }
           });

       }
        // Only a null image path falls back to the launcher icon; an empty path is still appended
        // to the base URL.
        if(lists.get(position).getFromUserImage()==null){
            Glide.with(mainContext).load(R.mipmap.ic_launcher).centerCrop().into(iv_liaotian_touxiang);
        }else{
            Glide.with(mainContext).load("http://m.teareview.example/"+lists.get(position).getFromUserImage()).centerCrop().into(iv_liaotian_touxiang);
        }
        return view;

    }
}
