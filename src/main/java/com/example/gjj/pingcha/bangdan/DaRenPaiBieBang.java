/*
 * Shows a pull-to-refresh list of shops next to a spinner of eight tea categories, and the back
 * button closes the screen. Choosing a category stores its position in type and empties shopList
 * on a separate thread. A header pull waits 1.5 s in GetDataTask1, then empties shopList and
 * resets page. A footer pull raises page and waits 1.5 s in GetDataTask2. Both tasks end the pull
 * animation in onPostExecute. On a message with what == 1, mHandler either notifies the adapter or
 * builds one around shopList.
 */
package com.example.gjj.pingcha.bangdan;

import android.app.Activity;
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

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.bang_paibie_dianpuAdapter;
import com.example.gjj.pingcha.model.Shop;
import com.example.gjj.pingcha.utils.Internet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DaRenPaiBieBang extends Activity {
    private ImageView iv_bang_paibie_daren_sousuo;
    private EditText et_bang_paibie_daren;
    private PullToRefreshListView lv_bang_paibie_daren;
    private ImageView iv_bang_paibie_daren_fenxiang;
    private Spinner sp_bang_paibie_daren;
    private bang_paibie_dianpuAdapter adapter;
    private Shop shop;
    private int type;
    /**
     * The adapter that mHandler creates holds this same list, so clearing it changes the rows the
     * adapter reports once it is notified.
     */
    private List<Shop> shopList = new ArrayList<Shop>();
    private String ShopName = "";
    private String ShopFraction = "";
    private String ShopGrade = "";
    private String ShopAdress = "";
    private String ShopId = "";
    private Internet it;
    private List<String> splist = new ArrayList<String>();
    private int page = 0;
    /**
     * Chooses mHandler's branch: false builds a new adapter around shopList, and true only
     * notifies the existing one.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bang_paibie_daren);
        iv_bang_paibie_daren_sousuo = findViewById(R.id.iv_bang_paibie_daren_sousuo);
        et_bang_paibie_daren = findViewById(R.id.et_bang_paibie_daren);
        lv_bang_paibie_daren = findViewById(R.id.lv_bang_paibie_daren);
        iv_bang_paibie_daren_fenxiang = findViewById(R.id.iv_bang_paibie_daren_fenxiang);
        sp_bang_paibie_daren = findViewById(R.id.sp_bang_paibie_daren);
        findViewById(R.id.iv_bang_paibie_daren_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DaRenPaiBieBang.this.finish();
            }
        });
        // The order of these adds fixes the spinner positions, so inserting a label shifts the
        // type of every label after it.
        splist.add("绿茶");
        splist.add("红茶");
        splist.add("花茶");
        splist.add("乌龙茶");
        splist.add("白茶");
        splist.add("黄茶");
        splist.add("普洱茶");
        splist.add("其他");
        ArrayAdapter<String> spadapter = new ArrayAdapter<String>(DaRenPaiBieBang.this,
                android.R.layout.simple_spinner_item, splist);
        spadapter.setDropDownViewResource(R.layout.spinner_xialakuang);
        sp_bang_paibie_daren.setAdapter(spadapter);
        sp_bang_paibie_daren.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = position;
                // The clear runs on its own thread and the adapter is not notified, so the rows
                // already drawn can stay on screen until the next notify.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shopList.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        iv_bang_paibie_daren_fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_bang_paibie_daren_sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // BOTH allows pulls from the top and from the bottom, and the listener tells them apart
        // with isShownHeader and isShownFooter.
        lv_bang_paibie_daren.setMode(PullToRefreshBase.Mode.BOTH);
        lv_bang_paibie_daren.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // 显示最后更新的时间
                String label = DateUtils.formatDateTime(DaRenPaiBieBang.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                if (refreshView.isShownHeader()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                    // 刷新
                    new GetDataTask1().execute();
                    // This runs right after execute, before the task's 1.5 s delay ends. It
                    // attaches the adapter as it is at this moment, which is null before mHandler
                    // has built one.
                    lv_bang_paibie_daren.setAdapter(adapter);
                }
                // 是否滑到底部
                if (refreshView.isShownFooter()) {
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + label);
                    // Raised before the task starts; GetDataTask1's thread is what returns it to
                    // 0.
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

    /**
     * The no-argument Handler binds to the looper of the thread that constructs it. For an
     * activity field that is the main thread, so handleMessage may touch views.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (isUpdate) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new bang_paibie_dianpuAdapter(DaRenPaiBieBang.this, shopList);
                    lv_bang_paibie_daren.setAdapter(adapter);
                }
            }
        }

    };

    /**
     * Footer task: doInBackground sleeps on the AsyncTask worker thread, and onPostExecute then
     * runs on the main thread.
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
            // Without this call the PullToRefreshListView stays in its refreshing state with the
            // loading indicator shown.
            lv_bang_paibie_daren.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(1500);
                // Runs after the delay on the AsyncTask worker thread and sends no notify, so the
                // adapter sees the empty list only at its next notify.
                shopList.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reset happens on a separate thread started after the delay. Once
                            // it has run, the next footer pull raises page from 0 to 1.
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
            lv_bang_paibie_daren.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
