/*
 * Binds a list of comment items (author, score, text, up to four images, counters and a one-reply
 * preview) into list rows, and wires each row's taps to other screens and to network actions.
 * getView builds a row the first time a position is shown, keeps it in a position-keyed map with
 * its ViewHolder as the tag, and refills every field from lists.get(position) on each call. Each
 * bind also re-reads the stored UserId from the "user" preferences to set userId and isLogin,
 * which the click handlers read when tapped. Like and favourite taps send HTTP requests through
 * OkHttpUtils, and their callbacks update that row's icon, counter text and likeState or loveState
 * flag, so a repeated tap is refused locally.
 */
package com.example.gjj.pingcha.adpter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter适配器
 */
public class cydianpingAdapter extends BaseAdapter {


    /**
     * Recomputed on every getView from whether the stored UserId is non-empty, so handlers see the
     * value from the latest bind of any row, not from when their row was built.
     */
    private boolean isLogin = false;

    private LayoutInflater mInflater;
    private Context mainContext;
    /**
     * Held by reference, and positions index straight into it; getView and every click handler
     * read lists.get(position) at the moment they run.
     */
    private List<ChayeComment> lists;

    /**
     * One inflated row per adapter position, kept for the adapter's lifetime and never removed.
     * getView returns the stored View for a position instead of using convertView, so each
     * position keeps its own View, ViewHolder and likeState/loveState flags; if the data changes,
     * that View is simply re-bound with the new item at that index.
     */
    private HashMap<Integer, View> map = new HashMap<Integer, View>();
    private ZanDao zanDao;
    /**
     * Shared by all rows and refreshed on each bind; it is the user id sent with like and
     * favourite requests.
     */
    private String userId;
    private UserDao userDao;

    public cydianpingAdapter(Context context, List<ChayeComment> dataList) {
        mInflater = LayoutInflater.from(context);
        mainContext = context;
        this.lists = dataList;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the index, not the item, when the list
        // changes.
        return arg0;
    }

    /**
     * Returns the stored row for this position or builds a new one, then rebinds every field and
     * replaces every click listener. The listeners capture position and finalHolder, so a tap
     * reads the item at that index and updates that holder's views when it fires.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder finalHolder;

        View view;
        // The cache is keyed on position alone; convertView handed in by the list is not
        // consulted.
        if (map.get(position) == null) {
            finalHolder = new ViewHolder();
            // Inflated with a null parent, so layout params declared on the XML root are not
            // applied to the row.
            view = mInflater.inflate(R.layout.chaye_dianping_list_items, null);
            finalHolder.iv_cydianping_item_touxiang = (ImageView) view.findViewById(R.id.iv_cydianping_item_touxiang);
            finalHolder.iv_cydianping_item_tupian1 = (ImageView) view.findViewById(R.id.iv_cydianping_item_tupian1);
            finalHolder.iv_cydianping_item_tupian2 = (ImageView) view.findViewById(R.id.iv_cydianping_item_tupian2);
            finalHolder.iv_cydianping_item_tupian3 = (ImageView) view.findViewById(R.id.iv_cydianping_item_tupian3);
            finalHolder.iv_cydianping_item_tupian4 = (ImageView) view.findViewById(R.id.iv_cydianping_item_tupian4);
            finalHolder.iv__cydianping_item__dianzan = (ImageView) view.findViewById(R.id.iv__cydianping_item__dianzan);
            finalHolder.iv__cydianping_item__pinglun = (ImageView) view.findViewById(R.id.iv__cydianping_item__pinglun);
            finalHolder.tv_cydianping_item_name = (TextView) view.findViewById(R.id.tv_cydianping_item_name);
            finalHolder.tv_cydianping_item_content = (TextView) view.findViewById(R.id.tv_cydianping_item_content);
            finalHolder.tv_cydianping_item_fenshu = (TextView) view.findViewById(R.id.tv_cydianping_item_fenshu);
            finalHolder.tv__cydianping_item__dianzan = (TextView) view.findViewById(R.id.tv__cydianping_item__dianzan);
            finalHolder.tv_cydianping_item_pingluncount = (TextView) view.findViewById(R.id.tv_cydianping_item_pingluncount);
            finalHolder.tv_cydianping_item_showmore = (TextView) view.findViewById(R.id.tv_cydianping_item_showmore);
            finalHolder.tv_cydianping_item_time = (TextView) view.findViewById(R.id.tv_cydianping_item_time);
            finalHolder.tv_cydianping_item_chaming = (TextView) view.findViewById(R.id.tv_cydianping_item_chaming);
            finalHolder.lv_cydianping_item_tupian = (LinearLayout) view.findViewById(R.id.lv_cydianping_item_tupian);
            finalHolder.ly_cydianping_item_pinglun = (LinearLayout) view.findViewById(R.id.ly_cydianping_item_pinglun);
            finalHolder.ly_cydianping_item_pinglun_apply2 = (LinearLayout) view.findViewById(R.id.ly_cydianping_item_pinglun_apply2);
            finalHolder.tv_cydianping_item_pinglun_name1 = (TextView) view.findViewById(R.id.tv_cydianping_item_pinglun_name1);
            finalHolder.tv_cydianping_item_pinglun_name2 = (TextView) view.findViewById(R.id.tv_cydianping_item_pinglun_name2);
            finalHolder.tv_cydianping_item_pinglun_content1 = (TextView) view.findViewById(R.id.tv_cydianping_item_pinglun_content1);
            finalHolder.tv_cydianping_item_pinglun_content2 = (TextView) view.findViewById(R.id.tv_cydianping_item_pinglun_content2);
            finalHolder.tv__cydianping_item_look = (TextView) view.findViewById(R.id.tv__cydianping_item_look);
            finalHolder.iv__cydianping_item_love = (ImageView) view.findViewById(R.id.iv__cydianping_item_love);
            finalHolder.tv__cydianping_item_love = (TextView) view.findViewById(R.id.tv__cydianping_item_love);

            // The tag lets the cache-hit branch below recover the holder from the stored View.
            view.setTag(finalHolder);
            map.put(position, view);
        } else {
            view = map.get(position);
            finalHolder = (ViewHolder) view.getTag();
        }

        // Both DAOs are rebuilt on each bind from the same context.
        userDao = new UserDao(mainContext);
        zanDao = new ZanDao(mainContext);
        // SPUtils("user") reads the preferences file named user; a missing or empty UserId makes
        // isLogin false. If reading throws, isLogin and userId keep their values from the previous
        // bind.
        try {
            SPUtils spUtils = new SPUtils("user");
            userId = spUtils.getString("UserId");
            isLogin = !TextUtils.isEmpty(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //加载头像
        Glide.with(mainContext)
                .load(lists.get(position).getUserHead())
                .centerCrop()
                .into(finalHolder.iv_cydianping_item_touxiang);

        //加载图片
        System.out.println("lists.get(position).getCommentImage1()==============" + lists.get(position).getCommentImage1());
        // Requires getCommentImage1() to be non-null, since equals is called on it. If it equals
        // the fixed base path ending in the text null, the whole image strip is hidden and images
        // 2 to 4 are left alone; otherwise the strip is shown and all four slots are processed.
        if (lists.get(position).getCommentImage1().equals("http://m.appserver.example/TeaMaster/null")) {

            finalHolder.lv_cydianping_item_tupian.setVisibility(View.GONE);
            System.out.println("-----------------View.GONE---------------------");
        } else {
            finalHolder.lv_cydianping_item_tupian.setVisibility(View.VISIBLE);
            finalHolder.iv_cydianping_item_tupian1.setEnabled(true);
            // Slots 2 to 4 use the same comparison but only toggle enabled state; they stay
            // visible. A disabled view does not run its click listener, so tapping an empty slot
            // does not open the image viewer.
            if (!lists.get(position).getCommentImage2().equals("http://m.appserver.example/TeaMaster/null"))
                finalHolder.iv_cydianping_item_tupian2.setEnabled(true);
            else
                finalHolder.iv_cydianping_item_tupian2.setEnabled(false);

            if (!lists.get(position).getCommentImage3().equals("http://m.appserver.example/TeaMaster/null"))
                finalHolder.iv_cydianping_item_tupian3.setEnabled(true);

            else
                finalHolder.iv_cydianping_item_tupian3.setEnabled(false);

            if (!lists.get(position).getCommentImage4().equals("http://m.appserver.example/TeaMaster/null"))
                finalHolder.iv_cydianping_item_tupian4.setEnabled(true);
            else
                finalHolder.iv_cydianping_item_tupian4.setEnabled(false);

            // All four loads share one try, so an exception from one load skips the loads after
            // it. Slots whose URL ends in null are still passed that URL.
            try {
                Glide.with(mainContext)
                        .load(lists.get(position).getCommentImage1())
                        .centerCrop()
                        .into(finalHolder.iv_cydianping_item_tupian1);
                Glide.with(mainContext)
                        .load(lists.get(position).getCommentImage2())
                        .centerCrop()
                        .into(finalHolder.iv_cydianping_item_tupian2);
                Glide.with(mainContext)
                        .load(lists.get(position).getCommentImage3())
                        .centerCrop()
                        .into(finalHolder.iv_cydianping_item_tupian3);
                Glide.with(mainContext)
                        .load(lists.get(position).getCommentImage4())
                        .centerCrop()
                        .into(finalHolder.iv_cydianping_item_tupian4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        finalHolder.tv_cydianping_item_name.setText(lists.get(position).getUserName());

        // The score is shown with the 分 suffix, e.g. a score of 4 gives "4分".
        finalHolder.tv_cydianping_item_fenshu.setText(lists.get(position).getCommentFraction() + "分");

        finalHolder.tv_cydianping_item_time.setText(lists.get(position).getCommentDate());

        // This text is parsed back with Integer.parseInt after a successful like, so it must be a
        // plain integer string, e.g. "12" becomes "13".
        finalHolder.tv__cydianping_item__dianzan.setText(lists.get(position).getCommentFavour());

        finalHolder.tv_cydianping_item_pingluncount.setText(lists.get(position).getCommentNum());

        // The collect and view counts are turned into text by concatenating with an empty string;
        // the collect text is parsed and incremented after a successful favourite.
        finalHolder.tv__cydianping_item_love.setText("" + lists.get(position).getCommentCollectNum());

        finalHolder.tv__cydianping_item_look.setText("" + lists.get(position).getCommentViewNum());

        // The reply count is compared as a string: "0" hides the link, while any other value, e.g.
        // "5", shows 显示更多5条回复.
        if ("0".equals(lists.get(position).getCommentNum())) {
            //当回复条数为0时，隐藏查看更多控件
            finalHolder.tv_cydianping_item_showmore.setVisibility(View.GONE);
        } else {
            //拿回复总数要做显示查看更多要做的事
            finalHolder.tv_cydianping_item_showmore.setVisibility(View.VISIBLE);
            finalHolder.tv_cydianping_item_showmore.setText("显示更多" + lists.get(position).getCommentNum() + "条回复");
        }

        try {

            // The literal text "null" leaves the previous text in place, which on a reused row is
            // whatever an earlier bind set. A null value throws NullPointerException, which the
            // catch logs, with the same effect.
            if (!lists.get(position).getChaMing().equals("null"))
                finalHolder.tv_cydianping_item_chaming.setText(lists.get(position).getChaMing());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null content hides the text view; the literal text "null" is shown as empty text
            // instead of the word.
            if (lists.get(position).getCommentContent() == null) {
                finalHolder.tv_cydianping_item_content.setVisibility(View.GONE);
            } else {
                String commentContent = lists.get(position).getCommentContent();
                if ("null".equals(commentContent)) {
                    commentContent = "";
                }
                finalHolder.tv_cydianping_item_content.setText(commentContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first reply is previewed, using its "UserName" and "Content" keys; the second
        // set of preview views is left as inflated. With no replies the preview block keeps its
        // earlier visibility.
        if (lists.get(position).getListApply().size() > 0) {
            finalHolder.ly_cydianping_item_pinglun.setVisibility(View.VISIBLE);
            finalHolder.tv_cydianping_item_pinglun_name1.setText(lists.get(position).getListApply().get(0).get("UserName")); //发表评论用户昵称
            finalHolder.tv_cydianping_item_pinglun_content1.setText(lists.get(position).getListApply().get(0).get("Content"));
        }

        //用户昵称类型
        finalHolder.tv_cydianping_item_pinglun_name1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("789", "dfsddsf==========" + lists.get(position).toString());
                // Reads reply 0 when tapped, so it depends on the item having at least one reply,
                // as the name view is filled only in that case.
                String type = lists.get(position).getListApply().get(0).get("ComapplyUserStyle");
                String id = lists.get(position).getListApply().get(0).get("ComapplyUserId");
                Intent intent = new Intent();
                // ComapplyUserStyle "2" opens ChaPuActivity with differ "3", "3" opens it with
                // differ "2", and any other value, null included, opens DianpingxiangqingActivity
                // with the replier's name and id.
                if ("2".equals(type)) {
                    intent.setClass(mainContext, ChaPuActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("differ", "3");
                } else if ("3".equals(type)) {
                    intent.setClass(mainContext, ChaPuActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("differ", "2");
                } else {
                    intent.setClass(mainContext, DianpingxiangqingActivity.class);
                    intent.putExtra("UserName", lists.get(position).getListApply().get(0).get("UserName"));
                    intent.putExtra("UserId", id);
                }
                // Starting an activity from a context that is not an Activity without
                // FLAG_ACTIVITY_NEW_TASK fails, so mainContext is expected to be an Activity.
                mainContext.startActivity(intent);

            }
        });

        //显示更多点击事件
        finalHolder.tv_cydianping_item_showmore.setOnClickListener(new OnClickListener() {  //点击跳转到评论views页

            @Override
            public void onClick(View v) {
                // When not logged in this tap does nothing, while the like, comment and favourite
                // buttons show a toast.
                if (isLogin) {
                    Log.e("aaa", "(cydianpingAdapter.java:263)<--点击显示更多-->");
                    Intent it = new Intent();
                    it.setClass(mainContext, pinglunhuifu.class);
                    it.putExtra("id", lists.get(position).getCommentId());
                    mainContext.startActivity(it);
                }
            }
        });

        //点赞
        finalHolder.iv__cydianping_item__dianzan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (finalHolder.likeState == 0) {
                }
                if (isLogin) {
                    // likeState starts at 0 for a new row and only becomes 1 once dianzan gets a
                    // non-empty response; until then each tap sends a new request.
                    if (finalHolder.likeState == 1) {
                        ToastUtils.showShortToast("已经点赞过了");
                    } else {
                        dianzan(userId, lists.get(position).getCommentId(), finalHolder);
                    }
                } else
                    Toast.makeText(mainContext, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
            }
        });

        //评论
        finalHolder.iv__cydianping_item__pinglun.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the same reply screen as the show-more link, passing the comment id under
                // the extra "id".
                if (isLogin) {
                    Intent it = new Intent();
                    it.setClass(mainContext, pinglunhuifu.class);
                    //传commentid进去
                    it.putExtra("id", lists.get(position).getCommentId());
                    Log.e("aaa", "showAll: 显示全部点击传过去的id ===== " + lists.get(position).getCommentId());
                    mainContext.startActivity(it);
                } else
                    Toast.makeText(mainContext, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
            }
        });

        //点击图片放大

        finalHolder.iv_cydianping_item_tupian1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The viewer gets the raw URL stored for the tapped slot.
                MyUtils.skipToImgaeShower(mainContext, lists.get(position).getCommentImage1());
            }
        });

        finalHolder.iv_cydianping_item_tupian2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MyUtils.skipToImgaeShower(mainContext, lists.get(position).getCommentImage2());
            }
        });

        finalHolder.iv_cydianping_item_tupian3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MyUtils.skipToImgaeShower(mainContext, lists.get(position).getCommentImage3());
            }
        });

        finalHolder.iv_cydianping_item_tupian4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                MyUtils.skipToImgaeShower(mainContext, lists.get(position).getCommentImage4());
            }
        });
        //点击头像查看信息
        finalHolder.iv_cydianping_item_touxiang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // Same style-to-screen mapping as the reply name above, but using the comment
                // author's own style and user id.
                String type = lists.get(position).getUserStyle();
                if ("2".equals(type)) {
                    intent.setClass(mainContext, ChaPuActivity.class);
                    intent.putExtra("id", lists.get(position).getUserId());
                    intent.putExtra("differ", "3");
                } else if ("3".equals(type)) {
                    intent.setClass(mainContext, ChaPuActivity.class);
                    intent.putExtra("id", lists.get(position).getUserId());
                    intent.putExtra("differ", "2");
                } else {
                    intent.setClass(mainContext, DianpingxiangqingActivity.class);
                    intent.putExtra("UserName", lists.get(position).getUserName());
                    intent.putExtra("UserId", lists.get(position).getUserId());
                }
                mainContext.startActivity(intent);
            }
        });

        //收藏
        finalHolder.iv__cydianping_item_love.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                    //判断当前状态是收藏还是未收藏。
                    boolean isLove = finalHolder.loveState == 0 ? false : true;
                    if (isLogin) {
                        if (isLove) {

                            Toast.makeText(mainContext, "已存在该收藏！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The server reads UserId, CollectType "2" and CollectId (the comment
                            // id) from the form parameters of this POST.
                            String url = "http://m.appserver.example/InsertCollection";
                            Map<String, String> params = new HashMap<>();
                            params.put("UserId", userId);
                            params.put("CollectType", "2");
                            params.put("CollectId", lists.get(position).getCommentId());
                            // params is captured by the callback for logging, so it must stay
                            // effectively final.
                            OkHttpUtils
                                    .post()
                                    .url(url)
                                    .params(params)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(okhttp3.Call call, Exception e, int id) {
                                            ToastUtils.showShortToast("网络错误,操作失败");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                Log.e("aaa", "(cydianpingAdapter.java:436)" + response + "==" + params.toString());
                                                JSONObject jsonObject = new JSONObject(response);
                                                String msg = jsonObject.getString("msg");
                                                //收藏后设置为1
                                                finalHolder.loveState = 1;
                                                // A msg containing 已经 means the favourite already
                                                // existed: the icon is filled but the count is left
                                                // as is. Otherwise the count text is increased by
                                                // one, e.g. "7" becomes "8".
                                                if (msg.contains("已经")) {
                                                    finalHolder.iv__cydianping_item_love.setImageResource(R.mipmap.shoucangs);
                                                    ToastUtils.showShortToast("已存在该收藏");
                                                } else {
                                                    finalHolder.iv__cydianping_item_love.setImageResource(R.mipmap.shoucangs);
                                                    // The count text must be an integer string; only
                                                    // JSONException is caught in this callback.
                                                    int loveCount = Integer.parseInt(finalHolder.tv__cydianping_item_love.getText().toString().trim());
                                                    finalHolder.tv__cydianping_item_love.setText(loveCount + 1 + "");
                                                    ToastUtils.showShortToast("收藏成功");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    } else {
                        Toast.makeText(mainContext, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                    }
            }
        });

        return view;
    }

    //取消收藏
    private void cancelLove(String userId, String id) {
        // Posts UserId and CollectId to the cancel endpoint and shows the server's msg as a toast.
        // A network error is dropped without feedback, and no row view or flag is changed.
        String url;
        Map<String, String> params;
        url = "http://m.appserver.example/CancelCollection";
        params = new HashMap<>();
        params.put("UserId", userId);
        params.put("CollectId", id);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "(cydianpingAdapter.java:407)" + params.toString() + "===" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShortToast(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点赞

    private void dianzan(String userId, String CommentId, final ViewHolder finalHolder) {

        // Like is a GET with CommentId and UserId appended to the query string as given, without
        // URL encoding.
        String url = "http://m.appserver.example/conCommentFavour?CommentId=" + CommentId + "&UserId=" + userId;

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // A failed request only logs, so likeState stays 0 and the user may tap again.
                Log.e("aaa", "(cydianpingAdapter.java:531)<---->" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaa", "(cydianpingAdapter.java:537)<---->" + response);
                // An empty body leaves likeState at 0; any non-empty body sets it to 1 before
                // parsing, even if parsing fails or the server reports an error.
                if (!TextUtils.isEmpty(response)) {
                    finalHolder.likeState = 1;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int result = jsonObject.getInt("result");
                        // result 0 means success: the icon switches and the count text goes up by
                        // one, e.g. "12" to "13". Any other result shows the server's msg instead.
                        if (result == 0) {
                            finalHolder.iv__cydianping_item__dianzan.setImageResource(R.drawable.dianzans);
                            int dianCount = Integer.parseInt(finalHolder.tv__cydianping_item__dianzan.getText().toString().trim());
                            finalHolder.tv__cydianping_item__dianzan.setText(dianCount + 1 + "");
                            ToastUtils.showShortToast("点赞成功");
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtils.showShortToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Holds one row's views plus two flags. Since the map keeps one holder per position, the flags
     * stay tied to that position for as long as the adapter lives.
     */
    class ViewHolder {
        ImageView iv_cydianping_item_touxiang;
        ImageView iv_cydianping_item_tupian1;
        ImageView iv_cydianping_item_tupian2;
        ImageView iv_cydianping_item_tupian3;
        ImageView iv_cydianping_item_tupian4;
        ImageView iv__cydianping_item__dianzan;
        ImageView iv__cydianping_item__pinglun;
        ImageView iv__cydianping_item_love;
        TextView tv_cydianping_item_name;
        TextView tv_cydianping_item_chaming;
        TextView tv__cydianping_item_love;//收藏

        TextView tv_cydianping_item_content;
        TextView tv__cydianping_item_look;//浏览
        TextView tv_cydianping_item_fenshu;
        TextView tv__cydianping_item__dianzan;//点赞
        TextView tv_cydianping_item_pingluncount;
        TextView tv_cydianping_item_showmore;
        TextView tv_cydianping_item_time;
        LinearLayout lv_cydianping_item_tupian;
        LinearLayout ly_cydianping_item_pinglun;
        LinearLayout ly_cydianping_item_pinglun_apply2;
        TextView tv_cydianping_item_pinglun_name1;
        TextView tv_cydianping_item_pinglun_name2;
        TextView tv_cydianping_item_pinglun_content1;
        TextView tv_cydianping_item_pinglun_content2;
        /**
         * Becomes 1 after any non-empty like response and is never reset.
         */
        int likeState = 0;
        /**
         * Becomes 1 after any parsed favourite response and is never reset.
         */
        int loveState = 0;
    }


}
