/*
 * Runs after a vote is cast. It announces a VoteOK event over EventBus, then queries LikeQuery for
 * the tea's name and rankings to build the share text in content. The QQ, WeChat and Sina Weibo
 * icons share that text through OnekeyShare. While content is still empty, a click shows a retry
 * toast and reruns the query instead. A completed share reports to conShareUpFraction, and the
 * screen closes when the server replies. The reporting identity comes from the "user" preferences,
 * using the shop id instead of the user id for some user styles.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.VoteOK;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是投票后的类
 */
public class VoteSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private Intent intent;
    /**
     * The share text. The empty string means "not loaded yet", and each icon click checks it.
     */
    private String content;
    private String teaName; //是内容，即茶的名字
    private String teaId; //是茶id
    /**
     * Read from the "user" preferences, sent as UserType in the score report, and used to choose
     * which id is reported.
     */
    private String userStyle;
    /**
     * Starts as the stored user id and may be replaced by the shop id in onCreate.
     */
    private String UserId;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises ShareSDK before any platform lookup in onClick.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_vote_success);

        // Posted on every onCreate, so a recreated activity posts the event again.
        EventBus.getDefault().post(new VoteOK());
        getIntent().getIntExtra("flag", 0);
        teaName = getIntent().getStringExtra("content");
        teaId = getIntent().getStringExtra("TeaId");
        userStyle = new SPUtils("user").getString("UserStyle", "");
        UserId = new SPUtils("user").getString("UserId", "");
        shopId = new SPUtils("user").getString("shopId", "");
        // For style "2" or "3", the shop id replaces the user id. For example, with UserStyle "3"
        // and shopId "15", the report sends UserId "15". A missing shopId sends "".
        if ("2".equals(userStyle)) {
            UserId = shopId;
        } else if ("3".equals(userStyle)) {
            UserId = shopId;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.iv_wechat).setOnClickListener(this);
        findViewById(R.id.iv_sina).setOnClickListener(this);
        // Loads the share text immediately, so it is usually ready before an icon is tapped.
        getData();
    }

    /**
     * 网络请求，请求相关内容
     */
    private void getData() {
        String url = "http://m.teaserver.example/LikeQuery?QueryType=1&QueryName=" + Uri.encode(teaName);
        // Cleared before each request, so clicks made while a retry is in flight keep seeing "not
        // loaded" and retry again.
        content = "";
        // The callbacks switch to the UI thread with runOnUiThread before showing toasts or
        // changing content.
        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the callback's own thread, before the switch to the UI
                // thread, and is captured as a final string.
                final String string = response.body().string();
                Log.e("aaa", "onResponse: string === === === " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);

                            // Only the first element of "data" is used. An empty or missing array
                            // throws, is caught, and leaves content as "".
                            JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                            if (jsonObject1.has("TeaName")) {
                                content = jsonObject1.getString("TeaName");
                            }

                            if (jsonObject1.has("TeaTotleFraction")) {
                                jsonObject1.getString("TeaTotleFraction");
                            }

                            // The presence of FamousTeaRank gates reading the two other rank
                            // fields, which throw if missing, leaving content as the name alone.
                            // For example, TeaName "龙井", FamousTeaRank "3", TeaSpeciesName "绿茶"
                            // and SpeciesTeaRank "1" give "龙井 名茶榜 第3 绿茶 第1".
                            if (jsonObject1.has("FamousTeaRank")) {
                                String famousTeaRank = jsonObject1.getString("FamousTeaRank");
                                String speciesTeaRank = jsonObject1.getString("SpeciesTeaRank");
                                String name = jsonObject1.getString("TeaSpeciesName");
                                content = content + " 名茶榜 " + "第" + famousTeaRank + " " + name + " 第" + speciesTeaRank;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 分享后，上报加分的接口
     */
    private void shareUpFraction() {
        // Reached only from a completed share. The tea id comes from the "TeaId" intent extra.
        OkHttpUtils.post().url("http://m.teaserver.example/conShareUpFraction")
                .addParams("UserId", UserId)
                .addParams("UserType", userStyle)
                .addParams("TeaId", teaId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed report is only logged, and the screen stays open.
                        Log.e("aaa", "(VoteSuccessActivity.java:69)" + "<---->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(VoteSuccessActivity.java:73)" + response);
                        // Any server reply closes the screen, whatever its content.
                        finish();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qq:
                // content is set to "" in getData, which onCreate calls, so it is never null here.
                // Each platform case repeats this guard.
                if (content.equals("")) {
                    Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    // The platform's registered name is looked up from ShareSDK and passed to
                    // showShare.
                    Platform qq = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
                    showShare(qq.getName());
                }
                break;
            case R.id.iv_wechat:
                if (content.equals("")) {
                    Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    showShare(wechat.getName());
                }
                break;
            case R.id.iv_sina:
                if (content.equals("")) {
                    Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    showShare(sinaWeibo.getName());
                }
                break;

        }
    }

    /**
     * Builds a one-key share of content with a fixed title, logo and page link, aimed at the given
     * platform.
     */
    private void showShare(String platform) {

        Log.e("aaa", "(VoteSuccessActivity.java:107)" + "<--分享的文本-->" + content);
        // Initialised again here as well as in onCreate.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // setPlatform is called only for a non-null name. All current callers pass a name.
        if (platform != null) {
            oks.setPlatform(platform);
        }


        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("评茶大师·每日投票");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://m.teaserver.example/share.jsp");
        // text是分享文本
        oks.setText(content);

        oks.setImageUrl("http://m.teaserver.example/images/logo.png");
        oks.setUrl("http://m.teaserver.example/share.jsp");

        // comment是对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://m.teaserver.example/share.jsp");

        // Only a completed share triggers the score report. Errors and cancels do nothing, so the
        // screen stays open.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareUpFraction();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Opens the share flow. The callback above decides what happens next.
        oks.show(this);
    }
}
