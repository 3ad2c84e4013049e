/*
 * Links a third-party login to a phone number in two server steps. The send-code button posts the
 * phone number to request a verification code. When the reply text contains "成功", the button is
 * disabled and a Handler-driven countdown runs until it is re-enabled. The next button posts the
 * phone and code for checking. If that reply contains "正确", a ThirdLogin request carries the
 * openId received through the intent extras. On success it writes user preferences, posts an
 * EventBus event, saves the user and opens MainActivity. The counter, handler and runnable are
 * shared by the click handler, the countdown and onDestroy.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.userInfo.Login;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdToPoneActivity extends AppCompatActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.btn_sendcode)
    Button btnSendcode;
    /**
     * Read once from the "userOpenId" intent extra in onCreate and sent unchanged as the
     * ThirdLogin parameter. It is null if the extra is absent.
     */
    private String userOpenId;
    /**
     * Seconds still to show on the send-code button. It is set back to 60 before each countdown
     * starts.
     */
    private int i = 60;//验证码显示时间
    /**
     * Milliseconds between countdown ticks, so 1000 makes one tick per second.
     */
    private int DELYED = 1000;//间隔时间
    /**
     * Created with the activity, so it is tied to the thread that builds the activity. This lets
     * the runnable change the button text directly.
     */
    Handler mhandler = new Handler();

    /**
     * Each tick first reschedules itself, then shows i and decrements it. From i = 60, the first
     * tick, one second after the send, shows "60S后重试" and leaves 59. The 60th tick shows "1S后重试",
     * drops i to 0 and restores the button.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The reschedule happens before the zero check, so the stop branch must remove this
            // already-posted tick. Without that removal, i would keep going below zero.
            mhandler.postDelayed(this, DELYED);
            btnSendcode.setText(Integer.toString(i) + "S后重试");
            i--;
            if (i == 0) {
                // Cancels the tick posted at the start of this same run, ending the countdown.
                mhandler.removeCallbacks(runnable);
                btnSendcode.setText("发送验证码");
                btnSendcode.setClickable(true);
            }

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_to_pone);
        // Must follow setContentView so the injected ids can be found in the inflated layout.
        ButterKnife.inject(this);
        userOpenId = getIntent().getStringExtra("userOpenId");
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not touch the button after the activity is
        // destroyed.
        mhandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.btn_sendcode, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_sendcode:
                // Only emptiness is checked, so any non-empty text is sent as the phone number.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showShortToast("请填写正确手机号");
                } else {
                    //发送网络请求
                    OkHttpUtils.post().url("https://m.teaserver.example/conSendCheck")
                            .addParams("UserPhone", etPhone.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showShortToast("网络请求失败，请重试");
                                }

                                // The reply's "msg" field is always toasted. Success is decided by
                                // searching the raw reply text for "成功", not by reading a field. A
                                // reply without "msg" throws, so neither the toast nor the
                                // countdown happens.
                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("aaa", "(ThirdToPoneActivity.java:80)" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        ToastUtils.showShortToast(jsonObject.getString("msg"));

                                        //如果发送成功
                                        if (response.contains("成功")) {
                                            // Starts each successful send from a full 60 seconds,
                                            // even if an earlier countdown had run down.
                                            i = 60;
                                            // Blocks repeat sends until the runnable re-enables
                                            // the button. The label keeps its old text for the
                                            // first second, until the first tick.
                                            btnSendcode.setClickable(false);
                                            // The first tick is delayed by DELYED rather than run
                                            // at once.
                                            mhandler.postDelayed(runnable, DELYED);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_next:
                // Only the code field is checked. The phone number is read again from etPhone at
                // this moment, not taken from the send-code step.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showShortToast("请填写正确验证码");
                } else {
                    //请求网络，绑定手机号，登录
                    OkHttpUtils.post().url("https://m.teaserver.example/conModifyCheck")
                            .addParams("UserPhone", etPhone.getText().toString())
                            .addParams("UserWord", etCode.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showShortToast("网络请求失败，请重试");
                                }

                                // Toasts the reply's "msg". Only a reply whose text contains "正确"
                                // starts the ThirdLogin request.
                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("aaa", "(ThirdToPoneActivity.java:119)" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        ToastUtils.showShortToast(jsonObject.getString("msg"));

                                        //如果验证码正确
                                        if (response.contains("正确")) {
                                            // The ThirdLogin request sends empty strings for login
                                            // type, birth date, gender and name. Only the openId
                                            // and the phone number carry values.
                                            OkHttpUtils.post()
                                                    .url("https://m.teaserver.example/ThirdLogin")
                                                    .addParams("loginType", "")
                                                    .addParams("userBirth", "")
                                                    .addParams("userGender", "")
                                                    .addParams("userName", "")
                                                    .addParams("userOpenId", userOpenId)
                                                    .addParams("userPhone", etPhone.getText().toString())
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            ToastUtils.showShortToast("网络请求失败，请重试");
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            Log.e("aaa", "(ThirdToPoneActivity.java:147)" + response);
                                                            // The substring "成功" is checked before any parsing.
                                                            // Other replies are ignored without a toast.
                                                            if (response.contains("成功")) {
                                                                try {
                                                                    JSONObject jsonObject1 = new JSONObject(response);
                                                                    // Posts the plain String "1", which reaches any
                                                                    // subscriber registered for String events.
                                                                    EventBus.getDefault().post("1");

                                                                    //存用户的好信息
                                                                    new SPUtils("user").putString("UserNickname", "");
                                                                    // These profile keys are overwritten with empty
                                                                    // strings, and UserStyle becomes "1".
                                                                    new SPUtils("user").putString("UserAge", "");
                                                                    new SPUtils("user").putString("UserSex", "");
                                                                    new SPUtils("user").putString("UserEmail", "");
                                                                    new SPUtils("user").putString("UserArea", "");
                                                                    new SPUtils("user").putString("UserGrade", "");
                                                                    // The stored head image value is the server base
                                                                    // address followed by the literal text "null".
                                                                    new SPUtils("user").putString("UserHead", "http://m.teaserver.example/"+"null");
                                                                    new SPUtils("user").putString("UserIsMenber", "");
                                                                    new SPUtils("user").putString("UserAdress", "");
                                                                    new SPUtils("user").putString("UserFraction", "");
                                                                    new SPUtils("user").putString("UserPass", "");
                                                                    new SPUtils("user").putString("UserStyle", "1");
                                                                    // UserId and UserPhone come from the top level of
                                                                    // the reply. If either is missing, getString throws.
                                                                    // That skips the save and the navigation, but the
                                                                    // keys already written above stay written.
                                                                    new SPUtils("user").putString("UserId", jsonObject1.getString("UserId"));
                                                                    new SPUtils("user").putString("UserPhone",  jsonObject1.getString("UserPhone"));
                                                                    //和手机号登录一样存全：SP（含真实 UserStyle、shopId）和本地 User / UserLite
                                                                    Login.saveUser(ThirdToPoneActivity.this, jsonObject1.getJSONArray("data").getJSONObject(0).getJSONArray("PersonalCenter").getJSONObject(0));

                                                                    //登陆后跳转主页
                                                                    Intent intent = new Intent(ThirdToPoneActivity.this, MainActivity.class);
                                                                    // The activity is not finished here, so it stays on
                                                                    // the back stack beneath MainActivity.
                                                                    startActivity(intent);
                                                                } catch (JSONException e) {
                                                                    // A parse failure in this step is only printed. The
                                                                    // user sees no message and stays on this screen.
                                                                    e.printStackTrace();
                                                                }

                                                            }
                                                        }
                                                    });

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }


                break;
        }
    }
}
