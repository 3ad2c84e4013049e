/*
 * Shows the current account's message conversations in a list and opens a chat screen for the
 * tapped one. onCreate picks the account id from the "user" preferences, then xiaoxi posts it with
 * the account style to the server. A reply containing "data" is parsed with Gson, appended to the
 * shared liaotian list and handed to mHandler. mHandler binds or refreshes the adapter over that
 * same list and sets the click listener, which reads the other party's name, id and style from it.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.xiaoxiAdapter;
import com.example.gjj.pingcha.model.News;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyMessage extends AppCompatActivity {
    private ListView lv_xiaoxi;
    private List<News> liaotianNormal = new ArrayList<>();
    /**
     * Rows shown by the list. The adapter is given this same list object, so entries appended here
     * appear after notifyDataSetChanged.
     */
    private List<News.DataBean> liaotian = new ArrayList<>();
    private User user;

    private String UserHead = "";
    private String UserNickname = "";
    private String NewsInformation = "";
    private String NewsTime = "";


    private xiaoxiAdapter adapter;
    private Internet it;
    private String userId;
    private String userStyle;


    private String UserId;
    private News news;

    private String UserId2;
    private String UserId1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_xiaoxi = (ListView) findViewById(R.id.lv_xiaoxi);

        // Styles "2" and "3" both use the stored shopId as the account id; any other style,
        // including an empty one, uses the stored UserId.
        userStyle = new SPUtils("user").getString("UserStyle", "");
        if ("2".equals(userStyle)) {
            userId = new SPUtils("user").getString("shopId", "");
        } else {
            if ("3".equals(userStyle)) {
                userId = new SPUtils("user").getString("shopId", "");
            } else {
                userId = new SPUtils("user").getString("UserId", "");
            }
        }
        Log.e("aaa", "MyMessage  userId=" + userId + "   UserStyle" + userStyle);

        // With no stored id no request is sent, so the list stays empty and only the not-logged-in
        // toast appears.
        if ("".equals(userId)) {
            Toast.makeText(this, "尚未登录", Toast.LENGTH_SHORT).show();
        } else {
            xiaoxi(userId);
        }

    }

    private void xiaoxi(final String UserId) {
        it = new Internet();
        // The id and style travel as query parameters even though the request is a POST; for
        // example id 15 and style 2 add conNewsGet.action?UserId=15&UserStyle=2 to the base
        // address from Internet.
        final String x = it.internet() + "conNewsGet.action?UserId=" + UserId + "&UserStyle=" + userStyle;

        OkHttpUtils
                .post()
                .url(x)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "MyMessage" + response);
                        Log.e("aaa", "(MyMessage.java:121)" + "<---->" + x);
                        // Only a non-empty body containing the text "data" is parsed; any other
                        // reply is logged and leaves the screen unchanged.
                        if ((!TextUtils.isEmpty(response)) && response.contains("data")) {
                            News news = new Gson().fromJson(response, News.class);

                            // Rows are appended to what liaotian already holds rather than
                            // replacing it.
                            liaotian.addAll(news.getData());

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = liaotian;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaa", "MyMessage onError", e);
                        Toast.makeText(MyMessage.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * may touch the ListView.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("aaa", "(MyMessage.java:56)" + liaotian.toString());
                // The first result creates the adapter; later ones only refresh it, since it
                // already wraps liaotian.
                if (adapter == null) {
                    adapter = new xiaoxiAdapter(MyMessage.this, liaotian);
                    lv_xiaoxi.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                lv_xiaoxi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.e("789", "list===" + liaotian.toString());
                        Intent intent = new Intent(MyMessage.this, com.example.gjj.pingcha.Message.class);
                        // A missing name is passed as an empty string, so the chat screen always
                        // receives a non-null nickname.
                        intent.putExtra("UserNickName", liaotian.get(position).getUser2Name() == null ? "" : liaotian.get(position).getUser2Name());
                        intent.putExtra("UserId2", liaotian.get(position).getUser2Id());
                        intent.putExtra("UserId2Style", liaotian.get(position).getUser2Style());
                        startActivity(intent);
                    }
                });




            }
        }
    };


}
