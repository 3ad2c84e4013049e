/*
 * Shows collected shops and tea manors in one list. Each row uses the manor fields when
 * CollectType is 3 and the shop fields otherwise. getView recycles rows through ViewHolder, shows
 * missing text as blank, and loads the head image with Glide. When the path is empty or the image
 * fails to load, it falls back to a default drawable for that kind.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.CollectShopYuan;

import java.util.ArrayList;

/**
 * 我的收藏 - 收藏的店铺和茶园（CollectType 1 店铺，3 茶园）。
 * 每行显示头像、名称和简介，点击由 MyShouCangActivity 处理。
 */
public class CollectDianpuAdapter extends BaseAdapter {
    // 收藏列表里的图片是相对路径，和评文收藏一样加上这个前缀
    private static final String IMAGE_HOST = "http://m.teareview.example/";

    /**
     * The caller's list is kept by reference, so rows reflect its current contents after
     * notifyDataSetChanged.
     */
    private ArrayList<CollectShopYuan> list;
    private Context context;
    private LayoutInflater mInflater;

    public CollectDianpuAdapter(ArrayList<CollectShopYuan> list, Context context) {
        this.list = list;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.collect_dianpu_item, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.iv_collect_dianpu_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_collect_dianpu_name);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_collect_dianpu_summary);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CollectShopYuan item = list.get(position);
        String name;
        String summary;
        String image;
        int defaultImage;
        // Any type other than 3, including 1 or an unknown value, takes the shop branch.
        if (item.getCollectType() == 3) {
            // 茶园
            name = item.getManorName();
            summary = item.getManorSummary();
            image = item.getManorHeadImage();
            defaultImage = R.drawable.xjcy;
        } else {
            // 店铺
            name = item.getShopName();
            summary = item.getShopSummay();
            // The head image wins unless it counts as empty. For example, head "null" with main
            // photo "a.jpg" loads "a.jpg".
            image = isEmpty(item.getShopHeadImage()) ? item.getShopMainPhoto() : item.getShopHeadImage();
            defaultImage = R.drawable.cjdp;
        }
        holder.name.setText(isEmpty(name) ? "" : name);
        holder.summary.setText(isEmpty(summary) ? "" : summary);
        if (isEmpty(image)) {
            Glide.with(context).load(defaultImage).centerCrop().into(holder.head);
        } else {
            // Anything not starting with "http", including "https", is treated as relative. For
            // example, "img/1.jpg" becomes IMAGE_HOST + "img/1.jpg".
            String url = image.startsWith("http") ? image : IMAGE_HOST + image;
            // error(defaultImage) swaps in the placeholder when the URL cannot be loaded.
            Glide.with(context).load(url).error(defaultImage).centerCrop().into(holder.head);
        }
        return convertView;
    }

    // null、"" 和文字 "null" 都算没有
    private static boolean isEmpty(String s) {
        // Whitespace-only counts as empty because of trim, but the "null" check is untrimmed. So "
        // null " is not empty and would be shown or loaded as is.
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    /**
     * Cached in the row's tag so recycled rows skip the three findViewById calls.
     */
    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView summary;
    }
}
