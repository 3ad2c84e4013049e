/*
 * Lists the comments a user has collected, one row per CollectComment, showing avatar, name,
 * comment text, three counters and the first comment picture. getView inflates pingwen_item, lets
 * the ViewHolder's ButterKnife call fill the widgets, and loads images with Glide. Image addresses
 * are built by prefixing a fixed site address to the stored paths. The cancel button sends an
 * OkHttp GET carrying the stored UserId and the comment id; when the reply contains 成功, the entry
 * is removed from the shared list and the view refreshes. Tapping the action area opens
 * pinglunhuifu with the comment id.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.model.CollectComment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class CollectPingWenBeanAdapter extends BaseAdapter {
    ArrayList<CollectComment> list;
    Context context;
    public CollectPingWenBeanAdapter(ArrayList<CollectComment> list,Context context){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an entry's id shifts when an entry above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            convertView=View.inflate(context, R.layout.pingwen_item,null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        final CollectComment comment = list.get(position);

        if(comment!=null){
            // The stored avatar path is appended to the fixed site address, and Glide center-crops
            // the result into the avatar view.
            Glide.with(context).load("http://m.teareview.example/"+comment.getUserHeadImage()).centerCrop().into(vh.collectCommentTou);
            vh.collectCommentName.setText(comment.getUserName());
            String commentContent;
            // A null value and the literal text "null" both become an empty string, so the text
            // view never displays the word null.
            if (comment.getCommentContent()==null)
                commentContent="";
            else
                commentContent=comment.getCommentContent();
            if("null".equals(commentContent))
                commentContent="";
            vh.collectCommentContent.setText(commentContent);
            // Each count is turned into text by joining it with an empty string, because if it
            // were an int, setText would treat it as a string resource id.
            vh.collectCommentLoveshu.setText(""+comment.getCommentScanNum());
            vh.collectCommentZanshu.setText(""+comment.getCommentFavour());
            vh.collectCommentPinglunshu.setText(""+comment.getCommentApplyCount());

            // Only the first image field decides the strip. The literal "null" hides the whole
            // picture container, while any other value shows it and loads the first ImageView
            // alone.
            if("null".equals(comment.getCommentImageOne())){
                vh.ll_cydianping_item_tupian.setVisibility(View.GONE);
            }else{
                vh.ll_cydianping_item_tupian.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://m.teareview.example/"+comment.getCommentImageOne()).centerCrop().into(vh.iv_cydianping_item_tupian1);
            }
            vh.collectCommentCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request takes UserId from the SharedPreferences file named "user",
                    // defaulting to an empty string, and sends the captured comment's id as
                    // CollectId. The call runs asynchronously and reports through the
                    // StringCallback.
                    OkHttpUtils.get().url("http://m.teareview.example/CancelCollection?UserId="+new SPUtils("user").getString("UserId","")+"&CollectId="+comment.getCommentId()
                    ).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network or HTTP failure only shows a toast, and the entry stays in
                            // the list.
                            ToastUtils.showShortToast("取消收藏失败");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Success is judged by the reply body containing 成功. Any other body is
                            // ignored silently and leaves the row in place.
                            if(response.contains("成功")){
                                ToastUtils.showShortToast("取消收藏成功");
                                // Removal matches the captured entry object rather than a
                                // position, so it finds the right entry even if earlier rows were
                                // removed after this row was bound. notifyDataSetChanged then
                                // rebuilds the rows.
                                list.remove(comment);
                                notifyDataSetChanged();
                            }

                        }
                    });
                }
            });

        }
        // Tapping the action area starts pinglunhuifu, passing the comment id as a string extra
        // named "id".
        vh.llCaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it=new Intent();
                it.setClass(context, pinglunhuifu.class);
                it.putExtra("id",""+comment.getCommentId());
                context.startActivity(it);
            }
        });
        return convertView;
    }
    /**
     * ButterKnife.inject in the constructor fills all sixteen annotated fields from the row view,
     * so the view must be the inflated pingwen_item row.
     */
    static class ViewHolder{
        @InjectView(R.id.collect_comment_tou)
        ImageView collectCommentTou;
        @InjectView(R.id.collect_comment_name)
        TextView collectCommentName;
        @InjectView(R.id.collect_comment_cancle)
        Button collectCommentCancle;
        @InjectView(R.id.collect_comment_content)
        TextView collectCommentContent;
        @InjectView(R.id.collect_comment_love)
        ImageView collectCommentLove;
        @InjectView(R.id.collect_comment_loveshu)
        TextView collectCommentLoveshu;
        @InjectView(R.id.collect_comment_zan)
        ImageView collectCommentZan;
        @InjectView(R.id.collect_comment_zanshu)
        TextView collectCommentZanshu;
        @InjectView(R.id.collect_comment_pinglun)
        ImageView collectCommentPinglun;
        @InjectView(R.id.iv_cydianping_item_tupian1)
        ImageView iv_cydianping_item_tupian1;
        @InjectView(R.id.iv_cydianping_item_tupian2)
        ImageView iv_cydianping_item_tupian2;
        @InjectView(R.id.iv_cydianping_item_tupian3)
        ImageView iv_cydianping_item_tupian3;
        @InjectView(R.id.iv_cydianping_item_tupian4)
        ImageView iv_cydianping_item_tupian4;
        @InjectView(R.id.collect_comment_pinglunshu)
        TextView collectCommentPinglunshu;
        @InjectView(R.id.ll_caozuo)
        LinearLayout llCaozuo;
        @InjectView(R.id.lv_cydianping_item_tupian)
        LinearLayout ll_cydianping_item_tupian;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
