/*
 * Shows the current user's profile and statistics, with layout and data chosen by an account type
 * stored in the "user" preferences file. On resume and on every show/hide change, it rereads the
 * type and phone, sets the sign-in button, goods row and two labels, and calls initView. initView
 * fetches a JSON profile over HTTP, hands parsing to the UI thread, and there decodes the first
 * PersonalCenter entry with Gson into PerSonBean, YuanBean or PuBean for types "1", "2" or "3". It
 * fills the views and writes nickname, group or shop id back to the preferences. Taps go through
 * onViewClicked, which opens other screens or posts a sign-in and then reloads. An EventBus
 * HeadBean event reloads only the avatar.
 */
package com.example.gjj.pingcha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.GoodsManageActivity;
import com.example.gjj.pingcha.activity.MyShouCangActivity;
import com.example.gjj.pingcha.model.HeadBean;
import com.example.gjj.pingcha.model.PerSonBean;
import com.example.gjj.pingcha.model.PuBean;
import com.example.gjj.pingcha.model.YuanBean;
import com.example.gjj.pingcha.slide_menu_activity.MyDianPing;
import com.example.gjj.pingcha.userInfo.ChayuanDianpuZiliao;
import com.example.gjj.pingcha.userInfo.HuiYuan;
import com.example.gjj.pingcha.userInfo.HuiYuanZhong;
import com.example.gjj.pingcha.userInfo.MyMessage;
import com.example.gjj.pingcha.userInfo.MyShenJi;
import com.example.gjj.pingcha.userInfo.MyXinJian;
import com.example.gjj.pingcha.userInfo.MyZiLiao;
import com.example.gjj.pingcha.userInfo.Settings;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are package-private because WoDe$$ViewInjector assigns them directly. They are
 * null before onCreateView and again after onDestroyView.
 */
public class WoDe extends Fragment {

    @InjectView(R.id.WoDeTou)
    ImageView WoDeTou;
    @InjectView(R.id.nickName)
    TextView nickName;
    /**
     * Text grade title, made visible only for account type "1", which has no grade icon.
     */
    @InjectView(R.id.tv_xingdeng)
    TextView tv_xingdeng;
    /**
     * Badge image: hidden for type "1", and set to a type-specific drawable for types "2" and "3".
     */
    @InjectView(R.id.WoDeHui)
    ImageView WoDeHui;
    /**
     * Member badge: switched to the vipshow drawable only when the bean reports UserIsMenber "1";
     * otherwise it keeps its current image.
     */
    @InjectView(R.id.WoDeDian)
    ImageView WoDeDian;
    /**
     * The sign-in button is made INVISIBLE for type "1" and VISIBLE otherwise; an invisible view
     * gets no clicks, so type "1" users never reach the sign-in case.
     */
    @InjectView(R.id.my_qiandao)
    Button myQiandao;
    /**
     * This value view holds the user group for type "1" and the manor or shop fraction for types
     * "2" and "3".
     */
    @InjectView(R.id.my_timefen)
    TextView myTimefen;
    /**
     * Holds the user fraction for type "1" and the rank for types "2" and "3".
     */
    @InjectView(R.id.my_paiming)
    TextView myPaiming;
    @InjectView(R.id.my_zongfangwen)
    TextView myZongfangwen;
    @InjectView(R.id.my_todayfanwen)
    TextView myTodayfanwen;
    /**
     * Goods row: GONE for type "1", so it also gives up its layout space, unlike the INVISIBLE
     * sign-in button.
     */
    @InjectView(R.id.my_goodsguanli)
    RelativeLayout myGoodsguanli;
    /**
     * This label and tvMyPaiming get one of two text pairs, depending on whether the type is "1".
     */
    @InjectView(R.id.tv_my_qineijifen)
    TextView tvMyQineijifen;
    @InjectView(R.id.tv_my_paiming)
    TextView tvMyPaiming;
    /**
     * Grade icon for types "2" and "3", picked from mipmaps by a grade of 0 to 7; hidden for type
     * "1".
     */
    @InjectView(R.id.my_level)
    ImageView myLevel;
    @InjectView(R.id.MainWoDe)
    LinearLayout MainWoDe;
    @InjectView(R.id.MainHuiYuan)
    LinearLayout MainHuiYuan;
    @InjectView(R.id.MainDianPing)
    LinearLayout MainDianPing;
    @InjectView(R.id.wodejifen)
    TextView wodejifen;
    @InjectView(R.id.jifen)
    TextView jifen;
    @InjectView(R.id.MainJiFen)
    LinearLayout MainJiFen;
    @InjectView(R.id.yonghujiebie)
    TextView yonghujiebie;
    @InjectView(R.id.jibie)
    ImageView jibie;
    @InjectView(R.id.MainJiBie)
    LinearLayout MainJiBie;
    @InjectView(R.id.wodepaibie)
    TextView wodepaibie;
    @InjectView(R.id.paibie)
    TextView paibie;
    @InjectView(R.id.MainPaiBie)
    LinearLayout MainPaiBie;
    @InjectView(R.id.MainShenJi)
    LinearLayout MainShenJi;
    @InjectView(R.id.MainXinJian)
    LinearLayout MainXinJian;
    @InjectView(R.id.MainShuoMing)
    LinearLayout MainShuoMing;
    @InjectView(R.id.settings)
    LinearLayout settings;
    @InjectView(R.id.imageView1)
    ImageView imageView1;
    @InjectView(R.id.my_resource)
    RelativeLayout myResource;
    @InjectView(R.id.my_dianping)
    RelativeLayout myDianping;
    @InjectView(R.id.my_shoucang)
    RelativeLayout myShoucang;
    @InjectView(R.id.my_news)
    RelativeLayout myNews;
    @InjectView(R.id.my_chuangjian)
    RelativeLayout myChuangjian;
    @InjectView(R.id.my_jifen)
    RelativeLayout myJifen;
    @InjectView(R.id.my_huiyuancenter)
    RelativeLayout myHuiyuancenter;
    @InjectView(R.id.my_settings)
    RelativeLayout mySettings;
    /**
     * Read from preferences key UserPhone and sent as the UserId query value in initView.
     */
    private String userphone;
    /**
     * Holds the last Intent built by onViewClicked; each case builds its own before starting it.
     */
    private Intent it;
    /**
     * Account type from preferences. Only "1", "2" and "3" have branches; any other value gets the
     * non-"1" layout but no profile data.
     */
    private String userStyle;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root view's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_wode, null);
        // Injection must run before onResume and onHiddenChanged, both of which use the bound
        // fields right away.
        ButterKnife.inject(this, view);
        // Registers for onHeadChanged events; the matching unregister is in onDestroy, not
        // onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * The hidden flag is ignored, so preferences are reread and the network request is sent both
     * when the fragment is shown and when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each line opens its own SPUtils on the same "user" file; these three keys are set
        // elsewhere at login time.
        userStyle = new SPUtils("user").getString("UserStyle");
        userphone = new SPUtils("user").getString("UserPhone");
        userId = new SPUtils("user").getString("UserId");
        // The constant comes first, so a null type falls into the else branch instead of throwing.
        if ("1".equals(userStyle)) {
            myQiandao.setVisibility(View.INVISIBLE);
            tvMyQineijifen.setText("我的派别");
            tvMyPaiming.setText("我的积分");
            myGoodsguanli.setVisibility(View.GONE);

        } else {
            myQiandao.setVisibility(View.VISIBLE);
            tvMyQineijifen.setText("期内积分");
            tvMyPaiming.setText("地区排名");
            myGoodsguanli.setVisibility(View.VISIBLE);
        }
        // Sends the request; the UI changes made above show at once, before any data arrives.
        initView();
    }

    /**
     * Repeats the steps of onHiddenChanged, so a change to one usually needs the same change in
     * the other.
     */
    @Override
    public void onResume() {
        super.onResume();
        userStyle = new SPUtils("user").getString("UserStyle");
        userphone = new SPUtils("user").getString("UserPhone");
        userId = new SPUtils("user").getString("UserId");
        if ("1".equals(userStyle)) {
            myQiandao.setVisibility(View.INVISIBLE);
            tvMyQineijifen.setText("我的派别");
            tvMyPaiming.setText("我的积分");
            myGoodsguanli.setVisibility(View.GONE);

        } else {
            myQiandao.setVisibility(View.VISIBLE);
            tvMyQineijifen.setText("期内积分");
            tvMyPaiming.setText("地区排名");
            myGoodsguanli.setVisibility(View.VISIBLE);

        }
        initView();
    }


    /**
     * Sends one GET and hands the work to the UI thread: the response body is read on the callback
     * thread, and all JSON and view work runs in the posted Runnable. The JSON is expected to look
     * like {"data":[{"PersonalCenter":[{...}]}]}.
     */
    private void initView() {
        // String concatenation turns a null userphone into the literal text "null" in the query.
        String url = "http://m.appserver.example/conPersonalCenterGet.action?UserId=" + userphone;

        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure only shows a toast, and the views keep whatever they showed
                // before.
                showToastOnUi("网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is kept in a final local for
                // the Runnable.
                final String data = response.body().string();

                Activity activity = getActivity();
                // If the fragment is no longer attached there is no activity to post to, so the
                // response is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the view can be destroyed between posting and
                        // running; after onDestroyView the bound fields are null.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        Log.e("aaa", "(WoDe.java:208)" + userphone + "======" + data);
                        try {
                            JSONObject objroot = new JSONObject(data);
                            // An empty data or PersonalCenter array, or a missing key, throws
                            // JSONException here, which the catch below handles.
                            JSONArray jsonArray = objroot.getJSONArray("data");
                            // The first profile object is turned back into JSON text so that Gson
                            // can map it onto the bean for this account type.
                            String s = jsonArray.getJSONObject(0).getJSONArray("PersonalCenter").get(0).toString();
                            Log.e("aaa", s);
                            Gson gson = new Gson();
                            // The Gson bean class follows userStyle; any value other than the
                            // three cases leaves every view unchanged.
                            switch (userStyle) {
                                case "1":

                                    myLevel.setVisibility(View.INVISIBLE);
                                    tv_xingdeng.setVisibility(View.VISIBLE);

                                    // Gson fills only the bean fields whose names match the JSON
                                    // keys; any other field keeps its default.
                                    PerSonBean personBean = gson.fromJson(s, PerSonBean.class);
                                    Log.e("aaa", personBean.toString());

                                    // If the avatar fails to load, the launcher icon is shown
                                    // instead, cropped to fill WoDeTou.
                                    Glide.with(getActivity()).load(personBean.getUserHead()).error(R.mipmap.ic_launcher).centerCrop().into(WoDeTou);

                                    // Appending "" turns the group into a string whatever its
                                    // type, so a group of 0 shows the no-group text and, say, 5
                                    // shows "5".
                                    if ("0".equals(personBean.getUserGroup()+"")){
                                        myTimefen.setText("暂无派别");
                                    }else {
                                        myTimefen.setText(personBean.getUserGroup()+"");
                                    }

                                    // The group string is stored under the key UserIsMenber,
                                    // whatever that name suggests.
                                    new SPUtils("user").putString("UserIsMenber", personBean.getUserGroup() + "");
                                    myPaiming.setText(personBean.getUserFraction() + "");
                                    myZongfangwen.setText(personBean.getUserTotleViewNum() + "");
                                    myTodayfanwen.setText(personBean.getUserToDayViewNum() + "");
                                    nickName.setText(personBean.getUserNickname());
                                    new SPUtils("user").putString("UserNickname", personBean.getUserNickname() + "");
                                    // For this bean the grade is a String. "0" through "7" map to
                                    // titles, and any other value leaves the earlier text in
                                    // place.
                                    switch (personBean.getUserGrade()) {
                                        case "0":
                                            tv_xingdeng.setText("暂无等级");
                                            break;
                                        case "1":
                                            tv_xingdeng.setText("三级评茶员");
                                            break;
                                        case "2":
                                            tv_xingdeng.setText("二级评茶员");
                                            break;
                                        case "3":
                                            tv_xingdeng.setText("一级评茶员");
                                            break;
                                        case "4":
                                            tv_xingdeng.setText("初级评茶师");
                                            break;
                                        case "5":
                                            tv_xingdeng.setText("中级评茶师");
                                            break;
                                        case "6":
                                            tv_xingdeng.setText("高级评茶师");
                                            break;
                                        case "7":
                                            tv_xingdeng.setText("评茶大师");
                                            break;
                                    }
                                    WoDeHui.setVisibility(View.INVISIBLE);

                                    // With no else branch, a non-member keeps whatever image
                                    // WoDeDian had, possibly one set by an earlier load.
                                    if ("1".equals(personBean.getUserIsMenber())) {
                                        WoDeDian.setImageResource(R.drawable.vipshow);
                                    }
                                    break;
                                case "2":
                                    WoDeHui.setVisibility(View.VISIBLE);
                                    myLevel.setVisibility(View.VISIBLE);
                                    tv_xingdeng.setVisibility(View.INVISIBLE);
                                    YuanBean yuanBean = gson.fromJson(s, YuanBean.class);
                                    // The manor id becomes shopId, which the sign-in request later
                                    // sends as UserId, so a sign-in needs a profile load to have
                                    // finished first.
                                    new SPUtils("user").putString("shopId", yuanBean.getManorId() + "");
                                    Log.e("aaa", yuanBean.toString());
                                    WoDeHui.setImageResource(R.drawable.vipyuan);
                                    if ("1".equals(yuanBean.getUserIsMenber())) {
                                        WoDeDian.setImageResource(R.drawable.vipshow);
                                    }
                                    // The fallback image differs by type: xjcy here, cjdp for type
                                    // "3", and the launcher icon for type "1".
                                    Glide.with(getActivity()).load(yuanBean.getUserHead()).error(R.drawable.xjcy).centerCrop().into(WoDeTou);
                                    myTimefen.setText(yuanBean.getManorFraction()+"");
                                    myPaiming.setText(yuanBean.getRank()+"");
                                    myZongfangwen.setText(yuanBean.getManorTotleViewNum()+"");
                                    myTodayfanwen.setText(yuanBean.getManorDayViewNum()+"");
                                    nickName.setText(yuanBean.getManorName()+"");
                                    new SPUtils("user").putString("UserNickname", yuanBean.getManorName() + "");
                                    // For this bean the grade is an int. Values 0 to 7 pick an
                                    // icon, and anything else keeps the previous icon.
                                    switch (yuanBean.getManorGrade()){
                                        case 0:
                                            myLevel.setImageResource(R.mipmap.no);
                                            break;
                                        case 1:
                                            myLevel.setImageResource(R.mipmap.one);
                                            break;
                                        case 2:
                                            myLevel.setImageResource(R.mipmap.two);
                                            break;
                                        case 3:
                                            myLevel.setImageResource(R.mipmap.three);
                                            break;
                                        case 4:
                                            myLevel.setImageResource(R.mipmap.four);
                                            break;
                                        case 5:
                                            myLevel.setImageResource(R.mipmap.five);
                                            break;
                                        case 6:
                                            myLevel.setImageResource(R.mipmap.six);
                                            break;
                                        case 7:
                                            myLevel.setImageResource(R.mipmap.seven);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case "3":
                                    WoDeHui.setVisibility(View.VISIBLE);
                                    myLevel.setVisibility(View.VISIBLE);
                                    tv_xingdeng.setVisibility(View.INVISIBLE);
                                    PuBean puBean = gson.fromJson(s, PuBean.class);
                                    // The shop id is stored under the same shopId key that type
                                    // "2" uses, so the sign-in reads it no matter which type set
                                    // it.
                                    new SPUtils("user").putString("shopId", puBean.getShopId() + "");
                                    WoDeHui.setImageResource(R.drawable.vippu);
                                    if ("1".equals(puBean.getUserIsMenber())) {
                                        WoDeDian.setImageResource(R.drawable.vipshow);
                                    }
                                    Log.e("aaa", puBean.toString());
                                    Glide.with(getActivity()).load(puBean.getUserHead()).error(R.drawable.cjdp).centerCrop().into(WoDeTou);
                                    myTimefen.setText(puBean.getShopFraction()+"");
                                    myPaiming.setText(puBean.getRank()+"");
                                    myZongfangwen.setText(puBean.getShopTotleViewNum()+"");
                                    myTodayfanwen.setText(puBean.getShopDayViewNum()+"");
                                    nickName.setText(puBean.getShopName()+"");
                                    new SPUtils("user").putString("UserNickname", puBean.getShopName() + "");
                                    // Reads back the value just stored, for the log only.
                                    Log.e("aaa", "(WoDe.java:338)测试本地存储的UserNickname是不是成功==========   " + new SPUtils("user").getString("UserNickname"));
                                    // The same 0 to 7 icon mapping as type "2", here driven by the
                                    // shop grade.
                                    switch (puBean.getShopGrade()){
                                        case 0:
                                            myLevel.setImageResource(R.mipmap.no);
                                            break;
                                        case 1:
                                            myLevel.setImageResource(R.mipmap.one);
                                            break;
                                        case 2:
                                            myLevel.setImageResource(R.mipmap.two);
                                            break;
                                        case 3:
                                            myLevel.setImageResource(R.mipmap.three);
                                            break;
                                        case 4:
                                            myLevel.setImageResource(R.mipmap.four);
                                            break;
                                        case 5:
                                            myLevel.setImageResource(R.mipmap.five);
                                            break;
                                        case 6:
                                            myLevel.setImageResource(R.mipmap.six);
                                            break;
                                        case 7:
                                            myLevel.setImageResource(R.mipmap.seven);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            // Only a JSONException lands here; views set before the failing step
                            // keep their new values.
                            e.printStackTrace();
                            // The toast is skipped when no phone was stored, so a missing phone
                            // fails quietly.
                            if (userphone != null) {
                                ToastUtils.showShortToast("个人信息加载失败");
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Posts the message to the UI thread for callbacks that may run off it; it is dropped if the
     * fragment has no activity.
     */
    private void showToastOnUi(final String msg) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why the profile Runnable checks getView() before
        // touching views.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView, so events keep arriving while the view is gone
        // and the fields are null.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The listeners that WoDe$$ViewInjector sets call this method, and it chooses the action from
     * the clicked view's id.
     */
    @OnClick({R.id.WoDeTou, R.id.my_qiandao, R.id.my_resource, R.id.my_dianping, R.id.my_shoucang, R.id.my_news, R.id.my_goodsguanli, R.id.my_chuangjian, R.id.my_jifen, R.id.my_huiyuancenter, R.id.my_settings, R.id.MainShenJi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.WoDeTou:
                // Types "2" and "3" open the same activity, told apart by the UserStyle extra;
                // every other type opens MyZiLiao.
                if (userStyle.equals("2")) {
                    it = new Intent(getActivity(), ChayuanDianpuZiliao.class);
                    it.putExtra("UserStyle", "2");
                    startActivity(it);
                } else if (userStyle.equals("3")) {
                    it = new Intent(getActivity(), ChayuanDianpuZiliao.class);
                    it.putExtra("UserStyle", "3");
                    startActivity(it);
                } else {
                    it = new Intent(getActivity(), MyZiLiao.class);
                    startActivity(it);
                }
                break;
            case R.id.my_qiandao:
                // The UserId sent is the stored shopId, not the userId field. It is written only
                // by the type "2" and "3" branches of initView.
                HashMap<String, String> map = new HashMap<>();
                map.put("UserId", new SPUtils("user").getString("shopId"));
                // UserType is added only for "2" and "3"; any other type sends UserId alone.
                switch (userStyle) {
                    case "2":
                        map.put("UserType", "2");
                        break;
                    case "3":
                        map.put("UserType", "3");
                        break;
                    default:
                        break;
                }
                // The reply is expected to be a JSON object with a msg field.
                CCHttpUtils.doPost("http://m.appserver.example/conAdd2", map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showToastOnUi("签到失败，请检查网络");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data = response.body().string();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("aaa", "aaaa====" + data);
                                try {
                                    JSONObject objec = new JSONObject(data);
                                    // The server's msg is shown as it is. If msg is missing,
                                    // getString throws, and initView is never reached.
                                    ToastUtils.showShortToast(objec.getString("msg"));
                                    // Reloads the profile so the numbers change after a successful
                                    // sign-in.
                                    initView();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

                break;
            // Does exactly what the WoDeTou case does.
            case R.id.my_resource:
                if (userStyle.equals("2")) {
                    it = new Intent(getActivity(), ChayuanDianpuZiliao.class);
                    it.putExtra("UserStyle", "2");
                    startActivity(it);
                } else if (userStyle.equals("3")) {
                    it = new Intent(getActivity(), ChayuanDianpuZiliao.class);
                    it.putExtra("UserStyle", "3");
                    startActivity(it);
                } else {
                    it = new Intent(getActivity(), MyZiLiao.class);
                    startActivity(it);
                }
                break;
            case R.id.my_dianping:
                // The remaining cases each start a fixed activity with no extras.
                startActivity(new Intent(getActivity(), MyDianPing.class));
                break;
            case R.id.my_shoucang:
                startActivity(new Intent(getActivity(), MyShouCangActivity.class));
                break;
            case R.id.my_news:
                startActivity(new Intent(getActivity(), MyMessage.class));
                break;
            case R.id.my_goodsguanli:
                startActivity(new Intent(getActivity(), GoodsManageActivity.class));
                break;
            case R.id.my_chuangjian:
                startActivity(new Intent(getActivity(), MyXinJian.class));
                break;
            case R.id.my_jifen:
                startActivity(new Intent(getActivity(), HuiYuanZhong.class));
                break;
            case R.id.my_huiyuancenter:
                startActivity(new Intent(getActivity(), HuiYuan.class));
                break;
            case R.id.my_settings:
                startActivity(new Intent(getActivity(), Settings.class));
                break;
            case R.id.MainShenJi:
                startActivity(new Intent(getActivity(), MyShenJi.class));
                break;
            default:
                break;
        }
    }


    //改变头像时刷新消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadChanged(HeadBean event) {
        // ThreadMode.MAIN delivers this on the main thread, so Glide can load into the view
        // directly. Glide.with(this) ties the request to this fragment's lifecycle, and unlike
        // initView no error image is set.
        Log.e("aaa", event.getPhotoUrl());
        Glide.with(this).load(event.getPhotoUrl()).centerCrop().into(WoDeTou);
    }
}
