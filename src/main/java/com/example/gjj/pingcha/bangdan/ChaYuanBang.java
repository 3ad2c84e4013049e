/*
 * Shows a ranked list of tea gardens fetched from a search endpoint, filtered by tea species and
 * by a province and city chosen in a two-level picker. onCreate loads the province and city tables
 * from bundled JSON assets, binds the views, starts a Baidu location request and then simulates a
 * tap on the "all" filter, which triggers the first load. Filter taps, area tabs, picker choices
 * and pull-to-refresh all end in refreshData, which posts the current province, city and speciesId
 * fields and swaps in a new manorList and adapter built from the response. Those shared fields
 * carry state between the paths, so each must be set before refreshData runs.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.adpter.ChaYuanAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.ManorListBean;
import com.example.gjj.pingcha.model.ShopListBean;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.PinyinComparator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick switch handles the species buttons, the
 * three area tabs and the location label.
 */
public class ChaYuanBang extends Activity implements View.OnClickListener {

    private PullToRefreshListView lv_dianpubang;
    private Internet internet;
    /**
     * Rows behind the list; refreshData assigns a fresh list on each response, and setType clears
     * the current one before a new request.
     */
    private List<ManorListBean> manorList =new ArrayList<>();
    private ShopListBean shop;
    private UserDao userDao;
    private String ShopName="";
    private String ShopFraction="";
    private String ShopGrade="";
    private String ShopAdress ="";
    private String ShopRank ="";
    private String ShopId="";
    private String repersentTea="";
    private int page=0;
    private ChaYuanAdapter adapter;
    private ImageView iv_bang_dianpubang_chiceall, iv_bang_dianpubang_lvcha, iv_bang_dianpubang_hongcha, iv_bang_dianpubang_huacha, iv_bang_dianpubang_baicha, iv_bang_dianpubang_huangcha,
            iv_bang_dianpubang_wulongcha,iv_bang_dianpubang_puercha,iv_bang_dianpubang_heicha,iv_dianpubang_fenxiang;
    private TextView tv_bang_dianpubang_diqu,tv_bang_dianpubang_shengqu,tv_bang_dianpubang_zongbang,tv_bang_dianpubang_diqushow,tv_bang_dianpubang_shengqushow,tv_bang_dianpubang_zhongbangshow;
    private ImageView iv_dianpubang_sousuo;
    /**
     * Selected ranking tab, set in onClick: 0 for 总榜, 1 for 省区 and 2 for 地区.
     */
    private int area=0;
    /**
     * Server-side species id sent as Area_Id; 0 means all species, and onClick assigns the per-tea
     * values, which for white, yellow and oolong tea differ from the icon index passed to setType.
     */
    private int speciesId=0;
    /**
     * False until the handler's first list message has built the adapter; afterwards that branch
     * only notifies it.
     */
    private boolean isUpdate=false;
    private String distance;
    /**
     * Starts as the literal text "null" and is overwritten from the "user" preferences in
     * onCreate.
     */
    private String userId="null";

    private BDLocation location = new BDLocation();
    private double mylatitude,mylongitude;//我的经纬度
    private LocationClient locationClient=null;
    private TextView mTvLocation;
    public BDLocationListener myListener=new MyBdlocationListener();
    /**
     * Lets the handler's location branch run once; it is cleared on first use.
     */
    boolean dingwei=true;
    private String myAdress;

    /**
     * Parallel to addressBean: entry i holds the city names of province i, which is how the
     * picker's second column is filled.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();

    private ArrayList<AddressBean> addressBean = new ArrayList<>();
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<String> citys = new ArrayList<>();
    /**
     * Stays "0" until the picker sets a province; sent as-is as Area_Province.
     */
    private String province = "0";
    /**
     * Also "0" until a city is picked; refreshData maps the picker's "全境" entry to the same "0".
     */
    private String city = "0";

    /**
     * Main-thread handler keyed on msg.what: 1 finishes a refresh and shows the list, 2 captures
     * the location once.
     */
    private  final Handler mHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                lv_dianpubang.onRefreshComplete();
                // The first message builds the adapter over manorList and installs it; later ones
                // only notify, relying on the adapter still holding the same list.
                if (isUpdate) {
                    adapter.notifyDataSetChanged();
                }else {
                    adapter = new ChaYuanAdapter(ChaYuanBang.this, manorList);
                    Log.e("789","333"+manorList.toString());
                    lv_dianpubang.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    isUpdate = true;
                }
                break;
            case 2:

                // After the first run, dingwei is false, so later location messages do nothing.
                if(dingwei) {
                    currentLatLng = new LatLng(mylatitude, mylongitude);
                    dingwei = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Re-reads the stored user id off the main thread, with an empty
                                // string as the fallback when the key is absent.
                                userId = new SPUtils("user").getString("UserId", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }).start();

                }

        }
    }
};
    private LatLng previousLatLng = null;
    private LatLng currentLatLng=null;

    double zeroValue = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised with the application context before the layout is
        // inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.dianpubang);
        // Read once here; the filter handlers pass this value along on every tap.
        userId=new SPUtils("user").getString("UserId");
        // Must run before any tap on the location label, since ShowPickerView indexes the lists
        // this fills.
        getData();
        lv_dianpubang = (PullToRefreshListView) findViewById(R.id.lv_dianpubang);
        iv_dianpubang_fenxiang = (ImageView) findViewById(R.id.iv_dianpubang_fenxiang);
        iv_bang_dianpubang_chiceall = (ImageView) findViewById(R.id.iv_bang_dianpubang_chiceall);//全部按钮
        iv_bang_dianpubang_lvcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_lvcha);//绿茶按钮
        iv_bang_dianpubang_heicha = (ImageView) findViewById(R.id.iv_bang_dianpubang_heicha);//黑茶按钮
        iv_bang_dianpubang_hongcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_hongcha);//红茶按钮
        iv_bang_dianpubang_huacha = (ImageView) findViewById(R.id.iv_bang_dianpubang_huacha);//花茶按钮
        iv_bang_dianpubang_huangcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_huangcha);//黄茶按钮
        iv_bang_dianpubang_puercha = (ImageView) findViewById(R.id.iv_bang_dianpubang_puercha);//普洱茶按钮
        iv_bang_dianpubang_wulongcha = (ImageView) findViewById(R.id.iv_bang_dianpubang_wulongcha);//乌龙茶按钮
        iv_bang_dianpubang_baicha = (ImageView) findViewById(R.id.iv_bang_dianpubang_baicha);//白茶按钮

        tv_bang_dianpubang_diqu = (TextView) findViewById(R.id.tv_bang_dianpubang_diqu);
        tv_bang_dianpubang_diqushow = (TextView) findViewById(R.id.tv_bang_dianpubang_diqushow);
        tv_bang_dianpubang_shengqu = (TextView) findViewById(R.id.tv_bang_dianpubang_shengqu);
        tv_bang_dianpubang_shengqushow = (TextView) findViewById(R.id.tv_bang_dianpubang_shengqushow);
        tv_bang_dianpubang_zongbang = (TextView) findViewById(R.id.tv_bang_dianpubang_zongbang);
        tv_bang_dianpubang_zhongbangshow = (TextView) findViewById(R.id.tv_bang_dianpubang_zhongbangshow);

        LinearLayout ly_bang_dianpubang_chiceAll=(LinearLayout)findViewById(R.id.ly_bang_dianpubang_chiceAll);
        mTvLocation = (TextView)findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_bang_dianpubang)).setText("茶园榜");
        findViewById(R.id.tv_bang_dianpubang_lvcha).setOnClickListener(this);//绿茶
        findViewById(R.id.tv_bang_dianpubang_hongcha).setOnClickListener(this);//红茶
        findViewById(R.id.tv_bang_dianpubang_huacha).setOnClickListener(this);//花茶
        findViewById(R.id.tv_bang_dianpubang_baicha).setOnClickListener(this);//白茶
        findViewById(R.id.tv_bang_dianpubang_huangcha).setOnClickListener(this);//黄茶
        findViewById(R.id.tv_bang_dianpubang_wulongcha).setOnClickListener(this);//乌龙茶
        findViewById(R.id.tv_bang_dianpubang_puercha).setOnClickListener(this);//普洱茶
        findViewById(R.id.tv_bang_dianpubang_heicha).setOnClickListener(this);//黑茶
        findViewById(R.id.ly_bang_dianpubang_chiceAll).setOnClickListener(this);//全部
        tv_bang_dianpubang_diqu.setOnClickListener(this);//地区
        tv_bang_dianpubang_shengqu.setOnClickListener(this);//省区
        tv_bang_dianpubang_zongbang.setOnClickListener(this);//总榜

        //定位
        locationClient=new LocationClient(this);
        // The listener is registered before start so the first fix reaches MyBdlocationListener,
        // and initLocation sets the options before start too.
        locationClient.registerLocationListener(myListener);
        initLocation();
        locationClient.start();
        //返回
        findViewById(R.id.iv_dianpubang_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // BOTH enables pull-down on the header and pull-up on the footer; each triggers the same
        // reload.
        lv_dianpubang.setMode(PullToRefreshBase.Mode.BOTH);//设置能向上和向下拉刷新
        lv_dianpubang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ChaYuanBang.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Header and footer pulls differ only in the label text; both run GetDataTask1,
                // which replaces the list rather than adding a page.
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel( "最后更新时间:" + label);
                    new GetDataTask1().execute();
                }

                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel( "最后加载时间:" + label);
                    new GetDataTask1().execute();
                }
            }
        });
        // Simulated tap on the "all" filter, placed last because its handler calls setType, which
        // touches every species icon, and then loads the first list with speciesId 0 and area 0.
        ly_bang_dianpubang_chiceAll.performClick();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener before stopping the client so no fix arrives after the activity
        // is torn down.
        locationClient.unRegisterLocationListener(myListener);
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

             case R.id.tv_location:
                ShowPickerView();
                break;
             // Sets the "all" icon to its selected image, resets speciesId to 0 and passes 0 to
             // setType so every species icon shows its unselected image.
             case R.id.ly_bang_dianpubang_chiceAll:
                 Log.e("789","1");
                 iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.chice_all);
                 speciesId = 0;
                 setType(0);
                 getList(area, speciesId, userId);
                 break;
            // Each species case resets the "all" icon, stores the server id in speciesId,
            // highlights one icon through setType and reloads; the two numbers need not match.
            case R.id.tv_bang_dianpubang_lvcha://绿茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 1;
                setType(1);
                getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_hongcha://红茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 2;
                setType(2);
                 getList(area, speciesId, userId);
                 break;
            case R.id.tv_bang_dianpubang_huacha://花茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 3;
                setType(3);
                getList(area, speciesId, userId);
                break;
            // White tea is sent as speciesId 5 but highlighted with setType(4), the white-tea
            // icon's slot in setType.
            case R.id.tv_bang_dianpubang_baicha://白茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 5;
                setType(4);
                getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_huangcha://黄茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 6;
                setType(5);
                getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_wulongcha://乌龙茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 4;
                setType(6);
                getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_puercha://普洱茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 7;
                setType(7);
                getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_heicha://黑茶
                iv_bang_dianpubang_chiceall.setImageResource(R.mipmap.all);
                speciesId = 8;
                setType(8);
                getList(area, speciesId, userId);
                break;
            // The three area tabs show one underline view, color their own label green and the
            // other two gray, then store their area value and reload with the current speciesId.
            case R.id.tv_bang_dianpubang_zongbang://总榜
                tv_bang_dianpubang_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_zhongbangshow.setVisibility(View.VISIBLE);
                tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.green));
                tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.gray));
                 area=0;
                 getList(area, speciesId, userId);
                break;
            case R.id.tv_bang_dianpubang_shengqu://省区
                tv_bang_dianpubang_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_shengqushow.setVisibility(View.VISIBLE);
                tv_bang_dianpubang_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.green));
                tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.gray));
                area=1;
                getList(area, speciesId, userId);
                break;

            case R.id.tv_bang_dianpubang_diqu://地区
                tv_bang_dianpubang_diqushow.setVisibility(View.VISIBLE);
                tv_bang_dianpubang_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_dianpubang_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_dianpubang_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_dianpubang_diqu.setTextColor(getResources().getColor(R.color.green));
                area=2;
                getList(area, speciesId, userId);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the current list and hands off to refreshData, which builds its request from the fields
     * province, city and speciesId.
     */
    private void getList(int area, int speciesId, String userId) {

        Log.e("789","1111"+manorList.toString());
        refreshData();
    }

    /**
     * The parameter is the icon slot to highlight, shadowing the speciesId field: 1 green, 2 red,
     * 3 flower, 4 white, 5 yellow, 6 oolong, 7 pu'er, 8 dark tea; any other value, such as 0,
     * leaves every icon unselected.
     */
    private void setType(int speciesId) {
        // Empties the current rows before the new request is sent; the adapter may still be null
        // on the very first call from onCreate.
        manorList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (speciesId==1){
            iv_bang_dianpubang_lvcha.setImageResource(R.mipmap.lvcha_white);
        }else {
            iv_bang_dianpubang_lvcha.setImageResource(R.mipmap.lvcha_green);
        }
        if (speciesId==2){
            iv_bang_dianpubang_hongcha.setImageResource(R.mipmap.hongcha_white);
        }else {
            iv_bang_dianpubang_hongcha.setImageResource(R.mipmap.hongcha_green);
        }
        if (speciesId==3){
            iv_bang_dianpubang_huacha.setImageResource(R.mipmap.huacha_white);
        }else {
            iv_bang_dianpubang_huacha.setImageResource(R.mipmap.huacha_green);
        }
        if (speciesId==4){
            iv_bang_dianpubang_baicha.setImageResource(R.mipmap.baicha_white);
        }else {
            iv_bang_dianpubang_baicha.setImageResource(R.mipmap.baicha_green);
        }
        if (speciesId==5){
            iv_bang_dianpubang_huangcha.setImageResource(R.mipmap.huangcha_white);
        }else {
            iv_bang_dianpubang_huangcha.setImageResource(R.mipmap.huangcha_green);
        }
        if (speciesId==6){
            iv_bang_dianpubang_wulongcha.setImageResource(R.mipmap.wulongcha_white);
        }else {
            iv_bang_dianpubang_wulongcha.setImageResource(R.mipmap.wulongcha_green);
        }
        if (speciesId==7){
            iv_bang_dianpubang_puercha.setImageResource(R.mipmap.puercha_white);
        }else {
            iv_bang_dianpubang_puercha.setImageResource(R.mipmap.puercha_green);
        }
        // Dark tea's unselected image is img_heicha, not a *_green resource like the other icons.
        if (speciesId==8){
            iv_bang_dianpubang_heicha.setImageResource(R.mipmap.heicha_white);
        }else {
            iv_bang_dianpubang_heicha.setImageResource(R.mipmap.img_heicha);
        }
    }
    /**
     * Pull-to-refresh worker: waits on a background thread, then starts the reload on another
     * thread.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // 稍等后在新线程中重新请求数据
            try {
                // The 1500 ms pause keeps the pull indicator visible; onPostExecute runs after it
                // whether or not the network reply has arrived.
                Thread.sleep(1500);

                // refreshData returns as soon as the request is queued, so this thread ends
                // quickly and the result arrives through the request callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }).start();
            } catch (InterruptedException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            // Closes the indicator roughly 1.5 s after the pull; onError in refreshData also
            // closes it when the request fails.
            lv_dianpubang.onRefreshComplete();


            super.onPostExecute(result);
        }
    }
    /**
     * Receives fixes from the location client and stores the city name and coordinates in fields
     * the handler reads.
     */
    public class MyBdlocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation location) {
           // getCity may return null when no address is resolved, which the check below allows
           // for.
           myAdress = location.getCity();//获取城市
            // Drops the last character of a non-empty city name, so "杭州市" becomes "杭州"; an empty
            // or null name is left as it is.
            if (myAdress != null && myAdress.length() > 0) {
                myAdress = myAdress.substring(0,myAdress.length()-1);
            }
            mylatitude=location.getLatitude();//纬度
            mylongitude=location.getLongitude();//经度
        }
    }

    /**
     * Options must be set before locationClient.start() in onCreate; bd09ll asks for coordinates
     * in Baidu's own system, matching the map SDK's LatLng.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
       option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        locationClient.setLocOption(option);
    }
    /**
     * Builds the picker's data: addressBean holds the province entries, and provinceList and
     * cityList are rebuilt from it in the same order.
     */
    public void getData(){
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>(){}.getType());

        PinyinComparator comparator = new PinyinComparator();// A-Z 排序
        // Sorting happens before the two extra entries are added, so their positions come from the
        // inserts below rather than the comparator.
        Collections.sort(addressBean, comparator);
        //海外
        String haiwai = new GetJsonDataUtil().getJson(this,"haiwai.json");//获取assets目录下的json文件数据
        // The overseas and Chongqing entries come from separate asset files and are parsed as
        // single AddressBean objects, not lists.
        AddressBean haiwaibean = gson.fromJson(haiwai, AddressBean.class);
        //重庆
        String chongqing = new GetJsonDataUtil().getJson(this,"chongqing.json");//获取assets目录下的json文件数据
        AddressBean chongqingbean = gson.fromJson(chongqing, AddressBean.class);

        // The overseas entry goes at the end; Chongqing is then inserted at index 3, shifting the
        // fourth sorted province and everything after it down by one.
        addressBean.add(haiwaibean);
        addressBean.add(3,chongqingbean);

        // Rebuilt after all inserts so index i here, in cityList and in addressBean names the same
        // province, which the picker's options1 relies on.
        provinceList = new ArrayList<>();
        cityList = new ArrayList<ArrayList<String>>();
        //遍历省
        for(AddressBean address: addressBean){
            // A fresh list per province; reusing one list would give every province the same
            // cities.
            citys = new ArrayList<>();
            provinceList.add(address.getName());
            //遍历市 获取市名字
            for(AddressBean.CityBean city: address.getCity()){
                // getCity() is iterated directly, so every entry, including the two added from
                // separate files, needs a city list.
                citys.add(city.getName());
            }
            cityList.add(citys);
        }
    }
    /**
     * Opens a province and city picker; the picker cannot be dismissed by tapping outside it.
     */
    private void ShowPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = addressBean.get(options1).getPickerViewText();
                // options1 indexes the province in addressBean and cityList, options2 the city
                // within it; for example options1 = 3 picks Chongqing, inserted at that index in
                // getData.
                city = cityList.get(options1).get(options2);
                // The label shows province and city joined with no separator.
                String tx = addressBean.get(options1).getPickerViewText()
                        + cityList.get(options1).get(options2);
                mTvLocation.setText(tx);
                // Reloads at once with the new province and city and the current speciesId.
                refreshData();

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();

        // addressBean supplies the first column's text through getPickerViewText, and cityList the
        // second column per province.
        pvOptions.setPicker(addressBean, cityList);//省市二级选择器
        pvOptions.show();
    }
    //自定义获取assets目录下的json文件
    public class GetJsonDataUtil {

        /**
         * Reads an asset as text and returns it; on an IOException it returns whatever was read
         * before the failure, possibly nothing.
         */
        public String getJson(Context context, String fileName) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
                String line;
                try {
                    // Line breaks are dropped as lines are joined, which leaves JSON content
                    // unchanged apart from whitespace.
                    while ((line = bf.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }
    // 刷新数据
    private void refreshData() {
        // Builds the search request from the current filter fields and replaces the list with the
        // reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("Area_Province", province);
        // The picker's "全境" choice means the whole province and is sent as "0", the same value
        // city has before any choice.
        params.put("Area_City", "全境".equals(city) ? "0" : city);
        params.put("Area_Type", "6");
        // Area_Type is fixed at "6" for every request, and Area_Id carries the species filter from
        // speciesId.
        params.put("Area_Id", "" + speciesId);
        OkHttpUtils.post().url("http://m.teaguide.example/AreaSearch")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request stops the pull indicator and shows a toast; manorList
                        // and the adapter keep their previous contents.
                        lv_dianpubang.onRefreshComplete();
                        Toast.makeText(ChaYuanBang.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("aaa", "(DianPuBang.java:624)" + params.toString() + "\n" + response);
                        // Starts from an empty list so a reply without usable data clears the rows
                        // rather than keeping the old ones.
                        manorList = new ArrayList<>();
                        try {
                            Gson gson = new Gson();
                            // A body that is not a JSON object throws here, before the "data"
                            // check, and lands in the catch with the empty list.
                            JSONObject json = new JSONObject(response);
                            Log.e("aaa", "(ChaYuanBang.java:672)" + response);
                            // This is a plain text search on the body; a response without "data"
                            // keeps the new empty list, and one where "data" is not an array
                            // throws JSONException, so the new empty list is shown.
                            if (response.contains("data")) {
                                JSONArray data = json.getJSONArray("data");
                                // Gson maps each element of the "data" array onto a ManorListBean.
                                manorList = gson.fromJson(data.toString(), new TypeToken<ArrayList<ManorListBean>>(){}.getType());
                                Log.e("aaa", "(DianPuBang.java:648)" + manorList.toString());
                            }
                            // A new adapter and item listener are installed on every response; the
                            // listener reads the manorList field at click time, so it indexes the
                            // latest result.
                            adapter = new ChaYuanAdapter(ChaYuanBang.this, manorList);
                            lv_dianpubang.setAdapter(adapter);
                            lv_dianpubang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent it = new Intent();
                                    it.setClass(ChaYuanBang.this, ChaPuActivity.class);
                                    // PullToRefreshListView puts its loading header into the list
                                    // as row 0, so click positions run one ahead of manorList; the
                                    // first garden arrives as position 1 and reads index 0.
                                    it.putExtra("id", "" + manorList.get(position - 1).getManorId());
                                    it.putExtra("differ", "3");
                                    startActivity(it);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse failure the list view still gets a new adapter over the
                            // empty list, but no item listener is installed in this path.
                            adapter = new ChaYuanAdapter(ChaYuanBang.this, manorList);
                            lv_dianpubang.setAdapter(adapter);
                        }
                    }
                });
    }


}
