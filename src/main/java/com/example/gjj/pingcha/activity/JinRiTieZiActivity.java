/*
 * Shows the comments posted on one tea object and lets the user open the quick-comment screen for
 * it. onCreate reads the object id and tea name from the launching intent, builds the views and an
 * adapter over chayeCommentList, then requests page 0 of comments. The HTTP success callback turns
 * each comment in the JSON reply into a ChayeComment and appends it to that same list. It then
 * sends message 2 to mHandler, whose only job is to tell the adapter to redraw. The floating
 * button starts FastComment with the id and name, and the back arrow finishes the activity.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.cydianpingAdapter;
import com.example.gjj.pingcha.detail.FastComment;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyHttpUtil;
import com.example.gjj.pingcha.utils.MyUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.melnykov.fab.FloatingActionButton;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinRiTieZiActivity extends AppCompatActivity implements View.OnClickListener {
    private String teaName;
    private ImageView mIvBack;
    private TextView mTvTeaName;
    /**
     * Replaced with a new instance on each request; its internet() result is the prefix of the
     * request URL.
     */
    private Internet it1;

    private Intent intent;
    private int page;
    private int id;
    private ListView mListView;
    private List<ChayeComment> chayeCommentList = new ArrayList<>();
    /**
     * The fields from here to userStyle are scratch slots that the parser overwrites for every
     * comment; after a loop iteration only the values copied into each ChayeComment matter.
     */
    private String CommentContent;
    private String CommentDate;
    private String userName;
    private String UserId;
    private String CommentId;
    private String UserHead;
    private String CommentIsQuick;
    //评论收藏数
    private String commentCollectNum;
    //评论浏览数
    private String commentViewNum;
    /**
     * Points at the comment currently being built, and after parsing at the last one, which is
     * also put in the handler message.
     */
    private ChayeComment chayeComment;
    private String CommentFraction;
    private String CommentFavour;
    private String CommentNum;

    private String CommentImage1;
    private String CommentImage2;
    private String CommentImage3;
    private String CommentImage4;

    private String userStyle;
    /**
     * Holds a reference to chayeCommentList, so appending to that list and then calling
     * notifyDataSetChanged is how new comments reach the screen.
     */
    private cydianpingAdapter adapter;

    @InjectView(R.id.fab)
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jin_ri_tie_zi);
        // Must come before the fab listener below, because inject fills the fab field through the
        // generated view injector.
        ButterKnife.inject(this);

        intent = getIntent();

        // A missing id extra gives 0, and that value is then sent both to the server and to
        // FastComment.
        id=intent.getIntExtra("id",0);
        teaName = intent.getStringExtra("TeaName");

        Log.e("123", "onItemClick: TeaName == " + teaName);
        Log.e("123", "id "+id);
        // initView must run before the request, so the adapter exists by the time mHandler calls
        // notifyDataSetChanged.
        initView();
        // Only page 0 is ever requested here; the number is passed as text and becomes the page
        // query value.
        page = 0;

        // Exceptions thrown while starting the request are only printed, leaving the list empty.
        try {
            dianping("" + page, "" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //发表评论
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("aaa", "(JinRiTieZiActivity.java:121)"+id);
                // The id travels as a String extra under commentObjectId, so 5 becomes "5".
                startActivity(new Intent(JinRiTieZiActivity.this, FastComment.class).putExtra("commentObjectId",id+"").putExtra("teaName",teaName));
            }
        });

    }



    //初始化控件
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mTvTeaName = (TextView) findViewById(R.id.tv_tea_name);
        mTvTeaName.setText(teaName);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        mTvTeaName.setTextColor(-1);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new cydianpingAdapter(JinRiTieZiActivity.this,chayeCommentList);

        mListView.setAdapter(adapter);

    }


    /**
     * Builds a GET URL whose query values are wrapped in %27, the encoded single quote, so page 0
     * and id 5 give differ='1', page='0' and CommentObjectId='5' after the base address. A failed
     * request is ignored and leaves the list as it was.
     */
    private void dianping(final String page,String id) throws Exception {
        System.out.println(("page====") + page);
        Log.e("123", "dianping: page === " + page);
        Log.e("123", "dianping: id === " + id);
        it1 = new Internet();
        String x = it1.internet()+ "conCommentDetailByObject?differ=%271%27&page=%27" + page +"%27&CommentObjectId=%27"+ id + "%27";
        Log.e("123", "dianping: x  ==========  " + x);
        RequestParams params = new RequestParams();
        MyHttpUtil.get(x, params,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable error) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {


                        try {

                            JSONObject jsonObject = new JSONObject(responseString);
                            Log.e("123", "dianping: jsonObject ===== " + responseString);
                            // Only the first object in the data array is read; it is expected to
                            // hold one key per comment.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
                            System.out.println(jsonArray);
                            // The loop runs once per key of that object and asks for Comment1,
                            // Comment2 and so on, so keys {Comment1, Comment2} give two comments.
                            // A key that does not follow that pattern makes some CommentN lookup
                            // throw, and the outer catch stops parsing with the comments added so
                            // far kept.
                            for (int i = 0; i < jsonObjectSon.length(); i++) {
                                chayeComment = new ChayeComment();
                                System.out.println(jsonObjectSon);
                                JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("Comment" + (i + 1));

                                // Each CommentN value is an array whose first element carries the
                                // comment's fields; the plain getString calls below throw
                                // JSONException for a missing key, which ends the whole loop.
                                JSONObject j = jsonArrayNews.optJSONObject(0);
                                Log.e("123", "dianping: j == " + j);
                                CommentDate = j.getString("CommentDate");
                                Log.e("123", "dianping: CommentDate == " + CommentDate);
                                userName = j.getString("UserName");
                                Log.e("123", "dianping: UserName == 2131625194");
                                UserId = j.getString("UserId");
                                Log.e("123", "dianping: UserId == " + UserId);
                                CommentId = j.getString("CommentId");


                                UserHead = j.getString("UserHead");
                                Log.e("123", "dianping: UserHead == " + UserHead);
                                //评论浏览数
                                commentViewNum = j.getString("CommentViewNum");
                                //评论收藏数
                                commentCollectNum = j.getString("CommentCollectNum");

                                CommentFraction = j.getString("CommentFraction");
                                CommentIsQuick = j.getString("CommentIsQuick");
                                CommentFavour = j.getString("CommentFavour");
                                CommentNum = j.getString("CommentNum");
                                // UserStyle is optional and falls back to "1".
                                userStyle = j.has("UserStyle")? j.getString("UserStyle"):"1";
                                // Content is read in its own try, so a comment without text is
                                // still added, just with no content set.
                                try {
                                    CommentContent = j.getString("CommentContent");
                                    chayeComment.setCommentContent(CommentContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                // MyUtils.commentImages receives both the JSON and the comment.
                                // Each of the four lookups below has its own try, so only the
                                // image keys present on the returned object are set.
                                JSONObject Image = MyUtils.commentImages(j, chayeComment);

                                try {
                                    CommentImage1 = Image.getString("CommentImage1");
                                    chayeComment.setCommentImage1(CommentImage1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    CommentImage2 = Image.getString("CommentImage2");
                                    chayeComment.setCommentImage2(CommentImage2);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    CommentImage3 = Image.getString("CommentImage3");
                                    chayeComment.setCommentImage3(CommentImage3);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    CommentImage4 = Image.getString("CommentImage4");
                                    chayeComment.setCommentImage4(CommentImage4);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Holds at most one reply: the single CommentApply object, if
                                // present, becomes a map with its user name, content, user id and
                                // user style; without it the list stays empty.
                                List<Map<String, String>> listApply = new ArrayList<Map<String, String>>();
                                try {
                                    JSONObject Apply = j.getJSONObject("CommentApply");
                                    String userName     = Apply.getString("UserName");
                                    String content      = Apply.getString("Content");
                                    String ComapplyUserId      = Apply.getString("ComapplyUserId");
                                    String ComapplyUserStyle      = Apply.getString("ComapplyUserStyle");


                                    Map<String, String> map = new ArrayMap<>();

                                    map.put("UserName", userName);
                                    map.put("Content", content);
                                    map.put("ComapplyUserStyle", ComapplyUserStyle);
                                    map.put("ComapplyUserId",ComapplyUserId);
                                    listApply.add(map);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                chayeComment.setCommentDate(CommentDate);
                                chayeComment.setCommentFraction(CommentFraction);
                                chayeComment.setCommentId(CommentId);
                                chayeComment.setUserHead(UserHead);
                                chayeComment.setUserId(UserId);
                                chayeComment.setUserName(userName);
                                chayeComment.setCommentIsQuick(CommentIsQuick);
                                chayeComment.setListApply(listApply);
                                chayeComment.setCommentFavour(CommentFavour);
                                chayeComment.setCommentNum(CommentNum);
                                chayeComment.setCommentCollectNum(commentCollectNum);
                                chayeComment.setCommentViewNum(commentViewNum);
                                chayeComment.setUserStyle(userStyle);
                                // Appends to the list shared with the adapter; the view does not
                                // change until mHandler calls notifyDataSetChanged.
                                chayeCommentList.add(chayeComment);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Sent even after a parse error, so comments parsed before the failure are
                        // still shown; the handler ignores msg.obj.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = chayeComment;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, which
     * lets handleMessage touch the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:

                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Only the back arrow registers this listener; the fab has its own.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
