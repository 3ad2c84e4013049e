/*
 * Shows a ranked tea list from a remote AreaSearch endpoint, filtered by tea species and by a
 * province and city chosen in a two-level picker. onCreate first loads the picker's region lists
 * from bundled JSON assets, then wires the tabs and starts the first request on a background
 * thread. Species and area tab clicks update the shared fields speciesId and area. The location
 * picker updates province and city, and both paths then call refreshData, which reads those
 * fields. refreshData parses the response's data array into teaList with Gson and installs a fresh
 * adapter, plus an item click listener that opens the detail activity. Pulling the header
 * refetches after a 1.5 s wait, and a share icon opens a one-key share dialog.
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.JinRiTieZiActivity;
import com.example.gjj.pingcha.adpter.mingchaAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.AddressBean;
import com.example.gjj.pingcha.model.Tea;
import com.example.gjj.pingcha.model.TeaListBean;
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
 * Implements OnClickListener so that the single switch in onClick handles every species tab, the
 * three area tabs, the location label and the share icon.
 */
public class MingChaBang extends Activity implements View.OnClickListener {

    private PullToRefreshListView lv_mingchabang;
    private ImageView iv_mingchabang_fenxiang;
    private ImageView iv_bang_mingchabang_chiceAll;
    private LinearLayout tv_bang_mingchabang_baicha;
    private TextView tv_bang_mingchabang_zongbang;
    private TextView tv_bang_mingchabang_zhongbangshow;
    private LinearLayout tv_bang_mingchabang_wulongcha;
    private TextView tv_bang_mingchabang_shengqushow;
    private TextView tv_bang_mingchabang_shengqu;
    private TextView tv_bang_mingchabang_diqu;
    private TextView tv_bang_mingchabang_diqushow;
    private LinearLayout tv_bang_mingchabang_heicha;
    private LinearLayout tv_bang_mingchabang_hongcha;
    private LinearLayout tv_bang_mingchabang_huacha;
    private LinearLayout tv_bang_mingchabang_huangcha;
    private LinearLayout tv_bang_mingchabang_lvcha;
    private LinearLayout tv_bang_mingchabang_puercha;
    private LinearLayout ly_bang_mingchabang_chiceAll;
    private mingchaAdapter adapter;
    /**
     * Rows shown by the list. refreshData replaces the whole list on each response, and the item
     * click listener always reads the list that is current at click time.
     */
    private List<TeaListBean> teaList = new ArrayList<>();
    private String TeaName = "";
    private String TeaFraction = "";
    private String TeaSpecies = "";
    private String TeaSmallSpecies = "";
    private String TeaRank = "";
    private String TeaId = "";
    private int page = 0;
    /**
     * Area tab state: 0 overall, 1 province, 2 region. onClick sets it and passes it to getList.
     */
    int area = 0;
    //species_id 1绿茶 2红茶 3花茶 4乌龙茶 5白茶 6黄茶 7普洱茶 8黑茶
    int speciesId = 0;
    /**
     * False until mHandler has created the adapter once. After that the handler only notifies the
     * existing adapter instead of building a new one.
     */
    private boolean isUpdate = false;
    private UserDao userDao;
    /**
     * Overwritten from the "user" preferences on a background thread in onCreate. It keeps the
     * text "null" if that read throws.
     */
    private String userId = "null";
    private Tea tea;
    private ImageView mIvShare;
    private Internet it;
    /**
     * Parallel to addressBean: cityList.get(i) holds the city names of addressBean.get(i).
     * ShowPickerView relies on these indexes matching.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<AddressBean> addressBean = new ArrayList<>(); //所有地区名称
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<String> citys = new ArrayList<>();
    private TextView mTvLocation;

    /**
     * Sent as Area_Province. It is "0" until a region is picked, then it holds the picked
     * province's picker text.
     */
    private String province = "0";
    /**
     * Sent as Area_City. The picked name "全境" is turned back into "0" by refreshData.
     */
    private String city = "0";

    /**
     * Handles message 1 only. The first such message creates the adapter over teaList with mode 2,
     * and later ones redraw the same adapter.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (isUpdate) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new mingchaAdapter(MingChaBang.this, teaList, 2);
                    lv_mingchabang.setAdapter(adapter);
                    isUpdate = true;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mingchabang);
        // Reads the asset JSON synchronously before the views are looked up, so addressBean and
        // cityList are filled before any tap on the location label can open the picker.
        getData();
        lv_mingchabang = (PullToRefreshListView) findViewById(R.id.lv_mingchabang);
        iv_mingchabang_fenxiang = (ImageView) findViewById(R.id.iv_mingchabang_fenxiang);
        iv_bang_mingchabang_chiceAll = (ImageView) findViewById(R.id.iv_bang_mingchabang_chiceall);
        tv_bang_mingchabang_baicha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_baicha);
        tv_bang_mingchabang_zongbang = (TextView) findViewById(R.id.tv_bang_mingchabang_zongbang);
        tv_bang_mingchabang_zhongbangshow = (TextView) findViewById(R.id.tv_bang_mingchabang_zhongbangshow);
        tv_bang_mingchabang_wulongcha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_wulongcha);
        tv_bang_mingchabang_shengqushow = (TextView) findViewById(R.id.tv_bang_mingchabang_shengqushow);
        tv_bang_mingchabang_shengqu = (TextView) findViewById(R.id.tv_bang_mingchabang_shengqu);
        tv_bang_mingchabang_diqu = (TextView) findViewById(R.id.tv_bang_mingchabang_diqu);
        tv_bang_mingchabang_diqushow = (TextView) findViewById(R.id.tv_bang_mingchabang_diqushow);
        tv_bang_mingchabang_heicha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_heicha);
        tv_bang_mingchabang_hongcha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_hongcha);
        tv_bang_mingchabang_huacha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_huacha);
        tv_bang_mingchabang_huangcha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_huangcha);
        tv_bang_mingchabang_lvcha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_lvcha);
        tv_bang_mingchabang_puercha = (LinearLayout) findViewById(R.id.tv_bang_mingchabang_puercha);
        ly_bang_mingchabang_chiceAll = (LinearLayout) findViewById(R.id.ly_bang_mingchabang_chiceAll);
        mIvShare = (ImageView) findViewById(R.id.iv_share); //分享
        mTvLocation = (TextView) findViewById(R.id.tv_location);

        tv_bang_mingchabang_baicha.setOnClickListener(this);
        tv_bang_mingchabang_zongbang.setOnClickListener(this);
        tv_bang_mingchabang_wulongcha.setOnClickListener(this);
        tv_bang_mingchabang_shengqu.setOnClickListener(this);
        tv_bang_mingchabang_diqu.setOnClickListener(this);
        tv_bang_mingchabang_heicha.setOnClickListener(this);
        tv_bang_mingchabang_hongcha.setOnClickListener(this);
        tv_bang_mingchabang_huacha.setOnClickListener(this);
        tv_bang_mingchabang_huangcha.setOnClickListener(this);
        tv_bang_mingchabang_lvcha.setOnClickListener(this);
        tv_bang_mingchabang_puercha.setOnClickListener(this);
        ly_bang_mingchabang_chiceAll.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvLocation.setOnClickListener(this);



        //返回
        findViewById(R.id.iv_mingchabang_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //點擊分享
        findViewById(R.id.iv_mingchabang_fenxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MingChaBang.this, "点击分享", Toast.LENGTH_SHORT).show();

            }
        });


        userDao = new UserDao(MingChaBang.this);
        // Runs the preference read and the first request off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    userId = new SPUtils("user").getString("UserId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A separate try block, so the first request still starts even when the preference
                // read fails.
                try {
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // A View keeps one click listener, so this empty listener replaces the toast listener set
        // on the same icon a few lines above.
        iv_mingchabang_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // BOTH enables pulling the header down and the footer up. onRefresh tells the two apart
        // with isShownHeader and isShownFooter.
        lv_mingchabang.setMode(PullToRefreshBase.Mode.BOTH);

        lv_mingchabang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Current time formatted with date and time in abbreviated form, shown as the
                // last-updated text of whichever loading layout is visible.
                String label = DateUtils.formatDateTime(MingChaBang.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the header
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // A header pull reloads the list with the current filters through
                    // GetDataTask1.
                    new GetDataTask1().execute();
                }
                // Update the footer
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // Each footer pull raises page by one before GetDataTask2 runs.
                    page++;
                    new GetDataTask2().execute();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location: //点击选择地区
                ShowPickerView();
                break;
            case R.id.ly_bang_mingchabang_chiceAll:
                // The "all" tab alone gets the chice_all image. Every species tab below resets it
                // to the plain all image.
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.chice_all);
                // 全部
                speciesId = 0;
                // Slot 0 matches no species in setType, so every species icon shows its unselected
                // image.
                setType(0);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_lvcha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                // 绿茶
                speciesId = 1;
                setType(1);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_hongcha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                // 红茶
                speciesId = 2;
                setType(2);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_huacha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //花茶
                speciesId = 3;
                setType(3);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_baicha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //白茶
                speciesId = 5;
                // setType takes the icon slot, not the server id. White tea sends species 5 but
                // highlights slot 4, the baicha icon.
                setType(4);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_huangcha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //黄茶
                speciesId = 6;
                setType(5);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_wulongcha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //乌龙茶
                speciesId = 4;
                // Oolong sends species 4 but highlights slot 6, the wulongcha icon. The same
                // offset applies to yellow tea, which sends 6 and highlights slot 5.
                setType(6);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_puercha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //普洱
                speciesId = 7;
                setType(7);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_heicha:
                iv_bang_mingchabang_chiceAll.setImageResource(R.mipmap.all);
                //黑茶
                speciesId = 8;
                setType(8);
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_zongbang:
                // Shows only the overall tab's marker and colours it green, with the other two
                // tabs grey. The province and region cases below follow the same pattern for their
                // own tab.
                tv_bang_mingchabang_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_zhongbangshow.setVisibility(View.VISIBLE);
                tv_bang_mingchabang_zongbang.setTextColor(getResources().getColor(R.color.green));
                tv_bang_mingchabang_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_mingchabang_diqu.setTextColor(getResources().getColor(R.color.gray));
                // Overall ranking is area 0. The species filter chosen earlier is kept.
                area = 0;
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_shengqu:
                tv_bang_mingchabang_diqushow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_shengqushow.setVisibility(View.VISIBLE);
                tv_bang_mingchabang_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_mingchabang_shengqu.setTextColor(getResources().getColor(R.color.green));
                tv_bang_mingchabang_diqu.setTextColor(getResources().getColor(R.color.gray));
                // Province ranking is area 1.
                area = 1;
                getList(area, speciesId);
                break;
            case R.id.tv_bang_mingchabang_diqu:
                tv_bang_mingchabang_diqushow.setVisibility(View.VISIBLE);
                tv_bang_mingchabang_shengqushow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_zhongbangshow.setVisibility(View.INVISIBLE);
                tv_bang_mingchabang_zongbang.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_mingchabang_shengqu.setTextColor(getResources().getColor(R.color.gray));
                tv_bang_mingchabang_diqu.setTextColor(getResources().getColor(R.color.green));
                // Region ranking is area 2.
                area = 2;
                getList(area, speciesId);
                break;
            case R.id.iv_share:
                showShare();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the current filters and rebuilds the list from the reply. The request parameters are
     * read from the fields province, city and speciesId at call time, so callers must set those
     * fields first.
     */
    private void refreshData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Area_Province", province);
        // The picker's whole-province entry "全境" becomes "0", the same value as no city, so a pick
        // such as a province with "全境" sends that province with Area_City "0".
        params.put("Area_City", "全境".equals(city) ? "0" : city);
        params.put("Area_Type", "1");
        // speciesId 0 means all species. Values 1 to 8 follow the species table on the speciesId
        // field.
        params.put("Area_Id", speciesId + "");

        // The post is asynchronous: refreshData returns at once and the reply arrives in one of
        // the two callbacks.
        OkHttpUtils.post()
                .url("http://m.teaboard.example/AreaSearch")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(MingChaBang.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(mingchabang.java:624)" + params.toString() + "\n" + response);
                        // Cleared before parsing, so a reply without usable data leaves an empty
                        // list on screen rather than the previous rows.
                        teaList = new ArrayList<>();
                        try {
                            Gson gson = new Gson();
                            JSONObject json = new JSONObject(response);

                            // A plain text check on the whole body. If "data" appears but the key
                            // is not an array, getJSONArray throws and the catch branch shows the
                            // empty list.
                            if (response.contains("data")) {
                                JSONArray data = json.getJSONArray("data");
                                // The TypeToken keeps the generic element type so that Gson builds
                                // TeaListBean objects rather than maps.
                                teaList = gson.fromJson(data.toString(), new TypeToken<ArrayList<TeaListBean>>() {
                                }.getType());
                                Log.e("aaa", "(mingchabang.java:648)" + teaList.toString());
                            }
                            // A new adapter on every reply, so the list scrolls back to its top
                            // after each refresh.
                            adapter = new mingchaAdapter(MingChaBang.this, teaList, 2);
                            lv_mingchabang.setAdapter(adapter);
                            // Registered again on each reply. It reads the field teaList, so it
                            // always matches the rows of the latest adapter.
                            lv_mingchabang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                    Intent it = new Intent();
                                    it.setClass(MingChaBang.this, JinRiTieZiActivity.class);
                                    // Positions are offset by one against teaList, so a tap at
                                    // position 1 opens teaList index 0. TeaId must be a decimal
                                    // integer string, because parseInt throws on anything else.
                                    it.putExtra("id", Integer.parseInt(teaList.get(position - 1).getTeaId()));
                                    it.putExtra("TeaName", teaList.get(position - 1).getTeaName());
                                    Log.e("aaa", "onItemClick: id ============   " + teaList.get(position - 1).getTeaName() + teaList.get(position - 1).getTeaId());
                                    startActivity(it);
                                }
                            });
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // Both the JSONObject constructor and getJSONArray come before the
                            // Gson assignment, so teaList is still the empty list here and the
                            // screen is cleared.
                            adapter = new mingchaAdapter(MingChaBang.this, teaList, 2);
                            lv_mingchabang.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Header pull task: it waits, starts a refetch, then ends the header's loading animation on
     * the UI thread.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // The 1.5 s pause runs on the AsyncTask worker, so the refreshing indicator stays
                // visible at least this long.
                Thread.sleep(1500);
                // refreshData runs on a separate thread, so onPostExecute can end the indicator
                // before the reply has arrived.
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
            // The pull-to-refresh view needs onRefreshComplete, or its loading layout stays shown.
            lv_mingchabang.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Footer pull task: it waits 1.5 s on the worker thread, then onPostExecute ends the footer's
     * loading animation.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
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

            lv_mingchabang.onRefreshComplete();
            super.onPostExecute(result);
        }
    }


    /**
     * 查询茶类排行方法
     */
    private void getList(int area, int speciesId) {
        // Runs refreshData on a new thread. The request itself uses the fields speciesId, province
        // and city, which onClick sets just before calling here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Gives the icon in the selected slot its white image and every other slot its green one.
     * Slots run 1 green, 2 red, 3 flower, 4 white, 5 yellow, 6 oolong, 7 pu'er, 8 dark tea, and
     * any other value, such as 0, selects none.
     */
    private void setType(int speciesId) {
        if (speciesId == 1) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_lvcha)).setImageResource(R.mipmap.lvcha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_lvcha)).setImageResource(R.mipmap.lvcha_green);
        }
        if (speciesId == 2) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_hongcha)).setImageResource(R.mipmap.hongcha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_hongcha)).setImageResource(R.mipmap.hongcha_green);
        }
        if (speciesId == 3) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_huacha)).setImageResource(R.mipmap.huacha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_huacha)).setImageResource(R.mipmap.huacha_green);
        }
        if (speciesId == 4) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_baicha)).setImageResource(R.mipmap.baicha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_baicha)).setImageResource(R.mipmap.baicha_green);
        }
        if (speciesId == 5) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_huangcha)).setImageResource(R.mipmap.huangcha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_huangcha)).setImageResource(R.mipmap.huangcha_green);
        }
        if (speciesId == 6) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_wulongcha)).setImageResource(R.mipmap.wulongcha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_wulongcha)).setImageResource(R.mipmap.wulongcha_green);
        }
        if (speciesId == 7) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_puercha)).setImageResource(R.mipmap.puercha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_puercha)).setImageResource(R.mipmap.puercha_green);
        }
        // The dark tea icon's unselected image is img_heicha, not a "_green" image like the other
        // slots.
        if (speciesId == 8) {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_heicha)).setImageResource(R.mipmap.heicha_white);
        } else {
            ((ImageView) findViewById(R.id.iv_bang_mingchabang_heicha)).setImageResource(R.mipmap.img_heicha);
        }
    }

    //点击分享功能
    private void showShare() {
        // ShareSDK is initialised on every share tap, right before the dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //去除微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);

        // Title, text, image and link shown in the share card. The same page link serves as title
        // link, content link and site link.
        oks.setTitle("评茶大师");
        // 启动页面的链接地址
        oks.setTitleUrl("http://m.teaboard.example/share.jsp");

        oks.setText("你的到来，会改变茶的世界！ 评茶/投票/分享/看榜/寻茶\n");
        oks.setImageUrl("http://m.teaboard.example/images/logo.png");

        oks.setUrl("http://m.teaboard.example/share.jsp");
        // 评论页面使用的评论文字
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，在qq空间使用，仅在微信、易信、QQ和QQ空间使用
        oks.setSite("ShareSDK");
        // siteHttp是分享此内容的网站地址，在QQ空间使用，在微信、易信、QQ和QQ空间使用
        oks.setSiteUrl("http://m.teaboard.example/share.jsp");
        // 启动分享GUI
        oks.show(this);

    }

    /**
     * Builds the picker data: it sorts the provinces from province.json, adds the overseas and
     * Chongqing entries, then flattens them into the parallel provinceList and cityList.
     */
    public void getData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        //解析json 获得全部城市
        Gson gson = new Gson();
        addressBean = gson.fromJson(JsonData, new TypeToken<ArrayList<AddressBean>>() {
        }.getType());

        PinyinComparator comparator = new PinyinComparator();
        // The sort runs before the two extra entries are added, so their positions are fixed by
        // the add calls and not by pinyin order.
        Collections.sort(addressBean, comparator);

        //海外
        String haiwai = new GetJsonDataUtil().getJson(this, "haiwai.json");
        AddressBean haiwaibean = gson.fromJson(haiwai, AddressBean.class);
        //重庆
        String chongqing = new GetJsonDataUtil().getJson(this, "chongqing.json");
        AddressBean chongqingbean = gson.fromJson(chongqing, AddressBean.class);
        // Appended first, so the overseas entry ends up last in the list.
        addressBean.add(haiwaibean);
        // Inserted at index 3 after sorting. This needs at least three sorted entries, or add
        // throws IndexOutOfBoundsException.
        addressBean.add(3, chongqingbean); //重庆位置
        //为JsonPicker 设置数据
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        // Each address gets its own new citys list, so the entries of cityList share no list
        // object with each other.
        for (AddressBean address : addressBean) {
            citys = new ArrayList<>();
            provinceList.add(address.getName());
            for (AddressBean.CityBean city : address.getCity()) {
                citys.add(city.getName());
            }
            cityList.add(citys);
        }
    }

    public class GetJsonDataUtil {
        /**
         * Reads an asset file line by line and joins the lines without separators. That is
         * harmless for JSON but drops line breaks.
         */
        public String getJson(Context context, String fileName) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(fileName)));
                try {
                    String line;
                    while ((line = bf.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    bf.close();
                }
            } catch (IOException e) {
                // On an IOException the text read so far is returned, which is empty if the file
                // could not be opened.
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }
    }

    //弹出选择地区并筛选
    private void ShowPickerView() { // 弹出选择器

        // The two-level picker returns options1 as an index into addressBean and cityList, and
        // options2 as an index into that province's cities. options3 is not used.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = addressBean.get(options1).getPickerViewText();
                // Stores the plain city name. refreshData maps "全境" to "0" when it builds the
                // request.
                city = cityList.get(options1).get(options2);
                String tx = addressBean.get(options1).getPickerViewText()
                        + cityList.get(options1).get(options2);
                mTvLocation.setText(tx);
                // The new region is queried with the current species filter. The call is made from
                // the picker callback, without a separate thread.
                refreshData();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Both lists must stay index-aligned, as getData builds them from the same loop.
        pvOptions.setPicker(addressBean, cityList);//二级选择器
        pvOptions.show();
    }


}
