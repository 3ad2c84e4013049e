/*
 * Shows a paged list of one user's comments. Each page is fetched by POST with the user id, differ
 * 3 and a page number, parsed into ChaYouDPBean items held in list, and shown through
 * ChayouCommentAdapter. onCreateView binds the view, wires pull-to-refresh in both directions and
 * requests page 0 directly. Pull-down empties list and runs GetDataTask1, which on its own thread
 * resets page and calls loadPage(0). Pull-up runs GetDataTask2, which increments page and loads
 * that page to append. loadPage parses the reply into the shared list and posts to mhandler, which
 * redraws and ends the refresh indicator; tapping a row opens ChaPuActivity with that comment's
 * object id.
 */
package com.example.gjj.pingcha.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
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

/**
 * 个人主页的评论蓝图层
 * 传过来个 要去的用户编号
 */
public class ChayouCYCommentFragment extends Fragment {
    /**
     * Sent as UserId on every request. It is set through the constructor and kept in the saved
     * state across recreation.
     */
    private String userId;
    /**
     * One instance for the fragment's life, shared by the adapters, the initial request, loadPage
     * and the click handler.
     */
    private ArrayList<ChaYouDPBean> list = new ArrayList<>();
    private ChayouCommentAdapter adapter;
    /**
     * Index of the last requested page. It is written by the GetDataTask threads and stepped back
     * in loadPage's error callback. It is not reset in onCreateView, so a recreated view keeps the
     * earlier value until the next pull-down.
     */
    private int page = 0;

    /**
     * Filled by ChayouCYCommentFragment$$ViewInjector when ButterKnife.inject runs and set to null
     * by ButterKnife.reset in onDestroyView, which is why the callbacks test it for null.
     */
    @InjectView(R.id.chayoucypulllist)
    PullToRefreshListView chayoucypulllist;

    /**
     * With this constructor userId stays null unless onCreate restores it from a saved state.
     */
    public ChayouCYCommentFragment() {
    }

    public ChayouCYCommentFragment(String usersId) {
        this.userId = usersId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is built through the no-argument constructor, so the id comes back
        // only from the bundle written in onSaveInstanceState.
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
        View view = inflater.inflate(R.layout.fragment_chayou_cycomment, container, false);
        ButterKnife.inject(this, view);

        //存点评的类
        adapter = new ChayouCommentAdapter(list, getActivity());
        chayoucypulllist.setAdapter(adapter);
        // BOTH enables pulling from either end, which reaches onPullDownToRefresh and
        // onPullUpToRefresh below.
        chayoucypulllist.setMode(PullToRefreshBase.Mode.BOTH);

        chayoucypulllist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Log.e("789", "" + position);
                intent.setClass(getActivity(), ChaPuActivity.class);
                // The clicked position is shifted down by one to index list, so the row at
                // position 1 opens list.get(0).
                intent.putExtra("id", list.get(position - 1).getObjectId());//id是从点评类查来的茶铺id
                intent.putExtra("differ", "3");
                startActivity(intent);
            }
        });

        //设置刷新监视器
        chayoucypulllist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptied at once so old rows vanish during GetDataTask1's wait; loadPage(0)
                // clears again before refilling.
                list.clear();
                adapter.notifyDataSetChanged();
                new GetDataTask1().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is not touched here; GetDataTask2's thread advances it.
                new GetDataTask2().execute();
            }
        });
        // Initial load of page 0 with the same parameters loadPage sends, but handled here. It
        // replaces list and sets a new adapter instead of going through mhandler, so it ends no
        // refresh indicator.
        OkHttpUtils.post().url("http://m.teareview.example/conCommentGetById.action")
                .addParams("UserId", userId)
                .addParams("differ", "3")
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
                        // The view may be destroyed before the reply arrives; ButterKnife.reset
                        // has then left the field null.
                        if (chayoucypulllist == null) {
                            return;
                        }
                        // The list is cleared in place, so the adapter built in onCreateView and
                        // the one set below both show it, and later refreshes work on it. The
                        // adapter is told of the change whatever the reply.
                        try {
                            //解析数据，加入数组
                            list.clear();
                            JSONObject json = new JSONObject(response);
                            // The whole reply text is searched for the marker string; a reply
                            // containing it counts as empty and leaves list cleared.
                            if (!(json.toString().contains("暂无数据"))) {
                                JSONObject js = json.getJSONArray("data").getJSONObject(0);
                                Gson gson = new Gson();
                                // data[0] is read as an object whose keys are MyComment1,
                                // MyComment2 and so on. With 3 keys the loop reads MyComment1 to
                                // MyComment3 and takes element 0 of each array. A missing key
                                // throws JSONException, which keeps the items added so far.
                                for (int i = 0; i < js.length(); i++) {
                                    JSONObject comment = js.getJSONArray("MyComment" + (i + 1)).getJSONObject(0);
                                    Log.e("789", comment.toString());
                                    list.add(gson.fromJson(comment.toString(), ChaYouDPBean.class));
                                }
                                Log.e("789", list.toString());
                                adapter = new ChayouCommentAdapter(list, getActivity());
                                chayoucypulllist.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        return view;

    }

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. loadPage
     * posts to it after each parsed response, so the adapter refresh and onRefreshComplete run
     * here for either pull direction.
     */
    private android.os.Handler mhandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (list.size() == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
            // The delayed message can arrive after the view is destroyed, so the indicator call is
            // guarded.
            if (chayoucypulllist != null) {
                chayoucypulllist.onRefreshComplete();
            }
        }
    };

    /**
     * Pull-down reload. doInBackground only starts a thread and returns, so onPostExecute runs
     * before any request. The list is emptied on the pull itself. The thread waits 1.5 s, resets
     * page and requests page 0.
     */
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
                            // page goes back to 0 so the next pull-up requests page 1.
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
     * Pull-up load. The page stays incremented when the request returns no data. A failed request
     * steps it back.
     */
    private class GetDataTask2 extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Advanced before the wait, so from 0 the first pull-up requests page
                            // 1 and the second page 2.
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
        Log.e("789", userId);
        OkHttpUtils.post().url("http://m.teareview.example/conCommentGetById.action")
                .addParams("UserId", userId)
                .addParams("differ", "3")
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
                if (chayoucypulllist != null) {
                    chayoucypulllist.onRefreshComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("789", "CHAYOUCOMMENT=====" + response);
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
                        // A 2 s delay before redraw. A JSONException ends the indicator at once.
                        mhandler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                        // A reply with the marker adds nothing but still redraws and ends the
                        // indicator through mhandler after 2 s.
                        mhandler.sendEmptyMessageDelayed(1, 2000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mhandler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls chayoucypulllist, which the request callbacks and mhandler check before use.
        ButterKnife.reset(this);
    }
}
