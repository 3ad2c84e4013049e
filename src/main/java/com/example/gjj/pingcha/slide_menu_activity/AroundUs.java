/*
 * Shows an "about" text fetched from the server. onCreate wires the back button, looks up the text
 * view and calls getText. getText starts a worker thread that sends a GET to the base address from
 * Internet plus "conGetAbout", reads the "data" string of the JSON reply and posts it as a
 * Message. The handler, running on the main thread, puts that string into the TextView. On an IO
 * or JSON error only a stack trace is printed, and the view keeps the text from its layout.
 */
package com.example.gjj.pingcha.slide_menu_activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundUs extends Activity {
    private TextView textView;
    //在主线程接收子线程回传过来的Message
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            textView.setText((String)msg.obj);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_aroundus);

        //返回键
        findViewById(R.id.iv_slide_sroundus_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // textView must be assigned before getText runs, because the handler dereferences it when
        // the reply arrives.
        textView=(TextView) findViewById(R.id.textView);
        getText();
    }

    /**
     * 从网络读取数据
     */
    private void getText() {
        //开启线程,请求联网获取数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                Internet it=new Internet();
                String url=it.internet()+"conGetAbout";
                HttpClient httpClient=new DefaultHttpClient();
                HttpGet httpGet=new HttpGet(url);
                try {
                    HttpResponse response = null;
                    response = httpClient.execute(httpGet);
                    String body = EntityUtils.toString(response.getEntity(), "utf-8");
                    JSONObject jo=new JSONObject(body);
                    String data=jo.getString("data");
                    Logger.w(data);
                    Message msg=new Message();
                    msg.obj=data;
                    handler.sendMessage(msg);

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Shutting down the client's connection manager in finally releases its
                    // connections whether the request succeeded or threw.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();

    }

}
