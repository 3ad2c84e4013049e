/*
 * Collects a complaint or suggestion plus an optional phone number and posts them to a server as
 * JSON. onCreate binds the form and the back and submit controls. onClick checks that the
 * suggestion is not empty, then starts a worker thread. The worker builds the body with toJson,
 * sends one POST through a new HttpClient, and hops back to the UI thread. There it either shows a
 * success dialog whose button closes the screen or toasts a failure.
 */
package com.example.gjj.pingcha.slide_menu_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.gjj.pingcha.MyApplication;
import com.example.gjj.pingcha.R;
import com.orhanobut.logger.Logger;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见投诉
 */
public class SuggestAndComplain extends Activity implements View.OnClickListener {
    /**
     * Bound in onCreate and read in onClick, so onClick relies on onCreate having run.
     */
    private EditText et_sugg,et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_tousujianyi);
        findViewById(R.id.iv_slide_yijiantousu_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_sugg= (EditText) findViewById(R.id.et_yijiantousu_content);
        et_phone= (EditText) findViewById(R.id.et_phone_content);
        // The submit view shares this activity's onClick, which tells views apart by id.
        findViewById(R.id.tv_slide_tousujianyi_tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read on the UI thread before the worker starts; final so the worker's Runnable can
        // capture them.
        final String suggestion = et_sugg.getText().toString();
        final String  phone= et_phone.getText().toString();

        switch (view.getId()){
            case R.id.tv_slide_tousujianyi_tijiao:
                // Only an exactly empty suggestion is refused: a lone space passes, and the phone
                // is never checked.
                if(suggestion.equals("")){
                    Toast.makeText(this, "请输入意见与反馈", Toast.LENGTH_SHORT).show();
                }else{

                    //将其转换成json格式传送给后台
                    new Thread(new Runnable() {
                        // Runs off the main thread, where Android forbids network calls.
                        @Override
                        public void run() {

                                try {
                                    // The JSON is built inside the try. Only a 200 answer shows
                                    // the success dialog; any failure says 发送失败.
                                    String json = toJson(phone,suggestion);
                                    Logger.d("json>>>>>>>>>>>>>>>>>>>>>",json);
                                    HttpClient httpClient = new DefaultHttpClient();
                                    // URLEncoder escapes the whole JSON text, so {"k":"v"} goes
                                    // out as %7B%22k%22%3A%22v%22%7D and non-ASCII text as
                                    // percent-escaped UTF-8 bytes.
                                    String encoderJson = URLEncoder.encode(json, HTTP.UTF_8);
                                    HttpPost httpPost = new HttpPost("https://m.sample-host.example/app/conSendSuggest");
                                    StringEntity se = new StringEntity(encoderJson, HTTP.UTF_8);
                                    se.setContentType("text/json");
                                    se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                                    httpPost.setEntity(se);
                                    try {
                                        // Any other status, say 500, skips this block without
                                        // returning and falls through to the failure toast.
                                        if (httpClient.execute(httpPost).getStatusLine().getStatusCode() == 200) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The reply may arrive after the user has left; a
                                                    // dialog is not shown on a finishing activity.
                                                    if (isFinishing()) {
                                                        return;//页面已关闭
                                                    }
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(SuggestAndComplain.this);
                                                    builder.setMessage("发送成功");
                                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            finish();//关闭当前页面
                                                        }
                                                    });
                                                    builder.show();
                                                }
                                            });
                                            // Skips the failure toast; the finally block still
                                            // runs first.
                                            return;
                                        }
                                    } finally {
                                        // Runs on success, on a non-200 status and when execute
                                        // throws, releasing this one-off client's connections.
                                        httpClient.getConnectionManager().shutdown();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The Toast is posted to the UI thread because this plain worker
                                // thread has no Looper of its own.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SuggestAndComplain.this, "发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                        }
                    }).start();
                }

                break;
        }
    }

    /**
     * 把信息转成json格式
     * @param phone 联系电话
     * @param sugg 意见内容
     * @return json字符串
     */
    private String toJson(String phone,String sugg) {
        JSONObject jsonObject = new JSONObject();
        // A new MyApplication is made on each call with this activity as argument, only to read
        // the stored user.
        MyApplication myApplication = new MyApplication(SuggestAndComplain.this);
        // Nobody logged in: no user is stored, and the feedback goes without a UserId.
        String userId = myApplication.getDatabaseUserLite() == null ? null : myApplication.getDatabaseUserLite().getUserId();
        Logger.d("userId>>>>>>>>>>>>>>>>>>>>>>>>>",userId);
        try {
            // org.json drops a key whose value is null, so with no user the body looks like
            // {"suggestTel":"","Content":"hi"}.
            jsonObject.put("suggestTel",phone);
            jsonObject.put("Content",sugg);
            jsonObject.put("UserId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a put threw, the stack trace is printed and whatever was added so far is still
        // returned.
        return jsonObject.toString();
    }
}
