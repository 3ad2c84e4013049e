/*
 * Lists the current user's reviews in three tabs, coded by differ as 1 famous tea, 2 tea shop and
 * 3 tea garden, in a pull-to-refresh list. Every load goes through dianping, which posts the user
 * id, user style, page and differ with OkHttpUtils and appends the parsed MyComment rows to the
 * list behind MyDianpingAdapter. Tab clicks and pull-down reset page to 0 and clear the list
 * before loading, while pull-up increments page and appends. The fields differ, page and list are
 * read and written by the UI thread, the worker threads and the response callback.
 */
package com.example.gjj.pingcha.slide_menu_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.adpter.MyDianpingAdapter;
import com.example.gjj.pingcha.model.MyComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  我的点评
 */
public class MyDianPing extends Activity implements View.OnClickListener {
    private ImageButton MyDianHui;
    private TextView PingChaDianPing, PingYuanDianPing, PingPuDianPing;
    private Drawable nav_up, nav_up1;
    private PullToRefreshListView listView;
    private MyDianpingAdapter adapter;
    /**
     * This is the adapter's backing list: dianping appends to it and the tab and pull-down
     * handlers clear it, so the adapter must be notified after every change.
     */
    private List<MyComment> list = new ArrayList<>();
    /**
     * Scratch fields reused for each parsed row; dianping resets the four image fields per row so
     * one review's images never carry over to the next.
     */
    private String Name = "",
            CommentDate = "",
            CommentId = "",
            CommentContent = "",
            Fraction = "",
            CommentObjectType = "",
            Image1 = "",
            Image2 = "",
            Image3 = "",
            Image4 = "",
            objectId = "";
    private MyComment myComment;
    /**
     * Page number sent to the server, starting at 0; pull-up increments it, and tab changes and
     * pull-down set it back to 0.
     */
    private int page = 0;
    /**
     * Active tab code, "1" at start so the first load shows famous-tea reviews; it also decides
     * what an item click does.
     */
    private String differ = "1";
    private String differ2;
    private String userId, userStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dian_ping);

        MyDianHui = (ImageButton) findViewById(R.id.MyDianHui);
        PingChaDianPing = (TextView) findViewById(R.id.MingChaDianPing);
        PingYuanDianPing = (TextView) findViewById(R.id.ChaYuanDianPing);
        PingPuDianPing = (TextView) findViewById(R.id.DianPuDianPing);
        PingChaDianPing.setOnClickListener(this);
        PingYuanDianPing.setOnClickListener(this);
        PingPuDianPing.setOnClickListener(this);

        //从SPUtils中获取本地储存的UserStyle
        userStyle = new SPUtils("user").getString("UserStyle");
        Log.e("aaa", "(MyDianPing.java:109)<--获取本地保存的userStyle-->" + userStyle);
        //1表示用户,使用UserId;其他身份使用shopId
        if (userStyle.equals("1")) {
            // Whichever key is used, the id falls back to an empty string when nothing is stored
            // under it.
            userId = new SPUtils("user").getString("UserId", "");
        } else {
            userId = new SPUtils("user").getString("shopId", "");
        }
        Log.e("aaa", "(MyDianPing.java:116)<--userId-->" + userId);

        listView = (PullToRefreshListView) findViewById(R.id.MyDianList);
        // initRefreshListView creates and sets the adapter, so it has to run before any load can
        // call adapter.notifyDataSetChanged.
        initRefreshListView();
        MyDianHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        //子线程请求点评
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first load uses page 0 and differ "1"; the reply is handled in the
                    // StringCallback, so this catch covers only the call itself.
                    dianping(userId, page + "", differ, userStyle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows are clickable only for tea-shop (2) and tea-garden (3) reviews, and both
                // open ChaPuActivity with the review's ObjectId and the same differ code;
                // famous-tea rows do nothing.
                switch (differ) {
                    case "1": //名茶的点评不可点击
                        break;
                    case "2": {  //我的   2表示点评茶铺
                        // position - 1 maps the row to the list index because the pull-to-refresh
                        // list counts its header as row 0; for example, the first review arrives
                        // as position 1 and reads list.get(0).
                        Log.e("789", list.get(position - 1).toString());
                        Intent intent = new Intent();
                        intent.setClass(MyDianPing.this, ChaPuActivity.class);
                        intent.putExtra("id", list.get(position - 1).getObjectId());
                        intent.putExtra("differ", "2");
                        startActivity(intent);

                    }
                    break;
                    case "3": {  //我的   3表示点评茶园
                        Log.e("789", list.get(position - 1).toString());
                        Intent intent = new Intent();
                        intent.setClass(MyDianPing.this, ChaPuActivity.class);
                        intent.putExtra("id", list.get(position - 1).getObjectId());
                        intent.putExtra("differ", "3");
                        startActivity(intent);
                    }
                    break;
                }
            }
        });

    }

    /**
     * 下拉刷新  和   上拉加载
     */
    private void initRefreshListView() {
        // BOTH enables pull-down and pull-up; onRefresh tells them apart by which loading layout
        // is showing.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String currentTime = DateUtils.formatDateTime(
                        MyDianPing.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 下拉刷新
                if (refreshView.isShownHeader()) {
                    Log.e("aaa", "(DianPing.java:207)<--下拉刷新 refreshView.isShownHeader()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            "最后更新时间:" + currentTime);
                    // Pull-down reloads from scratch: the list is cleared here, and GetDataTask1
                    // resets page to 0 before requesting.
                    list.clear();
                    adapter.notifyDataSetChanged();
                    new GetDataTask1().execute();
                }
                // 上拉加载
                if (refreshView.isShownFooter()) {
                    Log.e("aaa", "(DianPing.java:207)<--上拉加载 refreshView.isShownFooter()-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            "最后加载时间:" + currentTime);
                    // page is bumped before the task runs, so after the first pull-up from page 0
                    // GetDataTask2 requests page 1, and its rows are appended after the existing
                    // ones.
                    page = page + 1;
                    new GetDataTask2().execute();
                }
            }
        });
        // The adapter wraps the same list instance that dianping fills, so notifyDataSetChanged is
        // enough to show new rows.
        adapter = new MyDianpingAdapter(MyDianPing.this, list);
        listView.setAdapter(adapter);
    }

    /**
     * 我的点评    1名茶   2茶铺   3茶园
     */
    private void dianping(String id, String page, String differ, String userStyle) throws Exception, JSONException {
        // Sends one asynchronous POST and returns at once. The parameters are the id chosen in
        // onCreate, the user style, the page as a decimal string starting at 0, and the tab code.
        // Every path of both callbacks notifies the adapter and calls listView.onRefreshComplete,
        // so cleared or appended rows appear and the pull indicator stops.
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId", id);
        params.put("UserStyle", userStyle);
        params.put("page", page);//0开始
        params.put("differ", differ);
        Log.e("aaa", "(MyDianPing.java:268)<--我的点评  获取地址-->" + "http://m.teaservice.example/conCommentGetById.action");
        Log.e("aaa", "(MyDianPing.java:271)<--我的点评  参数-->" + params);
        OkHttpUtils
                .post()
                .url("http://m.teaservice.example/conCommentGetById.action")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves the list as it is, which may be just cleared,
                        // and shows a network-error toast.
                        Log.e("aaa", "(MyDianPing.java:170)<--点评的失败返回-->" + e.getMessage());
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        Toast.makeText(MyDianPing.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(MyDianPing.java:176)<--点评的成功返回-->" + response);
                        // An empty body is handled the same way as a network failure.
                        if (TextUtils.isEmpty(response)) {
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            Toast.makeText(MyDianPing.this, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);

                                // When msg equals the no-data text there is nothing to add, so
                                // only the refresh is ended; if msg is absent, getString throws
                                // and control lands in the catch below.
                                if (jsonObject1.getString("msg").equals("暂无数据")) {
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                } else {
                                    // Only the first element of "data" is read. It is an object
                                    // whose keys are MyComment1, MyComment2 and so on, and its key
                                    // count drives the loop: with three keys, MyComment1 to
                                    // MyComment3 are read, each an array whose first object holds
                                    // one review.
                                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                    JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
                                    for (int i = 0; i < jsonObjectSon.length(); i++) {
                                        // A fresh MyComment per entry keeps every list element a
                                        // separate object, and its images start empty.
                                        myComment = new MyComment();
                                        Image1 = Image2 = Image3 = Image4 = "";
                                        JSONObject jsonObject = jsonObjectSon.getJSONArray("MyComment" + (i + 1)).getJSONObject(0);

                                        // Absent fields become empty strings instead of throwing.
                                        CommentId = jsonObject.has("CommentId") ? jsonObject.getString("CommentId") : "";
                                        Name = jsonObject.has("Name") ? jsonObject.getString("Name") : "";
                                        objectId = jsonObject.has("ObjectId") ? jsonObject.getString("ObjectId") : "";
                                        CommentContent = jsonObject.has("CommentContent") ? jsonObject.getString("CommentContent") : "";
                                        CommentDate = jsonObject.has("CommentDate") ? jsonObject.getString("CommentDate") : "";
                                        Fraction = jsonObject.has("Fraction") ? jsonObject.getString("Fraction") : "";
                                        CommentObjectType = jsonObject.has("CommentObjectType") ? jsonObject.getString("CommentObjectType") : "";
                                        JSONArray jt=null;
                                        // Without an "Image" array, jt stays null and all four
                                        // images remain empty.
                                        if(jsonObject.has("Image"))
                                            jt=jsonObject.getJSONArray("Image");
                                        if(jt!=null)
                                        {
                                            JSONObject jj=jt.getJSONObject(0);
                                            try
                                            {

                                                // getString throws at the first missing imageN key:
                                                // fields read before it keep their values and the
                                                // rest stay empty, because the catch only logs.
                                                Image1=jj.getString("image1");
                                                Image2=jj.getString("image2");
                                                Image3=jj.getString("image3");
                                                Image4=jj.getString("image4");
                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }

                                        // The literal text "null" from the server is shown as
                                        // blank for the name and the content.
                                        if(Name.equals("null"))
                                        {
                                            Name="";
                                        }
                                        if(CommentContent.equals("null"))
                                        {
                                            CommentContent="";
                                        }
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
                                        myComment.setObjectId(objectId);
                                        // Rows are appended, so a pulled-up page lands after the
                                        // earlier pages.
                                        list.add(myComment);
                                    }

                                    Log.e("aaa", "(MyDianPing.java:339)<--集合长度-->" + list.size());
                                    adapter.notifyDataSetChanged();
                                    listView.onRefreshComplete();
                                }
                            } catch (JSONException e) {
                                // Rows parsed before the failure remain in the list and are shown.
                                e.printStackTrace();
                                adapter.notifyDataSetChanged();
                                listView.onRefreshComplete();
                            }
                        }

                    }

                });

    }

    @Override
    public void onClick(View v) {
        /** 设置Drawable对象直接包含资源  */
        nav_up = getResources().getDrawable(R.mipmap.lvhenggang);
        /** 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示  */
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        nav_up1 = getResources().getDrawable(R.mipmap.huigang);
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(),
                nav_up1.getMinimumHeight());
        // Each tab click underlines the chosen tab, resets page to 0, empties the list and
        // notifies the adapter before a worker thread requests that tab's first page, so rows from
        // the previous tab are not mixed in.
        switch (v.getId()) {
            case R.id.MingChaDianPing:
                /**"左上右下"  右边显示分割线,下面显示横杠         */
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);
                /**"左上右下"  右边显示分割线         */
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                /**  1表示点评名茶  */
                differ = "1";
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This branch passes the literal "1"; the other two pass differ, which
                            // they have just set to their own code.
                            dianping(userId, page + "", "1", userStyle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.ChaYuanDianPing:
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);//下面划线
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                /**  3表示点评的茶园  */
                differ = "3";
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                //子线程请求点评
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(userId, page + "", differ, userStyle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.DianPuDianPing:
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingPuDianPing.setCompoundDrawables(null, null, null, nav_up);
                /**  2表示点评的茶铺  */
                differ = "2";
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                //子线程请求点评
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(userId, page + "", differ, userStyle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
        }

    }

    /**
     * doInBackground only starts another thread and returns null at once. That thread waits 1.5 s,
     * sets page to 0 and calls dianping, whose callback ends the refresh. onPostExecute therefore
     * runs before the reload and does nothing beyond the superclass.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // After 1.5 s page is reset and the first page is requested again.
                            Thread.sleep(1500);
                            page = 0;
                            dianping(userId, page + "", differ, userStyle);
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
     * Same delayed pattern as GetDataTask1, but it keeps page as the pull-up handler set it, so it
     * loads the next page to append.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The 1.5 s pause happens on the extra thread, not on the AsyncTask
                            // worker, which has already returned.
                            Thread.sleep(1500);
                            dianping(userId, page + "", differ, userStyle);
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
