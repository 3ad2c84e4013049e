/*
 * Offers a back button and two upgrade choices, shop or manor, and lets the user continue to
 * ZiShenJi only when the server reports the account's upgrade state as "0". Each choice builds the
 * Intent in the shared field it with a matching "build" extra. A background thread then runs
 * getUserUpdateStates, which looks up the id in the local database, fetches the personal-center
 * record and posts its UserUpdateStates value to handler. The handler, on the main thread, either
 * starts the prepared Intent with the id added or shows a toast that review is still pending.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的升级,有多种点击效果
 */
public class MyShenJi extends Activity implements View.OnClickListener {

    private ImageButton MyShenHui;
    private ImageButton MyShenPu;
    private ImageButton MyShenYuan;
    /**
     * Set by onClick before the request starts and read later by handler, so it holds the choice
     * from the most recent tap.
     */
    private Intent it;

    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String str = (String)msg.obj;
            if (str.equals("0")){
                it.putExtra("UserId", getUserId_2());
                startActivity(it);
            }else {
                Toast.makeText(MyShenJi.this, "审核中，暂时不能升级", Toast.LENGTH_SHORT).show();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shen_ji);
        init();
    }

    private void init() {
        MyShenHui = (ImageButton) findViewById(R.id.MyShenHui);
        MyShenPu = (ImageButton) findViewById(R.id.MyShenPu);
        MyShenYuan = (ImageButton) findViewById(R.id.MyShenYuan);

        MyShenHui.setOnClickListener(this);
        MyShenPu.setOnClickListener(this);
        MyShenYuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.MyShenHui:
                finish();
                break;
            case R.id.MyShenPu:
                it = new Intent(MyShenJi.this, ZiShenJi.class);
                it.putExtra("build","shop");
                // Network work runs off the main thread; any exception is only printed, so a
                // failed request shows nothing to the user.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getUserUpdateStates();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
                break;
            case R.id.MyShenYuan:
                it = new Intent(MyShenJi.this, ZiShenJi.class);
                it.putExtra("build","manor");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getUserUpdateStates();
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

    private void getUserUpdateStates() throws Exception {
        Internet I = new Internet();
        String x = I.internet();
        x += "conPersonalCenterGet.action?UserId=";
        // Without a stored user the method returns without making a request, and no message
        // reaches handler.
        if (getUserId_2() != null) {
            HttpGet httpGet = new HttpGet(x + getUserId_2());
            HttpClient httpClient = new DefaultHttpClient();
            String res;
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                res = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            } finally {
                // The connection manager is shut down whether or not the request succeeds.
                httpClient.getConnectionManager().shutdown();
            }
            JSONObject jsonObject = new JSONObject(res);
            // The state is read from data[0].PersonalCenter[0].UserUpdateStates in the reply.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            JSONObject result = jsonArray.optJSONObject(0);
            Logger.w(result.toString());
            JSONArray ja = result.getJSONArray("PersonalCenter");
            String str = ja.optJSONObject(0).getString("UserUpdateStates");
            Logger.w(str);
            Message msg = new Message();
            msg.obj = str;
            Logger.d("发送msg》》》》》》》》》》》》》",res);
            handler.sendMessage(msg);

        }
    }

    /**
     * Queries the local database twice, once to check for a stored user and once to read its id;
     * returns null when no user is stored.
     */
    private String getUserId_2() {
        // 从数据库中获取UserId
        UserDao userDao = new UserDao(MyShenJi.this);
        String UserId = null;
        if (userDao.FindUserLite() == null) {
            return null;
        } else {
            UserId = userDao.FindUserLite().getUserId();
            Logger.e("UserId from Database", UserId);
        }
        return UserId;
    }
}
