/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a verification code,
 * then submits the code; a correct code opens NewPwd with that number. Each request runs on its
 * own background thread as a blocking HTTP GET against the base address from Internet. The JSON
 * reply goes to the main-thread handler with what 1 (code sent) or 2 (code checked), and the
 * handler picks a toast from the reply's "msg" text. A countdown service started by the send
 * button reports through mCodeHandler, and onDestroy stops that service.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.RegisterCodeTimerService;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.RegisterCodeTimer;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

//忘记登陆密码页面
public class ForgotPwd extends Activity {
    private EditText RegisteredPhone;//手机号
    private EditText RegisteredMa;//验证码
    private Button RegisteredYanZheng;//获取验证码
    private ImageButton RegisteredFanHui;//返回按钮
    private TextView next;//确定
    private String codeMessage,UserPhone,phoneCode;
    private Intent intent;//数据传递的桥梁
    private Intent codeIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);
        // Gives mCodeHandler to the timer service class before any click can start the service, so
        // its countdown messages can reach this screen.
        RegisterCodeTimerService.setHandler(mCodeHandler);
        codeIntent = new Intent(ForgotPwd.this, RegisterCodeTimerService.class);

        RegisteredPhone = (EditText) findViewById(R.id.RegisteredPhone);
        RegisteredMa = (EditText) findViewById(R.id.RegisteredMa);
        RegisteredYanZheng = (Button) findViewById(R.id.RegisteredYanZheng);
        RegisteredYanZheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhone = RegisteredPhone.getText().toString();
                // Only an empty field is rejected here; any non-empty text is sent to the server
                // as is.
                if (TextUtils.isEmpty(UserPhone)){
                    Toast.makeText(ForgotPwd.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    // The request runs off the UI thread. Exceptions are only printed, so a failed
                    // request shows no toast and the button stays disabled until the countdown
                    // ends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sendCode(UserPhone);
                                Logger.w(",,,,,,,,,,,,,,",UserPhone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();


                    // Disables the button and starts the countdown at once, whatever the request
                    // returns; mCodeHandler enables it again on END_RUNNING.
                    RegisteredYanZheng.setEnabled(false);
                    startService(codeIntent);
                }
            }
        });

        RegisteredFanHui = (ImageButton) findViewById(R.id.RegisteredFanHui);
        RegisteredFanHui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        next = (TextView) findViewById(R.id.forgotNext);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPhone = RegisteredPhone.getText().toString();
                final String phoneCode = RegisteredMa.getText().toString();
                if (TextUtils.isEmpty(UserPhone)){
                    Toast.makeText(ForgotPwd.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    // Copied into a final local so the Runnable below can capture it.
                    final String phone = RegisteredPhone.getText().toString();
                    Logger.w(",,,,,,,,,,,,,,",phone);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                checkCode(phoneCode, phone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();

                }
            }
        });

    }
    /**
     * Needs exactly 11 digits, because matches tests the whole string: "13812345678" passes, while
     * "12812345678" fails on its second digit.
     */
    public static boolean isMobileNO(String mobiles){
        String  telRegex = "[1][34578]\\d{9}";//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);

    }


//获取验证码
    private void sendCode(String UserPhone) throws Exception{
        String url_s = new Internet().internet() + "conModifyCheckWord?UserPhone=";
        HttpClient httpClient = new DefaultHttpClient();
        // Encodes the phone as UTF-8 so characters the user typed cannot break the query string.
        final HttpGet httpGet = new HttpGet(url_s+URLEncoder.encode(UserPhone, "utf-8"));
        final String reply;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            reply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            // Closes the client's connections whether execute succeeds or throws; the reply is
            // parsed only after this.
            httpClient.getConnectionManager().shutdown();
        }
        // A reply that is not JSON throws here, and the calling thread's catch swallows it, so the
        // handler is never told.
        JSONObject jsonOb = new JSONObject(reply);
        Log.e("aaa", "(ForgotPwd.java:138)"+UserPhone+"===="+reply);
        Logger.e("验证码",reply);
        // getString throws when "msg" is missing, so such replies never reach the handler and case
        // 1 can always read it.
        jsonOb.getString("msg");
        Message msg = new Message();
        // what 1 marks a send-code reply for handler.
        msg.what = 1;
        msg.obj = jsonOb;
        handler.sendMessage(msg);
    }
//校验验证码是否正确
    private void checkCode(String phoneCode, String UserPhone) throws Exception{
        // The code goes first and the phone second, matching the argument order of the call in the
        // next-button listener.
        String url_s = new Internet().internet() + "conModifyCheck?UserWord="+URLEncoder.encode(phoneCode, "utf-8")+"&UserPhone="+URLEncoder.encode(UserPhone, "utf-8");
        HttpClient httpClient = new DefaultHttpClient();
        final  HttpGet httpGet = new HttpGet(url_s);
        final String reply;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            reply = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonOb = new JSONObject(reply);
        Logger.e("验证码",reply);
        final Message msg = new Message();
        // what 2 marks a code-check reply, which is the only path that can open NewPwd.
        msg.what = 2;
        msg.obj = jsonOb;
        handler.sendMessage(msg);
    }

    /**
     * Created on the main thread as a field of the activity, so handleMessage runs on the UI
     * thread, where Toasts and startActivity are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final JSONObject js = (JSONObject) msg.obj;
                    try {
                        codeMessage = js.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // "错误" is tested before "未注册", and any text matching neither counts as a
                    // successful send.
                    if (codeMessage.contains("错误")) {
                        Toast.makeText(ForgotPwd.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }else if (codeMessage.contains("未注册")){
                        Toast.makeText(ForgotPwd.this,"改手机号尚未注册",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ForgotPwd.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                   }

                    break;
                case 2:
                    final JSONObject json = (JSONObject) msg.obj;
                    try {
                        codeMessage = json.getString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Any reply whose text lacks "错误" is treated as a correct code.
                    if (codeMessage.contains("错误")) {
                        Toast.makeText(ForgotPwd.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ForgotPwd.this,"验证码正确",Toast.LENGTH_SHORT).show();
                        intent = new Intent(ForgotPwd.this,NewPwd.class);
                        // UserPhone is the field last read from the phone box when the next button
                        // was clicked.
                        intent.putExtra("UserPhone",UserPhone);
                        startActivity(intent);
                        break;
                    }
            }
        }
    };
    /**
     * Receives countdown ticks: IN_RUNNING shows the text carried in msg.obj on the button, and
     * END_RUNNING also makes the button clickable again.
     */
    Handler mCodeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RegisterCodeTimer.IN_RUNNING){
                RegisteredYanZheng.setText(msg.obj.toString());
            }else if (msg.what == RegisterCodeTimer.END_RUNNING){
                RegisteredYanZheng.setEnabled(true);
                RegisteredYanZheng.setText(msg.obj.toString());
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away, so the service no longer sends ticks to
        // this destroyed activity's button.
        stopService(codeIntent);
    }
}
