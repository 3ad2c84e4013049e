/*
 * Shows a text block fetched from the server. onCreate binds the views, then a worker thread runs
 * getTv, which downloads JSON from the Internet prefix plus conGetStatement and hands its "data"
 * string to the main-thread handler for tv_service_list. Any failure on that thread posts a
 * load-failure text through the same handler instead. Tapping ll2 marks its square image as
 * selected, returns result code 1 to the caller and closes the screen.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 服务列表清单
 *
 */
public class ServiceList extends AppCompatActivity implements View.OnClickListener{

    private TextView tv_service_list;
    private LinearLayout ll2;
    private Intent intent;
    private ImageView ll2_square;
    /**
     * The handler is created on the main thread while the activity is constructed, so it runs on
     * the main looper. It ignores msg.what, so the success message (what 1) and the failure
     * message (what 0) both just replace the text with msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_service_list.setText((String)msg.obj);
        }

    };
    /**
     * Only written in onClick, which sets it to 1 just before passing it to setResult.
     */
    private int resultCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        initView();
        intent = getIntent();
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    getTv();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(0, "加载失败，请检查网络后重试").sendToTarget();
                }
            }
        }).start();
    }

    private void initView() {
        tv_service_list = (TextView) findViewById(R.id.tv_service_list);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll2.setOnClickListener(this);
        ll2_square = (ImageView) findViewById(R.id.ll2_square);
    }

    private void getTv() throws Exception {
        Internet internet = new Internet();
        String strUrl = internet.internet() + "conGetStatement";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(strUrl);
        String s;
        try {
            // 执行请求
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // 获取响应消息实体
            s = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
        } finally {
            // Runs even when execute or reading the body throws, so the client's connections are
            // released on every path before the exception reaches the catch in onCreate.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(s);
        Logger.e("..................",s);
        Message msg = new Message();
        msg.what = 1;
        // getString throws if the response has no "data" key, and that case also ends in the
        // failure text.
        msg.obj = jsonObject.getString("data");
        handler.sendMessage(msg);

    }

    @Override
    public void onClick(View v) {
        ll2_square.setImageResource(R.mipmap.service_square_select);
        resultCode = 1;
        // setResult has to come before finish so the code travels back with the closing activity.
        setResult(resultCode);
        finish();
    }
}
