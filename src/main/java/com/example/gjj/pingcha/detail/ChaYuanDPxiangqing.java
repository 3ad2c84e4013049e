/*
 * Shows one tea garden's detail page: the header data with its list of teas, and a paged list of
 * user comments, each fetched over HTTP on a worker thread and handed to mHandler, which alone
 * touches the views. A pull on the header resets page to 0 and reloads both parts; a pull on the
 * footer raises page and appends the next comments. The like button checks the local ZanDao
 * records, calls the server and updates the counter through handler codes 11 to 14. Likes and the
 * comment screen use Id from the detail response, so they depend on the detail load having
 * finished; onStart repeats the full load after a 4 second delay.
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.Zhuyingcha2Adapter;
import com.example.gjj.pingcha.adpter.cydianpingAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.model.YPComment;
import com.example.gjj.pingcha.utils.CancelZan;
import com.example.gjj.pingcha.utils.DianZan;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.utils.URLtoBitmap;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Worker threads write fields such as com_2, list, Id, dianzanornot and DZmsg and then call
 * mHandler.sendMessage; handleMessage reads those fields afterwards on the main thread, so each
 * write must come before its send.
 */
public class ChaYuanDPxiangqing extends Activity implements View.OnClickListener {
    /**
     * 控件声明初始化
     */
    private Internet it1;
    private Internet it2;
    private TextView tv_dpxiangqing_canyudianping;
    private TextView tv_dpxiangqing_averge;
    private TextView tv_dpxiangqing_chayecontent;
    private TextView tv_dpxiangqing_name;
    private TextView tv_dpxiangqing_zhangfa;
    private TextView tv_dpxiangqing_pinglun;
    private TextView tv_dpxiangqing_dianzan;
    private ImageView iv_dpxiangqing_fanghui;
    private ImageView iv_dpxiangqing_idanzan;
    private ImageView iv_dpxiangqing_touxiang;
    private ImageView iv_dpxiangqing_pinglun;
    private ImageView iv_dpxiangqing_zhangfa;
    private ImageView iv_dpxiangqing_fenxiang;
    private ListView lv_dpxiangqing_dianping;
    private ListView lv_dpxiangqing_chaye;
    private TextView tv_dpxiangqing_jianjie;
    private RelativeLayout iv_dpxiangqing_jianjie;
    /**
     * Latest detail object; xiangqing assigns it before sending message 1, and it is also read by
     * the intro click and by onActivityResult, so it is null until the first detail load
     * completes.
     */
    private YPComment com_2;
    private Bitmap bitmap;
    /**
     * Object id from the launching Intent's "id" extra; it is sent as CommentObjectId in both the
     * detail and the comment requests.
     */
    private String id = "";
    private String differ = "";
    private String Name = "";
    private String Average = "";
    private String Summary = "";
    private String Favour = "";
    private String Share = "";
    private String CommentNumber = "";
    /**
     * Id as returned by the detail response; it stays "" until xiangqing runs, and the like calls
     * and the ChaYuanDianPing intent use it.
     */
    private String Id = "";
    private String MainPhoto = "";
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
    /**
     * Comments currently shown; handler case 2 is the only place that clears it or adds to it.
     */
    private List<ChayeComment> chayeCommentList = new ArrayList<>();
    private ChayeComment chayeComment;
    /**
     * Zero-based comment page: the header refresh sets it to 0, each footer pull adds 1, and
     * dianping sends it back as msg.arg1.
     */
    private int page = 0;
    private String teaName = "";
    private String teaGrade = "";
    private String teaPlace = "";
    private String teaSeason = "";
    private String teaMoney = "";
    /**
     * One map per tea with keys teaName, teaGrade, teaPlace, teaSeason and teaMoney, rebuilt by
     * every xiangqing call.
     */
    private List<Map<String, String>> TeaForSale;
    private cydianpingAdapter adapter;
    PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    private Dianpu dianpu;
    private boolean isZan = false;
    private ZanDao zanDao;
    /**
     * Current like state, false at start; worker threads set it from the ZanDao result and handler
     * cases 11 and 12 read it to choose between updating the counter and showing DZmsg.
     */
    private boolean dianzanornot;
    private String CommentFavour;
    /**
     * The "msg" text of the last like or cancel response, shown as a toast when the local state
     * did not change the expected way.
     */
    private String DZmsg;

    private UserDao userDao;
    private User user;
    /**
     * Set true only when a stored user was found in onCreate; liking and commenting check it
     * first.
     */
    private boolean isLogin = false;

    /**
     * Teas shown in lv_dpxiangqing_chaye; xiangqing replaces it with a new list instead of
     * changing the old one.
     */
    private List<Dianpu> list = new ArrayList<Dianpu>();
    private Internet internet;
    /**
     * Member flag handed to Zhuyingcha2Adapter; it stays "0" when no user is logged in.
     */
    private String isVip = "0";

    /**
     * Function : 主线程获取的Handler
     */
    private final Handler mHandler = new Handler() {
        // Codes: 1 shows the detail header and teas, 2 shows a page of comments, 11 and 12 are the
        // like and cancel results, 13 is the daily like limit, 14 is a like on one's own garden.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads the com_2 field rather than msg.obj; both hold the same object because
                    // xiangqing assigns the field before sending.
                    tv_dpxiangqing_averge.setText(com_2.getAverage());
                    tv_dpxiangqing_chayecontent.setText(com_2.getSummary());
                    tv_dpxiangqing_name.setText(com_2.getName());
                    tv_dpxiangqing_zhangfa.setText(com_2.getShare());
                    tv_dpxiangqing_pinglun.setText(com_2.getCommentNumber());
                    tv_dpxiangqing_dianzan.setText(com_2.getFavour());
                    Picasso.with(ChaYuanDPxiangqing.this).load(com_2.getMainPhoto()).into(iv_dpxiangqing_touxiang);
                    new SimpleAdapter(ChaYuanDPxiangqing.this, com_2.getTeaForSale(), R.layout.chapu_zhuyingchaye_items
                            , new String[]{"teaName", "teaPlace", "teaSeason", "teaGrade", "teaMoney"}, new int[]{R.id.cpcy_list_items_name, R.id.cpcy_list_items_diqu,
                            R.id.cpcy_list_items_shijie, R.id.cpcy_list_items_dengji, R.id.cpcy_list_items_jiage});
                    // The tea list gets a new adapter on every detail load, built from the list
                    // xiangqing just set and the current member flag.
                    Zhuyingcha2Adapter zhuyingcha2Adapter = new Zhuyingcha2Adapter(list, ChaYuanDPxiangqing.this, isVip);
                    lv_dpxiangqing_chaye.setAdapter(zhuyingcha2Adapter);
                    break;
                case 2:
                    // The shown list changes only here, on the main thread: page 0 replaces it.
                    if (msg.arg1 == 0) chayeCommentList.clear();
                    chayeCommentList.addAll((List<ChayeComment>) msg.obj);
                    System.out.println("chayeCommentList======================" + chayeCommentList.size());
                    //给ListView创建适配器
                    adapter = new cydianpingAdapter(ChaYuanDPxiangqing.this, chayeCommentList);
                    lv_dpxiangqing_dianping.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(lv_dpxiangqing_dianping);

                    break;
                case 11:
                    // Case 11 follows a like attempt: true means the local record was written, so
                    // the icon turns on and the counter text goes up by one, for example "12"
                    // becomes "13"; the text must parse as an integer.
                    if (dianzanornot) {
                        iv_dpxiangqing_idanzan.setImageResource(R.mipmap.dianzantrue);
                        tv_dpxiangqing_dianzan.setText(Integer.parseInt(tv_dpxiangqing_dianzan.getText().toString()) + 1 + "");
                        break;
                    } else {
                        Toast.makeText(ChaYuanDPxiangqing.this, DZmsg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                case 12:
                    // Case 12 follows a cancel: false means the local record was removed, so the
                    // counter goes down by one, for example "13" becomes "12"; otherwise the
                    // server message is shown.
                    if (!dianzanornot) {
                        iv_dpxiangqing_idanzan.setImageResource(R.mipmap.dianzan);
                        tv_dpxiangqing_dianzan.setText(Integer.parseInt(tv_dpxiangqing_dianzan.getText().toString()) - 1 + "");
                        break;
                    } else {
                        Toast.makeText(ChaYuanDPxiangqing.this, DZmsg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                case 13:
                    Toast.makeText(ChaYuanDPxiangqing.this, "您今日点赞该茶园已达三次，无法再赞！", Toast.LENGTH_SHORT).show();
                    break;
                case 14:
                    Toast.makeText(ChaYuanDPxiangqing.this, "不能点赞自己的茶园！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Function : 主线程的开始
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dianpu_xiangqing);
        tv_dpxiangqing_canyudianping = (TextView) findViewById(R.id.tv_dpxiangqing_canyudianping);
        tv_dpxiangqing_averge = (TextView) findViewById(R.id.tv_dpxiangqing_averge);
        tv_dpxiangqing_chayecontent = (TextView) findViewById(R.id.tv_dpxiangqing_chayecontent);
        tv_dpxiangqing_name = (TextView) findViewById(R.id.tv_dpxiangqing_name);
        tv_dpxiangqing_zhangfa = (TextView) findViewById(R.id.tv_dpxiangqing_zhangfa);
        tv_dpxiangqing_pinglun = (TextView) findViewById(R.id.tv_dpxiangqing_pinglun);
        tv_dpxiangqing_dianzan = (TextView) findViewById(R.id.tv_dpxiangqing_dianzan);
        iv_dpxiangqing_idanzan = (ImageView) findViewById(R.id.iv_dpxiangqing_idanzan);
        iv_dpxiangqing_pinglun = (ImageView) findViewById(R.id.iv_dpxiangqing_pinglun);
        iv_dpxiangqing_zhangfa = (ImageView) findViewById(R.id.iv_dpxiangqing_zhangfa);
        iv_dpxiangqing_fanghui = (ImageView) findViewById(R.id.iv_dpxiangqing_fanghui);
        iv_dpxiangqing_fenxiang = (ImageView) findViewById(R.id.iv_dpxiangqing_fenxiang);
        iv_dpxiangqing_touxiang = (ImageView) findViewById(R.id.iv_dpxiangqing_touxiang);
        iv_dpxiangqing_jianjie = (RelativeLayout) findViewById(R.id.iv_dpxiangqing_jianjie);
        lv_dpxiangqing_dianping = (ListView) findViewById(R.id.lv_dpxiangqing_dianping);
        lv_dpxiangqing_chaye = (ListView) findViewById(R.id.lv_dpxiangqing_chaye);
        tv_dpxiangqing_jianjie = (TextView) findViewById(R.id.tv_dpxiangqing_jianjie);
        tv_dpxiangqing_jianjie.setText("茶园简介");
        // The views above are looked up once here; handleMessage and onClick rely on these fields
        // being set before any worker thread can post a message.
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview_dpxiangqing);

        iv_dpxiangqing_fanghui.setOnClickListener(this);
        iv_dpxiangqing_fenxiang.setOnClickListener(this);
        iv_dpxiangqing_jianjie.setOnClickListener(this);
        iv_dpxiangqing_idanzan.setOnClickListener(this);
        iv_dpxiangqing_pinglun.setOnClickListener(this);
        iv_dpxiangqing_zhangfa.setOnClickListener(this);

        tv_dpxiangqing_canyudianping.setOnClickListener(this);
        findViewById(R.id.ly_dpxiangqing_pinglun).setOnClickListener(this);
        findViewById(R.id.ly_dpxiangqing_dianzan).setOnClickListener(this);
        findViewById(R.id.ly_dpxiangqing_fenxiang).setOnClickListener(this);

        mPullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("lastUpdateLabel");// 上次更新的时间lastUpdateLabel
        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("PULLLABLE");// 下拉刷新的提示内容
        mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
                "refreshingLabel");// 执行更新操作时的提示内容
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("releaseLabel");// 松开刷新时的提示内容
        // 设置模式,上下拉刷新事件都有效
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        // 开始刷新工作
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                String label = DateUtils.formatDateTime(
                        ChaYuanDPxiangqing.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Pull-down: GetDataTask1 resets page to 0 and reloads the detail and the first
                // comment page.
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel("最后更新时间:" + label);
                    new GetDataTask1().execute();
                }
                // Pull-up: page goes up before the task starts, so from page 0 the task asks for
                // page 1 and its rows are appended under the page 0 rows.
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel("最后加载时间:" + label);
                    page = page + 1;
                    new GetDataTask2().execute();
                }

            }
        });
        mScrollView = mPullRefreshScrollView.getRefreshableView();

        //从Intent获取id
        id = getIntent().getStringExtra("id");
        System.out.println("id=" + id);
        userDao = new UserDao(this);
        zanDao = new ZanDao(this);
        // When FindUser yields null the getUserId call throws, so the catch leaves isLogin false
        // and user is never used.
        try {
            user = userDao.FindUser();
            user.getUserId();
            isLogin = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLogin) {
            isVip = user.getUserIsMenber();
        }

        //开启线程进行请求操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    xiangqing(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // page is read when the thread runs, and it is 0 at this point unless a footer
                    // pull has already raised it.
                    dianping(page + "", id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Function : 点击事件
     */

    @Override
    public void onClick(View v) {
        // Each click case reads only fields that are already set, but Id and com_2 hold data only
        // after the detail load has finished.
        switch (v.getId()) {
            //返回
            case R.id.iv_dpxiangqing_fanghui:
                finish();
                break;
            // 茶友点评
            case R.id.tv_dpxiangqing_canyudianping:
                Intent it = new Intent();
                it.setClass(this, ChaYuanDianPing.class);
                // Request code 1; when that screen returns, onActivityResult may reload this page.
                it.putExtra("id", Id);
                startActivityForResult(it, 1);
                break;
            // 点赞
            case R.id.ly_dpxiangqing_dianzan:
            case R.id.iv_dpxiangqing_idanzan:
                // A logged-in click toggles: with dianzanornot false it tries to like, otherwise
                // it tries to cancel; both run on their own threads.
                if (isLogin) {
                    //如果点赞键设置为false（未被点赞）就提交
                    if (!dianzanornot) {
                        dianzan();
                    } else {
                        cancelzan();
                    }
                } else {
                    Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                }
                break;
            // 跳转到点评的页面页面
            case R.id.ly_dpxiangqing_pinglun:
            case R.id.iv_dpxiangqing_pinglun:
                if (isLogin) {
                    it = new Intent();
                    it.setClass(this, ChaYuanDianPing.class);
                    it.putExtra("id", Id);
                    startActivityForResult(it, 1);
                } else {
                    Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                }
                break;
            // 跳转到简介的页面
            case R.id.iv_dpxiangqing_jianjie:
                it = new Intent();
                it.setClass(this, jianjie.class);
                it.putExtra("difer", "2");
                // Passes the detail object loaded so far; before the detail request returns this
                // is null.
                it.putExtra("com", com_2);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * Function : 点赞的方法
     */
    private void dianzan() {
        // Runs off the main thread because it reads the local database and calls the server; it
        // refuses a like on one's own garden (14), records a like if today's local count allows
        // (11) or reports the daily limit (13).
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDao = new UserDao(ChaYuanDPxiangqing.this);
                zanDao = new ZanDao(ChaYuanDPxiangqing.this);
                User user = userDao.FindUser();
                // The count array decides the branch: count[0] == -1 leads to dianzan1, otherwise
                // count[1] is compared with 3; for example count[1] == 2 still allows a like and 3
                // sends code 13.
                int count[] = zanDao.ZanCountToday(user.getUserId(), Id, "3");
                System.out.println("count0=====================" + count[0]);
                System.out.println("count=====================" + count[1]);
                // A user of style "3" whose own id equals the garden Id cannot like it, and no
                // server call is made.
                if (user.getUserStyle().equals("3") && user.getUserId().equals(Id)) {
                    Message msg = new Message();
                    msg.what = 14;
                    mHandler.sendMessage(msg);
                } else {
                    if (count[0] == -1) {
                        try {
                            // The server is called first and the local record is written only when
                            // "result" is "0"; message 11 is still sent on other results, and the
                            // handler then shows DZmsg because dianzanornot stays false.
                            String str = DianZan.dianzan(Id, user.getUserId(), "3");
                            JSONObject jsonObject = new JSONObject(str);
                            String result = jsonObject.getString("result");
                            DZmsg = jsonObject.getString("msg");
                            if (result.equals("0")) {
                                dianzanornot = zanDao.dianzan1(Id, "3");
                            }
                            Message msg = new Message();
                            msg.obj = str;
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (count[1] < 3) {
                        try {
                            String str = DianZan.dianzan(Id, user.getUserId(), "3");
                            JSONObject jsonObject = new JSONObject(str);
                            String result = jsonObject.getString("result");
                            DZmsg = jsonObject.getString("msg");
                            if (result.equals("0")) {
                                dianzanornot = zanDao.dianzan2(Id, "3", count[1]);
                            }
                            Message msg = new Message();
                            msg.obj = str;
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 13;
                        mHandler.sendMessage(msg);
                    }
                }

            }
        }).start();

    }

    private void cancelzan() {
        // Unlike dianzan there is no limit or ownership check; the server cancel comes first, and
        // on result "0" dianzanornot becomes the negation of what zanDao.cancelzan returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userDao = new UserDao(ChaYuanDPxiangqing.this);
                zanDao = new ZanDao(ChaYuanDPxiangqing.this);
                User user = userDao.FindUser();
                int count[] = zanDao.ZanCountToday(user.getUserId(), Id, "3");
                try {
                    String str = CancelZan.dianzan(Id, user.getUserId(), "3");
                    JSONObject jsonObject = new JSONObject(str);
                    String result = jsonObject.getString("result");
                    DZmsg = jsonObject.getString("msg");
                    if (result.equals("0")) {
                        // If the server result is not "0", dianzanornot keeps its true value and
                        // handler case 12 shows the server message instead of lowering the
                        // counter.
                        dianzanornot = zanDao.cancelzan(Id, "3", count[1]) ? false : true;
                    }
                    Message msg = new Message();
                    msg.obj = str;
                    msg.what = 12;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Function : 获取点评
     */
    private synchronized void dianping(String page, String id) throws Exception {
        // synchronized on the activity, so overlapping comment requests from the refresh tasks and
        // onActivityResult run one after another and send their messages in that order.
        System.out.println("page====" + page);
        it1 = new Internet();
        // The differ, page and object id values are each wrapped in %27 (an encoded single quote)
        // inside the query string.
        String url = it1.internet() + "conCommentDetailByObject?differ=%273%27&page=%27" + page + "%27&CommentObjectId=%27" + id + "%27";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Shutting down in finally frees the connection even when execute or reading the body
            // throws; such an exception leaves this method, so no message is sent.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        List<ChayeComment> rows = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Only data[0] is used; it holds one key per comment, named "Comment1", "Comment2" and
            // so on.
            JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
            Logger.json(result);
            // The loop runs once per key in data[0], so three keys give Comment1 to Comment3; if a
            // numbered key is missing the outer catch ends the loop, and the rows parsed before it
            // are still sent.
            for (int i = 0; i < jsonObjectSon.length(); i++) {
                System.out.println("jsonArray.length()==========" + jsonArray.length());
                //创建ChayeComment对象，存储查询到的点评
                chayeComment = new ChayeComment();
                JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("Comment" + (i + 1));
                JSONObject j = jsonArrayNews.optJSONObject(0);
                CommentDate = j.getString("CommentDate");
                UserId = j.getString("UserId");
                UserName = j.getString("UserName");
                CommentId = j.getString("CommentId");
                UserHead = j.getString("UserHead");
                CommentFraction = j.getString("CommentFraction");
                CommentIsQuick = j.getString("CommentIsQuick");
                CommentFavour = j.getString("CommentFavour");
                CommentNum = j.getString("CommentNum");
                // MyUtils.commentImages supplies the object the four image keys are read from.
                JSONObject ji = MyUtils.commentImages(j, chayeComment);
                // Content and each image are read in their own try, so a missing key leaves only
                // that setter uncalled and the comment is still kept.
                try {
                    CommentContent = j.getString("CommentContent");
                    chayeComment.setCommentContent(CommentContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage1 = ji.getString("CommentImage1");
                    chayeComment.setCommentImage1(CommentImage1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage2 = ji.getString("CommentImage2");
                    chayeComment.setCommentImage2(CommentImage2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage3 = ji.getString("CommentImage3");
                    chayeComment.setCommentImage3(CommentImage3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    CommentImage4 = ji.getString("CommentImage4");
                    chayeComment.setCommentImage4(CommentImage4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Holds at most one reply, taken from the CommentApply object; when that key is
                // missing the list stays empty.
                List<Map<String, String>> listApply = new ArrayList<>();
                try {
                    JSONObject commentApply = j.getJSONObject("CommentApply");
                    String userName2 = commentApply.getString("UserName");
                    String content = commentApply.getString("Content");
                    //分装数据
                    Map<String, String> map = new ArrayMap<>();
                    map.put("UserName", userName2);
                    map.put("Content", content);
                    listApply.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                chayeComment.setCommentDate(CommentDate);
                chayeComment.setCommentFraction(CommentFraction);
                chayeComment.setUserId(UserId);
                chayeComment.setCommentId(CommentId);
                chayeComment.setUserHead(UserHead);
                chayeComment.setUserName(UserName);
                chayeComment.setCommentIsQuick(CommentIsQuick);
                chayeComment.setCommentFavour(CommentFavour);
                chayeComment.setCommentNum(CommentNum);
                // These two keys are read without a local catch, so a comment lacking them ends
                // the loop through the outer catch and that comment is not added.
                chayeComment.setCommentCollectNum(j.getString("CommentCollectNum"));
                chayeComment.setCommentViewNum(j.getString("CommentViewNum"));
                chayeComment.setListApply(listApply);
                // The handler appends these rows, so the next page goes below the earlier ones.
                rows.add(chayeComment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The message is sent even when parsing stopped early, so the handler still clears the
        // list for page 0 and shows whatever rows were collected.
        Message msg = new Message();
        msg.what = 2;
        // page is always built from an int by the callers, so the parse gives back that number; 0
        // tells the handler to replace the list instead of appending.
        msg.arg1 = Integer.parseInt(page);
        msg.obj = rows;
        mHandler.sendMessage(msg);

    }

    private void xiangqing(String objectId) throws Exception {
        // Fetches the garden header: Name, MainPhoto, Average, Id, CommentNumber, Share, Favour,
        // Summary and the Tea object are required, and a missing one throws out of the method
        // before message 1 is sent.
        it1 = new Internet();
        String url = it1.internet() + "conCommentDetailObject.action?differ=%273%27&CommentObjectId=%27" + objectId
                + "%27";
        System.out.println("id===================" + objectId);
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        // A new local object is filled first and becomes the com_2 field only just before the
        // message is sent.
        YPComment com_2 = new YPComment();
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        Logger.e(result);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // Only the first element of "data" is used; an empty array gives null here and the next
        // read throws.
        JSONObject j = (JSONObject) jsonArray.opt(0);
        Name = j.getString("Name");
        MainPhoto = j.getString("MainPhoto");
        Average = j.getString("Average");
        Id = j.getString("Id");
        CommentNumber = j.getString("CommentNumber");
        Share = j.getString("Share");
        Favour = j.getString("Favour");
        Summary = j.getString("Summary");
        JSONObject jSONObjectTea = j.getJSONObject("Tea");
        System.out.println("Id=================" + Id);
        TeaForSale = new ArrayList<Map<String, String>>();
        List<Dianpu> teas = new ArrayList<Dianpu>();
        // Tea entries are keyed "Tea1" to "TeaN", N being the key count; a bad entry is skipped by
        // its own catch, so a failure in Tea2 still keeps Tea1 and Tea3.
        for (int t = 0; t < jSONObjectTea.length(); t++) {
            Map<String, String> tea = new HashMap<String, String>();
            JSONObject jt;
            try {
                jt = jSONObjectTea.getJSONObject("Tea" + (t + 1));
                teaName = jt.getString("TeaName");
                teaGrade = jt.getString("TeaGrade");
                teaPlace = jt.getString("TeaPlace");
                teaSeason = jt.getString("TeaSeason");
                teaMoney = jt.getString("TeaMoney");
                tea.put("teaName", teaName);
                tea.put("teaGrade", teaGrade);
                tea.put("teaPlace", teaPlace);
                tea.put("teaSeason", teaSeason);
                tea.put("teaMoney", teaMoney);
                dianpu = new Dianpu();
                dianpu.setTea(teaName);
                dianpu.setTeaLevel(teaGrade);
                dianpu.setPlaceOfProduct(teaPlace);
                dianpu.setPickTime(teaSeason);
                dianpu.setPrice(teaMoney);
                // Each tea goes both into the Dianpu list shown by Zhuyingcha2Adapter and into the
                // TeaForSale maps kept on com_2.
                teas.add(dianpu);
                TeaForSale.add(tea);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        com_2.setId(Id);
        com_2.setName(Name);
        com_2.setAverage(Average);
        com_2.setCommentNumber(CommentNumber);
        com_2.setFavour(Favour);
        com_2.setMainPhoto(MainPhoto);
        com_2.setShare(Share);
        com_2.setSummary(Summary);
        com_2.setTeaForSale(TeaForSale);
        // The field gets a new list, so an adapter built earlier still holds the previous list
        // until message 1 creates a new one.
        list = teas;
        bitmap = URLtoBitmap.returnBitMap(MainPhoto);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = com_2;
        this.com_2 = com_2;
        mHandler.sendMessage(msg);

    }

    //动态计算listview的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures every row through the adapter and sets the list height to the sum of the rows
        // plus the dividers between them.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 ×
        // 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is RESULT_CANCELED and an Intent came back; any other
        // return leaves the page unchanged.
        if (resultCode == RESULT_CANCELED && data != null) {
            try {
                System.out.println("------------------finish-----1--------------");
                //开启线程进行请求操作
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Clears the old tea maps on the current com_2 before the detail is
                            // fetched again and a new object replaces it.
                            com_2.getTeaForSale().clear();
                            xiangqing(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Page "0" is requested directly; its rows replace the list.
                            dianping("0", id);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the first one right after onCreate, so the initial
        // requests are repeated about 4 seconds later.
        super.onStart();
        new GetDataTask1().execute();
    }

    /**
     * Function : 上拉刷新
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        /**
         * Waits 4 seconds in the background, then starts the comment request for the current page
         * on its own thread and returns right away.
         */
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(4000);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(page + "", id);//加载更多数据
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Function : 下拉更新
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(4000);
                // page is reset before the comment thread starts; page 0 replaces the old comments.
                page = 0;
                //开启线程进行请求操作
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            xiangqing(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(page + "", id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
