/*
 * Shows a paged ranking of tea gardens for one of eight tea categories picked in a spinner, loaded
 * from a web service into a pull-to-refresh list. Each load runs dianpubang on a plain worker
 * thread, which fetches and parses one page and posts the rows to mHandler. Only the handler
 * changes manorList and the adapter, on the main thread. The fields type and page are shared
 * between UI callbacks and worker threads: type is the spinner position, and page is the last page
 * requested, raised before a pull-up load and lowered again when that page fails or comes back
 * empty.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.bang_paibie_chayuanAdapter;
import com.example.gjj.pingcha.detail.ChaYuanDPxiangqing;
import com.example.gjj.pingcha.model.Manor;
import com.example.gjj.pingcha.utils.Internet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ranking of tea gardens by tea category, shown in a pull-to-refresh list. Pulling down reloads
 * page 0; pulling up loads the next page and appends it to manorList.
 */
public class ChaYuanPaiBieBang extends Activity {
    private PullToRefreshListView lv_bang_paibie_dianpu;
    private ImageView iv_bang_paibie_dianpu_sousuo;
    private EditText et_bang_paibie_dianpu;
    private ImageView iv_bang_paibie_dianpu_fenxiang;
    private Spinner sp_bang_paibie_dianpu;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so an existing adapter
     * keeps showing the current rows without being replaced.
     */
    private List<Manor> manorList = new ArrayList<Manor>();
    /**
     * Spinner position 0 to 7 of the chosen category; the species id sent to the server and
     * carried back in arg2 is always type+1.
     */
    private int type;
    private List<String> splist = new ArrayList<>();
    /**
     * Index of the last page requested for the current category; pull-up raises it before loading
     * and the handler or a failed load can lower it again.
     */
    private int page=0;
    private Internet it;
    private bang_paibie_chayuanAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_dianpupaibie);
        iv_bang_paibie_dianpu_sousuo = (ImageView) findViewById(R.id.iv_bang_paibie_dianpu_sousuo);
        et_bang_paibie_dianpu = (EditText) findViewById(R.id.et_bang_paibie_dianpu);
        lv_bang_paibie_dianpu = (PullToRefreshListView) findViewById(R.id.lv_bang_paibie_dianpu);
        iv_bang_paibie_dianpu_fenxiang = (ImageView) findViewById(R.id.iv_bang_paibie_dianpu_fenxiang);
        iv_paibie_dianpu_tubiao =(ImageView) findViewById(R.id.iv_paibie_dianpu_tubiao);
        sp_bang_paibie_dianpu=(Spinner) findViewById(R.id.sp_bang_paibie_dianpu);
        tv_paibie_dianpu=(TextView) findViewById(R.id.tv_paibie_dianpu);
        tv_paibie_dianpu.setText("茶园名");
        iv_paibie_dianpu_tubiao.setImageResource(R.mipmap.chayuanpaibiebang);
        findViewById(R.id.iv_bang_paibie_dianpu_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The order of these labels fixes the species ids: position i maps to id i+1, so the first
        // label is species 1 and the last is species 8.
        splist.add("绿茶");
        splist.add("红茶");
        splist.add("花茶");
        splist.add("乌龙茶");
        splist.add("白茶");
        splist.add("黄茶");
        splist.add("普洱茶");
        splist.add("其他");
        ArrayAdapter<String> spadapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,splist);
        spadapter.setDropDownViewResource(R.layout.spinner_xialakuang);
        sp_bang_paibie_dianpu.setAdapter(spadapter);
        sp_bang_paibie_dianpu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                type=i;
                // Clearing first, on the main thread and with the list view told, makes a new
                // category replace the list instead of appending to it, from its first page.
                manorList.clear();
                page = 0;
                if (adapter != null) adapter.notifyDataSetChanged();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The species id sent is the spinner position plus one: species
                            // ids run 1-8 in the spinner's order.
                            dianpubang(page, type+1 +"");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Loads page 0 of species 1, the spinner's first entry, so the list starts with the first
        // category.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dianpubang(0, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        iv_bang_paibie_dianpu_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_bang_paibie_dianpu_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // BOTH enables pull-down at the header and pull-up at the footer, which the listener below
        // handles as separate branches.
        lv_bang_paibie_dianpu.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bang_paibie_dianpu.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String currentTime = DateUtils.formatDateTime(ChaYuanPaiBieBang.this,
                        System.currentTimeMillis(),   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Pull-down reloads page 0 of the current category through GetDataTask1 and
                // reattaches the current adapter.
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + currentTime);
                    new GetDataTask1().execute();
                    lv_bang_paibie_dianpu.setAdapter(adapter);
                }
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + currentTime);
                    // Incremented on the main thread before the task starts, so the worker reads
                    // the new value; after page 0 is shown, the first pull-up requests page 1.
                    page++;
                    new GetDataTask2().execute();
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
            }
        });
    }
    private TextView tv_paibie_dianpu;
    private ImageView iv_paibie_dianpu_tubiao;
    /**
     * Runs on a worker thread and hands the parsed entries to mHandler, which alone changes
     * manorList and the UI. Any network or JSON exception ends the call before a message is sent.
     */
    private void dianpubang(int page,String speciesId) throws Exception {
        it = new Internet();
        // Both parameters are wrapped in percent-encoded single quotes; page 2 of species 3 ends
        // the URL with page=%272%27&speciesId=%273%27.
        String url = it.internet() + "conManorCategoryRank?page=%27" + page + "%27&speciesId=%27" + speciesId + "%27";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        ArrayList<String> list = new ArrayList<String>();
        List<Manor> rows = new ArrayList<Manor>();
        String ret;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            ret = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
        } finally {
            // Shutting the connection manager in finally releases the connection even when execute
            // or reading the body throws; the exception still propagates to the caller.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(ret);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
        // The first element of data is an object with keys Manor1 to ManorN, and its key count N
        // drives the loop; with 3 keys it reads Manor1, Manor2 and Manor3, and a gap in that
        // sequence makes getJSONArray throw, so the whole page is lost.
        for (int m = 0; m < jsonObjectSon.length(); m++) {
            Manor manor = new Manor();
            JSONArray jsonArraySon = jsonObjectSon.getJSONArray("Manor" + (m+1));
            // Only the first object of each ManorK array is read.
            JSONObject jsonObjectShowList = jsonArraySon.optJSONObject(0);
            String manorName = jsonObjectShowList.getString("ManorName");
            String manorFraction = jsonObjectShowList.getString("ManorFraction");
            String manorGrade = jsonObjectShowList.getString("ManorGrade");
            String manorAdress = jsonObjectShowList.getString("ManorAdress");
            String manorId=jsonObjectShowList.getString("ManorId");
            // The garden's fields are stored through Manor's user-named setters: ManorAdress,
            // ManorFraction, ManorGrade, ManorId and ManorName.
            manor.setUserAdress(manorAdress);
            manor.setUserFaction(manorFraction);
            manor.setUserGrade(manorGrade);
            manor.setUserId(manorId);
            manor.setUserNickname(manorName);
            rows.add(manor);
        }
        // arg1 and arg2 carry the request's page and species id, so the handler can drop stale
        // categories and tell a replacing page 0 from an appended page.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = page;
        msg.arg2 = Integer.parseInt(speciesId);
        msg.obj = rows;
        mHandler.sendMessage(msg);
    }
    /**
     * Pull-up task: after a 1.5 second pause it starts a separate thread for the load, so
     * onPostExecute closes the footer indicator without waiting for the page itself.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Snapshot of the page for this request; the rollback on failure runs on
                        // the main thread and only when no later pull has changed page, and never
                        // below 0.
                        final int p = page;
                        try {
                            dianpubang(p, type+1 +"");
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (page == p && p > 0) page--;
                                }
                            });
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            lv_bang_paibie_dianpu.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Pull-down task: same pause and detached load as GetDataTask2, but always for page 0 of the
     * current category.
     */
    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Page 0 of the chosen category replaces the list.
                            dianpubang(0, type+1 +"");
                            // page is reset only after page 0 was fetched and posted, so a failed
                            // pull-down leaves the paging position as it was.
                            page = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            lv_bang_paibie_dianpu.onRefreshComplete();
            super.onPostExecute(result);

        }
    }

    /**
     * Bound to the thread that constructs the activity, which makes it the main thread. Page 0
     * replaces manorList's content and installs a new adapter and click listener. Later pages are
     * appended and only notify the existing adapter, which already holds manorList.
     */
    private final Handler mHandler = new Handler() {
        // Runs on the main thread for every posted page, so manorList is never changed while the
        // list view reads it.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // A page of a category that is no longer selected is dropped.
                if (msg.arg2 != type + 1) return;
                // An empty later page moves page back while it is still current, so the next
                // pull-up asks for the same page again: if page 3 comes back empty, page drops to
                // 2 and the next pull-up requests 3.
                if (msg.arg1 > 0 && ((List<Manor>) msg.obj).isEmpty() && page == msg.arg1) page--;
                // Page 0 replaces the rows; later pages are appended in the order their messages
                // arrive.
                if (msg.arg1 == 0) manorList.clear();
                manorList.addAll((List<Manor>) msg.obj);
                if (msg.what == 1) {
                    if (msg.arg1 != 0 && adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached for page 0, or for a later page when no adapter exists yet; the
                        // new adapter wraps the same manorList, so later appends only need
                        // notifyDataSetChanged.
                        adapter = new bang_paibie_chayuanAdapter(ChaYuanPaiBieBang.this, manorList);
                        lv_bang_paibie_dianpu.setAdapter(adapter);
                        lv_bang_paibie_dianpu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent it = new Intent();
                                it.setClass(ChaYuanPaiBieBang.this, ChaYuanDPxiangqing.class);
                                // Position 0 of a PullToRefreshListView is its header view, so
                                // list position 1 maps to manorList index 0.
                                it.putExtra("id", manorList.get(i-1).getUserId());
                                it.putExtra("differ","3");
                                startActivity(it);
                            }
                        });
                    }
                }
            }
        }};
    }
