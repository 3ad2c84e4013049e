/*
 * Shows a list of message rows, each bound from a News.DataBean, with the other user's name, the
 * message text, its time and an avatar. Rows are recycled through a ViewHolder kept in the view
 * tag. The avatar source depends on the user's style code, the personal flag and whether an image
 * path is present. Tapping the avatar opens a detail screen chosen by the same style code.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.model.News;

import java.util.List;

public class xiaoxiAdapter extends BaseAdapter {
    private Context mainContext;
    private LayoutInflater mInflater;



    /**
     * Holds the caller's list by reference, so later changes to it show up once the list view asks
     * for rows again.
     */
    private  List<News.DataBean> lists ;
    public xiaoxiAdapter(Context context,List<News.DataBean> listBeans){
        this.mainContext=context;
        this.lists=listBeans;
    }
    @Override
    public int getCount() {
        return lists.size();
    }


    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids shift whenever items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A row is inflated only when the list gives no recycled view. Its child views are looked
        // up once and kept in the tag, so rebinding a recycled row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            mInflater = LayoutInflater.from(mainContext);
            // Inflating with a null parent means the layout params of the row root are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.xiaoxi_list_items, null);

            holder.tv_xiaoxi_name_item = (TextView) convertView.findViewById(R.id.tv_xiaoxi_name_item);
            holder.tv_xiaoxi_content_item = (TextView) convertView.findViewById(R.id.tv_xiaoxi_content_item);
            holder.tv_xiaoxi_time_item = (TextView) convertView.findViewById(R.id.tv_xiaoxi_time_item);
            holder.iv_xiaoxi_touxiang = (ImageView) convertView.findViewById(R.id.iv_xiaoxi_touxiang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name is shown as empty text, while content and time are passed through unchanged.
        holder.tv_xiaoxi_name_item.setText(lists.get(position).getUser2Name()==null?"":lists.get(position).getUser2Name());
        holder.tv_xiaoxi_content_item.setText(lists.get(position).getNewsInfo());
        holder.tv_xiaoxi_time_item.setText(lists.get(position).getNewsTime());

        // Styles "2" and "3" differ only in the default drawable (xjcy or cjdp). A personal entry
        // ("1") with an image path loads it from the server base path plus that relative path. A
        // non-personal entry always gets the default drawable, even if an image path exists.
        if (lists.get(position).getUser2Style().equals("2")){
            if (lists.get(position).getShopOrManorIsPersonal2().equals("1")){
                if (lists.get(position).getUser2Image()==null){                                            //个人茶经销的
                    Glide.with(mainContext)
                            .load(R.drawable.xjcy)
                            .into(holder.iv_xiaoxi_touxiang);
                }else{
                    Glide.with(mainContext)
                            .load("http://m.teaapp.example/"+lists.get(position).getUser2Image())
                            .centerCrop()
                            .into(holder.iv_xiaoxi_touxiang);
                }
            }else {
                //商店的 头像
                Glide.with(mainContext)
                        .load(R.drawable.xjcy)
                        .centerCrop()
                        .into(holder.iv_xiaoxi_touxiang);

            }
        }else if(lists.get(position).getUser2Style().equals("3")){
            if (lists.get(position).getShopOrManorIsPersonal2().equals("1")){
                if (lists.get(position).getUser2Image()==null){                                            //个人茶经销的
                    Glide.with(mainContext)
                            .load(R.drawable.cjdp)
                            .into(holder.iv_xiaoxi_touxiang);
                }else{
                    Glide.with(mainContext)
                            .load("http://m.teaapp.example/"+lists.get(position).getUser2Image())
                            .centerCrop()
                            .into(holder.iv_xiaoxi_touxiang);
                }
            }else {
                //商店的 头像
                Glide.with(mainContext)
                        .load(R.drawable.cjdp)
                        .centerCrop()
                        .into(holder.iv_xiaoxi_touxiang);

            }
        }else {
            // Any other style ignores the personal flag: it uses the image path when present, else
            // the launcher icon.
            if(lists.get(position).getUser2Image()==null){
                Glide.with(mainContext)
                        .load(R.mipmap.ic_launcher)
                        .into(holder.iv_xiaoxi_touxiang);
            }else{
                Glide.with(mainContext)
                        .load("http://m.teaapp.example/"+lists.get(position).getUser2Image())
                        .centerCrop()
                        .into(holder.iv_xiaoxi_touxiang);
            }
        }

        // The listener is set again on every bind, so a recycled row opens the entry for its
        // current position, captured through the final parameter.
        holder.iv_xiaoxi_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Style "2" opens ChaPuActivity with differ "3", and style "3" opens it with
                // differ "2". Any other value, including null since the literal is on the left,
                // opens DianpingxiangqingActivity with the id and name.
                if ("2".equals(lists.get(position).getUser2Style())){
                    intent.setClass(mainContext,ChaPuActivity.class);
                    intent.putExtra("id",lists.get(position).getUser2Id());
                    intent.putExtra("differ","3");
                }else if("3".equals(lists.get(position).getUser2Style())){
                    intent.setClass(mainContext,ChaPuActivity.class);
                    intent.putExtra("id",lists.get(position).getUser2Id());
                    intent.putExtra("differ","2");
                } else{
                    intent.setClass(mainContext, DianpingxiangqingActivity.class);
                    intent.putExtra("UserId",lists.get(position).getUser2Id());
                    intent.putExtra("UserName",lists.get(position).getUser2Name());
                }
                mainContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the four child views of one row so binding does not search the view tree again.
     */
    static class ViewHolder {
        TextView tv_xiaoxi_name_item;
        TextView tv_xiaoxi_content_item;
        TextView tv_xiaoxi_time_item;
        ImageView iv_xiaoxi_touxiang;
    }
}
