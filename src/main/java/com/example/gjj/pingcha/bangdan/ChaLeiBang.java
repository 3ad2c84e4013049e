/*
 * Shows a ranking of tea species for a province and city that the user picks. On create, province
 * and city names are read from asset JSON files into the parallel lists behind a two-level picker.
 * A search request carrying the current province and city is then posted to the server. Every
 * reply replaces teaList and installs a new adapter. Tabs and the picker change the selection and
 * reload. Pulling down clears the list and reloads after a delay, while pulling up only counts
 * pages and stops the indicator.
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
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.TeaSpecialDetailActivity;
import com.example.gjj.pingcha.adpter.bang_chaleiAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.Species;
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

public class ChaLeiBang extends Activity implements View.OnClickListener {
    private ImageView iv_bang_chalei_fenxiang, iv_bang_chalei_sousuo;
    private PullToRefreshListView lv_bang_chalei;
    private TextView tv_bang_chalei_zongbang, tv_bang_chalei_shengqu, tv_bang_chalei_diqu, tv_bang_chalei_zhongbangshow, tv_bang_chalei_shengqushow, tv_bang_chalei_diqushow,
            mTvLocation;
    /**
     * Replaced with a new list on every reply, and the item click handler reads this field at
     * click time, so a click always maps to the latest reply.
     */
    private List<Species> teaList = new ArrayList<Species>();
    private bang_chaleiAdapter adapter;
    private Species tea;
    private String SpeciesId = "", SpeciesName = "", SpeciesFraction = "", RepersentTea = "", Rank = "";
    /**
     * page goes up by one on each pull-up; area holds the tab last chosen: 0, 1 or 2.
     */
    private int page = 0, area = 0;
    /**
     * Read by mHandler: when false the next update builds a new adapter, when true it only
     * notifies the existing one. Pull-down resets it to false.
     */
    private boolean isUpdate = false;
    private Internet it;
    private UserDao userDao;
    private String userId = "null";
    /**
     * Row i holds the city names of addressBean entry i; the picker relies on both lists having
     * the same order.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<AddressBean> addressBean = new ArrayList<>();
    private ArrayList<String> provinceList = new ArrayList<>(); // 省份数据
    private ArrayList<String> citys = new ArrayList<>(); // 城市
    /**
     * Both start as "0" and are sent as-is until the picker stores real names.
     */
    private String province = "0";
    private String city = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_chalei);
        // Runs before any click can open the picker, so addressBean and cityList are filled by the
        // time ShowPickerView needs them.
        getData();
        lv_bang_chalei = (PullToRefreshListView) findViewById(R.id.lv_bang_chalei);
        iv_bang_chalei_fenxiang = (ImageView) findViewById(R.id.iv_bang_chalei_fenxiang);
        tv_bang_chalei_zongbang = (TextView) findViewById(R.id.tv_bang_chalei_zongbang);
        tv_bang_chalei_shengqu = (TextView) findViewById(R.id.tv_bang_chalei_shengqu);
        tv_bang_chalei_diqu = (TextView) findViewById(R.id.tv_bang_chalei_diqu);
        tv_bang_chalei_shengqushow = (TextView) findViewById(R.id.tv_bang_chalei_shengqushow);
        tv_bang_chalei_diqushow = (TextView) findViewById(R.id.tv_bang_chalei_diqushow);
        tv_bang_chalei_zhongbangshow = (TextView) findViewById(R.id.tv_bang_chalei_zhongbangshow);
        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvLocation.setOnClickListener(this);
        findViewById(R.id.iv_bang_chalei_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_bang_chalei_fenxiang).setOnClickListener(this);
        tv_bang_chalei_zongbang.setOnClickListener(this);
        tv_bang_chalei_shengqu.setOnClickListener(this);
        tv_bang_chalei_diqu.setOnClickListener(this);
        userDao = new UserDao(this);
        // The first load is started from a new thread. refreshData itself only queues an
        // asynchronous OkHttp request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }).start();
        iv_bang_chalei_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        //  下来刷新
        lv_bang_chalei.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bang_chalei.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ChaLeiBang.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 下拉刷新
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    isUpdate = false;
                    teaList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    //执行刷新操作
                    new GetDataTask1().execute();
                }
                // Pull-up bumps page and runs GetDataTask2, which waits and stops the indicator
                // without adding rows.
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                // 显示城市选择器
                ShowPickerView();
                break;
            case R.id.iv_bang_chalei_fanhui:
                finish();
                break;
            case R.id.tv_bang_chalei_zongbang:
                // Each tab shows its own indicator, turns its text green and the others gray,
                // stores its area value and reloads.
                tv_bang_chalei_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_zhongbangshow.setVisibility(View.VISIBLE);
                tv_bang_chalei_zongbang.setTextColor(getResources().getColor(R.color.green));
                tv_bang_chalei_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_chalei_diqu.setTextColor(getResources().getColor(R.color.gray));
                area = 0;
                getList(area);
                break;
            case R.id.tv_bang_chalei_shengqu:
                tv_bang_chalei_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_shengqushow.setVisibility(View.VISIBLE);
                tv_bang_chalei_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_chalei_shengqu.setTextColor(getResources().getColor(R.color.green));
                tv_bang_chalei_diqu.setTextColor(getResources().getColor(R.color.gray));
                area = 1;
                getList(area);
                break;
            case R.id.tv_bang_chalei_diqu:
                tv_bang_chalei_diqushow.setVisibility(View.VISIBLE);
                tv_bang_chalei_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_chalei_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_chalei_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_chalei_diqu.setTextColor(getResources().getColor(R.color.green));
                area = 2;
                getList(area);
                break;
            case R.id.iv_bang_chalei_fenxiang:
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 选择地址
     */
    private void ShowPickerView() {// 弹出选择器
        // Builds a two-level picker. On confirm it stores the chosen province and city names,
        // shows them joined in mTvLocation and reloads directly on the calling thread.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        province = addressBean.get(options1).getPickerViewText();
                        // options2 indexes into row options1 of cityList, which matches
                        // addressBean's order built in getData.
                        city = cityList.get(options1).get(options2);
                        String tx = addressBean.get(options1).getPickerViewText()
                                + cityList.get(options1).get(options2);
                        mTvLocation.setText(tx);
                        refreshData();
                    }
                }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // addressBean supplies the first level through getPickerViewText, and cityList supplies
        // each province's second level.
        pvOptions.setPicker(addressBean, cityList);//二级选择器
        pvOptions.show();
    }

    /**
     * Reloads on a new thread using the current province and city.
     */
    private void getList(int area) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }).start();
    }

    public void getData() {
        // 本地已存下的json格式的文件
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        Gson gson = new Gson();
        // 将读取出来的string数组 按照json格式形式对应gson对象
        addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>() {
        }.getType());
        PinyinComparator comparator = new PinyinComparator();
        // Only the provinces from province.json are sorted. The two extra entries are placed after
        // sorting, so they keep fixed spots.
        Collections.sort(addressBean, comparator);
        String haiwai = new GetJsonDataUtil().getJson(this, "haiwai.json");
        AddressBean haiwaibean = gson.fromJson(haiwai, AddressBean.class);
        String chongqing = new GetJsonDataUtil().getJson(this, "chongqing.json");
        AddressBean chongqingbean = gson.fromJson(chongqing, AddressBean.class);
        // Order matters. Take n sorted provinces: haiwai is appended at index n, then chongqing is
        // inserted at index 3. That pushes haiwai to index n+1, still last, and gives n+2 entries
        // in all.
        addressBean.add(haiwaibean);   // 海外地址加到最后
        addressBean.add(3, chongqingbean); // 重庆加到第四位
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        // 遍历地址列表, 收集省份和城市名
        for (AddressBean address : addressBean) {
            // A fresh list for each province keeps the rows of cityList separate; reusing one list
            // would give every province the same cities.
            citys = new ArrayList<>();
            provinceList.add(address.getName());
            for (AddressBean.CityBean city : address.getCity()) {
                citys.add(city.getName());
            }
            cityList.add(citys);
        }
    }

    private void refreshData() {
        final HashMap<String, String> params = new HashMap<String, String>();
        // 地址选择后点击确定时赋值
        params.put("Area_Province",province);
        // Choosing the "全境" city sends "0", the same value as having no city selected.
        params.put("Area_City", "全境".equals(city)?"0":city);
        params.put("Area_Type","2");
        params.put("Area_Id", "0");
        OkHttpUtils.post()
                .url("http://m.teaapp.example/AreaSearch")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the indicator stops and a toast appears; teaList and the
                        // adapter are left as they were.
                        lv_bang_chalei.onRefreshComplete();
                        Toast.makeText(ChaLeiBang.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(mingchabang.java:624)" + params.toString() + "\n" + response);
                        // Starts from an empty list, so a reply without usable data shows an empty
                        // ranking rather than the previous one.
                        teaList = new ArrayList<Species>();
                        try {
                            Gson gson = new Gson();
                            JSONObject json = new JSONObject(response);
                            Log.e("aaa", "(ChaLeiBang.java:488)" + response);
                            // This is a substring test on the whole body. If the key is missing or
                            // is not an array, getJSONArray throws, and the catch shows the new
                            // empty list.
                            if (response.contains("data")) {
                                JSONArray data = json.getJSONArray("data");
                                teaList = gson.fromJson(data.toString(), new TypeToken<ArrayList<Species>>() {
                                }.getType());
                                Log.e("aaa", "(mingchabang.java:648)" + teaList.toString());
                            }
                            // The adapter and click listener are installed again on every reply
                            // instead of notifying an existing adapter.
                            adapter = new bang_chaleiAdapter(ChaLeiBang.this, teaList, 2);
                            lv_bang_chalei.setAdapter(adapter);
                            lv_bang_chalei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent1 = new Intent();
                                    intent1.setClass(ChaLeiBang.this, TeaSpecialDetailActivity.class);
                                    // 用来查询该列表的详情
                                    intent1.putExtra("TeaName", teaList.get(position - 1).getSpeciesName());
                                    startActivity(intent1);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The list shown here is the empty one created before parsing, unless
                            // the assignment from Gson had already run.
                            adapter = new bang_chaleiAdapter(ChaLeiBang.this, teaList, 2);
                            lv_bang_chalei.setAdapter(adapter);
                        }
                    }
                });
    }
    /**
     * Reads an asset line by line and joins the lines without separators, which keeps JSON intact.
     * On IOException it returns whatever was read, possibly an empty string. The reader is closed
     * in finally even when reading fails.
     */
    public class GetJsonDataUtil {
        public String getJson(Context context, String fileName) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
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
     * Pull-up task: waits 1.5 s in the background, and the thread it starts has an empty body, so
     * teaList is never changed.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // onPostExecute runs on the main thread, so stopping the indicator here is allowed.
            lv_bang_chalei.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Pull-down task: after 1.5 s it starts a reload on another thread. The
     * indicator stops when the wait ends, not when the reply arrives.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // refreshData runs on a separate thread that this task does not wait for.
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

            lv_bang_chalei.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Built during activity construction, so it is bound to the main thread's looper. Message 1
     * either notifies the current adapter or, on the first update after a reset, installs a new
     * one and sets isUpdate.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isUpdate) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new bang_chaleiAdapter(ChaLeiBang.this, teaList, 2);
                        lv_bang_chalei.setAdapter(adapter);
                        isUpdate = true;
                    }
                    break;
            }
        }

        ;
    };
}
