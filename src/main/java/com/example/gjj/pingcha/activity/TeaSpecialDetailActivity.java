/*
 * Lists the comments for one tea category and lets the user like, save or open each comment.
 * onCreate maps the category name from the intent to a numeric species id and requests that
 * category's comments. The response joins the TeaComm arrays of every data entry into mList and
 * posts a message, so the adapter is built in the handler. The adapter reports row actions through
 * OnItemHandleListener with a position, which becomes a teaCommentId sent to the like, unlike,
 * save or unsave endpoint. Like and save first require a non-empty stored user id.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.TeaSpecialDetailAdapter;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.model.TeaSpecialDetailBean;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TeaSpecialDetailActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TeaSpecialDetailAdapter.OnItemHandleListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ListView mLvTeaSpecial;
    private String title;
    private int specialId;
    private Intent intent;
    /**
     * Shared state: the response callback appends to it, and the handler and the row callbacks
     * read it. Positions passed by the adapter index into this list.
     */
    private List<TeaSpecialDetailBean.DataBean.TeaCommBean> mList = new ArrayList<>();

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, and handleMessage runs there when it sets up the ListView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built for each what==1 message; msg.obj is not read,
                    // because mList is used directly.
                    mAdapter = new TeaSpecialDetailAdapter(TeaSpecialDetailActivity.this, mList);
                    mLvTeaSpecial.setAdapter(mAdapter);
                    Log.e("aaa", "(TeaSpecialDetailActivity.java:62)" + mList.toString());
                    mAdapter.setOnItemHandleListener(TeaSpecialDetailActivity.this);
                    break;
            }
        }
    };
    /**
     * Set only in the handler. The row callbacks come from this adapter, so it exists by the time
     * dianzan uses it.
     */
    private TeaSpecialDetailAdapter mAdapter;
    private TeaSpecialDetailBean teaSpecialDetailBean;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_special_detail);

        //用户信息
        SPUtils spUtils = new SPUtils("user");
        userId = spUtils.getString("UserId", "");
        intent = getIntent();

        // Must run before setText below, which uses mTvTitle.
        initView();

        // A name outside the eight cases leaves specialId at its default 0, and the request then
        // asks for SpeciesId=0.
        title = intent.getStringExtra("TeaName");

        /**
         * 1.绿茶2.红茶3.花茶4.乌龙茶5.白茶6.黄茶7.普洱茶8.其他黑茶
         */
        switch (title) {
            case "绿茶":
                specialId = 1;
                break;
            case "红茶":
                specialId = 2;
                break;
            case "花茶":
                specialId = 3;
                break;
            case "乌龙茶":
                specialId = 4;
                break;
            case "白茶":
                specialId = 5;
                break;
            case "黄茶":
                specialId = 6;
                break;
            case "普洱茶":
                specialId = 7;
                break;
            case "其他黑茶":
                specialId = 8;
                break;

        }
        mTvTitle.setText(title);

        getTeaSpecialData(specialId);

    }


    /**
     * Results are added to mList without clearing it first. It holds a single load's rows because
     * onCreate calls this only once.
     */
    private void getTeaSpecialData(final int specialId) {
        final String url = "http://m.app-server.example/ConGetTeaSpeciesComm?SpeciesId="+specialId;
        Log.e("aaa", "getTeaSpecialData: url  ===== ==== === " + url);

        CCHttpUtils.doGet(url, new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // Posted through runOnUiThread so the toast works from whichever thread calls
                // this, including the direct call from onResponse below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("加载失败");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in data for parsing and for the
                // error message.
                final String data = response.body().string();
                Log.e("aaa", "onResponse: 大类评论返回的数据data === " + data);
                Gson gson = new Gson();
                TeaSpecialDetailBean teaSpecialDetailBean = null;
                // A body that Gson cannot map to the bean is logged here and then handled like a
                // missing data array.
                try {
                    teaSpecialDetailBean = gson.fromJson(data, TeaSpecialDetailBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (teaSpecialDetailBean == null || teaSpecialDetailBean.getData() == null) {
                    // Both cases go down the failure path: the user sees the same load-failure
                    // toast as for a network error, and no message is sent.
                    onFailure(call, new IOException("no data array: " + data));
                    return;
                }

                // Example: data [{TeaComm [a,b]}, {TeaComm null}, {TeaComm [c]}] leaves mList as
                // [a,b,c]; null arrays are skipped.
                for (int i = 0; i < teaSpecialDetailBean.getData().size(); i++) {
                    if (teaSpecialDetailBean.getData().get(i).getTeaComm() != null) {
                        mList.addAll(teaSpecialDetailBean.getData().get(i).getTeaComm());
                    }
                }


                // The list is passed through mHandler instead of setting the adapter here, so the
                // ListView is touched only in handleMessage.
                Message message = new Message();
                message.obj = mList;
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_tea_name);
        mLvTeaSpecial = (ListView) findViewById(R.id.lv_tea_special);

        mIvBack.setOnClickListener(this);
        // onItemClick does nothing; row actions arrive through the adapter's listener methods.
        mLvTeaSpecial.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    /**
     * Called by the adapter with a row position. A logged-out user (empty userId) gets a prompt
     * and no request is sent.
     */
    @Override
    public void favour(int position) {
        if ("".equals(userId)) {
            ToastUtils.showShortToast("您还没有登录，请先登录");
        } else {
            int teaCommentId = mList.get(position).getTeaCommentId();
            dianzan(teaCommentId);
        }
    }

    @Override
    public void love(int position) {
        if ("".equals(userId)) {
            ToastUtils.showShortToast("您还没有登录，请先登录");
        } else {
            shoucang(mList.get(position).getTeaCommentId());
        }
    }

    @Override
    public void comment(int position) {
        //点击评论按钮跳转到显示全部界面
        final Intent it = new Intent();
        // comment and showAll open the same screen and pass the comment id as a string extra.
        it.setClass(this, pinglunhuifu.class);
        it.putExtra("id", mList.get(position).getTeaCommentId() + "");
        startActivity(it);
    }

    @Override
    public void showAll(int position) {
        final Intent it = new Intent();
        it.setClass(this, pinglunhuifu.class);
        it.putExtra("id", mList.get(position).getTeaCommentId() + "");
        Log.e("aaa", "showAll: 显示全部点击传过去的id ===== " + mList.get(position).getTeaCommentId());
        startActivity(it);
    }

    @Override
    public void cancelFavour(int position) {
        // Sends the row's comment id straight to the unlike request, with no login check here;
        // cancelLove does the same for unsaving.
        cancelDianzan(mList.get(position).getTeaCommentId());
    }

    @Override
    public void cancelLove(int position) {
        cancelShoucang(mList.get(position).getTeaCommentId());
    }

    /**
     * 点赞接口
     */
    private void dianzan(final int teaCommentId) {

        String url = "http://m.app-server.example/conCommentFavour";
        HashMap<String, String> params = new HashMap<>();
        // The like and unlike endpoints both take the comment id and the user id as form fields.
        params.put("CommentId", teaCommentId + "");
        params.put("UserId", userId);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误,操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "(TeaSpecialDetailActivity.java:234)" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // If "msg" or "result" is absent, getString or getInt throws, the catch only
                    // logs, and no toast appears.
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShortToast(msg);
                    // Only result 0 marks the row as liked in the adapter, keyed by comment id
                    // rather than by position; the msg toast shows either way.
                    if (jsonObject.getInt("result") == 0) {
                        mAdapter.favoured(teaCommentId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消点赞接口
     */
    private void cancelDianzan(final int teaCommentId) {
        String url = "http://m.app-server.example/conCommentFavourBack";
        HashMap<String, String> params = new HashMap<>();
        params.put("CommentId", teaCommentId + "");
        params.put("UserId", userId);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误,操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    // Only the server's msg is shown; unlike dianzan, no adapter call is made
                    // after success.
                    ToastUtils.showShortToast(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 收藏接口
     */
    private void shoucang(final int teaCommentId) {
        String url = "http://m.app-server.example/InsertCollection";
        HashMap<String, String> params = new HashMap<>();
        // CollectId carries the comment id, and CollectType 2 is the value MyShouCangActivity uses
        // to put an entry in its comment list.
        params.put("CollectId", teaCommentId + "");
        params.put("UserId", userId);
        //评论的收藏类型为2
        params.put("CollectType", "2");
        Log.e("333", "CollectID===" + teaCommentId);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误,操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "onResponse: 收藏接口返回的数据" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShortToast(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消收藏接口
     */
    private void cancelShoucang(final int teaCommentId) {
        String url = "http://m.app-server.example/CancelCollection";
        HashMap<String, String> params = new HashMap<>();
        // Sends the same three fields as shoucang to the cancel endpoint; the result is shown only
        // as a toast.
        params.put("CollectId", teaCommentId + "");
        params.put("UserId", userId);
        //评论的收藏类型为2
        params.put("CollectType", "2");
        Log.e("333", "cancelShoucang===" + teaCommentId + "cancelShoucang===" + userId);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast("网络错误,操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("aaa", "onResponse: 收藏接口返回的数据" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("msg");
                    ToastUtils.showShortToast(msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
