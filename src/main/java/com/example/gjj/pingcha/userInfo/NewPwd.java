/*
 * Lets a user set a new password for the phone number passed in the "UserPhone" extra, then sends
 * them to Login. The submit handler checks that both fields are filled and equal, then runs
 * modifyPwd on a background thread. modifyPwd sends the request and posts the raw reply to
 * handler. The handler shows the reply's msg text in a dialog whose confirm button opens Login and
 * closes this screen.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 更新密码
 */
public class NewPwd extends Activity {
    private ImageView back;
    private EditText password;
    private EditText passConfirm;
    private TextView submit;

    private Intent intent;
    private String passwordStr;
    private String passwordConStr;
    private String UserPhone;
    private Intent codeIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pwd);

        intent = this.getIntent();
        // Read once at creation and sent unchanged with each request.
        UserPhone = intent.getStringExtra("UserPhone");
        password = (EditText) findViewById(R.id.password);
        passConfirm = (EditText) findViewById(R.id.passConfirm);

        back = (ImageView) findViewById(R.id.MyFanHui);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordStr = password.getText().toString();
                passwordConStr = passConfirm.getText().toString();
                // Empty fields are rejected first, then a mismatch; for example "abc" and "abd"
                // give the mismatch toast and send nothing.
                if (!(TextUtils.isEmpty(password.getText())) && !(TextUtils.isEmpty(passConfirm.getText()))) {
                    if (!(passwordStr.equals(passwordConStr))) {
                        Toast.makeText(NewPwd.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        // The request runs off the main thread; an exception is only printed, so a
                        // network failure shows no dialog.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    modifyPwd(UserPhone, passwordStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(NewPwd.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void modifyPwd(String UserPhone, String UserPass) throws Exception {
        Internet I = new Internet();
        String x = I.internet();
        // the password is user input, so it is encoded to keep characters like '&' or '#' intact
        x += "conModifyPwd?UserPhone=" + UserPhone + "&UserPass=" + URLEncoder.encode(UserPass, "utf-8");
        // The phone number is appended as received, while only the password is URL-encoded.
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(x);
        String res;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            res = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            // The connection manager is shut down in every case, before the reply is posted.
            httpClient.getConnectionManager().shutdown();
        }
        Message msg = new Message();
        msg.obj = res;
        handler.sendMessage(msg);
    }

    /**
     * Created on the main thread, so the dialog is built and shown there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = (String)msg.obj;
            AlertDialog.Builder builder = new AlertDialog.Builder(NewPwd.this);
            builder.setTitle("提示");
            JSONObject j = null;
            try {
                // A reply that is not a JSON object, or that lacks msg, falls back to a fixed
                // failure message.
                j = new JSONObject(result);
                Logger.w("result",result);
                builder.setMessage(j.getString("msg"));
            } catch (JSONException e) {
                builder.setMessage("失败");
                e.printStackTrace();
            }
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming always returns to Login, whether or not the reply reported
                    // success.
                    startActivity(new Intent(NewPwd.this, Login.class));
                    finish();
                }
            });
            builder.create();
            builder.show();

        }
    };
}
