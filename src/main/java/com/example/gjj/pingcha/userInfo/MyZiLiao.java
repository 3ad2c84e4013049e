/*
 * Lets an ordinary user view and edit their profile and replace their avatar. onCreate reads the
 * local User. If there is none, it fetches the personal center record, converts it with
 * Login.userFrom, stores it through UserDao and then shows it. Saving with a changed nickname
 * first asks conUserNameIsRepeat and writes locally only when no conflict comes back; an unchanged
 * nickname is saved at once. A picked avatar is shown at once from the file and uploaded on a
 * background thread. A returned URL updates the User and the database, and a HeadBean event
 * carries it to other screens.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.HeadBean;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.Call;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料（茶友）。没有保存个人资料的接口，资料只存本地数据库；头像通过 conHeadModify 上传
 */
public class MyZiLiao extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the photo picker result.
     */
    private static final int REQUEST_HEAD = 1;
    private ImageView ivHead;
    private EditText etNickname, etAge, etArea, etAddress, etTea;
    private RadioButton rbMan, rbWoman;
    private UserDao userDao;
    /**
     * Null until the database or the server supplies a record; the avatar and save clicks check
     * it, so neither runs without a user id.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zi_liao);
        ivHead = (ImageView) findViewById(R.id.myziliao_head);
        etNickname = (EditText) findViewById(R.id.myziliao_nickname);
        rbMan = (RadioButton) findViewById(R.id.myziliao_man);
        rbWoman = (RadioButton) findViewById(R.id.myziliao_woman);
        etAge = (EditText) findViewById(R.id.myziliao_age);
        etArea = (EditText) findViewById(R.id.myziliao_area);
        etAddress = (EditText) findViewById(R.id.myziliao_address);
        etTea = (EditText) findViewById(R.id.myziliao_tea);
        ivHead.setOnClickListener(this);
        findViewById(R.id.myziliao_back).setOnClickListener(this);
        findViewById(R.id.myziliao_save).setOnClickListener(this);

        userDao = new UserDao(this);
        // A null result sends the screen to the server fetch instead of show.
        user = userDao.FindUser();
        if (user != null) {
            show();
        } else {
            loadFromServer();//第三方登录后本地还没有记录
        }
    }

    private void show() {
        Glide.with(this).load(user.getUserHeader()).error(R.mipmap.ic_launcher).centerCrop().into(ivHead);
        etNickname.setText(user.getUserNickname());
        // Sex is stored as the text 男 or 女; any other value leaves both radio buttons unchecked.
        rbMan.setChecked("男".equals(user.getUserSex()));
        rbWoman.setChecked("女".equals(user.getUserSex()));
        etAge.setText(user.getUserAge());
        etArea.setText(user.getUserArea());
        etAddress.setText(user.getUserAdress());
        etTea.setText(user.getUserTeaName());
    }

    private void loadFromServer() {
        OkHttpUtils.get().url(new Internet().internet() + "conPersonalCenterGet.action?UserId="
                + new SPUtils("user").getString("UserId"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("网络异常,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject pc = new JSONObject(response).getJSONArray("data").getJSONObject(0)
                                    .getJSONArray("PersonalCenter").getJSONObject(0);
                            // The server record is converted exactly as Login does, so both
                            // sources give the same User fields.
                            user = Login.userFrom(pc);
                            // Only UserLite is cleared before both inserts, because this path runs
                            // only after FindUser returned null.
                            userDao.DeleteUserLite();
                            userDao.AddUser(user);
                            userDao.AddUserLite(user);
                            show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("网络异常,请重试");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myziliao_back:
                finish();
                break;
            case R.id.myziliao_head:
                // Changing the avatar needs the user id in uploadHead, so it waits until a user is
                // loaded.
                if (user == null) break;
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Allows one photo, with the camera offered; the choice comes back in
                // onActivityResult as SELECTED_PHOTOS.
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_HEAD);
                break;
            case R.id.myziliao_save:
                if (user == null) break;
                final String nickname = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showShortToast("昵称不能为空");
                } else if (nickname.equals(user.getUserNickname())) {
                    save(nickname);
                } else {
                    //新昵称不能和别人重复
                    OkHttpUtils.post().url(new Internet().internet() + "conUserNameIsRepeat")
                            .addParams("UserName", nickname)
                            .addParams("UserType", "1")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showShortToast("网络异常,请重试");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("aaa", "(MyZiLiao.java)" + response);
                                    // Only a reply containing 用户名冲突 blocks the save; any other
                                    // reply body goes on to save.
                                    if (response.contains("用户名冲突")) {
                                        ToastUtils.showShortToast("用户名冲突");
                                    } else {
                                        save(nickname);
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Writes only to the local database and then closes the screen. Sex comes from the radio
     * buttons and is empty if neither is checked; the current avatar URL is kept.
     */
    private void save(String nickname) {
        String sex = rbMan.isChecked() ? "男" : rbWoman.isChecked() ? "女" : "";
        userDao.updataUser(user.getUserHeader(), nickname, etAddress.getText().toString().trim(), sex,
                etAge.getText().toString().trim(), etArea.getText().toString().trim(),
                etTea.getText().toString().trim(), user.getUserId());
        ToastUtils.showShortToast("保存成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos == null || photos.isEmpty()) return;
            // Only the first path is used, matching the picker's one-photo limit.
            final String path = photos.get(0);
            // The file is decoded and shown before the upload, so the new avatar stays on screen
            // even if the upload later fails.
            ivHead.setImageBitmap(BitmapFactory.decodeFile(path));
            // The upload uses a blocking HTTP client, so it runs off the main thread, and its
            // results return through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadHead(path);
                }
            }).start();
        }
    }

    /**
     * 上传头像，与 EditChayuanZiliao 的 conHeadModify 请求相同
     */
    private void uploadHead(String path) {
        try {
            // The whole JSON object is URL-encoded and sent as text/json; headPhoto holds whatever
            // EditChayuanZiliao.GetImageStr returns for the file.
            JSONObject json = new JSONObject();
            json.put("photoName", "photo.png");
            json.put("userId", user.getUserId());
            json.put("headPhoto", EditChayuanZiliao.GetImageStr(path));
            HttpPost httpPost = new HttpPost(new Internet().internet() + "conHeadModify");
            StringEntity se = new StringEntity(URLEncoder.encode(json.toString(), "UTF-8"), "utf-8");
            se.setContentType("text/json");
            httpPost.setEntity(se);
            DefaultHttpClient client = new DefaultHttpClient();
            final JSONObject j;
            try {
                HttpResponse response = client.execute(httpPost);
                j = new JSONObject(EntityUtils.toString(response.getEntity(), "utf-8"));
            } finally {
                client.getConnectionManager().shutdown();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server's data field is shown as the message whatever the outcome.
                    ToastUtils.showShortToast(j.optString("data"));
                    String url = j.optString("UserHead");
                    // Only a non-empty UserHead URL updates the User, rewrites the row with its
                    // other fields unchanged, and sends the HeadBean event.
                    if (!TextUtils.isEmpty(url)) {
                        user.setUserHeader(url);
                        userDao.updataUser(url, user.getUserNickname(), user.getUserAdress(), user.getUserSex(),
                                user.getUserAge(), user.getUserArea(), user.getUserTeaName(), user.getUserId());
                        EventBus.getDefault().post(new HeadBean(url));//刷新“我的”页面头像
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("头像上传失败");
                }
            });
        }
    }
}
