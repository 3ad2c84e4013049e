/*
 * Shows area results fetched from a remote search in a pull-to-refresh list. onCreate reads UserId
 * from the "user" preferences and starts the first load on a worker thread. refreshData posts four
 * fixed form fields with OkHttpUtils. On success it parses the "data" array with Gson into a fresh
 * areaList, which a new bang_diquAdapter displays. A header pull empties the list and a footer
 * pull raises page. Each pull then sleeps 1.5 s in an AsyncTask whose thread calls refreshData,
 * and onPostExecute ends the pull animation. The total tab reloads, while the province tab only
 * empties the list.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.bang_diquAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.Area;
import com.example.gjj.pingcha.model.DiQuListBean;
import com.example.gjj.pingcha.utils.Internet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiQuBang extends Activity implements View.OnClickListener {
    private ImageView iv_bang_diqu_fenxiang;
    private EditText et_bang_diqu;
    private PullToRefreshListView lv_bang_diqu;
    private bang_diquAdapter adapter;
    private Area tea;
    /**
     * Every onResponse callback reassigns this field, so the adapter may still hold an older list.
     * The clear() calls in the pull and tab handlers act on whichever list the field points to at
     * that moment.
     */
    private List<DiQuListBean> areaList = new ArrayList<DiQuListBean>();
    private String SpeciesId = "";
    private String SpeciesFraction = "";
    private String RepersentTea = "";
    private Internet it;
    private int page = 0;
    private int area = 0;
    private UserDao userDao;
    private boolean isUpdate = false;
    /**
     * Starts as the text "null". onCreate overwrites it with the stored UserId, or with "" when
     * the key is absent.
     */
    private String userId = "null";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_diqu);
        SPUtils spu = new SPUtils("user");
        userId = spu.getString("UserId", "");
        lv_bang_diqu = findViewById(R.id.lv_bang_diqu);
        iv_bang_diqu_fenxiang = findViewById(R.id.iv_bang_diqu_fenxiang);
        findViewById(R.id.tv_bang_bang_diqu_shengqu).setOnClickListener(this);
        findViewById(R.id.tv_bang_bang_diqu_zongbang).setOnClickListener(this);
        userDao = new UserDao(this);
        findViewById(R.id.iv_bang_diqu_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load starts here. The thread re-reads UserId before it calls refreshData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SPUtils sp = new SPUtils("user");
                userId = sp.getString("UserId", "");
                refreshData();
                }
        }).start();
        iv_bang_diqu_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        lv_bang_diqu.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bang_diqu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // 显示最后更新的时间
                String label = DateUtils.formatDateTime(DiQuBang.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // Empties the list and notifies at once, so the old rows disappear during the
                    // 1.5 s wait. New rows appear only when the response callback sets a new
                    // adapter.
                    areaList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // 刷新
                    new GetDataTask1().execute();
                }
                // 是否滑到底部
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // The footer path keeps the current rows while it waits. The response then
                    // replaces them through a new adapter, so the list is swapped rather than
                    // extended.
                    page++;
                    // 刷新数据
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
        // The two cases mirror each other: the chosen tab's indicator becomes visible and its text
        // turns green, while the other tab's indicator is hidden and its text turns gray.
        switch (v.getId()) {
            case R.id.tv_bang_bang_diqu_zongbang:
                findViewById(R.id.tv_bang_bang_diqu_shengqushow).setVisibility(View.INVISIBLE);
                findViewById(R.id.tv_bang_bang_diqu_zhongbangshow).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_bang_bang_diqu_shengqu))
                        .setTextColor(getResources().getColor(R.color.gray));
                ((TextView) findViewById(R.id.tv_bang_bang_diqu_zongbang))
                        .setTextColor(getResources().getColor(R.color.green));
                area = 0;
                // getList starts refreshData on a new thread, so the click handler returns at
                // once.
                getList(area);
                break;
            case R.id.tv_bang_bang_diqu_shengqu:
                findViewById(R.id.tv_bang_bang_diqu_shengqushow).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_bang_bang_diqu_zhongbangshow).setVisibility(View.INVISIBLE);
                ((TextView) findViewById(R.id.tv_bang_bang_diqu_shengqu))
                        .setTextColor(getResources().getColor(R.color.green));
                ((TextView) findViewById(R.id.tv_bang_bang_diqu_zongbang))
                        .setTextColor(getResources().getColor(R.color.gray));
                // The province tab sends no request. It only empties the list and notifies, so no
                // rows remain on screen.
                areaList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void getList(int area) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    refreshData();
            }
        }).start();
    }

    private void refreshData() {
        // All four values are constants, so every call sends the same form body.
        HashMap<String, String> params = new HashMap<>();
        params.put("Area_Province", "0");
        params.put("Area_City", "0");
        params.put("Area_Type", "7");
        params.put("Area_Id", "0");
        OkHttpUtils.post().url("http://m.tearank.example/AreaSearch").params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the pull animation on failure too, so the list is not left in its
                        // refreshing state.
                        lv_bang_diqu.onRefreshComplete();
                        Toast.makeText(DiQuBang.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(DianPuBang.java:624)" + params.toString() + "\n" + response);
                        // Replaced before parsing. A response that fails to parse leaves areaList
                        // empty, while the list view keeps the previous adapter and its rows.
                        areaList = new ArrayList<DiQuListBean>();
                        try {
                            Gson gson = new Gson();
                            // Text that is not JSON throws a JSONException here, which is caught
                            // below; areaList then stays the empty list assigned just above.
                            JSONObject json = new JSONObject(response);
                            // The test runs on the raw text. A body that mentions data elsewhere
                            // but has no "data" array makes getJSONArray throw, and that lands in
                            // the same catch.
                            if (response.contains("data")) {
                                JSONArray data = json.getJSONArray("data");
                                // The TypeToken carries the element type, so Gson builds
                                // DiQuListBean objects rather than generic maps.
                                areaList = gson.fromJson(data.toString(), new TypeToken<ArrayList<DiQuListBean>>() {
                                }.getType());
                                Log.e("aaa", "(DiQuBang.java:273)" + areaList.toString());
                                // A new adapter is needed because areaList is a new object.
                                // setAdapter touches views, so this callback must arrive on the
                                // main thread.
                                adapter = new bang_diquAdapter(DiQuBang.this, areaList);
                                lv_bang_diqu.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Bound to the main looper when the field is constructed. For what == 1, the first message
     * only sets isUpdate, and later messages notify the adapter.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (isUpdate) {
                    adapter.notifyDataSetChanged();
                } else {
                    isUpdate = true;
                }
            }
        }

    };

    /**
     * Footer task. Timing example: the pull happens at 0 s and the sleep ends at about 1.5 s. A
     * new thread then calls refreshData and onPostExecute hides the footer, so the rows change
     * only when that response arrives.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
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
            lv_bang_diqu.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Header task with the same flow as GetDataTask2: the delay, a new thread for refreshData,
     * then onPostExecute, which ends the header animation without waiting for the response.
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
            lv_bang_diqu.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
