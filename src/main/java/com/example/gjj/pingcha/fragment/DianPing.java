/*
 * Shows a pull-to-refresh list of tea reviews in one of three categories, switched by three tab
 * views, and runs a Baidu location client whose address is sent with category 2 and 3 requests.
 * Every load goes through dianping, which builds the category URL and hands it to
 * CCHttpUtils.doGet with a callback. That callback reads the body, then on the main thread parses
 * the "data" array into Comment objects, appends them to commentList and posts a message to
 * mHandler. mHandler either binds a new adapter (first page) or notifies the existing one (later
 * pages), and decides which screen a row click opens. Tab clicks and pull-down clear commentList
 * and reload page 0; pull-up increases page and appends, while lei, shared by all these paths,
 * also drops replies for a category that is no longer selected.
 */
package com.example.gjj.pingcha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.TeaSpecialDetailActivity;
import com.example.gjj.pingcha.adpter.dianpingListAdapter;
import com.example.gjj.pingcha.detail.ChaYuanDianPing;
import com.example.gjj.pingcha.detail.DianPuDianPing;
import com.example.gjj.pingcha.detail.FastComment;
import com.example.gjj.pingcha.detail.search;
import com.example.gjj.pingcha.model.Comment;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.Internet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melnykov.fab.FloatingActionButton;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A support-library Fragment that is its own click listener: onClick serves the FAB, the three tab
 * views and the search bar.
 */
public class DianPing extends Fragment implements View.OnClickListener {

    /**
     * Null until the first page-0 response reaches mHandler; code outside mHandler checks for null
     * before notifying it.
     */
    private dianpingListAdapter adapter;
    private PullToRefreshListView lv_DianPing;
    private TextView PingShuRu, PingPuDianPing, PingYuanDianPing, PingChaDianPing;
    private Drawable nav_up, nav_up1;
    private ImageButton PingSou;
    private LinearLayout ry_dianping_search;
    private Internet it;
    /**
     * 0 until mHandler handles its first message, afterwards 1, 2 or 3.
     */
    private int shownType = 0;
    /**
     * Zero-based page of the selected category, sent in type 2 and 3 requests. Tab clicks and
     * GetDataTask1 set it to 0; each pull-up adds one.
     */
    private int page = 0;
    /**
     * Backing list of the adapter, handed to it in mHandler. Every clear and add shown in this
     * class runs on the main thread: clears in the click and refresh listeners, adds in the
     * runOnUiThread runnables.
     */
    private List<Comment> commentList = new ArrayList<Comment>();
    /**
     * Scratch values for the item being parsed (teaName, userName, lookNum, time, speciesId, head
     * images), plus myAdress from the location listener and distance from getDistance.
     */
    private String teaName, userName, distance, lookNum, time, speciesId, ShopHeadImage, ManorHeadImage, myAdress;
    Activity mcontext;
    //FAB按钮的定义
    private FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialises the Baidu map SDK with the application context before any of its classes,
        // such as DistanceUtil in getDistance, are used.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_dianping, null);
        PingShuRu = (TextView) view.findViewById(R.id.PingShuRu);
        PingChaDianPing = (TextView) view.findViewById(R.id.MingChaDianPing);
        PingYuanDianPing = (TextView) view.findViewById(R.id.ChaYuanDianPing);
        PingPuDianPing = (TextView) view.findViewById(R.id.DianPuDianPing);
        lv_DianPing = (PullToRefreshListView) view.findViewById(R.id.listView_DianPing);
        ry_dianping_search = (LinearLayout) view.findViewById(R.id.ry_dianping_search);

        PingChaDianPing.setOnClickListener(this);
        PingYuanDianPing.setOnClickListener(this);
        PingPuDianPing.setOnClickListener(this);
        ry_dianping_search.setOnClickListener(this);
        // The listener is registered before start() so the first fix is delivered. Until then,
        // myAdress and myLatLng are null.
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(myListener);
        // Options are applied between construction and start, so the first request already asks
        // for an address.
        initLocation();
        locationClient.start();
        // Loads type 1, page 0, which matches lei's initial value of 1, so the fragment opens on
        // the first tab's data. Any exception from dianping, including the checked one
        // URLEncoder.encode can throw, is only printed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    dianping(1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // BOTH enables pull-down and pull-up at once; onRefresh tells them apart through
        // isShownHeader and isShownFooter.
        lv_DianPing.setMode(PullToRefreshBase.Mode.BOTH);
        lv_DianPing.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The current date and time, abbreviated, shown as the header or footer label.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                if (refreshView.isShownHeader()) {
                    Log.e("aaa", "(DianPing.java:207)" + "<--" + "下拉刷新 refreshView.isShownHeader()" + "-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // The rows disappear at once, before the 1.5 s wait in GetDataTask1; the
                    // page-0 reply then sets isUpdate to false, so mHandler binds a fresh adapter.
                    commentList.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    new GetDataTask1().execute();
                }
                if (refreshView.isShownFooter()) {
                    Log.e("aaa", "(DianPing.java:207)" + "<--" + "上拉加载 refreshView.isShownFooter()" + "-->");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // page is increased before the task runs, so GetDataTask2 asks for the next
                    // page: after the initial load it goes from 0 to 1. For type 1, dianping
                    // ignores any page above 0, so a pull-up on that tab adds no rows.
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });

        initView(view);
        return view;
    }

    //FAB
    private void initView(View view) {
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper, which is
        // what attachToListView follows while scrolling.
        fab.attachToListView(lv_DianPing.getRefreshableView());
        fab.setColorNormalResId(R.color.fab_color_normal);
        fab.setColorPressedResId(R.color.fab_color_pressed);
        fab.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // The client created in onCreateView is released here: the listener is removed first, then
        // the client is stopped.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(myListener);
            locationClient.stop();
        }
        super.onDestroyView();
    }

    /**
     * Selected category, 1, 2 or 3: the same values dianping takes as type and mHandler receives
     * as msg.what. It picks the FAB target and the search screen's differ extra, and it is the
     * type a late reply must match.
     */
    private int lei = 1;// 选中查看的类型
    /**
     * False when the last parsed item came from page 0, so mHandler builds a new adapter; true for
     * later pages, so it only notifies. It is assigned only inside the parse loops, so a reply
     * with an empty data array keeps the previous value.
     */
    private boolean isUpdate = false;//判断是否为上拉或下拉刷新

    @Override
    public void onClick(View arg0) {
        // Both drawables are reloaded on every click. setCompoundDrawables draws them with their
        // current bounds, which start out empty, so without setBounds they would not show.
        nav_up = getResources().getDrawable(R.mipmap.lvhenggang);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());// 调整显示图标的大小
        nav_up1 = getResources().getDrawable(R.mipmap.huigang);
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());// 调整显示图标的大小
        switch (arg0.getId()) {
            case R.id.fab:
                // FAB target by category: 1 opens FastComment, 2 opens DianPuDianPing, 3 opens
                // ChaYuanDianPing; any other value opens nothing.
                switch (lei) {
                    case 1:
                        startActivity(new Intent(getActivity(), FastComment.class));
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), DianPuDianPing.class);
                        intent.putExtra("commentObjectId", "");
                        intent.putExtra("name", "");
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent2 = new Intent(getActivity(), ChaYuanDianPing.class);
                        intent2.putExtra("commentObjectId", "");
                        intent2.putExtra("name", "");
                        startActivity(intent2);
                        break;
                }
                break;
            case R.id.MingChaDianPing:
                PingShuRu.setHint("搜索茶叶");
                // The selected tab gets nav_up as its bottom drawable. Tabs one and two keep
                // nav_up1 on the right, tab three never has a right drawable; the other two cases
                // repeat this pattern.
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                lei = 1;
                // Every tab click resets paging, so switching tabs always starts from page 0.
                page = 0;
                // The list is emptied, and the list view told, on the main thread before the
                // request is made, so the new results are not appended to the old tab's rows.
                commentList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // page was just set to 0, so this is a first-page load: isUpdate becomes false and
                // mHandler binds a new adapter over the emptied list.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dianping(1, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            // The view with id ChaYuanDianPing selects type 2. Its request sends differ=2, and its
            // rows open ChaPuActivity with differ "2".
            case R.id.ChaYuanDianPing:
                PingShuRu.setHint("搜索店铺");
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                lei = 2;
                page = 0;
                commentList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dianping(2, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            // The view with id DianPuDianPing selects type 3, which uses differ=3 both in the
            // request and in the row intent.
            case R.id.DianPuDianPing:
                PingShuRu.setHint("搜索茶园");
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingPuDianPing.setCompoundDrawables(null, null, null, nav_up);
                lei = 3;
                page = 0;
                commentList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            dianping(3, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
                break;
            case R.id.ry_dianping_search:
                Intent it = new Intent();
                it.setClass(getActivity(), search.class);
                // lei is passed as text, for example "2" while the second category is selected.
                it.putExtra("differ", lei + "");
                startActivity(it);
                break;

        }

    }

    /**
     * Bound to the Looper of the thread that constructed the fragment. Messages come from the
     * runnables that dianping posts with runOnUiThread. The three cases do the same work, so the
     * branch taken depends on isUpdate, not on msg.what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // For page 0 a new dianpingListAdapter is built on commentList and set on the
                    // list view; for page 1 and above the existing adapter is notified, so the
                    // appended rows appear below the earlier ones.
                    if (isUpdate) {//刷新或加载
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new dianpingListAdapter(getActivity(), commentList);
                        lv_DianPing.setAdapter(adapter);
                    }
                    break;
                case 2:
                    Log.e("aaa", "(DianPing.java:104)" + commentList.toString());
                    if (isUpdate) {//刷新或加载
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new dianpingListAdapter(getActivity(), commentList);
                        lv_DianPing.setAdapter(adapter);
                    }
                    break;
                case 3:
                    if (isUpdate) {//刷新或加载
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new dianpingListAdapter(getActivity(), commentList);
                        lv_DianPing.setAdapter(adapter);
                    }
                    break;

                default:
                    break;
            }
            // shownType holds the type of the most recent load. The click listener reads shownType at click time,
            // so a row click opens the screen for whichever list was delivered last.
            shownType = msg.what;
            // Each message replaces the previous item listener with a new one, which reads
            // commentList and shownType when a row is clicked, not when it is set.
            lv_DianPing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    switch (shownType) {
                        case 1:
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TeaSpecialDetailActivity.class);
                            // The clicked position minus one is the commentList index: position 1
                            // opens commentList.get(0). Type 1 rows pass the species name stored
                            // through setName.
                            intent.putExtra("TeaName", commentList.get(arg2 - 1).getName());
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent2 = new Intent();
                            intent2.setClass(getActivity(), ChaPuActivity.class);
                            // Types 2 and 3 pass the item's Id from the reply and their category
                            // as text, so ChaPuActivity learns which list the row came from.
                            intent2.putExtra("id", commentList.get(arg2 - 1).getId());
                            intent2.putExtra("differ", "2");
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3 = new Intent();
                            intent3.setClass(getActivity(), ChaPuActivity.class);
                            intent3.putExtra("id", commentList.get(arg2 - 1).getId());
                            intent3.putExtra("differ", "3");
                            startActivity(intent3);
                            break;

                        default:
                            break;
                    }

                }
            });

        }
    };

    /**
     * These are fields, not locals, so any value an item does not reassign keeps the previous
     * item's value. Type 1 resets lookNum, speciesId, teaName and time before each item. In types
     * 2 and 3, the "{}" branch does not set lookNum.
     */
    private String Name = "", MiniPhoto = "", Average = "", Summary = "",
            Favour = "", Share = "", CommentNumber = "", Id = "", Adress = "";

    /**
     * Shared by all three parsers: each loop pass replaces it with a fresh Comment before filling
     * it, so each item added to commentList is a separate object.
     */
    private Comment com_2;

    /**
     * Starts one request for the given type and page and returns without a result; rows arrive
     * later through the callbacks. Callers run it off the main thread. Exceptions from
     * URLEncoder.encode reach the caller; JSON errors in a reply are caught inside the callbacks.
     */
    private void dianping(final int type, final int page) throws Exception {
        String url = "";

        //加载评价接口
        String url2 = "";
        String url3 = "";
        switch (type) {

            case 1:
                url = "http://m.tea-review.example/conGet8TeaComm";
                // Type 1 is fetched only for page 0 or below, and its URL carries neither page nor
                // address. For any later page no request is made and no message is sent.
                if (page <= 0) {
                    Log.e("aaa", "dianping: url1 == " + url);
                    okhttp3.Callback mCallback = new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("aaa", "(DianPing.java:414)" + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the HTTP callback thread; only the finished
                            // string is handed over to the main thread.
                            final String data = response.body().string();
                            Log.e("aaa", "onResponse: response == " + data);

                            //获得json串中的数组
                            Activity activity = getActivity();
                            // getActivity returns null once the fragment is detached; the reply is
                            // then dropped, so nothing is parsed and no message is sent.
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops replies for a category that is no longer selected.
                                    // Example: tab 1 is loading and the user taps tab 2, so lei
                                    // becomes 2 and the list is cleared; when the type 1 reply
                                    // arrives, 1 != 2, and its rows are not mixed into the type 2
                                    // list.
                                    if (type != lei) return;
                                    try {
                                        JSONObject jsonObject = new JSONObject(data);
                                        // getJSONArray throws if "data" is missing or is not an
                                        // array. The catch below then skips parsing, but the
                                        // message is still sent, so mHandler rebinds or notifies
                                        // anyway.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        Log.e("DianPing", "Comment: jsonArray.length() == " + jsonArray.toString());
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            com_2 = new Comment();
                                            JSONObject j;
                                            j = jsonArray.optJSONObject(i);
                                            Log.e("DianPing", "run: j ================ "+j.toString() );

                                            // These four are reset for every item, so an item
                                            // without SpecieName or CommentDate gets an empty name
                                            // or time instead of the previous item's.
                                            lookNum = "0";
                                            speciesId = "";
                                            teaName = "";
                                            time = "";
                                            // An empty object still becomes a row, with the
                                            // placeholder summary, zero counts and the default
                                            // image path; its name, id and time stay empty from
                                            // the reset above.
                                            if (j.toString().equals("{}")) {

                                                Summary = "暂无评论";
                                                userName = "";
                                                Average = "0";
                                                Share = "0";
                                                CommentNumber = "0";
                                                Favour = "0";

                                                MiniPhoto = "images/Comment/1494520590242367970.png";
                                            } else {
                                                // Each key that is present overrides its default; an
                                                // absent key gets the same default as in the "{}"
                                                // branch.
                                                if (j.has("CommentContent")) {
                                                    Summary = j.getString("CommentContent");
                                                } else {
                                                    Summary = "暂无评论";
                                                }
                                                if (j.has("CommUserNickName")) {
                                                    userName = j.getString("CommUserNickName");
                                                } else {
                                                    userName = "";
                                                }
                                                if (j.has("CommentFraction")) {
                                                    Average = j.getString("CommentFraction");
                                                } else {
                                                    Average = "0";
                                                }
                                                if (j.has("CommentTransNum")) {
                                                    Share = j.getString("CommentTransNum");
                                                    Log.e("DianPing", "Comment: Share == " + Share);
                                                } else {
                                                    Share = "0";
                                                }

                                                if (j.has("CommentNum")) {
                                                    CommentNumber = j.getString("CommentNum");
                                                } else {
                                                    CommentNumber = "0";
                                                }
                                                if (j.has(("CommentFavour"))) {
                                                    Favour = j.getString("CommentFavour");
                                                } else {
                                                    Favour = "0";
                                                }
                                                if (j.has(("CommentScanNum"))) {
                                                    lookNum = j.getString("CommentScanNum");
                                                } else {
                                                    lookNum = "0";
                                                }
                                                if (j.has("CommentImageOne")) {
                                                    MiniPhoto = j.getString("CommentImageOne");
                                                } else {
                                                    MiniPhoto = "images/Comment/1494520590242367970.png";
                                                }

                                                if (j.has("SpecieId")) {
                                                    speciesId = j.getString("SpecieId");
                                                } else {
                                                    speciesId = "";
                                                }
                                                if (j.has("SpecieName")) {
                                                    teaName = j.getString("SpecieName");
                                                }

                                                if (j.has(("CommentDate"))) {
                                                    time = j.getString("CommentDate");
                                                }
                                                if (j.has(("Adress"))) {
                                                    // Adress is set on the item only when the key is
                                                    // present; otherwise the Comment keeps whatever it
                                                    // starts with.
                                                    com_2.setAdress(j.getString("Adress"));
                                                }
                                            }
                                            // For type 1 the item's id is the species id, and the
                                            // species name is stored both as name and as teaName.
                                            // The commenter's nickname is stored through
                                            // setDistance.
                                            com_2.setId(speciesId);
                                            com_2.setName(teaName);
                                            com_2.setAverage(Average);
                                            com_2.setCommentNumber(CommentNumber);
                                            com_2.setFavour(Favour);
                                            com_2.setLook(lookNum);
                                            com_2.setMiniPhoto(MiniPhoto);
                                            com_2.setShare(Share);
                                            com_2.setSummary(Summary);
                                            com_2.setDistance(userName);
                                            com_2.setTeaName(teaName);
                                            com_2.setTime(time);

                                            commentList.add(com_2);
                                            if (page == 0) {//更新数据 还是刷新数据区分
                                                isUpdate = false;
                                            } else {
                                                isUpdate = true;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // 创建消息对象
                                    Message msg = new Message();
                                    // 将解析结果添加到消息中
                                    msg.what = type;
                                    msg.obj = commentList;
                                    // 发送消息
                                    mHandler.sendMessage(msg);
                                }
                            });
                        }
                    };
                    // Called only inside the page guard above, so a type 1 request never goes out
                    // for page 1 or later.
                    CCHttpUtils.doGet(url, mCallback);
                }
                break;

            case 2:
                // Types 2 and 3 send the last address from the location listener, URL-encoded as
                // UTF-8, plus differ and page. Before the first fix myAdress is null, and
                // String.valueOf turns it into the text "null" before it is encoded.
                url2 = "http://m.tea-review.example/" + "conCommentGet.action?Adress=" + URLEncoder.encode(String.valueOf(myAdress), "UTF-8") + "&differ=2&page=" + page;
                Log.e("aaa", "dianping: url2 == " + url2);
                okhttp3.Callback mCallback2 = new okhttp3.Callback() {
                    // A failed request is ignored: nothing is logged or posted, so the list keeps
                    // what it held, which is empty after a tab click or pull-down.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data = response.body().string();
                        Log.e("aaa", "onResponse: 点评界面店铺点评返回的数据response == " + data);

                        //获得json串中的数组
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (type != lei) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    JSONObject j;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        com_2 = new Comment();
                                        JSONObject jsonObjectSon = jsonArray.getJSONObject(i);
                                        // Each element of data is an object holding one array
                                        // named after its 1-based position, and only the first
                                        // entry is read: element 0 gives data[0].Comment1[0],
                                        // element 1 gives data[1].Comment2[0].
                                        j = jsonObjectSon.getJSONArray("Comment" + (i + 1)).getJSONObject(0);

                                        // Name is read with getString before the empty check, so
                                        // every entry must carry it; a missing Name throws
                                        // JSONException, which ends the loop and keeps the items
                                        // already added.
                                        Name = j.getString("Name");
                                        if (j.toString().equals("{}")) {
                                            Summary = "暂无评论";
                                            userName = "";
                                            Average = "0";
                                            Share = "0";
                                            CommentNumber = "0";
                                            Favour = "0";

                                            MiniPhoto = "images/Comment/1494520590242367970.png";

                                        } else {
                                            if (j.has("Summary")) {
                                                Summary = j.getString("Summary");
                                            } else {
                                                Summary = "暂无评论";
                                            }
                                            if (j.has("CommUserNickName")) {
                                                userName = j.getString("CommUserNickName");
                                            } else {
                                                userName = "";
                                            }
                                            if (j.has("Average")) {
                                                Average = j.getString("Average");
                                            } else {
                                                Average = "0";
                                            }
                                            if (j.has("Share")) {
                                                Share = j.getString("Share");
                                                Log.e("DianPing", "Comment: Share == " + Share);
                                            } else {
                                                Share = "0";
                                            }

                                            if (j.has("CommentNumber")) {
                                                CommentNumber = j.getString("CommentNumber");
                                            } else {
                                                CommentNumber = "0";
                                            }

                                            if (j.has("Favour")) {
                                                Favour = j.getString("Favour");
                                                Log.e("DianPing", "Comment: Favour == " + Favour);
                                            } else {
                                                Favour = "0";
                                            }

                                            if (j.has("CommentScanNum")) {
                                                lookNum = j.getString("CommentScanNum");
                                            } else {
                                                lookNum = "0";
                                            }

                                            if (j.has("MiniPhoto")) {
                                                MiniPhoto = j.getString("MiniPhoto");
                                            } else {
                                                MiniPhoto = "images/Comment/1494520590242367970.png";
                                            }
                                            if (j.has("ShopHeadImage")) {
                                                // Head image paths from the server are made absolute
                                                // by prefixing the site root; a missing key gives an
                                                // empty string, not the bare prefix.
                                                ShopHeadImage = "http://m.tea-review.example/" + j.getString("ShopHeadImage");
                                            } else {
                                                ShopHeadImage = "";
                                            }
                                            if (j.has(("Adress"))) {
                                                com_2.setAdress(j.getString("Adress"));
                                            }
                                            if (j.has("ManorHeadImage")) {
                                                ManorHeadImage = "http://m.tea-review.example/" + j.getString("ManorHeadImage");
                                            } else {
                                                ManorHeadImage = "";
                                            }
                                        }

                                        // Id, ShopIsPersonal and CommentViewNum are read with
                                        // getString outside the empty check, so every entry needs
                                        // them. A missing one throws, ends the loop and leaves the
                                        // earlier items in commentList.
                                        String id = j.getString("Id");

                                        com_2.setShopIsPersonal(j.getString("ShopIsPersonal"));
                                        com_2.setName(Name);
                                        com_2.setAverage(Average);
                                        com_2.setCommentNumber(CommentNumber);
                                        com_2.setFavour(Favour);
                                        com_2.setLook(lookNum);
                                        com_2.setMiniPhoto(MiniPhoto);
                                        com_2.setShare(Share);
                                        com_2.setSummary(Summary);
                                        com_2.setDistance(userName);
                                        com_2.setManorHeadImage(ManorHeadImage);
                                        com_2.setShopHeadImage(ShopHeadImage);
                                        com_2.setId(id);
                                        com_2.setCommentViewNum(j.getString("CommentViewNum"));

                                        Log.e("bbb", com_2.toString());
                                        commentList.add(com_2);

                                        // Example: a page-0 reply sets isUpdate to false and a
                                        // page-2 reply sets it to true, whatever the item count.
                                        if (page == 0) {//更新数据 还是刷新数据区分
                                            isUpdate = false;
                                        } else {
                                            isUpdate = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // 创建消息对象
                                Message msg = new Message();
                                // 将解析结果添加到消息中
                                msg.what = type;
                                msg.obj = commentList;
                                // 发送消息
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                };
                CCHttpUtils.doGet(url2, mCallback2);
                break;
            case 3:
                // Same request shape as type 2, with differ=3.
                url3 = "http://m.tea-review.example/" + "conCommentGet.action?Adress=" + URLEncoder.encode(String.valueOf(myAdress), "UTF-8") + "&differ=3&page=" + page;

                Log.e("aaa", "(DianPing.java:690)" + "<--" + "茶园的点评接口地址" + "-->" + url3);
                okhttp3.Callback myCallback3 = new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data = response.body().string();
                        Log.e("aaa", "onResponse: response ==== " + data);
                        //获得json串中的数组
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type != lei) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    Log.e("DianPing", "Comment: jsonArray.length() == " + jsonArray.toString());
                                    JSONObject j;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        com_2 = new Comment();
                                        JSONObject jsonObjectSon = jsonArray.getJSONObject(i);
                                        // Same nesting as type 2: entry i is read from
                                        // data[i].Comment(i+1)[0].
                                        j = jsonObjectSon.getJSONArray("Comment" + (i + 1)).getJSONObject(0);
                                        Name = j.getString("Name");
                                        if (j.toString().equals("{}")) {
                                            Summary = "暂无评论";
                                            userName = "";
                                            Average = "0";
                                            Share = "0";
                                            CommentNumber = "0";
                                            Favour = "0";

                                            MiniPhoto = "images/Comment/1494520590242367970.png";
                                        } else {
                                            if (j.has("Summary")) {
                                                Summary = j.getString("Summary");
                                            } else {
                                                Summary = "暂无评论";
                                            }
                                            if (!j.has("CommUserNickName")) {
                                                userName = "";
                                            } else {
                                                userName = j.getString("CommUserNickName");
                                            }
                                            if (j.has("Average")) {
                                                Average = j.getString("Average");
                                            } else {
                                                Average = "0";
                                            }
                                            if (j.has(("Adress"))) {
                                                com_2.setAdress(j.getString("Adress"));
                                            }
                                            if (j.has("Share")) {
                                                Share = j.getString("Share");
                                            } else {
                                                Share = "0";
                                            }

                                            if (j.has("CommentNumber")) {
                                                CommentNumber = j.getString("CommentNumber");
                                            } else {
                                                CommentNumber = "0";
                                            }

                                            if (j.has("Favour")) {
                                                Favour = j.getString("Favour");
                                            } else {
                                                Favour = "0";
                                            }

                                            if (j.has("CommentScanNum")) {
                                                lookNum = j.getString("CommentScanNum");
                                            } else {
                                                lookNum = "0";
                                            }

                                            if (j.has("MiniPhoto")) {
                                                MiniPhoto = j.getString("MiniPhoto");
                                            } else {
                                                MiniPhoto = "images/Comment/1494520590242367970.png";
                                            }
                                            if (j.has("ShopHeadImage")) {
                                                ShopHeadImage = "http://m.tea-review.example/" + j.getString("ShopHeadImage");
                                            } else {
                                                ShopHeadImage = "";
                                            }
                                            if (j.has("ManorHeadImage")) {
                                                ManorHeadImage = "http://m.tea-review.example/" + j.getString("ManorHeadImage");
                                            } else {
                                                ManorHeadImage = "";
                                            }
                                        }
                                        // Type 3 requires Id, CommentViewNum and ManorIsPersonal,
                                        // where type 2 requires ShopIsPersonal instead; both head
                                        // image fields are set for either type.
                                        String id = j.getString("Id");
                                        com_2.setCommentViewNum(j.getString("CommentViewNum"));
                                        com_2.setManorIsPersonal(j.getString("ManorIsPersonal"));
                                        com_2.setName(Name);
                                        com_2.setAverage(Average);
                                        com_2.setCommentNumber(CommentNumber);
                                        com_2.setFavour(Favour);
                                        com_2.setLook(lookNum);
                                        com_2.setMiniPhoto(MiniPhoto);
                                        com_2.setShare(Share);
                                        com_2.setSummary(Summary);
                                        com_2.setDistance(userName);
                                        com_2.setId(id);
                                        com_2.setManorHeadImage(ManorHeadImage);
                                        com_2.setShopHeadImage(ShopHeadImage);

                                        commentList.add(com_2);

                                        if (page == 0) {//更新数据 还是刷新数据区分
                                            isUpdate = false;
                                        } else {
                                            isUpdate = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // 创建消息对象
                                Message msg = new Message();
                                // 将解析结果添加到消息中
                                msg.what = type;
                                msg.obj = commentList;
                                // 发送消息
                                mHandler.sendMessage(msg);
                            }
                        });
                    }
                };
                // As for type 2, the request is made for every page, so pull-up appends rows on
                // this tab.
                CCHttpUtils.doGet(url3, myCallback3);
                break;
        }

    }

    // ------------------------定位等效果
    // -------------------------
    private LocationClient locationClient = null;
    /**
     * Registered in onCreateView and removed in onDestroyView. It writes myAdress and myLatLng,
     * which dianping and getDistance read on other threads.
     */
    public BDLocationListener myListener = new MyBdlocationListener();
    private GeoPoint p1 = null;
    private LatLng shopLatLng = null;
    private LatLng myLatLng = null;
    double distanceMetres = 0;

    /**
     * Each delivered location overwrites the address and coordinates; no earlier value is kept.
     */
    public class MyBdlocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The address is available because initLocation asks for it; it goes straight into the
            // type 2 and 3 request URLs.
            myAdress = location.getAddrStr();
            double latitude = location.getLatitude(); // 纬度
            double longitude = location.getLongitude(); // 经度
            myLatLng = new LatLng(latitude, longitude);
        }
    }

    /**
     * Sets every option on the existing locationClient, so it has to run after the client is
     * created and before start, as onCreateView does.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for latitude and longitude in Baidu's coordinate system.
        option.setCoorType("bd09ll");
        // A scan span of 0 sets no periodic interval.
        option.setScanSpan(0);
        // Needed for getAddrStr in the listener to return an address.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * Geocodes the given address text on a new thread and stores the result as text in distance.
     * The method returns distance right after starting that thread, so it returns the value from
     * an earlier finished lookup, or null if none has finished yet.
     */
    private String getDistance(final String str) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A null address does nothing and leaves distance unchanged.
                if (str != null) {
                    Geocoder gc = new Geocoder(getActivity(), Locale.CHINA);
                    try {
                        // At most one match is requested; an empty result leaves distance
                        // unchanged, and Geocoder I/O errors are only printed.
                        List<Address> addressList = gc.getFromLocationName(str, 1);
                        if (!addressList.isEmpty()) {
                            Address address_temp = addressList.get(0);
                            double Latitude = address_temp.getLatitude();
                            double Longitude = address_temp.getLongitude();
                            shopLatLng = new LatLng(Latitude, Longitude);
                            // myLatLng is only set once a location fix has arrived through
                            // MyBdlocationListener.
                            distanceMetres = DistanceUtil.getDistance(shopLatLng, myLatLng);
                            // The cast truncates to whole metres: 2345.9 becomes 2345.
                            int metres = (int) distanceMetres;
                            // Integer division picks the unit: 2345 m gives 2345 / 1000 = 2, so
                            // "2公里"; 850 m gives 0, so "850米". Kilometres are truncated, not
                            // rounded, so 1999 m shows "1公里".
                            if (metres / 1000 > 0) {
                                distance = metres / 1000 + "公里";
                            } else {
                                distance = metres + "米";
                            }
                            System.out.println("distance" + "------------------------" + distance);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        return distance;
    }
    // -------------------------------------------------------------------------------
    /**
     * 后台异步加载上拉数据
     *
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Waits 1.5 s on the task's worker thread, then starts the request on another
                // thread and returns at once, so onPostExecute runs right after the wait, not
                // after the data arrives. An interrupt skips the request without any message.
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // lei and page are read when this thread runs; the refresh listener
                            // had already increased page.
                            dianping(lei, page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        /**
         * onRefreshComplete ends the footer's loading state; the rows from the request arrive
         * later through mHandler.
         */
        @Override
        protected void onPostExecute(String[] result) {
            // 刷新完成后的响应方法
            lv_DianPing.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

    /**
     * 后台异步刷新下拉数据
     *
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Same timing as GetDataTask2: 1.5 s wait, then a request thread started without
                // waiting for it.
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(lei, 0);
                            // dianping has already been given 0, so this reset only affects the
                            // next pull-up, which will then ask for page 1.
                            page = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }

            return null;
        }

        /**
         * Ends the header's refresh state after the wait; the page-0 rows arrive separately, and
         * mHandler binds a new adapter for them.
         */
        @Override
        protected void onPostExecute(String[] result) {
            // 下拉刷新完成后的响应方法
            lv_DianPing.onRefreshComplete();
            super.onPostExecute(result);

        }
    }
}
