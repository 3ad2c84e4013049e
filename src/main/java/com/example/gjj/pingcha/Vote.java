/*
 * Screen for voting on teas: it shows a ranking list and a panel for one searched tea, and casts
 * votes for either. onResume reloads the ranking through getVoteList. The search button opens
 * MyListActivity, whose chosen TeaName returns in onActivityResult and is looked up by
 * getVoteData, which fills the panel and stores teaId. Tapping the panel's vote text or a row's
 * vote button calls doVote; a successful vote reloads the ranking with n set to 1, so getVoteList
 * then opens VoteSuccessActivity. Every network callback moves its parsing and view updates onto
 * the UI thread with runOnUiThread.
 */
package com.example.gjj.pingcha;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.example.gjj.pingcha.activity.MyListActivity;
import com.example.gjj.pingcha.activity.VoteSuccessActivity;
import com.example.gjj.pingcha.adpter.MyVoteAdapter;
import com.example.gjj.pingcha.model.VoteTea;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.example.gjj.pingcha.utils.MyEvenBus;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vote extends Activity implements View.OnClickListener, MyVoteAdapter.OnInnerItemClickListener {

    private ImageView mIvBack;
    private Button mBtnSearch;
    private EditText mEtTeaName;
    private TextView mTvTeaName, mTvGradeNew, mTvScore, mTvVote, mTvGrade;
    private ListView mListView;
    /**
     * Passed to MyVoteAdapter in initView and afterwards only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<VoteTea.DataBean.TeaBean> mList = new ArrayList<>();
    private VoteTea.DataBean.TeaBean tea;
    private String userId;
    /**
     * Id of the tea shown in the panel. Only getVoteData sets it, and the panel's vote text uses
     * it.
     */
    private String teaId;
    /**
     * Name last chosen through the Intent, a search result or a list row. getVoteList(1) sends it
     * to the success page as "content".
     */
    private String teaName;
    /**
     * Stays 0 until a vote succeeds, then 1 for the rest of this activity; it is passed to
     * VoteSuccessActivity.
     */
    private int flag = 0;
    private LinearLayout mLlSearchResult;
    private MyVoteAdapter adapter;
    private Intent intent1;
    private String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_new);
        userId = new SPUtils("user").getString("UserId", "");
        initView();
        intent1 = getIntent();
        String string = intent1.getStringExtra("flag");
        // A "flag" of "1" means the caller already chose a tea, so the panel is shown and filled
        // at once. Otherwise it stays invisible until a search returns. The extra has to be
        // present, because equals is called on it.
        if (string.equals("1")) {
            mLlSearchResult.setVisibility(View.VISIBLE);
            teaName = intent1.getStringExtra("teaName");
            getVoteData(teaName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and every time the screen comes back, for example from the search
        // list or the success page. Each run refreshes the ranking with n = 0, which causes no
        // navigation.
        getVoteList(0);
    }

    private void initView() {
        mBtnSearch = findViewById(R.id.btn_search);
        mEtTeaName = findViewById(R.id.et_teaname);
        mTvTeaName = findViewById(R.id.tv_teaname_new);
        mTvGradeNew = findViewById(R.id.tv_grade_ming);
        mTvScore = findViewById(R.id.tv_score);
        mTvVote = findViewById(R.id.tv_toupiao_new);
        mListView = findViewById(R.id.lv_toupiao_new);
        mIvBack = findViewById(R.id.iv_back);
        adapter = new MyVoteAdapter(mList, this);
        adapter.setOnInnerItemClickListener(this);
        mListView.setAdapter(adapter);
        mLlSearchResult = findViewById(R.id.ll_yisousuowan);
        mLlSearchResult.setVisibility(View.INVISIBLE);
        mIvBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mTvVote.setOnClickListener(this);
    }

    /**
     * 加载投票排名列表，n 为 1 时跳转投票成功页
     *
     * @param n
     */
    private void getVoteList(int n) {
        // Cleared before the request so a reload does not append to old rows. If the request
        // fails, onFailure does nothing and the list stays empty.
        mList.clear();
        CCHttpUtils.doGet("http://m.api-host.example/TeaMaster/conVoteRank.action?UserId=%27" + userId + "%27&page=0", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String m = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(m);
                            Log.e("aaa","(Vote.java:112)"+m);
                            JSONArray data = jsonObject.getJSONArray("data");
                            // Element i keeps its tea under the key "Tea" plus i+1, as an array
                            // whose first object holds the fields. Element 0 uses "Tea1" and
                            // element 2 uses "Tea3". A missing key or field throws and ends the
                            // loop, keeping the rows already added.
                            for (int i = 0; i < data.length(); i++) {
                                String teaName = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("TeaName");
                                String teaSpecies = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("TeaSpeciesName");
                                String teaId = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("TeaId");
                                String TeaTotleFraction = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("TeaTotleFraction");
                                String FamousTeaRank = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("FamousTeaRank");
                                String TeaSpeciesRank = data.getJSONObject(i).getJSONArray("Tea" + (i + 1)).getJSONObject(0).getString("TeaSpeciesRank");
                                tea = new VoteTea.DataBean.TeaBean();
                                tea.setTeaName(teaName);
                                tea.setFamousTeaRank(FamousTeaRank);
                                tea.setTeaSpecies(teaSpecies);
                                tea.setTeaId(teaId);
                                tea.setTeaTotleFraction(TeaTotleFraction);
                                tea.setTeaSpeciesRank(TeaSpeciesRank);
                                mList.add(tea);
                                adapter.notifyDataSetChanged();
                            }
                            // Built from the first ranked tea and only logged. With an empty data
                            // array, reading "Tea1" throws here, which also skips the navigation
                            // below.
                            String content = data.getJSONObject(0).getJSONArray("Tea1").getJSONObject(0).getString("TeaName") + " 名茶榜 第" +
                                    data.getJSONObject(0).getJSONArray("Tea1").getJSONObject(0).getString("FamousTeaRank") + " " +
                                    data.getJSONObject(0).getJSONArray("Tea1").getJSONObject(0).getString("TeaSpeciesName") + " 第" +
                                    data.getJSONObject(0).getJSONArray("Tea1").getJSONObject(0).getString("TeaSpeciesRank");
                            // n is 1 only after a successful doVote. The loop's local teaName is
                            // out of scope here, so "content" carries the activity field, which is
                            // the name last chosen for voting. TeaId is that of the first ranked
                            // tea.
                            if (n == 1) {
                                Log.e("aaa","(Vote.java:146)"+mList.toString());
                                Log.e("aaa","(Vote.java:153)"+"<--   content   -->" + content);
                                startActivity(new Intent(Vote.this, VoteSuccessActivity.class).putExtra("flag", flag)
                                        .putExtra("TeaId", data.getJSONObject(0).getJSONArray("Tea1").getJSONObject(0).getString("TeaId"))
                                        .putExtra("content", teaName));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                // finish only schedules the close, so this post still runs and reaches any
                // subscriber on the default EventBus.
                EventBus.getDefault().post(new MyEvenBus("投票"));
                break;
            case R.id.btn_search:
                //跳转搜索列表
                searchName = mEtTeaName.getText().toString().trim();
                // Input made only of spaces trims to empty and is rejected here.
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(Vote.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Vote.this, MyListActivity.class);
                intent.putExtra("QueryType", "1");
                intent.putExtra("QueryName", searchName);
                // Request code 1 pairs with onActivityResult, which also requires result code 11.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_toupiao_new:
                //投票
                doVote(userId, teaId);
                break;
        }
    }

    /**
     * Sends a vote as a GET request with the user id and tea id. A server code "200" sets flag to
     * 1 and calls getVoteList(1), which reloads the ranking and then opens the success page. Any
     * other code shows the server's msg. A network failure only shows a toast, and parse errors
     * are caught and printed.
     */
    private void doVote(String userId, String teaId) {
        Log.e("aaa","(Vote.java:187)"+userId + teaId);
        final String url = "http://m.api-host.example/conDoVote?UserId=" + userId + "&objectId=" + teaId;
        Log.e("aaa","(Vote.java:189)"+"投票的接口地址" + url);
        CCHttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络错误，投票失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String data = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("aaa","(Vote.java:193)"+data);
                            Log.e("aaa", "run: data === " + data);
                            JSONObject jsonObject = new JSONObject(data);
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            Log.e("aaa","(Vote.java:203)"+msg);
                            if (code.equals("200")) {
                                flag = 1;
                                mList.clear();
                                ToastUtils.showShortToast("投票成功");
                                getVoteList(1);
                            } else {
                                Toast.makeText(Vote.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the search list's answer (request 1, result 11) is used; any other result, such as
        // a cancel, leaves the panel unchanged.
        if (requestCode == 1 && resultCode == 11) {
            mLlSearchResult.setVisibility(View.VISIBLE);
            teaName = data.getStringExtra("TeaName");
            getVoteData(teaName);
        }
    }

    /**
     * Looks a tea up by name, URI-encoded so spaces and non-ASCII characters survive in the query,
     * and shows only the first match in the panel.
     */
    private void getVoteData(String teaName) {
        CCHttpUtils.doGet("http://m.api-host.example/LikeQuery?QueryType=1&QueryName=" + Uri.encode(teaName), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                Log.e("aaa", "onResponse: string === === === " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            JSONArray data = jsonObject.getJSONArray("data");
                            // An empty data array makes this throw. The catch swallows it, so the
                            // panel keeps its old text and teaId is not updated.
                            JSONObject j = data.getJSONObject(0);
                            if (j.has("TeaName")) {
                                String teaName = j.getString("TeaName");
                                mTvTeaName.setText(teaName);
                            }
                            // A missing TeaTotleFraction shows "0" and a missing FamousTeaRank
                            // shows rank 0. When FamousTeaRank is present, TeaSpeciesName and
                            // SpeciesTeaRank must be there too. For example, rank 3 with species X
                            // and species rank 1 reads 第3位|X类第1名.
                            if (j.has("TeaTotleFraction")) {
                                mTvScore.setText(j.getString("TeaTotleFraction"));
                            } else {
                                mTvScore.setText("0");
                            }
                            if (j.has("FamousTeaRank")) {
                                String famousTeaRank = j.getString("FamousTeaRank");
                                mTvGradeNew.setText("第" + famousTeaRank + "位" + "|" + j.getString("TeaSpeciesName") + "类第" +
                                        j.getString("SpeciesTeaRank") + "名");
                            } else {
                                mTvGradeNew.setText("第0位");
                            }
                            // Read last, so teaId changes only when every read above succeeded.
                            teaId = j.getString("TeaId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void itemClick(int position) {
        String teaId = mList.get(position).getTeaId();
        teaName = mList.get(position).getTeaName();
        doVote(userId, teaId);
    }
}
