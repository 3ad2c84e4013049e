/*
 * Renders Comment entries as review rows with counts, a title, a text line, distance, score and
 * one picture in draweeView. A non-null tea name makes the row a tea review, and its picture is a
 * bundled drawable chosen by the tea category in getName. Any other row shows name and address,
 * and its picture depends on the mode string set through setTag together with the entry's identity
 * flags and head-image fields. setTag stores the mode and calls notifyDataSetChanged, so rows
 * already on screen are bound again under the new mode. Rows are recycled through a ViewHolder
 * kept in the view's tag, and pictures are loaded with Glide.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.Comment;

import java.util.List;

public class dianpingListAdapter extends BaseAdapter {
    private Context mainContext;
    private LayoutInflater mInflater;
    private List<Comment> lists;
    /**
     * The empty default sends non-tea rows to the last picture branch until setTag is called with
     * "1", "2" or "3".
     */
    private String tag="";
    public dianpingListAdapter(Context context, List<Comment> dataList) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row; otherwise the tag holds the ViewHolder cached when
        // the row was built.
        if (convertView == null) {
            holder=new ViewHolder();
            // The inflater is taken from the stored context here, when a row is first built, not
            // in the constructor.
            mInflater = LayoutInflater.from(mainContext);
            convertView = mInflater.inflate(R.layout.dianping_list_items, null);
            holder.ib_dianping_zhuangfa_item = (ImageView) convertView.findViewById(R.id.ib_dianping_zhuangfa_item);
            holder.ib_dianping_pinglun_item = (ImageView) convertView.findViewById(R.id.ib_dianping_pinglun_item);
            holder.ib_dianping_dianzan_item =(ImageView) convertView.findViewById(R.id.ib_dianping_dianzan_item);
            holder.tv_dianping_zhuangfashu_item = (TextView) convertView.findViewById(R.id.tv_dianping_zhuangfashu_item);
            holder.tv_dianping_pinglun_item = (TextView) convertView.findViewById(R.id.tv_dianping_pinglun_item);
            holder.tv_dianping_dianzan_item = (TextView) convertView.findViewById(R.id.tv_dianping_dianzan_item);
            holder.tv_dianping_name_item = (TextView) convertView.findViewById(R.id.tv_dianping_name_item);
            holder.tv_dianping_content_item =(TextView) convertView.findViewById(R.id.tv_dianping_content_item);
            holder.tv_dianping_juli_item = (TextView) convertView.findViewById(R.id.tv_dianping_juli_item);
            holder.tv_dianping_fenshu_item = (TextView) convertView.findViewById(R.id.tv_dianping_fenshu_item);
            holder.draweeView = (ImageView) convertView.findViewById(R.id.my_image_view);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may have been hidden by the no-category tea case below, so visibility is
        // restored first or later rows would keep an invisible picture.
        holder.draweeView.setVisibility(View.VISIBLE);
        // 转发数
        holder.tv_dianping_zhuangfashu_item.setText(TextUtils.isEmpty(lists.get(position).getCommentViewNum()) ? "0" : lists.get(position).getCommentViewNum());
        // 评论数
        holder.tv_dianping_pinglun_item.setText(lists.get(position).getCommentNumber());
        // 点赞数
        holder.tv_dianping_dianzan_item.setText(lists.get(position).getFavour());
        // 茶铺点评里边的 特殊处理
        if (lists.get(position).getTeaName() != null) {
            // Any non-null tea name, even an empty one, selects the tea-review layout of texts and
            // pictures.
            holder.tv_dianping_name_item.setText(lists.get(position).getTeaName());
            // Concatenating with "" turns a null summary into "null", and replace then removes
            // every "null" substring, so a null summary shows as empty text.
            holder.tv_dianping_content_item.setText((""+lists.get(position).getSummary()).replace("null",""));
            // The emptiness check also keeps a null category out of the switch, because switching
            // on a null String throws NullPointerException.
            if (!TextUtils.isEmpty(lists.get(position).getName())) {
                switch (lists.get(position).getName()){
                    case "白茶":
                        toPicture(R.drawable.white, holder);
                        break;

                    case "红茶":
                        toPicture(R.drawable.red, holder);
                        break;

                    case "绿茶":
                        toPicture(R.drawable.green, holder);
                        break;

                    case "普洱茶":
                        toPicture(R.drawable.puer, holder);
                        break;

                    case "花茶":
                        toPicture(R.drawable.flower, holder);
                        break;

                    case "黄茶":
                        toPicture(R.drawable.yellow, holder);
                        break;

                    case "乌龙茶":
                        toPicture(R.drawable.wulong, holder);
                        break;

                    case "其他黑茶":
                        toPicture(R.drawable.black, holder);
                        break;
                    // For an unknown category, Glide.clear cancels any load still pending for this
                    // recycled view, so an earlier row's picture cannot arrive late; the view is
                    // then emptied.
                    default:
                        Glide.clear(holder.draweeView);
                        holder.draweeView.setImageDrawable(null);
                        break;
                }
            } else {
                // A tea review with no category shows no picture at all; the reset at the top
                // makes it visible again when the row is reused.
                holder.draweeView.setVisibility(View.GONE);
            }

        }
        else {
            // The address goes through the same "null" removal as the summary, and the name shows
            // directly.
            holder.tv_dianping_content_item.setText((""+lists.get(position).getAdress()).replace("null",""));
            holder.tv_dianping_name_item.setText(lists.get(position).getName());
            // In modes "2" and "3", getIsPersonal must be non-null because equals is called on it;
            // "0" selects a bundled drawable, and any other value loads getHeadImage.
            if(tag.equals("2")){
                if (lists.get(position).getIsPersonal().equals("0")){
                    Glide.with(mainContext).load(R.drawable.cjdp).centerCrop().into(holder.draweeView);
                }else{
                    Log.e("aaa", "(dianpingListAdapter.java:124)<--店铺用户的图片地址-->"+lists.get(position).getShopHeadImage());
                    Glide.with(mainContext).load(lists.get(position).getHeadImage()).centerCrop().into(holder.draweeView);
                }
            }else if(tag.equals("3")){
                Log.e("aaa", "(dianpingListAdapter.java:125)<--tag == 3-->");
                Log.e("aaa", "(dianpingListAdapter.java:129)<--用户身份-->"+lists.get(position).getIsPersonal());
                if (lists.get(position).getIsPersonal().equals("0")){
                    Glide.with(mainContext).load(R.drawable.xjcy).centerCrop().into(holder.draweeView);
                }else{
                    Log.e("aaa", "(dianpingListAdapter.java:131)<--用户图片地址-->"+lists.get(position).getManorHeadImage());
                    Glide.with(mainContext).load(lists.get(position).getHeadImage()).centerCrop().into(holder.draweeView);
                }
            }else if(tag.equals("1")){
                // Mode "1" always loads the entry's general head image, with no identity checks.
                Glide.with(mainContext).load(lists.get(position).getHeadImage()).centerCrop().into(holder.draweeView);
            }
            else{
                // Any other mode, including the default "", uses a picture only if a manor or shop
                // head image is non-null. The checks run in order: manor personal flag, shop
                // personal flag, manor image, shop image, then the general head image. Example:
                // manor flag "1", shop flag null, manor image "" and shop image "a.jpg" fail the
                // first three checks and load "a.jpg".
                if(lists.get(position).getManorHeadImage() != null || lists.get(position).getShopHeadImage() != null) {
                    if ("0".equals(lists.get(position).getManorIsPersonal())) {
                        Glide.with(mainContext).load(R.drawable.xjcy).centerCrop().into(holder.draweeView);
                    } else if ("0".equals(lists.get(position).getShopIsPersonal())) {
                        Glide.with(mainContext).load(R.drawable.cjdp).centerCrop().into(holder.draweeView);
                    } else if (!TextUtils.isEmpty(lists.get(position).getManorHeadImage())) {
                        Glide.with(mainContext).load(lists.get(position).getManorHeadImage()).centerCrop().into(holder.draweeView);
                    } else if (!TextUtils.isEmpty(lists.get(position).getShopHeadImage())) {
                        Log.e("aaa", "(dianpingListAdapter.java:147)<---->获取到的店铺头像不为空");
                        String url = lists.get(position).getShopHeadImage();
                        Log.e("aaa", "(dianpingListAdapter.java:149)<--图片地址 url-->"+ url);
                        Glide.with(mainContext).load(lists.get(position).getShopHeadImage()).centerCrop().into(holder.draweeView);
                    }else{
                        Glide.with(mainContext).load(lists.get(position).getHeadImage()).centerCrop().into(holder.draweeView);
                    }
                } else {
                    // With neither head image present, any pending load is cancelled and the
                    // recycled picture is cleared.
                    Glide.clear(holder.draweeView);
                    holder.draweeView.setImageDrawable(null);
                }
            }
        }

        // 距离
        holder.tv_dianping_juli_item.setText(lists.get(position).getDistance());
        // 分数
        holder.tv_dianping_fenshu_item.setText(lists.get(position).getAverage());

        return convertView;
    }
    /**
     * Switching modes refreshes the list at once, so callers need no separate notify call.
     */
    public void setTag(String tag){
        this.tag=tag;
        notifyDataSetChanged();
    }
    /**
     * Loads the given drawable resource id fit-centered, with DiskCacheStrategy.SOURCE, so Glide
     * caches the source data and not the transformed result.
     */
    private void toPicture(int red, ViewHolder holder) {
        Glide.with(mainContext).load(red)
                .fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.draweeView);
    }

    static class ViewHolder {
        ImageView ib_dianping_zhuangfa_item,ib_dianping_pinglun_item,ib_dianping_dianzan_item;
        TextView tv_dianping_zhuangfashu_item,tv_dianping_pinglun_item,tv_dianping_dianzan_item,tv_dianping_name_item;
        ImageView draweeView;
        TextView tv_dianping_content_item,tv_dianping_juli_item,tv_dianping_fenshu_item;
    }
}
