/*
 * Shows a list of comments with author, date, text, score and four images, and lets the user
 * collect a comment or like it through HTTP calls. getView binds one MyToOtherComment per row
 * through a ButterKnife ViewHolder, loads the images with Glide and makes each image open its URL
 * in a viewer. The collect icon switches between an insert and a cancel request based on the
 * holder's state string, and both update the shown collect count from the server reply. The like
 * icon posts once per tap and raises the shown like count only when the reply's result field is 0.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.MyToOtherComment;
import com.example.gjj.pingcha.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:我的查茶 评价
 */

public class MyChapPingJiaAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView; it must be non-null, and a null entry produces a row
     * that stays unbound.
     */
    ArrayList<MyToOtherComment> list;
    Context context;

    public MyChapPingJiaAdapter(ArrayList<MyToOtherComment> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per list entry, null entries included.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == vh) {
            convertView = View.inflate(context, R.layout.cpcomment_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }
        // The comment object is captured as final so the click handlers below can read its id
        // after getView returns.
        final MyToOtherComment dianpcommentBean = list.get(position);
        if (null != dianpcommentBean) {
            vh.tvName.setText(dianpcommentBean.getName());
            vh.date.setText(dianpcommentBean.getCommentDate());
            vh.content.setText(dianpcommentBean.getCommentContent());
            // The score is shown with a 分 suffix, e.g. a fraction of 8 shows as "8分".
            vh.tv5.setText(dianpcommentBean.getFraction() + "分");
            // Only the first element of getImage() is read, so each bound comment needs at least
            // one image entry or get(0) throws.
            Glide.with(context).load(dianpcommentBean.getImage().get(0).getImage1())
                    .into(vh.iv1);
            Glide.with(context).load(dianpcommentBean.getImage().get(0).getImage2())
                    .into(vh.iv2);
            Glide.with(context).load(dianpcommentBean.getImage().get(0).getImage3())
                    .into(vh.iv3);
            Glide.with(context).load(dianpcommentBean.getImage().get(0).getImage4())
                    .into(vh.iv4);
            // Each thumbnail keeps its own URL, so tapping it opens exactly the image loaded into
            // it.
            setonclick(vh.iv1,dianpcommentBean.getImage().get(0).getImage1());
            setonclick(vh.iv2,dianpcommentBean.getImage().get(0).getImage2());
            setonclick(vh.iv3,dianpcommentBean.getImage().get(0).getImage3());
            setonclick(vh.iv4,dianpcommentBean.getImage().get(0).getImage4());

            // A final copy of the holder lets the nested callbacks update this row's views and
            // state once the reply arrives.
            final ViewHolder finalVh2 = vh;
            vh.ivlove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State "0" means not collected in this holder; every new holder starts at
                    // "0", so the first tap always sends an insert.
                    if ("0".equals(finalVh2.state)) {
                        // Sends the comment id with CollectType "2" and the UserId stored under
                        // the "user" preferences, or an empty string when none is saved.
                        OkHttpUtils.post().url("http://m.sample-host.example/InsertCollection")
                                .addParams("CollectId", dianpcommentBean.getCommentId())
                                .addParams("CollectType", "2")
                                .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showShortToast("网络错误,操作失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + response);
                                        // Replies containing 已经存在 (already exists) leave the count
                                        // alone; other replies add one, e.g. "3" becomes "4"; the
                                        // love text must hold an integer or parseInt throws.
                                        if (!response.contains("已经存在")) {
                                            finalVh2.love.setText(Integer.parseInt(finalVh2.love.getText().toString()) + 1 + "");
                                        }
                                        // Any reply that arrives switches the icon and state to
                                        // collected, whether or not the count changed.
                                        finalVh2.ivlove.setImageResource(R.drawable.collect);
                                        ToastUtils.showShortToast("收藏成功");
                                        finalVh2.state = "1";

                                    }

                                });

                    } else {
                        // Cancelling sends only the comment id and user id; no CollectType is
                        // passed.
                        OkHttpUtils.post().url("http://m.sample-host.example/CancelCollection")
                                .addParams("CollectId", dianpcommentBean.getCommentId())
                                .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        ToastUtils.showShortToast("网络错误,操作失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + response);
                                        ToastUtils.showShortToast("取消收藏");
                                        // Any reply counts as success here: the count drops by
                                        // one, e.g. "4" becomes "3", and state returns to "0" so
                                        // the next tap inserts again.
                                        finalVh2.love.setText(Integer.parseInt(finalVh2.love.getText().toString()) - 1 + "");
                                        finalVh2.ivlove.setImageResource(R.mipmap.shoucang);
                                        finalVh2.state = "0";
                                    }

                                });
                    }

                }
            });
            final ViewHolder finalVh4 = vh;
            vh.iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Not a toggle: each tap that the server accepts (result 0) adds one to the
                    // shown count, e.g. "7" becomes "8"; otherwise its msg is shown.
                    OkHttpUtils.post().url("http://m.sample-host.example/conCommentFavour")
                            .addParams("CommentId", dianpcommentBean.getCommentId())
                            .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showShortToast("网络错误,操作失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + response);
                                    try {
                                        // A reply that is not valid JSON, or lacks result, ends in
                                        // the catch below and leaves the row unchanged.
                                        JSONObject jsonObject = new JSONObject(response);
                                        if (jsonObject.getInt("result") == 0) {
                                            finalVh4.iv_zan.setImageResource(R.drawable.dianzans);
                                            finalVh4.zan.setText(Integer.parseInt(finalVh4.zan.getText().toString()) + 1 + "");
                                        } else {
                                            // Any non-zero result shows the server's msg text
                                            // instead of changing the icon or count.
                                            ToastUtils.showShortToast(jsonObject.getString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                }
            });
        }
        return convertView;
    }

    /**
     * Binds one image view to one URL; tapping hands the adapter's context and that URL to
     * MyUtils.skipToImgaeShower.
     */
    private void setonclick(ImageView iv, final String url) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.skipToImgaeShower(context, url);
            }
        });
    }

    /**
     * The annotated fields are filled by ButterKnife.inject in the constructor; state is the only
     * field the adapter itself writes after binding.
     */
    class ViewHolder {
        @InjectView(R.id.headphoto)
        ImageView headphoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.iv1)
        ImageView iv1;
        @InjectView(R.id.iv2)
        ImageView iv2;
        @InjectView(R.id.iv3)
        ImageView iv3;
        @InjectView(R.id.iv4)
        ImageView iv4;
        @InjectView(R.id.love)
        TextView love;
        @InjectView(R.id.zan)
        TextView zan;
        @InjectView(R.id.pinglun)
        TextView pinglun;
        @InjectView(R.id.tv5)
        TextView tv5;
        @InjectView(R.id.iv_love)
        ImageView ivlove;
        @InjectView(R.id.iv_zan)
        ImageView iv_zan;
        /**
         * Per-holder collect flag: "0" sends an insert on the next tap and "1" sends a cancel, and
         * only the collect callbacks change it.
         */
        String state = "0";

        ViewHolder(View view) {
            // Must run before any field is used, since until then every view field is null.
            ButterKnife.inject(this, view);
        }
    }


}
