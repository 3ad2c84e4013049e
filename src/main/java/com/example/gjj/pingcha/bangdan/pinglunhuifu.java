/*
 * Shows one comment in detail with its replies, and lets the user like it, collect it and post a
 * reply. onCreate reads the comment id from the Intent and the poster's identity from the "user"
 * preferences, then runs xiangqing on a worker thread. xiangqing fetches and parses the detail
 * JSON into fields and posts a what=1 message to mhandler, which fills the header, images and
 * reply list on the main thread. Sending a reply posts what=2, and a "0" result clears the list
 * and fetches again. Like and collect update the screen first and call the server afterwards; the
 * like callbacks also record the state through ZanDao.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.adpter.RePing_huifuAdapter;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pinglunhuifu extends Activity implements View.OnClickListener {
    @InjectView(R.id.iv_huifu_tupian1)
    ImageView ivHuifuTupian1;
    @InjectView(R.id.iv_huifu_tupian2)
    ImageView ivHuifuTupian2;
    @InjectView(R.id.iv_huifu_tupian3)
    ImageView ivHuifuTupian3;
    @InjectView(R.id.iv_huifu_tupian4)
    ImageView ivHuifuTupian4;
    private ImageView iv_huifu_touxiang;
    private ImageView iv_huifu_tupian1;
    private ImageView iv_huifu_tupian2;
    private ImageView iv_huifu_tupian3;
    private ImageView iv_huifu_tupian4;
    private TextView tv_huifu_name;
    private TextView tv_huifu_content;
    private ImageView iv_huifu_dianzan;
    private ImageView iv_huifu_shoucang;
    private TextView tv_huifu_dianzan;
    private TextView tv_huifu_time;
    private TextView tv_huifu_fenshu;
    private MyListView lv_huifu_list;//二级评论的列表
    /**
     * Comment id taken from the Intent extra "id". It keys the detail request, the reply post and
     * the local like records.
     */
    private String ComId;
    private String CommentDate;
    private String UserHead;
    private String CommentFraction;
    private String CommentFavour;
    private String UserName;
    private String UserId;
    /**
     * Comment id read back from the server response. It is sent to the like, unlike and collect
     * endpoints, and stays null until the first detail response has been parsed.
     */
    private String CommentId;
    private String CommentContent = "";
    /**
     * This placeholder URL means "no image here". xiangqing overwrites a field only when its key
     * is present, and the click and render code skip any image still equal to it.
     */
    private String CommentImage1 = "http://m.api.example/TeaMaster/null",CommentImage2="http://m.api.example/TeaMaster/null",CommentImage3="http://m.api.example/TeaMaster/null",CommentImage4="http://m.api.example/TeaMaster/null";
    /**
     * Reply rows shared with the adapter. Each map holds UserName, Content, comapplyUserId and
     * comapplyUserStyle, with "" when the server omitted a field.
     */
    private List<Map<String, String>> list = new ArrayList();
    private RePing_huifuAdapter adapter;
    private int page = 0;
    /**
     * While false, each what=1 message builds a new adapter over list instead of notifying the
     * current one.
     */
    private boolean isUpdate = false;
    private LinearLayout ly_huifu_send;
    private TextView tv_huifu_send;
    private EditText et_huifu_content;
    private String Content;
    private String CommentNumber;
    private TextView tv_huifu_pinglun;
    private String UserStyle;
    private String CommentIsQuick;
    private String CommentCollectNum;
    private Internet internet;
    /**
     * userId is the logged-in user. sendUserId is the identity a reply is posted under, and it is
     * the stored shopId for user styles "2" and "3".
     */
    private String userId,sendUserId;
    private String sendUserStyle;
    private ZanDao zanDao;
    /**
     * Current like state for this user on this comment. It starts from the local ZanDao count and
     * is flipped before the server call returns.
     */
    private boolean isZan = false;
    private boolean dianzanpinglun;
    /**
     * Set once a collect request gets any parseable reply, including "already collected". The
     * collect click then only shows a toast.
     */
    private boolean isLove=false;
    //收藏和点赞
    @InjectView(R.id.iv_huifu_shoucang)
    ImageView ivHuifuShoucang;
    @InjectView(R.id.tv_huifu_shoucang)
    TextView tvHuifuShoucang;
    @InjectView(R.id.iv_huifu_dianzan)
    ImageView ivHuifuDianzan;
    @InjectView(R.id.tv_huifu_dianzan)
    TextView tvHuifuDianzan;
    @InjectView(R.id.scrollView)
    ScrollView scorllView;

    /**
     * Handles the clicks ButterKnife wires. A picture opens in the image viewer only when its URL
     * differs from the placeholder, so tapping an empty slot does nothing.
     */
    @OnClick({R.id.iv_huifu_tupian1, R.id.iv_huifu_tupian2, R.id.iv_huifu_tupian3, R.id.iv_huifu_tupian4,R.id.iv_huifu_shoucang})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_huifu_tupian1:
                if(!CommentImage1.equals("http://m.api.example/TeaMaster/null")){
                    MyUtils.skipToImgaeShower(this, CommentImage1);
                }
                break;
            case R.id.iv_huifu_tupian2:
                if(!CommentImage2.equals("http://m.api.example/TeaMaster/null")){
                    MyUtils.skipToImgaeShower(this, CommentImage2);
                }
                break;
            case R.id.iv_huifu_tupian3:
                if(!CommentImage3.equals("http://m.api.example/TeaMaster/null")){
                    MyUtils.skipToImgaeShower(this, CommentImage3);
                }
                break;
            case R.id.iv_huifu_tupian4:
                if(!CommentImage4.equals("http://m.api.example/TeaMaster/null")){
                    MyUtils.skipToImgaeShower(this, CommentImage4);
                }
                break;
            case R.id.iv_huifu_shoucang://进行 收藏
                // Blocks a second collect request from this screen once one has been answered.
                if(isLove){
                    Toast.makeText(pinglunhuifu.this, "已存在该收藏", Toast.LENGTH_SHORT).show();
                }else
                dolove();
                break;
        }
    }

    /**
     * The views must be bound and the ids read before the worker thread starts, because xiangqing
     * and mhandler use ComId and these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglunhuifu);
        ButterKnife.inject(this);
        // These lookups use the same IDs as the injected fields, so each pair, such as
        // iv_huifu_tupian1 and ivHuifuTupian1, reaches the same view.
        iv_huifu_touxiang = (ImageView) this.findViewById(R.id.iv_huifu_touxiang);
        iv_huifu_tupian1 = (ImageView) this.findViewById(R.id.iv_huifu_tupian1);
        iv_huifu_tupian2 = (ImageView) this.findViewById(R.id.iv_huifu_tupian2);
        iv_huifu_tupian3 = (ImageView) this.findViewById(R.id.iv_huifu_tupian3);
        iv_huifu_tupian4 = (ImageView) this.findViewById(R.id.iv_huifu_tupian4);
        iv_huifu_dianzan = (ImageView) this.findViewById(R.id.iv_huifu_dianzan);//点赞
        iv_huifu_shoucang=(ImageView)findViewById(R.id.iv_huifu_shoucang);//收藏
        tv_huifu_name = (TextView) this.findViewById(R.id.tv_huifu_name);
        tv_huifu_content = (TextView) this.findViewById(R.id.tv_huifu_content);
        tv_huifu_dianzan = (TextView) this.findViewById(R.id.tv_huifu_dianzan);
        tv_huifu_fenshu = (TextView) this.findViewById(R.id.tv_huifu_fenshu);
        tv_huifu_time = (TextView) this.findViewById(R.id.tv_huifu_time);
        tv_huifu_send = (TextView) this.findViewById(R.id.tv_huifu_send);
        tv_huifu_pinglun = (TextView) this.findViewById(R.id.tv_huifu_pinglun);
        lv_huifu_list = (MyListView) this.findViewById(R.id.lv_huifu_list);
        ly_huifu_send = (LinearLayout) this.findViewById(R.id.ly_huifu_send);
        et_huifu_content = (EditText) this.findViewById(R.id.et_huifu_content);
        iv_huifu_dianzan.setOnClickListener(this);
        iv_huifu_touxiang.setOnClickListener(this);
        this.findViewById(R.id.iv_huifu_pinglun).setOnClickListener(this);
        this.findViewById(R.id.iv_cy_huifu_fh).setOnClickListener(this);
        this.findViewById(R.id.tv_huifu_send).setOnClickListener(this);
        // The comment id comes from the Intent that opened this screen; every request below
        // depends on it.
        ComId = this.getIntent().getStringExtra("id");
        // 发送评论  ，评论人的信息
        userId = new SPUtils("user").getString("UserId");
        sendUserStyle=new SPUtils("user").getString("UserStyle");
        Log.e("aaa", "(pinglunhuifu.java:252)<---保存的用户类型--->"+sendUserStyle);
        //发送评论的是商家，或者是茶师
        if("2".equals(sendUserStyle)){//商家
            sendUserId=new SPUtils("user").getString("shopId");//店铺的id
        }else if("3".equals(sendUserStyle)){//茶师
            sendUserId=new SPUtils("user").getString("shopId");//店铺的id
        }else {
            sendUserId=userId;
        }
        zanDao = new ZanDao(this);
        //判断是否已点赞
        int count = zanDao.ZanPingLunCount(userId, ComId, "0");
        if (count == 1) {
            isZan = true;
            iv_huifu_dianzan.setImageResource(R.mipmap.dianzantrue);
        } else {
            isZan = false;
        }
        // xiangqing does blocking network work, so it runs off the main thread and hands its
        // result to mhandler. An exception only prints a trace, and the screen then keeps its
        // layout defaults.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    xiangqing(ComId, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        //滑动到scrollview 顶部
        scorllView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cy_huifu_fh:
                this.finish();
                break;
            case R.id.iv_huifu_touxiang:// 进入商家店铺或者茶师详情
                Intent intent = new Intent();
                // The poster's style decides where the avatar leads. Style "2" opens ChaPuActivity
                // with differ "3", and style "3" opens it with differ "2". Any other style,
                // including null before the detail loads, opens DianpingxiangqingActivity with
                // name and id.
                if ("2".equals(UserStyle)) {
                    intent.setClass(this, ChaPuActivity.class);
                    intent.putExtra("id", UserId);
                    intent.putExtra("differ", 3 + "");
                } else if ("3".equals(UserStyle)) {
                    intent.setClass(this, ChaPuActivity.class);
                    intent.putExtra("id", UserId);
                    intent.putExtra("differ", 2 + "");
                } else {
                    intent.setClass(this, DianpingxiangqingActivity.class);
                    intent.putExtra("UserName", UserName);
                    intent.putExtra("UserId", UserId);
                }
                this.startActivity(intent);
                break;
            case R.id.iv_huifu_dianzan:
                // The icon, count and isZan change before the server answers. If the request
                // fails, the callbacks in dianzan and cancelZan undo this change. The request uses
                // the server CommentId, while the local record uses ComId.
                if (isZan) {
                    //取消点赞
                    cancelZan(userId, CommentId);
                    isZan = false;
                    ivHuifuDianzan.setImageResource(R.drawable.dianzan);
                    // The count text must be a plain integer, or parseInt throws. For example,
                    // "12" becomes "11" here and "13" on a like.
                    tvHuifuDianzan.setText((Integer.parseInt(tvHuifuDianzan.getText().toString())-1) +"");
                } else {
                    //点赞
                    dianzan(userId, CommentId);
                    isZan = true;
                    ivHuifuDianzan.setImageResource(R.drawable.dianzans);
                    tvHuifuDianzan.setText((Integer.parseInt(tvHuifuDianzan.getText().toString())+1) +"");
                }
                break;
            case R.id.iv_huifu_pinglun:
                // Opens the reply box empty and focused, so the user can type straight away.
                ly_huifu_send.setVisibility(View.VISIBLE);//弹出发送评论
                et_huifu_content.setText("");//先清空之前写的内容
                // 使editText获得焦点
                et_huifu_content.setFocusable(true);
                et_huifu_content.setFocusableInTouchMode(true);
                et_huifu_content.requestFocus();
                break;
            case R.id.tv_huifu_send:
                Content = et_huifu_content.getText().toString();
                final JSONObject jsonObject = new JSONObject();
                try {
                    Log.e("aaa", "(pinglunhuifu.java:323)  <-----評論發送方的UserStyle---->"+sendUserStyle);
                    jsonObject.put("CommentContent", Content);
                    jsonObject.put("CommentId", ComId);
                    jsonObject.put("UserId", sendUserId);
                    jsonObject.put("UserStyle",sendUserStyle);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The reply is sent as form fields: the typed text, the comment id from the
                // Intent, and the sender id and style chosen in onCreate.
                final HashMap<String,String> params=new HashMap<String, String>();
                params.put("CommentContent",Content);
                params.put("CommentId",ComId);
                params.put("UserId",sendUserId);
                params.put("UserStyle",sendUserStyle);
                OkHttpUtils.post()
                        .url("http://m.api.example/conCommentApplyForIOS")
                        .params(params)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaa", "(pinglunhuifu.java:382)<---->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(pinglunhuifu.java:388)<---->" + response);
                        try {
                            // Only the "result" string is passed on as a what=2 message, and the
                            // handler treats "0" as success. A reply without "result" throws
                            // JSONException, which is printed, and nothing is sent.
                            String s = new JSONObject(response).getString("result");
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = s;
                            mhandler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Runs the blocking detail request for ComId and stores the header fields on the activity. It
     * collects the replies into a fresh list and posts it as a what=1 message. It must run off the
     * main thread. Any missing required key throws out of the method before a message is posted.
     */
    private void xiangqing(String ComId, int page) throws Exception {
        internet = new Internet();
        // Each value is wrapped in %27, the percent-encoded single quote. For example, ComId "15"
        // with page 1 gives
        // "...conCommentDetailByCommentId?CommentId=%2715%27&page=%271%27&isValidView=1".
        String url = internet.internet() + "conCommentDetailByCommentId?CommentId=%27" + ComId + "%27&page=%27" + page + "%27&isValidView=1";
        Log.e("aaa", "xiangqing: 回复界面的url" + url);
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // The client is shut down whether or not the request succeeds, so each call opens and
            // releases its own connections.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        Log.e("aaa", "xiangqing: 回复界面的数据返回" + result);
        Log.e("789", "回复界面的数据返回==="+result);
        JSONObject data = jsonObject.getJSONObject("data");
        // getString throws JSONException when a key is absent, so each of these ten fields must be
        // present in "data".
        CommentDate = data.getString("CommentDate");//时间
        UserHead = data.getString("UserHead");//头像的url
        CommentIsQuick = data.getString("CommentIsQuick");//是否快速评论
        CommentFraction = data.getString("CommentFraction");//评论的分数
        CommentFavour = data.getString("CommentFavour");//点赞人数
        UserName = data.getString("UserName");//用户名字
        CommentNumber = data.getString("CommentNumber");//评论个数
        UserId = data.getString("UserId");//用户id
        UserStyle = data.getString("UserStyle");//用户类型---------------------------------------------------
        CommentId = data.getString("CommentId");//点赞用到的id
        //json数据有的含有CommentContent字段  -------------------------------------------------------------
        if (data.has("CommentCollectNum")) {
            CommentCollectNum = data.getString("CommentCollectNum");
        } else {
            CommentCollectNum = "0";
        }
        if (data.has("CommentContent")) {
            CommentContent = data.getString("CommentContent");
        } else {
            CommentContent = "";
        }
        JSONArray CommentImage = data.getJSONArray("CommentImage");
        // Only the first element of CommentImage is read, and an empty array throws here.
        JSONObject jsonObject1 = CommentImage.getJSONObject(0);
        // Each image key is read in its own try, so a missing key leaves that field at its earlier
        // value (the placeholder on first load) instead of aborting the parse.
        try{
            CommentImage1 = jsonObject1.getString("CommentImage1");//评论图片
        }catch(JSONException e){
            e.printStackTrace();
        }
        try{
            CommentImage2 = jsonObject1.getString("CommentImage2");;//评论图片
        }catch(JSONException e){
            e.printStackTrace();
        }
        try{
            CommentImage3 = jsonObject1.getString("CommentImage3");;//评论图片
        }catch(JSONException e){
            e.printStackTrace();
        }
        try{
            CommentImage4 = jsonObject1.getString("CommentImage4");;//评论图片
        }catch(JSONException e){
            e.printStackTrace();
        }
        JSONObject CommentApply = data.getJSONObject("CommentApply");//二级回复
        List<Map<String, String>> newList = new ArrayList<>();
        // Replies are keyed CommentApply1, CommentApply2 and so on, not stored in an array. With
        // length 3 the loop reads keys 1 to 3, so a gap in the numbering throws JSONException and
        // drops the whole result.
        for (int i = 0; i < CommentApply.length(); i++) {
            JSONObject jsonObject2 = CommentApply.getJSONObject("CommentApply" + (i + 1));
            String UserName = "", Content = "";
            if (jsonObject2.has("UserName")) {
                UserName = jsonObject2.getString("UserName");//回复人的昵称
            }
            if (jsonObject2.has("Content")) {
                Content = jsonObject2.getString("Content");//回复的内容
            }
            //回复人的id和类型，用于跳转到店铺或者茶师详情，没有这两个字段时为“”
            String comapplyUserId = "", comapplyUserStyle = "";
            if (jsonObject2.has("comapplyUserId")) {
                comapplyUserId = jsonObject2.getString("comapplyUserId");
            }
            if (jsonObject2.has("comapplyUserStyle")) {
                comapplyUserStyle = jsonObject2.getString("comapplyUserStyle");
            }

            Map<String, String> map = new ArrayMap<>();
            map.put("UserName", UserName);
            map.put("Content", Content);
            map.put("comapplyUserId", comapplyUserId);
            map.put("comapplyUserStyle", comapplyUserStyle);
            newList.add(map);
        }
        // Posting to mhandler moves the rendering onto the main thread, since this method runs on
        // a worker thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = newList;
        mhandler.sendMessage(msg);
    }

    /**
     * Created on the main thread when the activity is constructed, so every case here runs where
     * views may be touched. what=1 renders the detail, what=2 handles a reply-post result, and
     * what=3 handles a like result token.
     */
    private final Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The worker can finish after the screen has closed, and this check skips
                    // rendering into destroyed views.
                    if (isDestroyed()) {
                        break;
                    }
                    // A what=1 message with no obj re-renders the header without adding reply
                    // rows.
                    if (msg.obj != null) {
                        list.addAll((List<Map<String, String>>) msg.obj);
                    }
                    try {
                        // Hides the text when it is empty or the literal string "null".
                        if (!TextUtils.isEmpty(CommentContent)&&!("null").equals(CommentContent)) {
                            tv_huifu_content.setText(CommentContent);//加个空判断
                        }else {
                            tv_huifu_content.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        tv_huifu_content.setVisibility(View.GONE);
                    }
                    tv_huifu_dianzan.setText(CommentFavour);
                    tv_huifu_pinglun.setText(CommentNumber);
                    tv_huifu_fenshu.setText(CommentFraction + "分");
                    tv_huifu_name.setText(UserName);
                    tv_huifu_time.setText(CommentDate);
                    tvHuifuShoucang.setText(""+CommentCollectNum);//收藏的数量
                    Log.e("aaa", "(pinglunhuifu.java:130)评论人的用户头像:" + UserHead);
                    Glide.with(pinglunhuifu.this).load(UserHead).error(R.mipmap.ic_launcher).centerCrop().into(iv_huifu_touxiang);
                    // With no first image the whole picture row is hidden. Each slot loads only
                    // when its own URL is not the placeholder.
                    if(CommentImage1.equals("http://m.api.example/TeaMaster/null")){
                        findViewById(R.id.lv_huifu_tupian).setVisibility(View.GONE);
                    }
                    if(!CommentImage1.equals("http://m.api.example/TeaMaster/null")){
                        Glide.with(pinglunhuifu.this).load(CommentImage1).centerCrop().into(iv_huifu_tupian1);
                    }
                    if(!CommentImage2.equals("http://m.api.example/TeaMaster/null")){
                        Glide.with(pinglunhuifu.this).load(CommentImage2).centerCrop().into(iv_huifu_tupian2);
                    }
                    if(!CommentImage3.equals("http://m.api.example/TeaMaster/null")){
                        Glide.with(pinglunhuifu.this).load(CommentImage3).centerCrop().into(iv_huifu_tupian3);
                    }
                    if(!CommentImage4.equals("http://m.api.example/TeaMaster/null")){
                        Glide.with(pinglunhuifu.this).load(CommentImage4).centerCrop().into(iv_huifu_tupian4);
                    }
                    // Otherwise a new adapter is built over the shared list, so earlier rows are
                    // shown again together with any added rows.
                    if (isUpdate) {
                        adapter.notifyDataSetChanged();
                    } else {
                        System.out.println("list.size()-------------------------" + list.size());
                        adapter = new RePing_huifuAdapter(pinglunhuifu.this, list);
                        lv_huifu_list.setAdapter(adapter);
                    }
                    break;
                case 2:
                    String res = (String) msg.obj;
                    Log.e("789", "res==="+res);
                    // On "0" the reply box closes and the reply list is emptied before the
                    // re-fetch, so the rows are not doubled when the new list is appended. Any
                    // other result leaves the box open.
                    if (res.equals("0")) {
                        ly_huifu_send.setVisibility(View.GONE);
                        //评论发送成功，就重新刷新数据
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    xiangqing(ComId,1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // After the re-fetch this sends a further what=1 with no obj,
                                // which case 1 handles by re-rendering the header without
                                // appending rows.
                                Message msg = new Message();
                                msg.what = 1;
                                mhandler.sendMessage(msg);
                            }
                        }).start();
                    }
                    break;
                case 3:
                    String token = (String) msg.obj;
                    // Only token "0" acts. The local record is created when its count is 0 and
                    // updated with dianzanpinglunfirst otherwise. The icon and count change only
                    // when the dao call returns true.
                    if (token.equals("0")) {
                        if (!isZan) {
                            //点赞
                            int i = zanDao.ZanPingLunCount(userId, ComId, "0");
                                if (i == 0) {
                                    dianzanpinglun = zanDao.dianzanpinglun(userId, ComId);
                                } else {
                                    dianzanpinglun = zanDao.dianzanpinglunfirst(ComId, "0");
                                }
                            int YesOrNOZan = zanDao.ZanPingLunCount(userId, ComId, "0");
                            if (dianzanpinglun) {
                                iv_huifu_dianzan.setImageResource(R.mipmap.dianzantrue);
                                tv_huifu_dianzan.setText((Integer.parseInt(tv_huifu_dianzan.getText().toString()) + 1) + "");
                                isZan = true;
                            }
                        } else {
                            //取消点赞
                            boolean cancelzanpinglun = zanDao.cancelzanpinglun(userId, ComId);
                            if (cancelzanpinglun) {
                                iv_huifu_dianzan.setImageResource(R.mipmap.dianzan);
                               tv_huifu_dianzan.setText((Integer.parseInt(tv_huifu_dianzan.getText().toString()) - 1) + "");
                                isZan = false;
                            }
                        }
                    }
                    break;
            }
        }
    };



    /**
     * Posts the JSON reply synchronously and returns the response body as a UTF-8 string, so it
     * must run off the main thread. The whole JSON text is URL-encoded and sent as the body.
     */
    private String pinglun(JSONObject jsonObject)throws Exception{
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost("http://m.api.example/TeaMaster/conCommentApplyForIOS");

        // The whole JSON text is URL-encoded, so braces and quotes go over the wire
        // percent-encoded, and the body is not raw JSON.
        String encoderJson = URLEncoder.encode(jsonObject.toString(),HTTP.UTF_8);

        StringEntity se = new StringEntity(encoderJson);
        se.setContentType("text/json");
        se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json; charset=utf-8"));
        httpPost.setEntity(se);
        try {
            HttpResponse response = httpClient.execute(httpPost);

            System.out.println("response.getStatusLine().getStatusCode()======================="+response.getStatusLine().getStatusCode());

            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Asks the server to remove the collect record named by cancelLoveiId for userId. The
     * response's msg is shown as a toast whenever the JSON parses.
     */
    private  void docancleLove(String userId,String cancelLoveiId){
        Log.e("aaa", "(pinglunhuifu.java:492)2");
        String url = "http://m.api.example/CancelCollection";
        final HashMap<String,String> params =new HashMap<String, String>();
        params.put("UserId", userId);
        params.put("CollectId", cancelLoveiId);
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("aaa", "(pinglunhuifu.java:507)"+response);
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            int code = jsonObject.getInt("code");
                            // Only code 200 resets the icon, lowers the count by one and clears
                            // isLove. Other codes just show the message.
                            if(code==200){
                                ivHuifuShoucang.setImageResource(R.mipmap.shoucang);
                                tvHuifuShoucang.setText((Integer.parseInt(tvHuifuShoucang.getText().toString())-1)+"");//收藏数量-1
                                isLove=false;
                            }
                            ToastUtils.showShortToast(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //进行 收藏
    private void dolove() {
        // Sends collect type "2" with the server CommentId for the logged-in user. The screen
        // changes only after the reply arrives.
        String url = "http://m.api.example/InsertCollection";
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserId", userId);
        params.put("CollectType", "2");//收藏类型 2:评论收藏
        params.put("CollectId", CommentId);
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("aaa", "(pinglunhuifu.java:544)" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            // isLove is set before the message is inspected, so both a new collect
                            // and an "already" reply block further collect clicks.
                            isLove=true;
                            // A msg containing "已经" means the record already existed, so the count
                            // is left alone. Otherwise the icon changes and the count goes up by
                            // one, for example "4" to "5".
                            if(msg.contains("已经")){ ToastUtils.showShortToast("已存在该收藏");}else{
                                ivHuifuShoucang.setImageResource(R.mipmap.shoucangs);
                                int dianCount = Integer.parseInt(tvHuifuShoucang.getText().toString().trim());
                                tvHuifuShoucang.setText(""+(dianCount+1));
                                ToastUtils.showShortToast("收藏成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点赞
    private void dianzan(String userId, String CommentId) {
        // The server call uses CommentId, while the local record uses ComId. The caller has
        // already shown the like.
        String url = "http://m.api.example/conCommentFavour?CommentId=" + CommentId + "&UserId=" + userId;
        CCHttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Undoes the optimistic like from onClick, setting isZan back to false and
                // lowering the count by one again.
                pinglunhuifu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isZan = false;
                        ivHuifuDianzan.setImageResource(R.drawable.dianzan);
                        tvHuifuDianzan.setText((Integer.parseInt(tvHuifuDianzan.getText().toString())-1) +"");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().close();
                // The local record is written on the callback thread: it is created when none
                // exists, and updated with dianzanpinglunfirst otherwise. Only the toast goes
                // through runOnUiThread.
                if (zanDao.ZanPingLunCount(userId, ComId, "0") == 0) {
                    zanDao.dianzanpinglun(userId, ComId);
                } else {
                    zanDao.dianzanpinglunfirst(ComId, "0");
                }
                pinglunhuifu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(pinglunhuifu.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //取消点赞
    private void cancelZan(String userId, String CommentId) {
        // Mirror of dianzan. The caller has already shown the unlike, and a failed request
        // restores the like.
        String url = "http://m.api.example/conCommentFavourBack?CommentId=" + CommentId + "&UserId=" + userId;
        CCHttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Restores the like that onClick removed: isZan true, the liked icon and the count
                // one higher.
                pinglunhuifu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isZan = true;
                        ivHuifuDianzan.setImageResource(R.drawable.dianzans);
                        tvHuifuDianzan.setText((Integer.parseInt(tvHuifuDianzan.getText().toString())+1) +"");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("aaa", "(pinglunhuifu.java:581)" + json);
                // The local like record is cancelled on the callback thread once any response
                // arrives, whatever the body contains.
                zanDao.cancelzanpinglun(userId, ComId);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pinglunhuifu.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(pinglunhuifu.this, "取消点赞", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
