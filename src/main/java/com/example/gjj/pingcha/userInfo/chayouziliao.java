/*
 * Shows another user's profile and their comments, identified by the "UserId" extra. onCreate
 * starts two worker threads: getziliao fills the shared user field and sends what 2, and dianping
 * builds a comment list and sends it as what 1. mHandler applies each result to the views on the
 * main thread, in whichever order they arrive. The three tab labels restyle their indicator
 * drawables and refetch comments with a different differ code. The avatar opens the Message screen
 * for this user once the profile has loaded.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.MyDianpingAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.MyComment;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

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

public class chayouziliao extends Activity implements View.OnClickListener {

    private ImageView back;
    private ImageView iv_chayou;
    private TextView tv_chayou_name;
    private TextView tv_chayou_gander;
    private TextView tv_chayou_dengji;
    private TextView tv_chayou_jifen;
    private TextView tv_chayou_paibie;
    private TextView tv_chayou_title;
    private TextView tv_chayou_dianping;
    private ListView listView;
    private Intent intent;
    /**
     * Read once from the launching intent. If the extra is missing it is null and is concatenated
     * into the request URLs as the text null.
     */
    private String userId;
    /**
     * Written by getziliao on a worker thread and read on the main thread. It stays null until
     * getziliao reaches the PersonalCenter entry, and both mHandler case 2 and the avatar click
     * skip their work while it is null.
     */
    private User user;
    private UserDao userDao;
    private MyDianpingAdapter adapter;
    /**
     * Backing list for the adapter. Only mHandler changes it, so it is touched only on the main
     * thread.
     */
    private List<MyComment> list = new ArrayList<>();
    private MyComment myComment;
    /**
     * Scratch fields overwritten for every comment in dianping. The synchronized modifier on
     * dianping keeps concurrent tab threads from interleaving on them and on myComment.
     */
    private String Name = "";
    private String CommentDate = "";
    private String CommentId = "";
    private String CommentContent = "";
    private String Fraction = "";
    private String CommentObjectType = "";
    private String Image1 = "";
    private String Image2 = "";
    private String Image3 = "";
    private String Image4 = "";
    private TextView PingPuDianPing;
    private TextView PingYuanDianPing;
    private TextView PingChaDianPing;
    /**
     * Never changed in the shown code, so every request asks for page 0.
     */
    private String page = "0";
    private Drawable nav_up;
    private Drawable nav_up1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chayouziliao);
        intent = getIntent();
        userId = intent.getStringExtra("UserId");
        intiView();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getziliao();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs in parallel with the profile thread. The two results arrive
                    // independently and fill different views.
                    dianping(userId, page, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Replaces the contents rather than appending, and a new adapter is set each
                    // time, so an empty result clears the list on screen.
                    list.clear();
                    list.addAll((List<MyComment>) msg.obj);
                    adapter = new MyDianpingAdapter(chayouziliao.this, list);
                    listView.setAdapter(adapter);
                    listView.setClickable(false);
                    // The listener does nothing, so taps on rows have no effect.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        }
                    });
                    break;
                case 2:
                    // Case 2 carries no object and reads the user field instead. That field is
                    // null when the profile request failed before any value was parsed.
                    if (user != null) {
                        tv_chayou_name.setText(user.getUserNickname());
                        tv_chayou_gander.setText(user.getUserSex());
                        tv_chayou_dengji.setText(user.getUserGrade());
                        tv_chayou_paibie.setText(user.getUserFaction());
                    }
                    break;
            }
        }
    };

    private void intiView() {
        iv_chayou = (ImageView) findViewById(R.id.iv_chayou);
        back = (ImageView) findViewById(R.id.back);
        tv_chayou_dengji = (TextView) findViewById(R.id.tv_chayou_dengji);
        tv_chayou_gander = (TextView) findViewById(R.id.tv_chayou_gander);
        tv_chayou_jifen = (TextView) findViewById(R.id.tv_chayou_jifen);
        tv_chayou_name = (TextView) findViewById(R.id.tv_chayou_name);
        tv_chayou_paibie = (TextView) findViewById(R.id.tv_chayou_paibie);
        tv_chayou_title = (TextView) findViewById(R.id.tv_chayou_title);
        tv_chayou_dianping = (TextView) findViewById(R.id.tv_chayou_dianping);
        PingChaDianPing = (TextView) findViewById(R.id.MingChaDianPing);
        PingYuanDianPing = (TextView) findViewById(R.id.ChaYuanDianPing);
        PingPuDianPing = (TextView) findViewById(R.id.DianPuDianPing);
        listView = (ListView) findViewById(R.id.MyDianList);
        back.setOnClickListener(this);
        iv_chayou.setOnClickListener(this);
        PingChaDianPing.setOnClickListener(this);
        PingYuanDianPing.setOnClickListener(this);
        PingPuDianPing.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both drawables are reloaded on every click, including the back and avatar clicks that do
        // not use them.
        nav_up = getResources().getDrawable(R.mipmap.lvhenggang);
        // setCompoundDrawables uses the drawable's existing bounds, so without these calls the
        // drawables would have empty bounds and not draw.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        nav_up1 = getResources().getDrawable(R.mipmap.huigang);
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_chayou:
                if (user == null) {
                    break;
                }
                // Opens the project's Message activity, not android.os.Message, with this user as
                // the second party and the literal text "null" as UserId1.
                Intent intent = new Intent(chayouziliao.this, com.example.gjj.pingcha.Message.class);
                intent.putExtra("UserNickName", user.getUserNickname());
                intent.putExtra("UserId1", "null");
                intent.putExtra("UserId2", userId);
                intent.putExtra("UserId2Style", "1");
                Logger.w(userId);
                startActivity(intent);
                break;
            case R.id.MingChaDianPing:
                // Arguments are left, top, right, bottom. The selected tab gets nav_up underneath,
                // the others lose it, and the DianPuDianPing label never gets the right-hand
                // nav_up1.
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                // Each tab tap starts a new thread. dianping is synchronized, so requests run one
                // at a time and the list shown is whichever request finished last.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(userId, page, "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

            case R.id.ChaYuanDianPing:
                PingChaDianPing.setCompoundDrawables(null, null, nav_up1, null);
                PingYuanDianPing.setCompoundDrawables(null, null, nav_up1, nav_up);
                PingPuDianPing.setCompoundDrawables(null, null, null, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // ChaYuanDianPing asks with differ 3 and DianPuDianPing with 2, while
                            // MingChaDianPing and the initial load use 1.
                            dianping(userId, page, "3");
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
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dianping(userId, page, "2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            default:
                break;

        }
    }

    private synchronized void dianping(String id, String page, String differ) throws Exception {
        Internet it = new Internet();
        // UserId and page are wrapped in %27, the URL-encoded apostrophe, while differ is not. For
        // id 42, page 0 and differ 3 the query is UserId=%2742%27&page=%270%27&differ=3.
        String x = it.internet() + "conCommentGetById.action?UserId=%27" + id
                + "%27&page=%27" + page + "%27&differ=" + differ;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(x);
        String result;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            // Runs even when the request throws, releasing the client's connections before the
            // exception reaches the thread's catch.
            httpClient.getConnectionManager().shutdown();
        }
        Logger.w(result);
        // A body that is not a JSON object throws here, outside the inner handler, so no message
        // is sent and the list keeps its old contents.
        JSONObject jsonObject = new JSONObject(result);
        List<MyComment> comments = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Expects data[0] to be an object whose keys are MyComment1 to MyCommentN. With an
            // empty data array this is null, and the length call below throws outside the
            // JSONException handler, so nothing is sent.
            JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
            Logger.json(result);
            // The key count sets the loop bound, so keys must run from MyComment1 without gaps. An
            // object with keys MyComment1 and MyComment3 fails on MyComment2, and the comments
            // parsed before the failure are still sent.
            for (int i = 0; i < jsonObjectSon.length(); i++) {
                // A fresh object is made for each entry, so list items don't share state despite
                // the shared field.
                myComment = new MyComment();
                JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("MyComment" + (i + 1));
                JSONObject j = jsonArrayNews.optJSONObject(0);
                // Name, CommentDate, CommentId, Fraction, CommentObjectType and the Image array
                // are required. A missing one throws a JSONException that ends the whole loop.
                Name = j.getString("Name");
                CommentDate = j.getString("CommentDate");
                // Reset before the lookup so a missing CommentContent yields an empty string
                // instead of the previous comment's text.
                CommentContent = "";
                try {
                    CommentContent = j.getString("CommentContent");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CommentId = j.getString("CommentId");
                Fraction = j.getString("Fraction");
                CommentObjectType = j.getString("CommentObjectType");
                JSONArray jt = j.getJSONArray("Image");
                JSONObject jj = jt.getJSONObject(0);
                // Placeholders are set before reading, and the reads run in order. If image3 is
                // missing, Image1 and Image2 keep their values and Image3 and Image4 keep the
                // placeholder.
                Image1 = Image2 = Image3 = Image4 = "http://m.teaapp.example/TeaMaster/null";
                try {
                    Image1 = jj.getString("image1");
                    Image2 = jj.getString("image2");
                    Image3 = jj.getString("image3");
                    Image4 = jj.getString("image4");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                comments.add(myComment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = comments;
        // The list is sent even when parsing stopped early, so a partial or empty result replaces
        // what is shown.
        mHandler.sendMessage(msg);
    }

    private void getziliao() throws Exception {
        Internet it = new Internet();
        // Unlike dianping, the id is appended without %27 quoting.
        String x = it.internet() + "conPersonalCenterGet.action?UserId=" + userId;
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(x);
        String result;
        try {
            HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
            result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
        Logger.json(result);
        JSONObject jsonObject = new JSONObject(result);
        try {
            JSONArray data = jsonObject.getJSONArray("data");
            JSONObject j = data.getJSONObject(0);
            JSONArray personalCenter = j.getJSONArray("PersonalCenter");
            JSONObject j1 = personalCenter.getJSONObject(0);
            // Created before the fields are read, so a missing key leaves user non-null with the
            // remaining fields unset, and case 2 still displays it.
            user = new User();
            String gradeName = j1.getString("GradeName");
            String userFaction = j1.getString("UserFaction");
            String userNickname = j1.getString("UserNickname");
            String userHead = j1.getString("UserHead");
            String userTeaName = j1.getString("UserTeaName");
            String userSex = j1.getString("UserSex");
            // org.json returns a JSON null as the text "null", which is shown as the unknown
            // placeholder instead.
            if (userTeaName.equals("null")) {
                user.setUserTeaName("未知");
            } else {
                user.setUserTeaName(userTeaName);
            }
            user.setUserFaction(userFaction);
            user.setUserGrade(gradeName);
            user.setUserHeader(userHead);
            user.setUserId(userId);
            user.setUserSex(userSex);
            user.setUserNickname(userNickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 2;
        // Sent whether or not parsing succeeded. mHandler checks user for null before touching the
        // views.
        mHandler.sendMessage(msg);
    }
}
