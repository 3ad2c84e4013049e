/*
 * Binds a list of tea comments to rows. Each row shows the author, tea, score, text, up to four
 * photos and a preview of the first reply. Taps open profiles or an image viewer, or go to the
 * host's OnItemHandleListener. Like and collect state is kept in two id sets held by the adapter,
 * not in the beans, and getView recomputes each row's icons from them on every bind. A like is
 * sent by the listener and marked through favoured. A collection is posted by shoucang, whose
 * reply updates the row. Taps that act for a user first check for a UserId in the "user"
 * preferences.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.model.TeaSpecialDetailBean;
import com.example.gjj.pingcha.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TeaSpecialDetailAdapter extends BaseAdapter {

    private Context context;
    private List<TeaSpecialDetailBean.DataBean.TeaCommBean> mList;
    /**
     * Receives favour, comment and showAll with a list position. It must be set through
     * setOnItemHandleListener before those taps happen, because the handlers call it without a
     * null check.
     */
    private OnItemHandleListener mListener;
    private LayoutInflater inflater;
    /**
     * Shared between taps and requests. The love tap overwrites it just before calling shoucang,
     * which sends it as the UserId parameter.
     */
    private String userId;
    /**
     * Ids of comments whose like or collection has gone through while this adapter lives. Both
     * sets start empty and are only ever added to, in favoured and shoucang. getView reads them to
     * choose each row's icon, so the state survives row recycling.
     */
    private Set<Integer> likedIds = new HashSet<>();
    private Set<Integer> lovedIds = new HashSet<>();

    public TeaSpecialDetailAdapter(Context context, List<TeaSpecialDetailBean.DataBean.TeaCommBean> list) {
        this.context = context;
        mList = list;
        inflater = LayoutInflater.from(context);
        // userId is read here and again on each love tap; an empty string means no one is logged
        // in. The like and comment buttons re-read preferences on every tap.
        SPUtils spUtils = new SPUtils("user");
        userId = spUtils.getString("UserId", "");
    }


    @Override
    public int getCount() {
        // Counts the same list object the caller passed in. Changes the caller makes to that list
        // show up after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the comment id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tea_special_detail_listview, null);
            holder = new ViewHolder();
            holder.iv_dianzan = (ImageView) convertView.findViewById(R.id.iv_dianzan);
            holder.iv_user_icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
            holder.iv_love = (ImageView) convertView.findViewById(R.id.iv_love);
            holder.iv_pinglun = (ImageView) convertView.findViewById(R.id.iv_pinglun);
            holder.tv_summey = (TextView) convertView.findViewById(R.id.tv_summey);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_fraction = (TextView) convertView.findViewById(R.id.tv_fraction);
            holder.tv_tea_name = (TextView) convertView.findViewById(R.id.tv_tea_name);
            holder.tv_love_count = (TextView) convertView.findViewById(R.id.tv_love_count);
            holder.tv_pinglun_count = (TextView) convertView.findViewById(R.id.tv_pinglun_count);
            holder.tv_dianzan_count = (TextView) convertView.findViewById(R.id.tv_dianzan_count);
            holder.tv_commentId = (TextView) convertView.findViewById(R.id.tv_commentId);
            holder.tv_comment_content_p = (TextView) convertView.findViewById(R.id.tv_comment_content_p);
            holder.tv_xianshihuifu = (TextView) convertView.findViewById(R.id.tv_xianshihuifu);
            holder.ll_comment_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment_comment);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) convertView.findViewById(R.id.iv3);
            holder.iv4 = (ImageView) convertView.findViewById(R.id.iv4);
            // Saves the icons the layout starts with, once per inflated row. A row that is reused
            // for an unliked or uncollected comment can then be reset to them after
            // setImageResource has swapped in the filled icon.
            holder.dianzanIcon = holder.iv_dianzan.getDrawable();
            holder.loveIcon = holder.iv_love.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every listener below is created again on each bind and captures this bean and this
        // position. A recycled row therefore always acts on the comment it currently shows.
        final TeaSpecialDetailBean.DataBean.TeaCommBean teaCommBean = mList.get(position);
        holder.tv_user_name.setText(teaCommBean.getTeaCommUserNickName());
        holder.tv_tea_name.setText(teaCommBean.getTeaName());
        holder.tv_time.setText(teaCommBean.getTeaCommDate());
        // The score gets a unit suffix, for example 8 becomes "8分".
        holder.tv_fraction.setText(teaCommBean.getTeaCommFraction() + "分");
        // A null content turns into "null" when concatenated with "", and the replace then removes
        // it, so a missing text shows as blank.
        holder.tv_comment_content.setText((teaCommBean.getTeaCommContent() + "").replace("null", ""));
        holder.tv_love_count.setText(teaCommBean.getTeaCommCollNum() + "");
        holder.tv_dianzan_count.setText(teaCommBean.getTeaCommFavor() + "");
        // TextUtils.isEmpty treats null and "" the same, so both show "0".
        holder.tv_summey.setText(TextUtils.isEmpty(teaCommBean.getTeaCommNum()) ? "0" : teaCommBean.getTeaCommNum());
        // Like and collect state follow the bound comment, not the recycled row.
        holder.commentId = teaCommBean.getTeaCommentId();
        holder.likeState = likedIds.contains(holder.commentId) ? 1 : 0;
        holder.loveState = lovedIds.contains(holder.commentId) ? 1 : 0;
        // For example, if comment 42 is in likedIds, likeState becomes 1 and the filled icon is
        // shown. Otherwise the saved default drawable is put back, because the recycled view may
        // still hold another comment's filled icon.
        if (holder.likeState == 1) {
            holder.iv_dianzan.setImageResource(R.drawable.dianzans);
        } else {
            holder.iv_dianzan.setImageDrawable(holder.dianzanIcon);
        }
        if (holder.loveState == 1) {
            holder.iv_love.setImageResource(R.mipmap.shoucangs);
        } else {
            holder.iv_love.setImageDrawable(holder.loveIcon);
        }
        if (teaCommBean.getTeaApplyComm() != null && !teaCommBean.getTeaApplyComm().isEmpty()) {
            // recycled rows may have hidden the reply area before
            holder.ll_comment_comment.setVisibility(View.VISIBLE);
            // The count comes from the size of the reply list, while the "more" text uses
            // getCommentNum. With 3 replies in the list and CommentNum 7, the row shows "3" and
            // "显示更多7条回复". Only the first reply is previewed.
            holder.tv_pinglun_count.setText(teaCommBean.getTeaApplyComm().size() + "");
            holder.tv_commentId.setText(teaCommBean.getTeaApplyComm().get(0).getComapplyUserNickName());
            holder.tv_comment_content_p.setText(teaCommBean.getTeaApplyComm().get(0).getComapplyContent());
            holder.tv_xianshihuifu.setText("显示更多" + teaCommBean.getCommentNum() + "条回复");
        } else {
            // Resets the count so a recycled row does not keep the previous comment's number.
            holder.tv_pinglun_count.setText("0");
            holder.ll_comment_comment.setVisibility(View.GONE);
        }
        // Image paths are appended to the site root, so a null path becomes ".../null". Only the
        // avatar has a fallback image on error. DiskCacheStrategy.SOURCE caches the original
        // download.
        Glide.with(context).load("http://m.teaapp.example/" + teaCommBean.getTeaCommUserImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.ic_launcher).into(holder.iv_user_icon);

        Glide.with(context).load("http://m.teaapp.example/" + teaCommBean.getTeaCommImageOne()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv1);
        Glide.with(context).load("http://m.teaapp.example/" + teaCommBean.getTeaCommImageTwo()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv2);
        Glide.with(context).load("http://m.teaapp.example/" + teaCommBean.getTeaCommImageThree()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv3);
        Glide.with(context).load("http://m.teaapp.example/" + teaCommBean.getTeaCommImageFour()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.iv4);
        holder.iv_user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class given here is replaced by setClass in every branch below.
                Intent intent=new Intent(context,DianpingxiangqingActivity.class);
                String teaCommUserStyle = teaCommBean.getTeaCommUserStyle();
                String teaCommUserId = teaCommBean.getTeaCommUserId()+"";
                // Routing by user style: "2" opens ChaPuActivity with differ "3", and "3" opens it
                // with differ "2". Any other value, including null, opens the comment-profile
                // screen with the name and id.
                if ("2".equals(teaCommUserStyle)){
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",teaCommUserId);
                    intent.putExtra("differ","3");
                }else if ("3".equals(teaCommUserStyle)){
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",teaCommUserId);
                    intent.putExtra("differ","2");
                }else {
                    intent.setClass(context,DianpingxiangqingActivity.class);
                    intent.putExtra("UserName", teaCommBean.getTeaCommUserNickName());
                    intent.putExtra("UserId", teaCommBean.getTeaCommUserId() + "");
                }
                context.startActivity(intent);
            }
        });

        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each photo opens the viewer with the same full URL it was loaded from.
                MyUtils.skipToImgaeShower(context, "http://m.teaapp.example/" + teaCommBean.getTeaCommImageOne());
            }
        });

        holder.iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.skipToImgaeShower(context, "http://m.teaapp.example/" + teaCommBean.getTeaCommImageTwo());
            }
        });

        holder.iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.skipToImgaeShower(context, "http://m.teaapp.example/" + teaCommBean.getTeaCommImageThree());
            }
        });
        holder.iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.skipToImgaeShower(context, "http://m.teaapp.example/" + teaCommBean.getTeaCommImageFour());
            }
        });
        holder.tv_commentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Reads the first reply and routes on its user style the same way as the avatar
                // tap. It relies on TeaApplyComm holding at least one entry when this view is
                // tapped.
                String comapplyUserStyle = teaCommBean.getTeaApplyComm().get(0).getComapplyUserStyle();
                String userId = teaCommBean.getTeaApplyComm().get(0).getComapplyUserId() + "";
                if ("2".equals(comapplyUserStyle)){
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",userId);
                    intent.putExtra("differ","3");
                }else if ("3".equals(comapplyUserStyle)){
                    intent.setClass(context, ChaPuActivity.class);
                    intent.putExtra("id",userId);
                    intent.putExtra("differ","2");
                }else {
                    intent.setClass(context,DianpingxiangqingActivity.class);
                    intent.putExtra("UserName", teaCommBean.getTeaApplyComm().get(0).getComapplyUserNickName() + "");
                    Log.e("aaa","(TeaSpecialDetailAdapter.java:169)"+teaCommBean.getTeaApplyComm().get(0).getComapplyUserNickName());
                    intent.putExtra("UserId", teaCommBean.getTeaApplyComm().get(0).getComapplyUserId() + "");
                }
                context.startActivity(intent);
            }
        });

        holder.tv_xianshihuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the list position, not the comment id. The listener must look the comment
                // up in the same list.
                mListener.showAll(position);
            }
        });
        holder.iv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again on each tap. A login that happens after the row was bound
                // therefore counts without a rebind.
                SPUtils spUtils = new SPUtils("user");
                String user = spUtils.getString("UserId", "");
                if (TextUtils.isEmpty(user)) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // likeState is set once the bound comment has been liked; after that, further taps
                    // only show a toast.
                    boolean dianzan = holder.likeState == 0 ? false : true;
                    if (dianzan) {
                        ToastUtils.showShortToast("已经点赞过了");
                    } else {
                        // The listener sends the like; the icon and count change only once the
                        // server accepts it (see favoured).
                        mListener.favour(position);
                    }
                }
            }
        });
        holder.iv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check re-reads the userId from preferences.
                userId = new SPUtils("user").getString("UserId", "");
                if (TextUtils.isEmpty(userId)) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    boolean islove = holder.loveState == 0 ? false : true;
                    if (islove) {
                        Toast.makeText(context, "已存在该收藏！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Passes the holder so the server reply can update this row, if the row
                        // still shows the same comment by then.
                        shoucang(mList.get(position).getTeaCommentId(), holder);
                    }
                }
            }
        });
        holder.iv_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils spUtils = new SPUtils("user");
                String user = spUtils.getString("UserId", "");
                if (TextUtils.isEmpty(user)) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else{
                    // The listener opens the reply flow for this position.
                    mListener.comment(position);
                    }
            }
        });

        return convertView;
    }

    /**
     * Called when the server has accepted a like of this comment: its row shows the liked icon and
     * the count goes up, e.g. "12" to "13".
     */
    public void favoured(int teaCommentId) {
        // The id is added before notifyDataSetChanged so the rebind that follows already sees the
        // like. Every bean with this id gets its count raised. An unknown id changes no count but
        // still triggers a rebind.
        likedIds.add(teaCommentId);
        for (TeaSpecialDetailBean.DataBean.TeaCommBean bean : mList) {
            if (bean.getTeaCommentId() == teaCommentId) {
                bean.setTeaCommFavor(bean.getTeaCommFavor() + 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Posts CollectId, UserId and CollectType "2" to InsertCollection. The row changes only when
     * the reply's msg contains "成功". A failed request changes nothing and shows an error toast.
     */
    private void shoucang(int teaCommentId,final  ViewHolder holder) {
        String addr = "http://m.teaapp.example/" + "InsertCollection";
        HashMap<String, String> params = new HashMap<>();
        // The comment id is sent as a string. The user id is whatever the love tap last stored in
        // the field.
        params.put("CollectId", teaCommentId + "");
        params.put("UserId", userId);
        params.put("CollectType","2");
        Log.e("333","CollectID==="+(teaCommentId+""));
        // The callbacks run later, after the request finishes. By then the holder may already be
        // bound to a different comment.
        OkHttpUtils.post().url(addr).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误,操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "onResponse: 收藏接口返回的数据" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when the reply is not JSON or has no msg
                    // field. That case is caught and printed, with no toast and no state change.
                    String s = jsonObject.getString("msg");
                    // Success is decided by a substring match on msg. Any other msg is shown as
                    // the already-collected toast.
                    if (s.contains("成功")) {
                        lovedIds.add(teaCommentId);
                        // If the row was recycled for another comment while the request ran, only
                        // lovedIds changes. The icon then appears at the next bind of this
                        // comment.
                        if (holder.commentId == teaCommentId) {
                            holder.loveState = 1;
                            // The new count is the displayed number plus one, for example "5"
                            // becomes "6". Text that is not a number makes parseInt throw.
                            holder.tv_love_count.setText((Integer.parseInt(holder.tv_love_count.getText().toString()) + 1) + "");
                            holder.iv_love.setImageResource(R.mipmap.shoucangs);
                        }
                        ToastUtils.showShortToast("收藏成功");
                    } else {
                        ToastUtils.showShortToast("已存在该收藏");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * likeState marks a like and loveState a collection of the bound comment; 0 means not yet and 1
     * means done.
     */
    class ViewHolder {
        int likeState = 0;
        int loveState = 0;
        /**
         * Id of the comment this row is bound to now. shoucang compares against it before touching
         * the row.
         */
        int commentId;
        Drawable dianzanIcon, loveIcon;
        ImageView iv_dianzan, iv_user_icon, iv_love, iv_pinglun, iv1, iv2, iv3, iv4;
        TextView tv_dianzan_count, tv_pinglun_count, tv_love_count, tv_tea_name, tv_summey, tv_comment_content, tv_user_name, tv_time, tv_fraction, tv_commentId, tv_comment_content_p, tv_xianshihuifu;
        LinearLayout ll_comment_comment;

    }

    public void setOnItemHandleListener(OnItemHandleListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks receive the list position. Of these, the adapter calls favour, comment and
     * showAll.
     */
    public interface OnItemHandleListener {
        void favour(int pos);

        void cancelFavour(int pos);

        void comment(int pos);

        void love(int pos);

        void cancelLove(int pos);

        void showAll(int pos);
    }
}
