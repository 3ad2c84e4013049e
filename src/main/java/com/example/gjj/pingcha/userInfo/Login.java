/*
 * Signs a user in either with phone and password or through a third-party platform, then stores
 * the resulting profile. login checks both fields and posts them to conLogin. On result 0 it
 * passes data[0].PersonalCenter[0] to saveUser, posts the string "1" on EventBus, opens
 * MainActivity and finishes. userFrom and saveUser are static so other screens can reuse them:
 * userFrom turns a PersonalCenter record into a User, and saveUser writes it to the "user"
 * preferences and replaces the local database rows. Third-party sign-in only authorizes and passes
 * the platform's user id on to ThirdToPoneActivity.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.blankj.utilcode.utils.Utils;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ThirdToPoneActivity;
import com.example.gjj.pingcha.activity.TiaoKuanActivity;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：手机号+密码，或 QQ / 微信 / 微博
 */
public class Login extends AppCompatActivity {

    private EditText etPhone;
    private EditText etPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the utility library behind SPUtils and ToastUtils before any toast or
        // preference call on this screen.
        Utils.init(this);//可能先于MainActivity打开
        // ShareSDK must be initialized before thirdLogin asks it for a platform.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        etPhone = (EditText) findViewById(R.id.login_phone);
        etPass = (EditText) findViewById(R.id.login_pass);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ForgotPwd.class));
            }
        });
        findViewById(R.id.login_tiaokuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, TiaoKuanActivity.class));
            }
        });
        findViewById(R.id.login_service_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, ServiceList.class));
            }
        });
    }

    /**
     * Maps the three third-party buttons to their ShareSDK platform names.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_qq:
                thirdLogin(QQ.NAME);
                break;
            case R.id.login_wx:
                thirdLogin(Wechat.NAME);
                break;
            case R.id.login_sina:
                thirdLogin(SinaWeibo.NAME);
                break;
        }
    }

    /**
     * The phone is trimmed, but the password is sent exactly as typed, so leading or trailing
     * spaces are part of it.
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        String pass = etPass.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShortToast("请输入密码");
            return;
        }
        OkHttpUtils.post().url(new Internet().internet() + "conLogin")
                .addParams("UserPhone", phone)
                .addParams("UserPass", pass)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("网络异常,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(Login.java)" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing result field defaults to 1, so only an explicit 0 counts
                            // as success. Otherwise the server's msg is shown, falling back to a
                            // generic failure text.
                            if (json.optInt("result", 1) != 0) {
                                ToastUtils.showShortToast(json.optString("msg", "登录失败"));
                                return;
                            }
                            // Success also needs data[0].PersonalCenter[0]; if that is absent, the
                            // catch shows the failure toast and the user stays on this screen.
                            JSONObject pc = json.getJSONArray("data").getJSONObject(0)
                                    .getJSONArray("PersonalCenter").getJSONObject(0);
                            saveUser(Login.this, pc);
                            // Posts the plain String "1" on the default EventBus before
                            // navigating, so String subscribers see it while they are still
                            // registered.
                            EventBus.getDefault().post("1");
                            //登陆后跳转主页
                            startActivity(new Intent(Login.this, MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("登录失败");
                        }
                    }
                });
    }

    /**
     * 存用户信息：SP("user") 和本地数据库的 User / UserLite（第三方登录 ThirdToPoneActivity 也用）
     */
    public static void saveUser(Context context, JSONObject pc) {
        // The shop id depends on UserStyle: "2" reads ManorId, "3" reads ShopId, and any other
        // style stores an empty string. For example, style "3" with ShopId 17 stores shopId "17".
        User user = userFrom(pc);
        String style = user.getUserStyle();
        String shopId = "2".equals(style) ? pc.optString("ManorId") : "3".equals(style) ? pc.optString("ShopId") : "";
        SPUtils sp = new SPUtils("user");
        sp.putString("UserId", user.getUserId());
        sp.putString("UserStyle", style);
        sp.putString("UserPhone", user.getUserPhone());
        sp.putString("UserNickname", user.getUserNickname());
        sp.putString("shopId", shopId);
        sp.putString("UserAge", user.getUserAge());
        sp.putString("UserSex", user.getUserSex());
        sp.putString("UserEmail", user.getUserEmail());
        sp.putString("UserArea", user.getUserArea());
        sp.putString("UserGrade", user.getUserGrade());
        sp.putString("UserHead", user.getUserHeader());
        sp.putString("UserIsMenber", user.getUserIsMenber());
        sp.putString("UserAdress", user.getUserAdress());
        sp.putString("UserFraction", pc.optString("UserFraction"));
        // The password preference is set to an empty string, so no password stays in preferences
        // after a login.
        sp.putString("UserPass", "");

        // Both tables are cleared before the new user is added, so a previous account's rows are
        // removed first. MyZiLiao later reads the row back with FindUser.
        UserDao userDao = new UserDao(context);
        userDao.DeleteUser();
        userDao.DeleteUserLite();
        userDao.AddUser(user);
        userDao.AddUserLite(user);
    }

    /**
     * 把 conPersonalCenterGet 的 PersonalCenter 记录转成本地 User（茶园/茶铺用园名/店名作昵称）
     */
    static User userFrom(JSONObject pc) {
        // A missing UserStyle defaults to "1", which falls into the ordinary UserNickname branch
        // below.
        String style = pc.optString("UserStyle", "1");
        User user = new User();
        user.setUserId(pc.optString("UserId"));
        user.setUserStyle(style);
        user.setUserPhone(pc.optString("UserPhone"));
        user.setUserNickname("2".equals(style) ? pc.optString("ManorName")
                : "3".equals(style) ? pc.optString("ShopName") : pc.optString("UserNickname"));
        user.setUserGrade(pc.optString("UserGrade"));
        user.setUserEmail(pc.optString("UserEmail"));
        // The server's UserGroup goes into setUserFaction. UserFraction is not read here; saveUser
        // stores it separately in preferences.
        user.setUserFaction(pc.optString("UserGroup"));
        user.setUserHeader(pc.optString("UserHead"));
        user.setUserSex(pc.optString("UserSex"));
        user.setUserAdress(pc.optString("UserAdress"));
        user.setUserAge(pc.optString("UserAge"));
        // Any value other than "1", including an absent one, becomes "0", so the flag is always
        // one of the two.
        user.setUserIsMenber("1".equals(pc.optString("UserIsMenber")) ? "1" : "0");
        user.setUserArea(pc.optString("UserArea"));
        // The password is blanked in the User as well, matching the empty UserPass preference.
        user.setUserPass("");
        user.setUserTeaName(pc.optString("UserTeaName"));
        user.setGradeName(pc.optString("GradeName"));
        return user;
    }

    /**
     * Asks ShareSDK to authorize the platform; showUser(null) requests the signed-in account
     * itself. This activity is not finished here, so it stays on the back stack behind
     * ThirdToPoneActivity.
     */
    private void thirdLogin(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Intent intent = new Intent(Login.this, ThirdToPoneActivity.class);
                // Forwards only the id the platform assigned, as userOpenId; nothing from res is
                // passed on.
                intent.putExtra("userOpenId", platform.getDb().getUserId());
                startActivity(intent);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtils.showShortToast("授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.showShortToast("取消授权");
            }
        });
        platform.showUser(null);
    }
}
