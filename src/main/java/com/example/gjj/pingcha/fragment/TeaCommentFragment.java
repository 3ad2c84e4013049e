/*
 * Shows a user's tea comments in a pull-to-refresh list, loading them page by page as JSON from a
 * server on background threads. onCreateView wires up the list and starts a thread that loads page
 * 0. Pulling down empties the list and reloads page 0; pulling up advances the shared page counter
 * and loads the next page. dianping performs the HTTP GET and parsing, then posts the parsed
 * comments to mHandler, which appends them to the shared list, updates the adapter and ends the
 * refresh animation.
 */
package com.example.gjj.pingcha.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.MyDianpingAdapter;
import com.example.gjj.pingcha.model.MyComment;
import com.example.gjj.pingcha.utils.Internet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 茶友点评 -- 加载数据 -- 下拉刷新 / 上拉加载更多
 */

public class TeaCommentFragment extends Fragment {
    /**
     * Page index sent to the server. It starts at 0; pull-up adds one, pull-down resets it to 0,
     * and a failed pull-up steps it back.
     */
    private int page = 0;
    /**
     * Shared with the adapter. It is cleared in the refresh listener and extended in mHandler.
     */
    private List<MyComment> list = new ArrayList<>();
    private PullToRefreshListView listView;//导入第三方:下拉刷新,上拉加载更多控件
    private MyDianpingAdapter adapter;// 点评列表的适配器
    /**
     * These parse buffers are overwritten for every comment, so after a load they hold the values
     * of the last comment parsed.
     */
    private String Name = "";//点评人姓名
    private String CommentDate = "";//点评日期
    private String ui;//写入每条点评的用户id
    private String CommentId = "";//点评id
    private String CommentContent = "";//点评内容
    private String Fraction = "";//点评分数
    private String CommentObjectType = "";//点评类别
    private String Image1 = "";
    private String Image2 = "";
    private String Image3 = "";
    private String Image4 = "";
    private MyComment myComment;
    /**
     * Survives re-creation only through onSaveInstanceState and onCreate, because the system
     * rebuilds the fragment with the no-argument constructor.
     */
    private String userId;//用于获取点评数据的用户id

    /**
     * Needed when the system recreates the fragment; userId then comes from the saved state.
     */
    public TeaCommentFragment() {
    }

    public TeaCommentFragment(String UserId) {
        this.userId = UserId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation there is no bundle, so the value passed to the constructor is kept.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_comment, null);

        listView = (PullToRefreshListView) view.findViewById(R.id.listview);// 点评列表(用于下拉刷新,上拉加载更多)
        initRefreshListView();//初始化列表(下拉刷新,上拉加载更多)

        // The request cannot run on the main thread; its result reaches the UI only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("aaa", "(TeaCommentFragment.java:78)" + userId + "userId");
                    dianping(userId, page + "", "1");//加载第一页数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }

    private void initRefreshListView() {
        // BOTH enables the header for pull-down and the footer for pull-up.
        listView.setMode(PullToRefreshBase.Mode.BOTH);// 下拉刷新、上拉加载都可用
        // 刷新的监听事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 设置更新时间标签
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 下拉刷新
                if (refreshView.isShownHeader()) {
                    Log.e("aaa", "(DianPing.java:207)" + "<--下拉刷新 refreshView.isShownHeader()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // Clearing here, before the fetch, leaves the list empty during the task's 1.5
                    // second delay.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    new GetDataTask1().execute();
                }
                // 上拉加载更多
                if (refreshView.isShownFooter()) {
                    Log.e("aaa", "(DianPing.java:207)" + "<--上拉加载 refreshView.isShownFooter()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // The page is advanced before the task starts, so the request asks for the
                    // next page; after the first load, 0 becomes 1.
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });
        // The adapter is created before onCreateView starts its loading thread, so mHandler always
        // finds it set.
        adapter = new MyDianpingAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    /***
     *
     * @param userId  用户id
     * @param page    页码
     * @param differ  请求参数 differ
     * @throws Exception
     * @throws JSONException
     */
    private void dianping(String userId, String page, String differ) throws Exception, JSONException {
        Internet it = new Internet();
        // Single quotes are sent URL-encoded as %27. For example, userId "5" and page "2" give
        // UserId=%275%27&page=%272%27&differ=1&UserStyle=1.
        String url = it.internet() + "conCommentGetById.action?UserId=%27" + userId + "%27&page=%27" + page + "%27&differ=" + differ + "&UserStyle=1";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Runs even when execute throws, and the exception then propagates to the calling
            // thread.
            httpClient.getConnectionManager().shutdown();
        }
        // An invalid response throws JSONException here, outside the inner try, so no message is
        // sent from this method.
        JSONObject jsonObject = new JSONObject(result);
        List<MyComment> newList = new ArrayList<>();
        try {
            Log.e("aaa", "(TeaCommentFragment.java:105)" + result);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // If "data" is empty, opt(0) gives null, and the length() call below throws a
            // NullPointerException. It is not caught here; the refresh tasks catch it and send the
            // handler message.
            JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
            // Each key of the first element is read as MyComment1 to MyCommentN. Three keys give
            // MyComment1, MyComment2 and MyComment3, and only the first object in each array is
            // used.
            for (int i = 0; i < jsonObjectSon.length(); i++) {
                myComment = new MyComment();
                JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("MyComment" + (i + 1));
                JSONObject object = jsonArrayNews.optJSONObject(0);
                Name = object.getString("Name");
                CommentDate = object.getString("CommentDate");
                CommentContent = object.getString("CommentContent");
                CommentId = object.getString("CommentId");
                Fraction = object.getString("Fraction");
                CommentObjectType = object.getString("CommentObjectType");
                // Image is an array whose first object holds image1 to image4. A missing key
                // throws and ends the loop through the catch below.
                JSONArray jt = object.getJSONArray("Image");
                JSONObject jj = jt.getJSONObject(0);
                Image1 = jj.getString("image1");
                Log.e("aaa", "dianping: Image1 == " + Image1);
                Image2 = jj.getString("image2");
                Log.e("aaa", "dianping: Image2 == " + Image2);
                Image3 = jj.getString("image3");
                Log.e("aaa", "dianping: Image3 == " + Image3);
                Image4 = jj.getString("image4");
                Log.e("aaa", "dianping: Image4 == " + Image4);
                myComment.setUserId(ui);
                myComment.setCommentId(CommentId);
                myComment.setName(Name);
                myComment.setCommentContent(CommentContent);
                myComment.setCommentDate(CommentDate);

                myComment.setFraction(Fraction);
                myComment.setCommentObjectType(CommentObjectType);
                myComment.setImage1(Image1);
                myComment.setImage2(Image2);
                myComment.setImage3(Image3);
                myComment.setImage4(Image4);

                // Results are appended on the main thread, never replaced. Pull-down clears the
                // list on the pull itself, and pull-up keeps the earlier pages.
                newList.add(myComment);
            }
            Log.e("aaa", "(TeaCommentFragment.java:158)" + newList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what = 1 matches the only case that mHandler handles.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = newList;
        mHandler.sendMessage(msg);// 发送消息
    }

    //下拉刷新:从第一页重新加载
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        /**
         * The fetch runs on the spawned thread, so this method returns at once and onPostExecute
         * receives null, not the data.
         */
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A fixed delay of 1.5 seconds before each reload.
                            Thread.sleep(1500);
                            // The list was emptied on the pull itself, so resetting the page makes
                            // pull-down reload from page 0 without duplicating rows.
                            page = 0;
                            dianping(userId, page + "", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An empty message has a null obj, so the handler adds nothing but
                            // still ends the refresh animation.
                            mHandler.sendEmptyMessage(1);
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

    //加载更多数据
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            dianping(userId, page + "", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Rolls back the increment made on the pull so the next pull-up
                            // retries the same page. For example, a failure on page 2 sets page to
                            // 1, and the next pull asks for 2 again. The guard keeps page at 0 or
                            // above.
                            if (page > 0) {
                                page--;
                            }
                            mHandler.sendEmptyMessage(1);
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
     * Created without a Looper, so it binds to the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        // obj is either the List<MyComment> built by dianping or null from
                        // sendEmptyMessage, which is why the cast holds.
                        list.addAll((List<MyComment>) msg.obj);
                    }
                    adapter.notifyDataSetChanged();// 更新数据
                    // Hides the header or footer loading view that the pull showed.
                    listView.onRefreshComplete();// 刷新完成
                    break;
            }
        }
    };
}
