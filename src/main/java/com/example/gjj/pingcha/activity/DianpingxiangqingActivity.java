/*
 * Shows one user's review profile. onCreate reads the profiled user's id and name from the
 * launching Intent. initView wires the header views and a three-tab pager of comment fragments
 * built for that id. getData then fetches the profile from the server and fills the header on the
 * UI thread. The viewer's own id comes from the "user" preferences, both in the profile request
 * and in the login check before a private message is opened.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.Message;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.fragment.ChayouCYCommentFragment;
import com.example.gjj.pingcha.fragment.ChayoudpCommentFragment;
import com.example.gjj.pingcha.fragment.TeaCommentFragment;
import com.example.gjj.pingcha.utils.CCHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DianpingxiangqingActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout mTab;
    private ViewPager viewPager;
    private MyAdapter mAdapter;
    /**
     * Tab titles, kept index-aligned with mFragment: title i labels fragment i.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();
    private TextView mTvPaibie;
    private TextView mTvPinlunyuan;
    private TextView mTvIntegral;
    private TextView mTvLocation;
    private Intent intent;
    private TextView mTvSixin;
    private ImageView mIvBack;
    /**
     * Set from the Intent extra in onCreate, so it is null rather than "" when the launcher
     * omitted "UserId".
     */
    private String userId="";
    private String userName="";
    private String userImage;
    private String userArea;
    private String userProvince;
    private String userGroup;
    private String userGradeName;
    private String userFraction;
    /**
     * Stays null until getData's response has been handled, so a message opened earlier carries no
     * nickname.
     */
    private String userNickName;
    private ImageView mIvUserIcon;
    private TextView mTvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianpingxiangqing);

        // The extras must be read before initView, because initView builds each tab's fragment
        // from userId.
        intent = getIntent();
        userId = intent.getStringExtra("UserId");
        userName = intent.getStringExtra("UserName");
        Log.e("aaa", "(DianpingxiangqingActivity.java:59)"+userName);
         initView();
        getData();
    }

    private void getData() {
         // The profiled user goes in UserId and the current viewer in ViewerId. When no one is
         // logged in, the viewer id defaults to an empty string.
         final String url="http://m.app-server.example/GetUserInfor?UserId="+userId+"&UserStyle=1&ViewerId="+new SPUtils("user").getString("UserId","");
         Log.e("aaa", "DianpingxiangqingActivity"+url);
        // On failure the callback does nothing, so the header keeps its layout defaults.
        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the HTTP callback thread. Only the view updates are posted
                // to the UI thread.
                final String data = response.body().string();
                        DianpingxiangqingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response can arrive after the activity is finished. In that
                                // case the views are left alone.
                                if (isDestroyed()) {
                                    return;
                                }
                                try {
                                            Log.e("aaa", "(DianpingxiangqingActivity.java:79)"+data);

                                        JSONObject jsonObject = new JSONObject(data);

                                    // Each field is looked up only when its key name appears
                                    // anywhere in the raw text. Otherwise it becomes "", so the
                                    // equals checks below never see null.
                                    if(data.contains("UserGradeName")){
                                        userGradeName = jsonObject.getString("UserGradeName");
                                    }else{
                                        userGradeName="";
                                    }
                                    if(data.contains("UserFraction")){
                                        userFraction = jsonObject.getString("UserFraction");
                                    }else{
                                        userFraction="";
                                    }
                                    if(data.contains("UserGroup")){
                                        userGroup = jsonObject.getString("UserGroup");
                                    }else{
                                        userGroup="";
                                    }
                                    if(data.contains("UserProvince")){
                                        userProvince = jsonObject.getString("UserProvince");
                                    }else{
                                        userProvince="";
                                    }
                                    if(data.contains("UserNickname")){
                                        userNickName = jsonObject.getString("UserNickname");
                                    }else{
                                        userNickName="";
                                    }
                                    if(data.contains("UserImage")){
                                        userImage = jsonObject.getString("UserImage");
                                    }else{
                                        userImage="";
                                    }  if(data.contains("UserArea")){

                                    userArea = jsonObject.getString("UserArea");
                                }else{
                                       userArea="";
                                   }

                                    // The image field is a path relative to the server root. The
                                    // launcher icon is shown when loading fails, including when
                                    // the path is empty.
                                    Glide.with(DianpingxiangqingActivity.this).load("http://m.app-server.example/"+userImage).error(R.mipmap.ic_launcher).centerCrop().into(mIvUserIcon);
                                    // A group value of "0" gets placeholder text. Any other value,
                                    // "" included, is shown as is.
                                    if(userGroup.equals("0")){
                                        mTvPaibie.setText("暂无派别");
                                    }else{
                                        mTvPaibie.setText(userGroup);
                                    }
                                    // The province value picks the branch, but the text shown is
                                    // the area with a prefix. For example, province "0" gives the
                                    // placeholder, and province "12" with area "X" gives the
                                    // prefix followed by X.
                                    if(userProvince.equals("0")){
                                        mTvLocation.setText("暂无地区");
                                    }else{
                                        mTvLocation.setText("地区:"+userArea);

                                    }
                                    // The name comes from the Intent extra, not from this
                                    // response.
                                    mTvUserName.setText(userName);
                                    mTvIntegral.setText(userFraction);
                                    mTvPinlunyuan.setText(userGradeName);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });


    }

    private void initView() {
        mTvPaibie = (TextView) findViewById(R.id.tv_paibie);
        mTvPinlunyuan = (TextView) findViewById(R.id.tv_pinglunyuan);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvLocation = (TextView)findViewById( R.id.tv_location);
        mTvSixin = (TextView) findViewById(R.id.tv_sixin);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTab = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mIvUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);

         mTitle.add("茶叶点评");
         mTitle.add("店铺点评");
         mTitle.add("茶园点评");

         // All three fragments receive the same userId, so each tab lists that user's comments of
         // one kind.
         mFragment.add(new TeaCommentFragment(userId));
        mFragment.add(new ChayoudpCommentFragment(userId));
        mFragment.add(new ChayouCYCommentFragment(userId));

        mAdapter = new MyAdapter(getSupportFragmentManager(),mTitle ,mFragment);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles. The following
        // setTabsFromPagerAdapter call builds them again from the same adapter.
        mTab.setupWithViewPager(viewPager);
        mTab.setTabsFromPagerAdapter(mAdapter);
        mTvSixin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    /**
     * Serves fixed, pre-built fragments. Position i returns views[i] with title[i], so title must
     * hold at least as many entries as views.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<String> title;
        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list. A title list shorter than views would
            // throw in getPageTitle.
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sixin:
                // Messaging requires a stored login id. With none, a toast is shown and nothing is
                // opened.
                if (TextUtils.isEmpty(new SPUtils("user").getString("UserId"))) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(this, Message.class);
                Log.e("aaa", "DianpingxiangqingActivity  "+userNickName+"userId"+userId);

                intent.putExtra("UserNickName",userNickName);
                // The profiled user is passed as the message partner, with the user-style flag
                // fixed to "1", matching the UserStyle used in getData.
                intent.putExtra("UserId2",userId);
                intent.putExtra("UserId2Style", "1");
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }
}
