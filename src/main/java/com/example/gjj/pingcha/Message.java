/*
 * Shows one chat between the signed-in account and a peer, and lets the user send replies.
 * onCreate takes the peer's id, type and nickname from the launching Intent, and its own id, type
 * and nickname from the "user" preferences. It then calls newsDetail, which downloads the
 * conversation, turns each JSON item into a LiaoTian marked as own or not, and hands the list to
 * mHandler to bind an adapter. reply posts the typed text with the session id of the first loaded
 * message and, once the server answers, reloads the chat through newsDetail.
 */
package com.example.gjj.pingcha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.adpter.liaotianAdapter;
import com.example.gjj.pingcha.model.LiaoTian;
import com.example.gjj.pingcha.utils.Internet;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends Activity implements View.OnClickListener{

    private ImageView back;
    private TextView title,send;
    private ListView listView;
    /**
     * newsDetail replaces this with a new list on every load. reply reads its first element for
     * the session id, so a real SessionId is sent only after a load has returned messages.
     */
    private List<LiaoTian> liaoTianList = new ArrayList<>();
    private Intent intent;
    /**
     * UserId is this side's id, the user id or the shop id as chosen in onCreate by UserStyle.
     * UserId2 and UserId2Style identify the peer and come from the Intent.
     */
    private String UserId, UserId1, UserId2, IsMyOwn, UserNickname;
    private String UserHead, NewsInformation, UserId2Style, NewsTime;
    private liaotianAdapter adapter;
    private Internet it;
    private String username;
    private LiaoTian liao;
    private EditText content;
    private String message, userId1Style;
    private String sessionId;

    /**
     * Built on the main thread without an explicit Looper, so it is bound to that thread. The
     * network callback sends what 1 here, and the ListView is then changed on the thread that owns
     * it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                Log.e("aaa","Message"+liaoTianList.toString());
                // Both branches do the same thing: each reload builds a new adapter over the
                // current liaoTianList and both ids and styles, then sets it on the list.
                if (adapter == null) {
                    adapter = new liaotianAdapter(liaoTianList, Message.this,UserId,UserId2,userId1Style,UserId2Style);
                    listView.setAdapter(adapter);
                } else {
                    adapter = new liaotianAdapter(liaoTianList, Message.this,UserId,UserId2,userId1Style,UserId2Style);
                    listView.setAdapter(adapter);
                }
            }
            if (msg.what == 2) {
                Toast.makeText(Message.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        intent = getIntent();
        UserNickname = intent.getStringExtra("UserNickName");
        UserId2Style = intent.getStringExtra("UserId2Style");
        UserId2 = intent.getStringExtra("UserId2");
        Log.e("aaa", "Message  intent" + UserId2Style + "====" + UserId2 + "===" + UserNickname);
        username = new SPUtils("user").getString("UserNickname");

        // UserStyle picks which stored id stands for this side: "1" uses UserId, and "2" and "3"
        // both use shopId. Any other value leaves UserId as it was.
        userId1Style = new SPUtils("user").getString("UserStyle");
        switch (userId1Style) {
            case "1":
                UserId = new SPUtils("user").getString("UserId");
                Log.e("aaa","Message  UserId"+UserId);
                break;
            case "2":
                UserId = new SPUtils("user").getString("shopId");
                Log.e("aaa","Message  shopId"+UserId);
                break;
            case "3":
                UserId = new SPUtils("user").getString("shopId");
                Log.e("aaa","Message  shopId"+UserId);
                break;
            default:
                break;
        }
        Log.e("aaa","Message"+UserId+"==="+userId1Style);
        // Overwrites any earlier "UserId2" in the "user" preferences with this peer.
        new SPUtils("user").putString("UserId2", UserId2);
        title.setText(UserNickname);
        //获取消息列表
        newsDetail(UserId, userId1Style, UserId2, UserId2Style);
        back.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.lv_xiaoxi);
        back = (ImageView) findViewById(R.id.back);
        send = (TextView)findViewById(R.id.send);
        content = (EditText) findViewById(R.id.content);
    }

    /**
     * Fetches page 0 of the chat, using the activity fields for the query rather than the
     * arguments. A new list is created first, so results never append to the previous load. If
     * parsing fails, the exception is only logged and the screen keeps the adapter it already had.
     */
    private void newsDetail(String u1, String type1, String u2, String type2) {
        liaoTianList = new ArrayList<>();
        it = new Internet();
        String x = it.internet() + "conNewsGetDetail?UserId1=" + UserId + "&UserId2=" + UserId2 + "&page=0&UserId1Style=" + userId1Style + "&UserId2Style=" + UserId2Style;
        Log.e("aaa", "Message" +x );
        OkHttpUtils.get().url(x).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaa","(Message.java:134)"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "Message  列表返回" + response + "====x" + x);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();
                    // Gson maps each element whole onto LiaoTian, and IsOwn is then set from
                    // FromUserName. For example, with the stored nickname "x", an item from "x"
                    // gets "1" and any other sender gets "0". An item without FromUserName throws
                    // and ends the loop.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        liao = new LiaoTian();
                        JSONObject j = jsonArray.getJSONObject(i);
                        String str = j.toString();
                        Log.e("aaa", "Message===j" + j);
                        liao = gson.fromJson(str, LiaoTian.class);
                        Log.e("aaa", "Message" + username);
                        if (username.equals(j.getString("FromUserName"))) {
                            liao.setIsOwn("1");
                        } else {
                            liao.setIsOwn("0");
                        }
                        liaoTianList.add(liao);
                    }
                    Log.e("aaa", "Message" + liaoTianList.toString());
                    android.os.Message msg = new android.os.Message();
                    msg.what = 1;
                    msg.obj = liaoTianList;
                    mHandler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("aaa", "Message" + e.toString());
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                // Only an empty field is rejected; text made only of spaces is still sent.
                if(TextUtils.isEmpty(content.getText()))
                {
                    Toast.makeText(this,"消息不能为空",Toast.LENGTH_SHORT).show();
                }
                else {
                    String str = content.getText().toString();
                    reply(str);
                }
                // The field is cleared in both branches, after the text has been copied for reply.
                content.setText("");
                break;
        }
    }


    /**
     * 发送消息
     *
     * @param content 消息内容
     */
    private void reply(String content) {
        String x = new Internet().internet() + "conResponseForIOS";
        // Uses the first loaded message's session id when it is non-empty. Otherwise the literal
        // string "null" is sent, for example when a chat has no messages yet.
        if (liaoTianList.size() > 0 && liaoTianList.get(0) != null && liaoTianList.get(0).getSessionId() != null && !TextUtils.isEmpty(liaoTianList.get(0).getSessionId())) {
            sessionId = liaoTianList.get(0).getSessionId();
        } else {
            sessionId = "null";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("UserId1", UserId);
        params.put("UserId2", UserId2);
        params.put("UserId1Style", userId1Style);
        params.put("UserId2Style", UserId2Style);
        params.put("NewsInformation", content);
        params.put("SessionId", sessionId);
        Log.e("aaa","(Message.java:206)"+params.toString());
        // On an answer, the server's msg is shown and the chat is reloaded, so the new message
        // appears only once the server lists it. A network error is only logged, and the typed
        // text has already been cleared.
        OkHttpUtils.post().url(x).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("aaa","(Message.java:203)"+e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaa", "(Message.java:273)" + response+UserId+"=="+UserId2+"=="+userId1Style+"=="+UserId2Style);
                try {
                    JSONObject json = new JSONObject(response);
                    Toast.makeText(Message.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    newsDetail(UserId,userId1Style,UserId2,UserId2Style);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
