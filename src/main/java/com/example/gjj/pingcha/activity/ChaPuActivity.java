/*
 * Shows the detail page of a shop (differ "2") or a tea garden (differ "3"), chosen by intent
 * extras. onCreate reads the id and differ, then initView adds three tab titles and calls
 * getHeadDataforShop. That method fetches the header JSON, builds a MyPuBean or MyYuanBean plus
 * three fragments in the network callback, and posts message 1. mHandler then builds the pager
 * adapter on the main thread and fills the header views from the bean. The favourite icon calls
 * LoveIt or cancelLove depending on lovestate, and the avatar and message button are handled in
 * onViewClicked.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.fragment.DianPCommentFragment;
import com.example.gjj.pingcha.fragment.MainTeaFragment;
import com.example.gjj.pingcha.fragment.StoreInforFragment;
import com.example.gjj.pingcha.model.MyPuBean;
import com.example.gjj.pingcha.model.MyYuanBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.MyUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and favourite icons, which are looked up by id in
 * onCreate; the annotated views get their clicks through onViewClicked instead.
 */
public class ChaPuActivity extends AppCompatActivity implements View.OnClickListener {


    @InjectView(R.id.tabs)
    TabLayout tabs;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.tv_fraction)
    TextView tvFraction;
    @InjectView(R.id.tv_grade)
    TextView tvGrade;
    @InjectView(R.id.iv_shop_star)
    ImageView ivShopStar;
    @InjectView(R.id.tv_starlevel)
    TextView tvStarlevel;

    private ImageView mIvBack;
    private ImageView mIvLove;
    /**
     * mTitle and mFragment are read by index together in MyAdapter, so title i labels fragment i.
     * The titles are added in initView and the fragments in the header callback, three each and in
     * the same order.
     */
    private List<String> mTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    private String plNum;
    /**
     * Comes from ShopIsPersonal or ManorIsPersonal in the header JSON. "1" loads the avatar from
     * the bean's image URL; any other value, including null, shows a bundled drawable and sets
     * type.
     */
    private String isPersonal;
    private String zanNum;
    private String userId;
    /**
     * Set in initView to "3" for a shop and "2" for a garden, and passed as UserId2Style when
     * opening the message screen.
     */
    private String userId2Style;
    /**
     * Replaced in onCreate by the "id" extra; it is used as the comment object id in the header
     * URL, as the collect id for favourites and as the message target.
     */
    private String shopId = "";
    private String type;
    /**
     * Replaced in onCreate by the "differ" extra. Only "2" and "3" lead to any loading; with any
     * other value initView adds no titles and makes no request.
     */
    private String differ = "";
    /**
     * "0" when shopId equals the shopId stored in the "user" preferences, otherwise "1"; sent as
     * the isValidView query parameter.
     */
    private String isValidView;

    /**
     * 0 means not favourited and 1 means favourited. It starts at 0 on every open, so the first
     * tap on the heart always goes to LoveIt.
     */
    private int lovestate = 0;
    @InjectView(R.id.cpdetail_touxiang)
    ImageView cpdetailTouxiang;


    @InjectView(R.id.tv_name)
    TextView tvName;
    private MyPuBean puBean;
    private MyYuanBean yuanBean;
    /**
     * Empty until the header loads; passed with type to the image viewer when the avatar is
     * tapped.
     */
    private String headImage = "";

    /**
     * Created with the default constructor on the main thread, so handleMessage runs on the UI
     * thread even though the network callback sends from elsewhere. Only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The header response can arrive after the activity is closed, so the view and
            // fragment-manager work is skipped then.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Built only now, after the callback has filled mFragment, so getCount returns
                    // the three fragments.
                    MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mTitle, mFragment);
                    viewPager.setAdapter(adapter);
                    tabs.setupWithViewPager(viewPager);
                    tabs.setTabsFromPagerAdapter(adapter);
                    // Besides the tabs that setupWithViewPager creates from page titles, this
                    // listener moves the pager to the tapped tab position.
                    tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                    if ("2".equals(differ)) {
                        if (puBean != null) {
                            // Concatenating "" turns a null name into "null", which replace then
                            // removes, so a missing name shows as empty text.
                            tvName.setText(("" + puBean.getName()).replace("null", ""));
                            // An empty-string fraction is shown as 0; any other value is appended
                            // as it is.
                            if ("".equals("" + puBean.getShopFraction())) {
                                tvFraction.setText("期内积分: 0");
                            } else {
                                tvFraction.setText("期内积分: " + puBean.getShopFraction());
                            }
                            // A null rank becomes "null" after concatenation and is shown as 0.
                            tvGrade.setText("地区排名:" + ("" + puBean.getShopAreaRank()).replace("null", "0"));
                            //根据是个人创建的还是工作室
                            if ("1".equals(isPersonal)) {
                                Glide.with(ChaPuActivity.this).load(puBean.getShopHeadImage())
                                        .error(R.mipmap.ic_launcher)
                                        .centerCrop()
                                        .into(cpdetailTouxiang);
                            } else {
                                // With a non-personal shop the bundled drawable is shown, and type
                                // "2" goes to the image viewer along with headImage.
                                type = "2";
                                Glide.with(ChaPuActivity.this).load(R.drawable.cjdp)
                                        .centerCrop()
                                        .into(cpdetailTouxiang);
                            }
                            headImage = puBean.getShopHeadImage();
                            // Grades 0 to 7 each pick a star image; any other grade leaves
                            // whatever image the layout already shows.
                            switch (puBean.getShopGrade()) {
                                case 0:
                                    ivShopStar.setImageResource(R.mipmap.no);
                                    break;
                                case 1:
                                    ivShopStar.setImageResource(R.mipmap.one);
                                    break;
                                case 2:
                                    ivShopStar.setImageResource(R.mipmap.two);
                                    break;
                                case 3:
                                    ivShopStar.setImageResource(R.mipmap.three);
                                    break;
                                case 4:
                                    ivShopStar.setImageResource(R.mipmap.four);
                                    break;
                                case 5:
                                    ivShopStar.setImageResource(R.mipmap.five);
                                    break;
                                case 6:
                                    ivShopStar.setImageResource(R.mipmap.six);
                                    break;
                                case 7:
                                    ivShopStar.setImageResource(R.mipmap.seven);
                                    break;

                            }
                            // Kept in fields after the header loads; the same values were already
                            // passed to DianPCommentFragment when it was built.
                            zanNum = puBean.getFavour();
                            plNum = puBean.getCommentNumber();
                            Log.e("aaa", "(ChaPuActivity.java:154)<---->" + zanNum);
                        }
                    } else {
                        Log.e("aaa", "(ChaPuActivity.java:111)" + puBean + "yuan ");
                        // The garden branch relabels the star caption, which the shop branch
                        // leaves as the layout's text.
                        tvStarlevel.setText("茶园星级");
                        if (yuanBean != null) {
                            tvName.setText(yuanBean.getName());
                            if ("".equals("" + yuanBean.getManorFraction())) {
                                tvFraction.setText("期内积分: 0");
                            } else {
                                tvFraction.setText("期内积分: " + yuanBean.getManorFraction());
                            }
                            // Here replace runs on the whole label, so a null rank gives "地区排名:"
                            // with nothing after it, unlike the shop branch, which shows 0.
                            tvGrade.setText(("地区排名:" + yuanBean.getManorAreaRank()).replace("null", ""));

                            //根据是个人创建的还是工作室
                            if ("1".equals(isPersonal)) {
                                Glide.with(ChaPuActivity.this).load(yuanBean.getManorHeadImage())
                                        .error(R.mipmap.ic_launcher)
                                        .centerCrop()
                                        .into(cpdetailTouxiang);
                            } else {
                                // Non-personal garden: bundled drawable, and type "3" for the
                                // image viewer.
                                type = "3";
                                Glide.with(ChaPuActivity.this).load(R.drawable.xjcy)
                                        .centerCrop()
                                        .into(cpdetailTouxiang);
                            }
                            headImage = yuanBean.getManorHeadImage();
                            switch (yuanBean.getManorGrade()) {
                                case 0:
                                    ivShopStar.setImageResource(R.mipmap.no);
                                    break;
                                case 1:
                                    ivShopStar.setImageResource(R.mipmap.one);
                                    break;
                                case 2:
                                    ivShopStar.setImageResource(R.mipmap.two);
                                    break;
                                case 3:
                                    ivShopStar.setImageResource(R.mipmap.three);
                                    break;
                                case 4:
                                    ivShopStar.setImageResource(R.mipmap.four);
                                    break;
                                case 5:
                                    ivShopStar.setImageResource(R.mipmap.five);
                                    break;
                                case 6:
                                    ivShopStar.setImageResource(R.mipmap.six);
                                    break;
                                case 7:
                                    ivShopStar.setImageResource(R.mipmap.seven);
                                    break;

                            }
                            zanNum = yuanBean.getFavour();
                            plNum = yuanBean.getCommentNumber();
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_pu);
        ButterKnife.inject(this);
        // An empty UserId in the "user" preferences means nobody is logged in; the favourite and
        // message actions check this.
        userId = new SPUtils("user").getString("UserId");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvLove = (ImageView) findViewById(R.id.iv_love);
        mIvBack.setOnClickListener(this);
        mIvLove.setOnClickListener(this);
        shopId = getIntent().getStringExtra("id");
        differ = getIntent().getStringExtra("differ");
        // Must run after differ is read, since initView switches on it to pick the titles and
        // start the request.
        initView();
    }

    private void getHeadDataforShop() {
        // The stored shopId defaults to "", so with nothing saved the page counts as someone
        // else's and isValidView becomes "1".
        if (shopId.equals(new SPUtils("user").getString("shopId", ""))) {
            isValidView = "0";

        } else {
            isValidView = "1";

        }


        String url = "http://m.reviewsite.example/conCommentDetailObject.action?CommentObjectId=" + shopId + "&differ=" + differ + "&isValidView=" + isValidView;
        Log.e("333", "onResponse: 头布局获取数据的url === == " + url);
        // The okhttp Callback may run off the main thread, so failures show their toast through
        // runOnUiThread and success reaches the views through mHandler.
        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                Log.e("333", "onResponse: chapuActivity头部数据返回data === == " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    // Takes the first element of the "data" array. A missing key, an empty array
                    // or malformed text throws JSONException, which shows the failure toast and
                    // returns before any message is sent.
                    JSONObject jsonObject = json.getJSONArray("data").getJSONObject(0);
                    Gson gson = new Gson();
                    switch (differ) {
                        case "2":
                            //点评
                            if (jsonObject.toString().contains("链接失败")) {
                                puBean = new MyPuBean();
                            } else {
                                isPersonal = jsonObject.getString("ShopIsPersonal");
                                puBean = gson.fromJson(jsonObject.toString(), MyPuBean.class);

                            }
                            // The fragments are added in the same order as the titles: main teas,
                            // reviews, introduction. MainTeaFragment gets "3" for a shop and "2"
                            // for a garden, the reverse of the differ values.
                            mFragment.add(new MainTeaFragment("3", shopId));
                            Log.e("aaa", "(ChaPuActivity.java:262)<---->" + zanNum);
                            mFragment.add(new DianPCommentFragment(puBean.getName(), shopId, differ, puBean.getShopUserId(), puBean.getFavour(), puBean.getCommentNumber()));
                            mFragment.add(new StoreInforFragment(shopId, differ));
                            break;
                        case "3":
                            if (jsonObject.toString().contains("链接失败")) {
                                yuanBean = new MyYuanBean();
                            } else {
                                isPersonal = jsonObject.getString("ManorIsPersonal");
                                yuanBean = gson.fromJson(jsonObject.toString(), MyYuanBean.class);

                            }
                            Log.e("333", yuanBean.toString());
                            mFragment.add(new MainTeaFragment("2", shopId));
                            mFragment.add(new DianPCommentFragment(yuanBean.getName(), shopId, differ, yuanBean.getManorUserId(), yuanBean.getFavour(), yuanBean.getCommentNumber()));
                            mFragment.add(new StoreInforFragment(shopId, differ));
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadFailed();
                    return;
                }
                // Reached only after the JSON was parsed. The handler then builds the adapter from
                // whatever mFragment holds.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Used from network callbacks, so the toast is posted to the UI thread.
     */
    private void showLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChaPuActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {

        // The titles are added here, before the request, and their order has to match the
        // fragments added in the header callback, because MyAdapter pairs them by index.
        switch (differ) {
            case "2":
                //点评
                userId2Style = "3";
                mTitle.add("主营茶叶");
                mTitle.add("店铺评价");
                mTitle.add("店铺简介");
                getHeadDataforShop();
                break;
            case "3":
                //园
                userId2Style = "2";
                mTitle.add("主营茶叶");
                mTitle.add("茶园评价");
                mTitle.add("茶园简介");
                getHeadDataforShop();
                break;
            default:
                break;

        }
    }

    /**
     * Holds the activity's own lists rather than copies, so page i shows mFragment[i] titled
     * mTitle[i]. The count comes from the fragment list, so the title list must be at least as
     * long.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> views;
        private List<String> title;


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
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }

    }


    @OnClick({R.id.cpdetail_touxiang, R.id.cpcydetail_sixin, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cpdetail_touxiang:
                // Opens the image viewer with headImage and type. type stays null when the avatar
                // came from the personal branch, because only the non-personal branches set it.
                MyUtils.skipToImgaeShower(this, headImage, type);
                break;
            case R.id.cpcydetail_sixin:
                // Messaging requires a logged-in user; otherwise only a toast is shown.
                if (TextUtils.isEmpty(userId)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent1 = new Intent(ChaPuActivity.this, com.example.gjj.pingcha.Message.class);
                // The chat partner is named by the header text shown, addressed by shopId and
                // typed by userId2Style from initView.
                intent1.putExtra("UserNickName", tvName.getText().toString());
                intent1.putExtra("UserId2", shopId);
                intent1.putExtra("UserId2Style", userId2Style);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_love:
                // lovestate picks the action: 0 adds a favourite and 1 removes it. Both need a
                // logged-in user, and any other state does nothing.
                switch (lovestate) {
                    case 0:
                        if (TextUtils.isEmpty(userId)) {
                            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            LoveIt(differ);
                        }
                        break;
                    case 1:
                        if (TextUtils.isEmpty(userId)) {
                            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        } else {
                            cancelLove(userId, shopId);
                        }
                        break;
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts UserId and CollectId as form parameters. Its callbacks show toasts and change the
     * heart icon directly.
     */
    private void cancelLove(String userId, String collectId) {
        //取消收藏的方法
        String url = "http://m.reviewsite.example/CancelCollection";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("UserId", userId);
        params.put("CollectId", collectId);
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ChaPuActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.getString("msg");
                            Log.e("789", response);
                            // Only a msg containing "成功" resets the icon and lovestate to 0; any
                            // other msg or a parse error leaves the page marked as favourited.
                            if (msg.contains("成功")) {
                                ToastUtils.showShortToast("取消收藏");
                                mIvLove.setImageResource(R.drawable.dpunlove);
                                lovestate = 0;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //点击の的收藏点评接口
    private void LoveIt(String differ) {
        //根据differ来判断需要访问的收藏的接口信息
        String url = "";
        // CollectType is 1 for a shop and 3 for a garden. For any other differ the URL stays
        // empty.
        if (differ.equals("2")) {
            //点评
            url = "http://m.reviewsite.example/InsertCollection?UserId=" + userId + "&CollectType=1&CollectId=" + shopId;
        } else if (differ.equals("3")) {
            //茶园
            url = "http://m.reviewsite.example/InsertCollection?UserId=" + userId + "&CollectType=3&CollectId=" + shopId;
        }
        // Any response body is handled on the UI thread through runOnUiThread, because it changes
        // mIvLove and lovestate.
        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChaPuActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.e("aaa", "onResponse: 收藏接口成功的返回：" + data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //判断是否存在msg
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Every response that parses marks the page as favourited: the
                            // server's msg is shown when present, otherwise a fixed text. Only
                            // unparseable JSON leaves lovestate unchanged.
                            if (jsonObject.has("msg")) {
                                //只要有msg字样就显示已收藏
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showLongToast(msg);
                                mIvLove.setImageResource(R.drawable.dplove);
                                lovestate = 1;
                            } else {
                                mIvLove.setImageResource(R.drawable.dplove);
                                ToastUtils.showLongToast("收藏成功");
                                lovestate = 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });
    }

}
