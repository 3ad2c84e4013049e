/*
 * Shows a pull-to-refresh list of comments for one tea species, whose id and name arrive as the
 * Intent extras "id" and "SpeciesName". Every load goes through dianping: it does a blocking HTTP
 * GET on a worker thread, parses the JSON into ChayeComment objects and posts them to mHandler,
 * which then changes list and installs a fresh adapter on the main thread. Page 0 is requested
 * from onCreate, again from onStart, and on every pull from the header, and each page-0 result
 * replaces list. A pull from the footer increments page and appends that page. The page field is
 * shared: the main thread increments it, and worker threads read it, decrement it on failure or
 * reset it to 0.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.cydianpingAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class cheleidianping extends Activity {
    private Internet it1;
    private Intent intent;
    private PullToRefreshListView lv_chaleidianping;
    private TextView tv_chaleidianping_title;
    /**
     * Backing data for the adapter. It is changed only inside mHandler, so every change happens on
     * the main thread, while worker threads build separate lists.
     */
    private List<ChayeComment> list = new ArrayList<ChayeComment>();
    private boolean dianzanornot;
    private UserDao userDao;
    private User user;
    private ZanDao zanDao;
    private String id;
    private cydianpingAdapter adapter;
    private String DZmsg;
    /**
     * Scratch object reassigned for each parsed comment; the String fields from CommentId to TeaId
     * are likewise scratch values that dianping overwrites per comment.
     */
    private ChayeComment chayeComment;
    private String SpeciesName;
    private String CommentId = "";
    private String UserId = "";
    private String UserName = "";
    private String UserHead = "";
    private String CommentContent = "";
    private String CommentDate = "";
    private String CommentFraction = "";
    private String CommentIsQuick = "";
    private String CommentImage1 = "";
    private String CommentImage2 = "";
    private String CommentImage3 = "";
    private String CommentImage4 = "";
    private String CommentNum = "";
    private String CommentFavour;
    private String TeaName = "";
    private String TeaId;
    private boolean isZan = false;
    private boolean isLogin = false;
    /**
     * Index of the last page requested from the footer; 0 means only the first page has been asked
     * for since the last reset.
     */
    private int page = 0;

    /**
     * Created during construction on the main thread, so it binds to the main Looper and
     * handleMessage runs there even though messages come from worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 is the page number: page 0 replaces the list and any later page
                    // appends. Example: after pages 0 and 1 of 10 comments each, list holds 20; a
                    // header pull then clears it back to the 10 from page 0.
                    if (msg.arg1 == 0) {
                        list.clear();
                    }
                    list.addAll((List<ChayeComment>) msg.obj);
                    //设置Adapter
                    adapter = new cydianpingAdapter(cheleidianping.this, list);
                    // A new adapter is set on each message rather than notifying the old one, so
                    // the list view rebinds from list every time.
                    lv_chaleidianping.setAdapter(adapter);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chaleidianping);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_chaleidianping_title = (TextView) findViewById(R.id.tv_chaleidianping_title);
        intent = getIntent();
        id = intent.getStringExtra("id");
        SpeciesName = intent.getStringExtra("SpeciesName");
        System.out.println("--------id--------" + id);
        System.out.println("--------SpeciesName--------" + SpeciesName);
        tv_chaleidianping_title.setText(SpeciesName);
        lv_chaleidianping = (PullToRefreshListView) findViewById(R.id.lv_chaleidianping);
        // Initial page-0 load. onStart also starts GetDataTask1, so page 0 is fetched twice at
        // startup; because page 0 clears list, the second result replaces the first instead of
        // duplicating it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //发送请求
                try {
                    dianping(id, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

        //下拉刷新
        lv_chaleidianping.setMode(PullToRefreshBase.Mode.BOTH);
        // The edge that was pulled decides the request: the header reloads page 0, and the footer
        // advances page before GetDataTask2 reads it.
        lv_chaleidianping.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(
                        cheleidianping.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                // 下拉刷新
                if(refreshView.isShownHeader()){
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:"+ label);
                    new GetDataTask1().execute();
                }
                if(refreshView.isShownFooter()){
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+ label);
                    // Incremented on the main thread before the task starts; GetDataTask2's worker
                    // reads the new value and undoes the increment if the fetch throws.
                    page++;
                    new GetDataTask2().execute();
                }

            }

        });
    }

    /**
     * Fetches one page of comments for this species. The handler appends them to list on the main
     * thread, first clearing it when the page is 0.
     * It blocks on the network, so it must run off the main thread. It ends by posting what=1 so
     * the adapter is rebuilt on the main thread.
     */
    private synchronized void dianping(String id, int page) throws Exception {
        it1 = new Internet();
        // Both values are wrapped in %27, the percent-encoding of a single quote. Example: id "5"
        // and page 2 add conCommentDetailBySpecies?speciesId=%275%27&page=%272%27 to whatever
        // Internet.internet() returns.
        String url = it1.internet() + "conCommentDetailBySpecies?" +
                "speciesId=%27" + id + "%27&" +
                "page=%27" + page + "%27";
        System.out.println("-----x------" + url);
        HttpClient httpClient = new DefaultHttpClient();// 开启一个客户端 HTTP 请求
        HttpGet httpGet = new HttpGet(url);
        String result;
        // The connection manager is shut down even when execute or reading the body throws; that
        // exception then leaves dianping and no message is posted.
        try {
            HttpResponse response = httpClient.execute(httpGet); // 使用 HTTP GET
            result = EntityUtils.toString((response.getEntity()), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        Logger.json(result);
        // A body that is not a JSON object throws here, before the inner try, so the error reaches
        // the caller and nothing is posted.
        JSONObject jsonObject = new JSONObject(result);
        List<ChayeComment> items = new ArrayList<ChayeComment>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            // Comments sit in the first element of data under the keys Comment1, Comment2 and so
            // on, and the loop count is the number of keys in that object. Example: with three
            // keys it reads Comment1 to Comment3. If a numbered key is absent, getJSONArray
            // throws, the outer catch ends the loop, and only the comments parsed before it are
            // posted.
            for (int i1 = 0; i1 < jsonObject1.length(); i1++) {
                chayeComment = new ChayeComment();
                JSONArray jsonArr1 = jsonObject1.getJSONArray("Comment" + (i1 + 1));
                //获取jsonArr1中的第0个，才是一堆数据
                JSONObject ji = jsonArr1.optJSONObject(0);
                // Each getString here, and those for CommentCollectNum and CommentViewNum below,
                // is required: a missing key throws to the outer catch, which drops this comment
                // and stops the loop.
                CommentDate = ji.getString("CommentDate");
                UserId = ji.getString("UserId");
                UserName = ji.getString("UserName");
                CommentId = ji.getString("CommentId");
                UserHead = ji.getString("UserHead");
                TeaName = ji.getString("TeaName");
                TeaId = ji.getString("TeaId");
                CommentFraction = ji.getString("CommentFraction");
                CommentIsQuick = ji.getString("CommentIsQuick");
                CommentFavour = ji.getString("CommentFavour");
                CommentNum = ji.getString("CommentNum");
                // Without a CommentImage array holding at least one object, the comment is kept
                // and shown without images.
                JSONObject ji2 = MyUtils.commentImages(ji, chayeComment);
                // Content and each image are optional: each has its own catch, so a missing key
                // just leaves that property unset on this comment.
                try {
                    CommentContent = ji.getString("CommentContent");
                    chayeComment.setCommentContent(CommentContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage1 = ji2.getString("CommentImage1");
                    chayeComment.setCommentImage1(CommentImage1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage2 = ji2.getString("CommentImage2");
                    chayeComment.setCommentImage2(CommentImage2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage3 = ji2.getString("CommentImage3");
                    chayeComment.setCommentImage3(CommentImage3);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage4 = ji2.getString("CommentImage4");
                    chayeComment.setCommentImage4(CommentImage4);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Holds at most one reply, taken from a single CommentApply object; without that
                // object the list stays empty but is still set on the comment.
                List<Map<String, String>> listApply = new ArrayList<Map<String, String>>();
                try {
                    JSONObject jsonApply = ji.getJSONObject("CommentApply");
                    String userName = jsonApply.getString("UserName");
                    String content = jsonApply.getString("Content");
                    Map<String, String> map = new ArrayMap<String, String>();
                    map.put("UserName", userName);
                    map.put("Content", content);
                    listApply.add(map);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                chayeComment.setCommentDate(CommentDate);
                chayeComment.setCommentFraction(CommentFraction);
                chayeComment.setCommentId(CommentId);
                chayeComment.setUserHead(UserHead);
                chayeComment.setUserId(UserId);
                chayeComment.setUserName(UserName);
                chayeComment.setCommentIsQuick(CommentIsQuick);
                chayeComment.setCommentFavour(CommentFavour);
                chayeComment.setCommentNum(CommentNum);
                chayeComment.setCommentCollectNum(ji.getString("CommentCollectNum"));
                chayeComment.setCommentViewNum(ji.getString("CommentViewNum"));
                chayeComment.setListApply(listApply);
                chayeComment.setChaMing(TeaName);
                chayeComment.setTeaId(TeaId);
                items.add(chayeComment);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 1;
        // obj carries the parsed comments; arg1 carries the page number.
        msg.obj = items;
        msg.arg1 = page;
        mHandler.sendMessage(msg);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 0 each time the activity becomes visible, so returning to this screen drops
        // any pages loaded from the footer.
        new GetDataTask1().execute();
    }
    /**
     * Loads the page set by the footer pull. doInBackground only sleeps 1.5 s and starts a worker
     * thread, so onPostExecute stops the refresh indicator after the sleep, whether or not the
     * fetch has finished.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // 暂时停上1.5秒钟，模拟后台处理，网络交互等
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //发送请求
                        try {

                            dianping(id, page);

                        } catch (Exception e) {
                            // Rolls back the footer pull's increment so the next pull asks for the
                            // same page again. Example: a request for page 2 fails, page drops to
                            // 1, and the next pull requests 2 again.
                            page--;
                            e.printStackTrace();
                        }

                    }
                }).start();

            } catch (InterruptedException e1) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            lv_chaleidianping.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Reloads page 0 on a separate thread; the handler clears list when that page arrives.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // 暂时停上1.5秒钟，模拟后台处理，网络交互等
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //发送请求
                        try {
                            dianping(id, 0);
                            // Reset only after page 0 arrives; if the fetch throws, page keeps its
                            // old value and the next footer pull continues from there.
                            page = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            } catch (InterruptedException e1) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            lv_chaleidianping.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
