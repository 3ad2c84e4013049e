/*
 * Backs a list of user comments. Each row shows the author, date, text, counters, a reply preview
 * and four images, and carries click handlers for opening replies, viewing images, collecting and
 * liking. getView inflates a new row and ViewHolder on every call, fills it from the
 * DianpcommentBean at that position, and wires listeners that start the reply screen, open the
 * image viewer or post to the server. A successful collect or like updates the bean's counter and
 * records the comment id in lovedIds or zanIds. Those sets outlive the rows and are how a freshly
 * inflated row learns its earlier state. Login is checked on each click by reading UserId from the
 * "user" SPUtils store.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.model.DianpcommentBean;
import com.example.gjj.pingcha.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapPingJiaAdapter extends BaseAdapter {
    Context context;
    ArrayList<DianpcommentBean> list;
    String state="0";
    /**
     * Comment ids collected or liked through this adapter instance. Neither set is ever cleared or
     * filled from the server, so both start empty for each new adapter.
     */
    HashSet<String> lovedIds = new HashSet<String>();
    HashSet<String> zanIds = new HashSet<String>();

    /**
     * Keeps the given list itself. getCount and getView read it on every call, and the collect and
     * like callbacks change its beans in place.
     */
    public ChapPingJiaAdapter(ArrayList<DianpcommentBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // a fresh row is always inflated, so no per-row state is carried over
        if (true) {
            convertView = View.inflate(context, R.layout.cpcomment_item, null);
            // The new holder's isLove and isZan flags start false, so the id-set checks below are
            // the only way a row starts out collected or liked.
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final DianpcommentBean dianpcommentBean = list.get(position);
        // A null entry yields a bare inflated row with no text and no listeners.
        if (dianpcommentBean != null) {
            final ViewHolder finalVh1 = vh;
            vh.tvName.setText(dianpcommentBean.getUserName());
            vh.date.setText(dianpcommentBean.getCommentDate());
            Log.e("aaa", "(ChapPingJiaAdapter.java:77)" + dianpcommentBean.getCommentContent());
            // Comment text equal to the literal "null" is shown as empty.
            vh.content.setText("null".equals(dianpcommentBean.getCommentContent()) ? "" : dianpcommentBean.getCommentContent());
            vh.love.setText("" + dianpcommentBean.getCommentCollectNum());
            vh.zan.setText("" + dianpcommentBean.getCommentFavour());
            vh.pinglun.setText("" + dianpcommentBean.getCommentNum());
            // The score gets the 分 suffix, so a score of 4 shows as 4分.
            vh.tv5.setText(dianpcommentBean.getCommentFraction() + "分");
            vh.tvSummey.setText("" + dianpcommentBean.getCommentViewNum());
            // Restores the collected and liked icons from the id sets. Every row is re-inflated,
            // so without these checks a row scrolled away and back would lose its state.
            if (lovedIds.contains(dianpcommentBean.getCommentId())) {
                vh.isLove = true;
                vh.ivlove.setImageResource(R.drawable.collect);
            }
            if (zanIds.contains(dianpcommentBean.getCommentId())) {
                vh.isZan = true;
                vh.iv_zan.setImageResource(R.drawable.dianzans);
            }
            Glide.with(context).load(dianpcommentBean.getUserHead()).centerCrop().into(vh.headphoto);
            // All four images come from the first element of getCommentImage, which must hold at
            // least one element. All four slots are loaded and made clickable, whatever URLs they
            // hold.
            Glide.with(context).load(dianpcommentBean.getCommentImage().get(0).
                    getCommentImage1()).centerCrop().into(vh.iv1);
            Glide.with(context).load(dianpcommentBean.getCommentImage().get(0).
                    getCommentImage2()).centerCrop().into(vh.iv2);
            Glide.with(context).load(dianpcommentBean.getCommentImage().get(0).
                    getCommentImage3()).centerCrop().into(vh.iv3);
            Glide.with(context).load(dianpcommentBean.getCommentImage().get(0).
                    getCommentImage4()).centerCrop().into(vh.iv4);
            setonclick(vh.iv1,dianpcommentBean.getCommentImage().get(0).
                    getCommentImage1());
            setonclick(vh.iv2,dianpcommentBean.getCommentImage().get(0).
                    getCommentImage2());
            setonclick(vh.iv3,dianpcommentBean.getCommentImage().get(0).
                    getCommentImage3());
            setonclick(vh.iv4,dianpcommentBean.getCommentImage().get(0).
                    getCommentImage4());

            // An empty or null reply author hides the whole reply block. Otherwise the
            // getCommentApply author and content are shown.
            if (TextUtils.isEmpty(dianpcommentBean.getCommentApply().getUserName())) {
                vh.llHuifu.setVisibility(View.GONE);
            } else {
                vh.tvApplyname.setText(dianpcommentBean.getCommentApply().getUserName());
                vh.tvApplycontent.setText("null".equals(dianpcommentBean.getCommentApply().getContent())
                        ? "" : dianpcommentBean.getCommentApply().getContent());
                // The more-replies link counts the comments beyond the one shown: a getCommentNum
                // of 3 gives 显示更多2条回复, and 1 or less hides the link.
                if (dianpcommentBean.getCommentNum() - 1 > 0)
                    vh.tvApply.setText("显示更多" + (dianpcommentBean.getCommentNum() - 1) + "条回复");
                else vh.tvApply.setVisibility(View.GONE);
            }

            // Opening replies from the counter needs a stored UserId. The tvApply link below opens
            // the same screen with the comment id but skips that check.
            vh.pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils spUtils = new SPUtils("user");
                    String id = spUtils.getString("UserId", "");
                    if (TextUtils.isEmpty(id)) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent it = new Intent();
                        it.setClass(context, pinglunhuifu.class);
                        it.putExtra("id", dianpcommentBean.getCommentId());
                        context.startActivity(it);
                    }
                }
            });
            vh.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.setClass(context, pinglunhuifu.class);
                    it.putExtra("id", dianpcommentBean.getCommentId());
                    context.startActivity(it);
                }
            });
            // finalVh1 and finalVh2 both refer to this row's holder, so the callbacks can use
            // either one.
            final ViewHolder finalVh2 = vh;
            vh.ivlove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked before the login test, so a row already collected never
                    // sends another request.
                    if(finalVh1.isLove){
                        Toast.makeText(context,"已存在该收藏",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SPUtils spUtils = new SPUtils("user");
                    String id = spUtils.getString("UserId", "");
                    if (TextUtils.isEmpty(id)) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    } else {

                        // Sends the comment id, CollectType 2 and the stored UserId. The response
                        // is matched as plain text, not parsed.
                        OkHttpUtils.post().url("http://m.appserver.example/InsertCollection")
                                .addParams("CollectId", dianpcommentBean.getCommentId()).addParams("CollectType", "2")
                                .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                ToastUtils.showShortToast("网络错误");
                            }
                            @Override
                            public void onResponse(String s, int i) {
                                Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + s);
                                // Any response without the already-exists phrase counts as
                                // success. The flag and the id set are updated so re-inflated rows
                                // keep the icon, and the count goes up in the bean and on screen,
                                // for example from 5 to 6.
                                if(s.contains("已经存在")){
                                    Toast.makeText(context,"已存在该收藏",Toast.LENGTH_SHORT).show();
                                }else {
                                    finalVh1.isLove = true;
                                    lovedIds.add(dianpcommentBean.getCommentId());
                                    dianpcommentBean.setCommentCollectNum(dianpcommentBean.getCommentCollectNum() + 1);
                                    finalVh1.love.setText("" + dianpcommentBean.getCommentCollectNum());
                                    ToastUtils.showShortToast("收藏成功");
                                    finalVh2.ivlove.setImageResource(R.drawable.collect);
                                }



                            }


                        });
                    }
                }
            });


            vh.iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking is refused locally once isZan is set, whether by an earlier success,
                    // by the id set, or by a server refusal below.
                    if(finalVh1.isZan){
                        ToastUtils.showShortToast("已经点赞过了");
                    }else {
                        SPUtils spUtils = new SPUtils("user");
                        String id = spUtils.getString("UserId", "");
                        if (TextUtils.isEmpty(id)) {
                            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {

                            OkHttpUtils.post().url("http://m.appserver.example/conCommentFavour")
                                    .addParams("CommentId", dianpcommentBean.getCommentId())
                                    .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    Log.e("aaa", "(ChapPingJiaAdapter.java:193)<---->"+e.getMessage() );
                                    ToastUtils.showShortToast("网络错误");
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + s);
                                    if (!TextUtils.isEmpty(s)){
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // A result of 0 means the like was recorded. Any other
                                            // value sets isZan and shows the server's msg, but it
                                            // does not add the id to zanIds, so a re-inflated row
                                            // can try again.
                                            int result = jsonObject.getInt("result");
                                            if(result==0){
                                                finalVh1.isZan = true;
                                                zanIds.add(dianpcommentBean.getCommentId());
                                                finalVh2.iv_zan.setImageResource(R.drawable.dianzans);
                                                // The new count is the shown label plus one, so a
                                                // zan label of 7 becomes 8. The label must hold an
                                                // integer.
                                                dianpcommentBean.setCommentFavour("" + (Integer.parseInt(finalVh1.zan.getText().toString()) + 1));
                                                finalVh1.zan.setText(dianpcommentBean.getCommentFavour());
                                                ToastUtils.showShortToast("点赞成功");
                                            }else {
                                                finalVh2.isZan=true;
                                                String msg = jsonObject.getString("msg");
                                                ToastUtils.showShortToast(msg);

                                            }
                                        } catch (JSONException e) {
                                            // A body that is not JSON, or that lacks result or, on
                                            // refusal, msg, is reported as a network error and
                                            // leaves the row unchanged.
                                            e.printStackTrace();
                                            ToastUtils.showShortToast("网络错误");
                                        }

                                    }else {
                                        // An empty body also shows the network-error toast and
                                        // changes nothing.
                                        ToastUtils.showShortToast("网络错误");
                                    }

                                }


                            });
                        }
                    }
                }
            });


        }
        return convertView;
    }

    /**
     * Binds a click on iv to MyUtils.skipToImgaeShower with this adapter's context and the
     * captured url. url is final so the listener can capture it.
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
     * ButterKnife fills the annotated fields from their ids when the constructor runs. isLove and
     * isZan are flags for one row and last only as long as this holder.
     */
    static class ViewHolder {
        @InjectView(R.id.headphoto)
        ImageView headphoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_love)
        ImageView ivlove;
        @InjectView(R.id.date)
        TextView date;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.tv_applyname)
        TextView tvApplyname;
        @InjectView(R.id.tv_applycontent)
        TextView tvApplycontent;
        @InjectView(R.id.tv_apply)
        TextView tvApply;
        @InjectView(R.id.ll_huifu)
        LinearLayout llHuifu;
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
        @InjectView(R.id.iv_zan)
        ImageView iv_zan;
        @InjectView(R.id.tv_summey)
        TextView tvSummey;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
        boolean isLove;
        boolean isZan;
    }
}
