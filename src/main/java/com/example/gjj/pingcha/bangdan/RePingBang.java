/*
 * Shows a ranking list of tea reviews fetched from a server, filtered by tea species and by a
 * province and city picked from JSON files bundled in assets. onCreate loads the province and city
 * tables through getData, wires the filter views to onClick, and starts a first fetch. Each filter
 * change stores its choice in the speciesId, area, province or city fields and calls refreshData
 * again. refreshData posts the province, city and species fields as form parameters and rebuilds
 * the adapter from the response's "data" array. A pull-down reruns the fetch after a delay, and
 * tapping a row opens pinglunhuifu with that comment's id, but only when a user id is stored.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.bang_repingAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.RePing;
import com.example.gjj.pingcha.model.RePingListBean;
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
import org.json.JSONObject;

/**
 * 本类: 排行榜
 */
public class RePingBang extends Activity implements View.OnClickListener {
    private TextView mTvLocation;
    /**
     * Second level of the picker: cityList.get(i) holds the city names of addressBean.get(i). Both
     * lists must stay index-aligned, and getData builds them together in one loop.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * Province entries read from assets, sorted, then given two extra entries by getData. The
     * picker reports choices as indexes into this order.
     */
    private ArrayList<AddressBean> addressBean = new ArrayList<>();
    private ArrayList<String> provinceList = new ArrayList<>();// 省
    /**
     * Scratch list that getData replaces for each province; each instance ends up as one element
     * of cityList.
     */
    private ArrayList<String> citys = new ArrayList<>();

    /**
     * Sent as Area_Province; "0" until the picker chooses a province, after which it holds that
     * province's picker text.
     */
    private String province = "0";
    /**
     * Sent as Area_City; "0" until a city is picked. A picked "全境" is sent as "0" again by
     * refreshData.
     */
    private String city = "0";

    // 以下为列表属性
    private PullToRefreshListView lv_bang_reping;
    /**
     * Replaced on each successful response and handed to the new adapter. The row click listener
     * reads from it by position, so it must be the same list the adapter shows.
     */
    private List<RePingListBean> commentList = new ArrayList<RePingListBean>();
    private String Name = "";
    private String Content = "";//内容
    private String Rank = "";
    private String UserName = "";//用户名
    private String CommentId = "";//评论ID
    private String Fraction = "";//评分
    private String ObjectType = "";
    private bang_repingAdapter adapter;
    private Internet it;

    private int page = 0;//上下拉刷新页数
    /**
     * 0 for the zongbang tab, 1 for shengqu and 2 for diqu; set only in onClick when a tab is
     * tapped.
     */
    private int area = 0;//区域
    /**
     * Sent as Area_Id, where 0 means all species. For some buttons this value differs from the
     * icon index passed to setType.
     */
    private int speciesId = 0;//种类
    private boolean isUpdate = false;

    private RePing tea;//列表的类

    // 以下为筛选属性
    private ImageView iv_bang_reping_fenxiang;// 分享按钮
    private ImageView iv_bang_reping_lvcha, iv_bang_reping_hongcha, iv_bang_reping_huacha, iv_bang_reping_baicha, iv_bang_reping_huangcha, iv_bang_reping_wulongcha, iv_bang_reping_puercha, iv_bang_reping_heicha;// 所有筛选图标
    private TextView tv_bang_reping_diqu, tv_bang_reping_shengqu, tv_bang_reping_zongbang;// 所有筛选名
    private TextView tv_bang_reping_diqushow, tv_bang_reping_shengqushow, tv_bang_reping_zhongbangshow;// 所有筛选底部绿条
    private ImageView iv_bang_reping_chiceall;
	
	/**
	 * Overwritten in onCreate from the "user" preferences with default "". An empty value makes
	 * row taps show a login prompt instead of opening the detail screen.
	 */
	private String userId = "null";
	
	private UserDao userDao;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (isUpdate) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new bang_repingAdapter(RePingBang.this, commentList);
                        lv_bang_reping.setAdapter(adapter);
                        isUpdate = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_reping);
        getData();
        // ---以下为列表属性---
        lv_bang_reping = (PullToRefreshListView) findViewById(R.id.lv_bang_reping);

        // ---以下为筛选属性---
        iv_bang_reping_fenxiang = (ImageView) findViewById(R.id.iv_bang_reping_fenxiang);
        iv_bang_reping_chiceall = (ImageView) findViewById(R.id.iv_bang_reping_chiceall);
        iv_bang_reping_lvcha = (ImageView) findViewById(R.id.iv_bang_reping_lvcha);
        iv_bang_reping_heicha = (ImageView) findViewById(R.id.iv_bang_reping_heicha);
        iv_bang_reping_hongcha = (ImageView) findViewById(R.id.iv_bang_reping_hongcha);
        iv_bang_reping_huacha = (ImageView) findViewById(R.id.iv_bang_reping_huacha);
        iv_bang_reping_huangcha = (ImageView) findViewById(R.id.iv_bang_reping_huangcha);
        iv_bang_reping_puercha = (ImageView) findViewById(R.id.iv_bang_reping_puercha);
        iv_bang_reping_wulongcha = (ImageView) findViewById(R.id.iv_bang_reping_wulongcha);
        iv_bang_reping_baicha = (ImageView) findViewById(R.id.iv_bang_reping_baicha);

        tv_bang_reping_diqu = (TextView) findViewById(R.id.tv_bang_reping_diqu);
        tv_bang_reping_diqushow = (TextView) findViewById(R.id.tv_bang_reping_diqushow);
        tv_bang_reping_shengqu = (TextView) findViewById(R.id.tv_bang_reping_shengqu);
        tv_bang_reping_shengqushow = (TextView) findViewById(R.id.tv_bang_reping_shengqushow);
        tv_bang_reping_zongbang = (TextView) findViewById(R.id.tv_bang_reping_zongbang);
        tv_bang_reping_zhongbangshow = (TextView) findViewById(R.id.tv_bang_reping_zhongbangshow);
        //地址（省市）筛选
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);

        // Taps are caught on the species text labels and on the all-species layout; the ImageView
        // fields only have their images switched by setType.
        findViewById(R.id.tv_bang_reping_lvcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_hongcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_huacha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_baicha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_huangcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_wulongcha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_puercha).setOnClickListener(this);
        findViewById(R.id.tv_bang_reping_heicha).setOnClickListener(this);
        findViewById(R.id.ly_bang_reping_chiceAll).setOnClickListener(this);
        tv_bang_reping_diqu.setOnClickListener(this);
        tv_bang_reping_shengqu.setOnClickListener(this);
        tv_bang_reping_zongbang.setOnClickListener(this);

        // 返回
        findViewById(R.id.iv_bang_reping_fanhui).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        userDao = new UserDao(this);

        // Read before the first fetch starts, because the row click listener set in refreshData
        // checks it.
        userId = new SPUtils("user").getString("UserId","");

        // First load. refreshData only enqueues an asynchronous OkHttp request, so this thread
        // ends almost at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }).start();

        // 分享
        iv_bang_reping_fenxiang
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        //上下拉更新
        lv_bang_reping.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bang_reping.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Abbreviated date and time of the refresh, shown in the loading layout's label.
                String label = DateUtils.formatDateTime(RePingBang.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                if (refreshView.isShownHeader()) {
                    // Header shown means a pull-down. GetDataTask1 waits 1.5 s, starts refreshData
                    // and then ends the refresh animation, possibly before the response arrives.
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel("最后更新时间:" + label);
                    // 下拉刷新
                    new GetDataTask1().execute();
                    lv_bang_reping.setAdapter(adapter);
                }
                if (refreshView.isShownFooter()) {

                    // Footer shown means a pull-up. page goes up by one, and GetDataTask2 only
                    // waits 1.5 s before ending the animation, so no new rows are requested here.
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel("最后加载时间:" + label);
                    // 上拉加载更多
                    page++;
                    new GetDataTask2().execute();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                //地址（省市）筛选
                ShowPickerView();
                break;
            case R.id.ly_bang_reping_chiceAll:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.chice_all);
                // setType(0) matches no branch, so every species icon returns to its unselected
                // image.
                speciesId = 0;
                setType(0);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_lvcha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 1;
                setType(1);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_hongcha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 2;
                setType(2);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_huacha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 3;
                setType(3);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_baicha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                // Here the sent id and the icon index differ: white tea sends Area_Id 5 while
                // highlighting icon slot 4. Yellow sends 6 with slot 5, and oolong sends 4 with
                // slot 6.
                speciesId = 5;
                setType(4);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_huangcha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 6;
                setType(5);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_wulongcha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 4;
                setType(6);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_puercha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 7;
                setType(7);
                getList(area,speciesId,userId);
                break;
            case R.id.tv_bang_reping_heicha:
                iv_bang_reping_chiceall.setImageResource(R.mipmap.all);
                speciesId = 8;
                setType(8);
                getList(area,speciesId,userId);
                break;

            // For each area tab, exactly one underline view is made visible and one label turns
            // green; speciesId is kept across the tab change.
            case R.id.tv_bang_reping_zongbang:
                tv_bang_reping_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_reping_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_reping_zhongbangshow.setVisibility(View.VISIBLE);
                tv_bang_reping_zongbang.setTextColor(getResources().getColor(R.color.green));
                tv_bang_reping_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_reping_diqu.setTextColor(getResources().getColor(R.color.gray));
                area = 0;
                getList(area,speciesId,userId);

                break;
            case R.id.tv_bang_reping_shengqu:
                tv_bang_reping_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_reping_shengqushow.setVisibility(View.VISIBLE);
                tv_bang_reping_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_reping_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_reping_shengqu.setTextColor(getResources().getColor(R.color.green));
                tv_bang_reping_diqu.setTextColor(getResources().getColor(R.color.gray));
                area = 1;
                getList(area,speciesId,userId);

                break;
            case R.id.tv_bang_reping_diqu:
                tv_bang_reping_diqushow.setVisibility(View.VISIBLE);
                tv_bang_reping_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_reping_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_reping_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_reping_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_reping_diqu.setTextColor(getResources().getColor(R.color.green));
                area = 2;
                getList(area,speciesId,userId);
                break;

            default:
            	break;
        }
    }
    /**
     * Runs refreshData on a new thread. The request is built from the activity fields, which
     * callers set before calling this.
     */
    private void getList(int area, int speciesId, String userId) {
        // 列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }).start();
    }

    /**
     * For i from 1 to 8, gives that one species icon its white image and every other icon its
     * green image (img_heicha for black tea). Any other i, such as 0, leaves all of them
     * unselected.
     */
    private void setType(int i) {
        if (i == 1) {
            iv_bang_reping_lvcha.setImageResource(R.mipmap.lvcha_white);
        } else {
            iv_bang_reping_lvcha.setImageResource(R.mipmap.lvcha_green);
        }
        if (i == 2) {
            iv_bang_reping_hongcha.setImageResource(R.mipmap.hongcha_white);
        } else {
            iv_bang_reping_hongcha.setImageResource(R.mipmap.hongcha_green);
        }
        if (i == 3) {
            iv_bang_reping_huacha.setImageResource(R.mipmap.huacha_white);
        } else {
            iv_bang_reping_huacha.setImageResource(R.mipmap.huacha_green);
        }
        if (i == 4) {
            iv_bang_reping_baicha.setImageResource(R.mipmap.baicha_white);
        } else {
            iv_bang_reping_baicha.setImageResource(R.mipmap.baicha_green);
        }
        if (i == 5) {
            iv_bang_reping_huangcha.setImageResource(R.mipmap.huangcha_white);
        } else {
            iv_bang_reping_huangcha.setImageResource(R.mipmap.huangcha_green);
        }
        if (i == 6) {
            iv_bang_reping_wulongcha.setImageResource(R.mipmap.wulongcha_white);
        } else {
            iv_bang_reping_wulongcha.setImageResource(R.mipmap.wulongcha_green);
        }
        if (i == 7) {
            iv_bang_reping_puercha.setImageResource(R.mipmap.puercha_white);
        } else {
            iv_bang_reping_puercha.setImageResource(R.mipmap.puercha_green);
        }
        if (i == 8) {
            iv_bang_reping_heicha.setImageResource(R.mipmap.heicha_white);
        } else {
            iv_bang_reping_heicha.setImageResource(R.mipmap.img_heicha);
        }
    }

    //获取榜单数据
    private void refreshData() {
        // Builds the form parameters from the current filter fields, with Area_Type fixed at "4".
        // On a response it replaces commentList, installs a new adapter and a new row click
        // listener.
        final HashMap<String, String> params = new HashMap<>();
        params.put("Area_Province", province);
        // Maps the picker's "全境" entry to "0", the same value used before any city is chosen.
        params.put("Area_City", "全境".equals(city)?"0":city);
        params.put("Area_Type", "4");
        params.put("Area_Id", speciesId + "");
        OkHttpUtils
                .post()//
                .url("http://m.tearank.example/AreaSearch")//
                .params(params)//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast; commentList and the adapter keep their previous contents.
                        Toast.makeText(RePingBang.this, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(mingchabang.java:624)" + params.toString() + "\n" + response);
                        try {
                            // Cleared before parsing. commentList is the object last handed to the
                            // adapter, so after a failed parse the catch's notifyDataSetChanged
                            // shows an empty list.
                            commentList.clear();
                            Gson gson = new Gson();
                            JSONObject json = new JSONObject(response);
                            Log.e("aaa", "(ChaLeiBang.java:488)" + response);
                            // A substring test on the raw body. If the text appears but no "data"
                            // array key exists, getJSONArray throws into the catch below.
                            if (response.contains("data")) {
                                JSONArray data = json.getJSONArray("data");
                                // Gson returns a new list, so commentList now refers to a different
                                // object. The adapter is created after this so that it holds the
                                // new list.
                                commentList = gson.fromJson(data.toString(), new TypeToken<ArrayList<RePingListBean>>() {
                                }.getType());
                            }

                            // A fresh adapter is built for every response, so it always wraps the
                            // commentList that the row listener reads from.
                            adapter = new bang_repingAdapter(RePingBang.this, commentList);
                            lv_bang_reping.setAdapter(adapter);
                            // Set again on each response, replacing the earlier listener.
                            lv_bang_reping
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                                                long arg3) {
                                            Intent it = new Intent();
                                            // An empty id is what SPUtils returns when no UserId
                                            // was saved.
                                            if (userId.equals("")) {
                                                Toast.makeText(RePingBang.this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                                            } else {
                                                it.setClass(RePingBang.this, pinglunhuifu.class);
                                                // The pull-to-refresh list counts its header row as
                                                // position 0, so row arg2 maps to commentList index arg2
                                                // - 1.
                                                it.putExtra("id", "" + commentList.get(arg2 - 1).getCommentId());
                                                startActivity(it);
                                            }
                                        }
                                    });
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * Sleeps 1.5 s off the UI thread; onPostExecute runs on the UI thread and ends the pull-up
     * animation.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            try {
                Thread.sleep(1500);
                new Thread().start();
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            lv_bang_reping.onRefreshComplete();
            super.onPostExecute(result);
        }

    }

    /**
     * Sleeps 1.5 s, then starts refreshData on a separate thread and returns at once. The refresh
     * animation therefore ends without waiting for the network response.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                }).start();
            } catch (InterruptedException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            lv_bang_reping.onRefreshComplete();
            super.onPostExecute(result);
        }

    }


    /**
     * 省市筛选
     */
    private void ShowPickerView() {// 弹出选择器
        // Two-level picker over addressBean and cityList. options1 indexes the province and
        // options2 a city within it. For example, options1 2 and options2 0 give province =
        // addressBean.get(2).getPickerViewText() and city = cityList.get(2).get(0). The label
        // shows the two joined, and refreshData is called directly on the UI thread.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是各级别的选中位置
                        province = addressBean.get(options1).getPickerViewText();
                        city = cityList.get(options1).get(options2);
                        final String tx = addressBean.get(options1).getPickerViewText() + cityList.get(options1).get(options2);
                        mTvLocation.setText(tx);
                        refreshData();
                    }
                })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(addressBean, cityList);//二级选择器
        pvOptions.show();
    }

    /**
     * Reads a whole asset file as text. Lines are joined without newline characters, which JSON
     * tolerates as they are only whitespace. On IOException it returns whatever was read, possibly
     * an empty string.
     */
    public class GetJsonDataUtil {
        //读取assets的json文件数据
        public String getJson(Context context, String fileName) {

            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                // No charset is given, so the platform default is used, which on Android is UTF-8.
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
                String line;
                try {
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

    /**
     * Fills addressBean from province.json, sorts it with PinyinComparator, then adds the haiwai
     * entry and inserts the chongqing entry. provinceList and cityList are then rebuilt in that
     * same order. It must run before ShowPickerView.
     */
    public void getData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>() {
        }.getType());
        PinyinComparator comparator = new PinyinComparator();
        Collections.sort(addressBean, comparator);

        String haiwai = new GetJsonDataUtil().getJson(this, "haiwai.json");
        AddressBean haiwaibean = gson.fromJson(haiwai, AddressBean.class);
        String chongqing = new GetJsonDataUtil().getJson(this, "chongqing.json");
        AddressBean chongqingbean = gson.fromJson(chongqing, AddressBean.class);
        addressBean.add(haiwaibean);
        // Inserted after the append, so with N sorted provinces the list has N+2 entries,
        // chongqing at index 3 and haiwai at index N+1. add(3, …) needs at least three entries
        // already present, so N must be at least 2.
        addressBean.add(3, chongqingbean);
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        // Each province gets its own new citys list, so cityList.get(i) lines up with
        // addressBean.get(i) and no two provinces share a list.
        for (AddressBean address : addressBean) {
            citys = new ArrayList<>();
            provinceList.add(address.getName());
            for (AddressBean.CityBean city : address.getCity()) {
                citys.add(city.getName());
            }
            cityList.add(citys);
        }
    }


}
