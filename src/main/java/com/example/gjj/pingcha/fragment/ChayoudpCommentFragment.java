/*
 * Shows a paged list of one user's reviews. Each page is fetched by POST with the user id, differ
 * 2 and a page number, parsed into ChaYouDPBean items, and shown through ChayouCommentAdapter.
 * onCreateView binds the view, resets list and page, wires pull-to-refresh in both directions and
 * requests page 0 straight away. Pull-down clears the list and runs GetDataTask1, which on its own
 * thread resets page and calls loadPage(0). Pull-up runs GetDataTask2, which advances page and
 * loads that page to append, and loadPage updates list and ends the refresh indicator in its own
 * callbacks.
 */
package com.example.gjj.pingcha.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ChayouCommentAdapter;
import com.example.gjj.pingcha.model.ChaYouDPBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChayoudpCommentFragment extends Fragment {

    /**
     * Index of the last requested page. It is set in onCreateView, the pull-down listener and the
     * GetDataTask threads, and stepped back in loadPage's error callback.
     */
    private int page = 0;
    /**
     * Sent as UserId on every request. It is set through the constructor and kept in the saved
     * state across recreation.
     */
    private String userId;
    /**
     * One instance for the fragment's life, cleared and refilled in place, so the adapter built in
     * onCreateView always shows its current contents.
     */
    private ArrayList<ChaYouDPBean> list = new ArrayList<>();
    private ChayouCommentAdapter adapter;
    /**
     * Filled by ChayoudpCommentFragment$$ViewInjector on inject and set to null by
     * ButterKnife.reset in onDestroyView, which is why loadPage's callbacks test it for null.
     */
    @InjectView(R.id.chayoudppulllist)
    PullToRefreshListView chayoudppulllist;

    /**
     * 个人主页的点评蓝图层
     * 传过来个 要去的用户编号
     */
    public ChayoudpCommentFragment() {
    }

    /**
     * Stores the id sent as UserId; onSaveInstanceState keeps it so a recreated fragment, built
     * without it, can restore it.
     */
    public ChayoudpCommentFragment(String usersId) {
        this.userId = usersId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment comes through the no-argument constructor, so the id returns only
        // from the bundle saved below.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chayoudp_comment, container, false);
        ButterKnife.inject(this, view);
        // Reset on each view creation so a recreated view starts from page 0 with no rows left
        // from the earlier view.
        list.clear();
        page = 0;
        adapter = new ChayouCommentAdapter(list, getActivity());
        chayoudppulllist.setAdapter(adapter);
        // BOTH enables pulling from either end, which reaches the two listener methods below.
        chayoudppulllist.setMode(PullToRefreshBase.Mode.BOTH);

        //设置刷新监视器
        chayoudppulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared and reset on the pull itself. GetDataTask1 resets the page again 1.5 s
                // later, before requesting page 0.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                new GetDataTask1().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced on GetDataTask2's thread, not here.
                new GetDataTask2().execute();
            }
        });
        // Initial page 0 load. Unlike loadPage it neither clears list nor ends the refresh
        // indicator; it appends to the list just cleared above and notifies the adapter only when
        // the reply carries data.
        OkHttpUtils.post().url("http://m.teareview.example/conCommentGetById.action")
                .addParams("UserId", userId)
                .addParams("differ", "2")
                .addParams("page", "0")
                .addParams("UserStyle", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("789", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("789", "CHAYOUCOMMENT=====" + response);
                try {
                    //解析数据，加入数组
                    JSONObject json = new JSONObject(response);
                    // The whole reply text is searched for the marker string; a reply containing
                    // it adds nothing and the list stays empty.
                    if (!(json.toString().contains("暂无数据"))) {
                        JSONObject js = json.getJSONArray("data").getJSONObject(0);
                        Gson gson = new Gson();
                        // data[0] is read as an object whose keys are MyComment1, MyComment2 and
                        // so on. With 3 keys the loop reads MyComment1 to MyComment3 and takes
                        // element 0 of each array. A missing key throws JSONException, which keeps
                        // the items added so far.
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject comment = js.getJSONArray("MyComment" + (i + 1)).getJSONObject(0);
                            Log.e("789", comment.toString());
                            list.add(gson.fromJson(comment.toString(), ChaYouDPBean.class));
                        }
                        Log.e("789", list.toString());
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return view;

    }

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("333", list.toString());
            if (list.size() == 0) {
                chayoudppulllist.onRefreshComplete();
            } else {
                adapter.notifyDataSetChanged();
                chayoudppulllist.onRefreshComplete();
            }

        }
    };

    private class GetDataTask1 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // The sleep, the page write and the request start all run on this extra thread,
                // not on the AsyncTask's worker.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            page = 0;

                            loadPage(page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Pull-up load. The page is incremented before the 1.5 s wait and stays incremented when the
     * request returns no data. A failed request steps it back.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // From 0, the first pull-up requests page 1 and the next page 2.
                            page++;
                            Thread.sleep(1500);
                            loadPage(page);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);

        }
    }

    //加载视图
    private void loadPage(final int pageIndex) {
        // Loads one page. Page 0 replaces the contents and other pages append. The refresh and
        // onRefreshComplete run directly in the callback for both data and no-data, with no delay.
        // A JSONException leaves the indicator running.
        OkHttpUtils.post().url("http://m.teareview.example/conCommentGetById.action")
                .addParams("UserId", userId)
                .addParams("differ", "2")
                .addParams("page", pageIndex + "")
                .addParams("UserStyle", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("789", e.toString());
                // Steps back only for a page above 0 that is still current. If the page 2 request
                // fails while page is 2, page becomes 1 and the next pull-up asks for page 2
                // again. If a pull-down has reset page to 0 meanwhile, it is left alone.
                if (pageIndex > 0 && page == pageIndex) {
                    page--;
                }
                if (chayoudppulllist != null) {
                    chayoudppulllist.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("aaa", "(ChayoudpCommentFragment.java:143)<--个人主页对店铺的评价-->" + response);
                // The view may be destroyed before the reply arrives, and nothing is changed then.
                if (chayoudppulllist == null) {
                    return;
                }
                try {
                    //解析数据，加入数组
                    if (pageIndex == 0) {
                        // Page 0 replaces the contents; any later page appends after the rows
                        // already shown.
                        list.clear();
                    }
                    JSONObject json = new JSONObject(response);
                    if (!json.toString().contains("暂无数据")) {
                        JSONObject js = json.getJSONArray("data").getJSONObject(0);
                        Gson gson = new Gson();
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject comment = js.getJSONArray("MyComment" + (i + 1)).getJSONObject(0);
                            Log.e("789", comment.toString());
                            list.add(gson.fromJson(comment.toString(), ChaYouDPBean.class));
                        }
                        adapter.notifyDataSetChanged();
                        chayoudppulllist.onRefreshComplete();
                    } else {
                        adapter.notifyDataSetChanged();
                        chayoudppulllist.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls chayoudppulllist, which loadPage's callbacks check before use.
        ButterKnife.reset(this);
    }
}
