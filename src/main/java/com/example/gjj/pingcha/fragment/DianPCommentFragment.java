/*
 * Shows the comments on one shop or tea garden, with a like count and a comment count, and lets
 * the user switch to their own comments or add a like. getData builds a paged request URL. Its
 * callback parses the reply on the main thread into lists, shown through adapter, or lists2, shown
 * through myAdapter, and then ends the pull-to-refresh. onResume, the two tab clicks and both
 * refresh tasks set or advance the shared page field before calling getData. getData reads page
 * when building the URL and again when the reply arrives. A like changes zanNum locally only after
 * a reply that signals success.
 */
package com.example.gjj.pingcha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ChapPingJiaAdapter;
import com.example.gjj.pingcha.adpter.MyChapPingJiaAdapter;
import com.example.gjj.pingcha.detail.ChaYuanDianPing;
import com.example.gjj.pingcha.detail.DianPuDianPing;
import com.example.gjj.pingcha.model.DianpcommentBean;
import com.example.gjj.pingcha.model.MyToOtherComment;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianPCommentFragment extends Fragment {

    @InjectView(R.id.chapu_pingjia)
    PullToRefreshListView chapuPingjia;
    @InjectView(R.id.tv_my)
    TextView tvMy;
    @InjectView(R.id.tv_other)
    TextView tvOther;
    @InjectView(R.id.iv_zan)
    ImageView ivZan;
    @InjectView(R.id.tv_zan_num)
    TextView tvZanNum;
    @InjectView(R.id.tv_pl_num)
    TextView tvPlNum;
    private String name;
    private String shopId;
    /**
     * Sent with every request. canyucomment opens DianPuDianPing when this equals "2" and
     * ChaYuanDianPing otherwise.
     */
    private String differ;
    private ArrayList<DianpcommentBean> lists;
    private String url;
    /**
     * Zero-based page index placed in the request URL. A value of 0 also makes the callback clear
     * lists before adding rows.
     */
    private int page = 0;
    /**
     * True after page 0 has loaded and false after any later page.
     */
    private boolean isUpdate = false;
    /**
     * Both counts are kept as text for display. zanNum is parsed as an int each time a like
     * succeeds.
     */
    private String plNum, zanNum;
    private int userId;
    private ArrayList<MyToOtherComment> lists2;
    private DianpcommentBean dpcBean;
    /**
     * Set only after a like succeeds in this instance. It is not put in the bundle, so it starts
     * false again after recreation.
     */
    private boolean isZan;
    private ChapPingJiaAdapter adapter;
    private MyChapPingJiaAdapter myAdapter;

    public DianPCommentFragment() {
    }

    /**
     * Normalizes both counts: null, empty or the literal text "null" become "0". For example,
     * favCount "null" shows 0 likes, while "12" shows 12.
     */
    public DianPCommentFragment(String name, String shopId, String differ, int userId, String favCount, String commentCount) {
        if (favCount != null && !favCount.equals("null") && !TextUtils.isEmpty(favCount)) {
            zanNum = favCount;
        } else {
            zanNum = "0";
        }
        if (commentCount != null && !commentCount.equals("null") && !TextUtils.isEmpty(commentCount)) {
            plNum = commentCount;
        } else {
            plNum = "0";
        }
        this.shopId = shopId;
        this.differ = differ;
        this.name = name;
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment it uses the empty constructor, so the values are
        // read back from the bundle that onSaveInstanceState wrote.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString("name");
            shopId = savedInstanceState.getString("shopId");
            differ = savedInstanceState.getString("differ");
            userId = savedInstanceState.getInt("userId");
            zanNum = savedInstanceState.getString("zanNum");
            plNum = savedInstanceState.getString("plNum");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("name", name);
        outState.putString("shopId", shopId);
        outState.putString("differ", differ);
        outState.putInt("userId", userId);
        outState.putString("zanNum", zanNum);
        outState.putString("plNum", plNum);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dian_pcomment, container, false);
        ButterKnife.inject(this, view);

        // Both lists are created with each new view, before initRefreshListView builds the
        // adapters that hold them.
        lists2 = new ArrayList<>();
        lists = new ArrayList<>();

        // Shows whatever counts the constructor or the restored bundle left.
        tvZanNum.setText(zanNum);
        tvPlNum.setText(plNum);
        initRefreshListView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("aaa", "(DianPCommentFragment.java:127)<---->执行onResume方法");
        // Each resume reloads the first page of comments on the object, and that page replaces the
        // rows in lists.
        page = 0;
        getData(2);
    }

    private void initRefreshListView() {
        // BOTH enables pull-down and pull-up. The listener tells them apart by which loading
        // layout is shown.
        chapuPingjia.setMode(PullToRefreshBase.Mode.BOTH);
        chapuPingjia.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        android.text.format.DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE);
                if (refreshView.isShownHeader()) {
                    Log.e("aaa", "(DianPing.java:207)<--下拉刷新 refreshView.isShownHeader()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // Pull-down: GetDataTask1 sets page back to 0 and reloads.
                    new GetDataTask1().execute();
                }

                if (refreshView.isShownFooter()) {
                    Log.e("aaa", "(DianPing.java:207)<--上拉加载 refreshView.isShownFooter()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // Pull-up: page is advanced before the task runs, so the next request asks for
                    // the following page; for example, 0 becomes 1.
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });
        adapter = new ChapPingJiaAdapter(lists, getActivity());
        chapuPingjia.setAdapter(adapter);
        // myAdapter is built here but is attached only when the tv_my tab is clicked.
        myAdapter = new MyChapPingJiaAdapter(lists2, getActivity());
    }

    // type 1 loads the user's own comments, any other value the comments on this shop
    private void getData(final int type) {
        if (type == 1) {
            // page is read at call time, so every caller sets it first.
            url = "http://m.teareview.example/conCommentGetById.action?UserId=" + userId + "&differ=" + differ + "&page=" + page;
        } else {
            url = "http://m.teareview.example/conCommentDetailByObject.action?CommentObjectId=" + shopId + "&differ=" + differ + "&page=" + page;
        }

        // OkHttp runs these callbacks off the main thread, so every view access is posted through
        // runOnUiThread.
        CCHttpUtils.doGet(url, new Callback() {
            private JSONArray commentArray;

            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity returns null once the fragment is detached, and the failure is then
                // dropped silently.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络错误");
                        if (chapuPingjia != null) {
                            chapuPingjia.onRefreshComplete();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before the activity check, because the
                // response stream cannot be read later on the UI thread.
                final String data = response.body().string();
                Log.e("aaa", "(DianPCommentFragment.java:223)<--店铺评价的Url-->" + url);
                Log.e("aaa", "(DianPCommentFragment.java:225)<--店铺评价的数据返回-->" + data);
                Activity activity = DianPCommentFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The view may be destroyed before this runnable runs. ButterKnife.reset
                        // has then nulled the fields, so this check stops any use of them.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        try {
                            // If the body contains either of these two fixed marker strings,
                            // nothing is parsed. The spinner stops and the current rows stay.
                            if (data.contains("链接失败")) {
                                chapuPingjia.onRefreshComplete();
                            } else if (data.contains("暂无数据")) {
                                chapuPingjia.onRefreshComplete();
                            } else {
                                JSONObject object = new JSONObject(data);
                                JSONArray array = object.getJSONArray("data");
                                // Only the first element of data is read. Its keys are numbered
                                // from 1, so an object with 3 keys yields Comment1 to Comment3, or
                                // MyComment1 to MyComment3 for type 1.
                                JSONObject o = array.getJSONObject(0);
                                // Page 0 replaces the rows; the lists change only here, on the
                                // main thread.
                                if (type == 1) {
                                    lists2.clear();
                                } else if (page == 0) {
                                    lists.clear();
                                }
                                // o.length() counts every key, so each key must follow the
                                // numbered pattern. Otherwise getJSONArray throws, the catch ends
                                // the loop, and only the rows added so far stay.
                                for (int i = 0; i < o.length(); i++) {
                                    if (type == 1) {
                                        commentArray = o.getJSONArray("MyComment" + (i + 1));
                                    } else {
                                        commentArray = o.getJSONArray("Comment" + (i + 1));
                                    }
                                    // Only the first comment in each numbered array becomes a row.
                                    JSONObject comObj = commentArray.getJSONObject(0);
                                    String comStr = comObj.toString();
                                    Gson gson = new Gson();
                                    if (type == 1) {
                                        MyToOtherComment myToOtherComment = gson.fromJson(comStr, MyToOtherComment.class);
                                        lists2.add(myToOtherComment);
                                    } else {
                                        dpcBean = gson.fromJson(comStr, DianpcommentBean.class);
                                        lists.add(dpcBean);
                                    }
                                }

                                if (page == 0) {
                                    isUpdate = true;
                                } else {
                                    isUpdate = false;
                                }

                                // Both adapters are notified whatever the type. Only the one
                                // attached to the list redraws visible rows.
                                adapter.notifyDataSetChanged();
                                myAdapter.notifyDataSetChanged();
                                chapuPingjia.onRefreshComplete();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields. This is why the callbacks check getView and chapuPingjia
        // before touching views.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.tv_my, R.id.tv_other, R.id.iv_zan, R.id.canyucomment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my:
                // Switching tabs restarts at page 0 and swaps the adapter before loading, so the
                // reply fills the list now on screen.
                page = 0;
                chapuPingjia.setAdapter(myAdapter);
                getData(1);
                tvMy.setTextColor(Color.parseColor("#008738"));
                tvOther.setTextColor(Color.BLACK);
                break;
            case R.id.tv_other:
                page = 0;
                chapuPingjia.setAdapter(adapter);
                getData(2);
                tvOther.setTextColor(Color.parseColor("#008738"));
                tvMy.setTextColor(Color.BLACK);
                break;
            case R.id.iv_zan:
                // isZan blocks a second like only within this instance.
                if (isZan) {
                    ToastUtils.showShortToast("已经点赞过了");
                } else {
                    initZan();
                }
                break;
            case R.id.canyucomment:
                if ("2".equals(differ)) {
                    Intent intent = new Intent(getActivity(), DianPuDianPing.class);
                    intent.putExtra("name", name);
                    intent.putExtra("commentObjectId", shopId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ChaYuanDianPing.class);
                    intent.putExtra("name", name);
                    intent.putExtra("commentObjectId", shopId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Removes a like on the server. On a reply containing the success marker, it lowers zanNum by
     * one (for example "5" becomes "4") and restores the unliked icon. The user id comes from the
     * "user" preferences, or is empty if none is stored.
     */
    private void cancelZan() {
        OkHttpUtils
                .post()
                .url("http://m.teareview.example/conCommentFavourRepeal")
                .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                .addParams("differ", differ)
                .addParams("objectId", shopId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaa", "(DianPCommentFragment.java:381)<---->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(DianPCommentFragment.java:387)<---->" + response);
                        if (response.contains("成功")) {
                            int zan = Integer.parseInt(zanNum);
                            zan--;
                            zanNum = zan + "";
                            tvZanNum.setText(zanNum);
                            isZan = false;
                            ivZan.setImageResource(R.drawable.dianzan);
                        }
                    }
                });
    }

    /**
     * 点赞
     */
    private void initZan() {
        // Login is judged only by a non-empty UserId in the "user" preferences.
        if (TextUtils.isEmpty(new SPUtils("user").getString("UserId", ""))) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            OkHttpUtils
                    .post()
                    .url("http://m.teareview.example/conCommentDoFavour")
                    .addParams("UserId", new SPUtils("user").getString("UserId", ""))
                    .addParams("differ", differ)
                    .addParams("objectId", shopId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("aaa", "(ChapPingJiaAdapter.java:109)" + response);
                            try {
                                // The reply must be JSON with a msg field. msg is toasted whatever
                                // the outcome, and the count changes only when the raw text
                                // contains the success marker.
                                JSONObject object = new JSONObject(response);
                                ToastUtils.showShortToast(object.getString("msg"));
                                if (response.contains("成功")) {
                                    // For example, zanNum "0" becomes "1". parseInt needs numeric
                                    // text, which zanNum holds when the constructor received a
                                    // number or a missing value.
                                    int zan = Integer.parseInt(zanNum);
                                    zan++;
                                    zanNum = zan + "";
                                    tvZanNum.setText(zanNum);
                                    isZan = true;
                                    ivZan.setImageResource(R.drawable.dianzans);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Starts a separate thread that waits 1.5 seconds and then loads the page that the refresh
     * listener already advanced. doInBackground returns at once, so the spinner stops only when
     * getData's callback calls onRefreshComplete.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            getData(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uses the same 1.5-second delay, but sets page back to 0 on that thread before loading, so
     * the reply replaces the rows in lists.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            page = 0;
                            getData(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            super.onPostExecute(result);

        }
    }
}
