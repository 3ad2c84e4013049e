/*
 * Shows the logged-in user's saved items in one list with two tabs, shops and comments. onCreate
 * reads the stored user id and loads the shop tab. A tab tap recolors the two headers and reloads.
 * Each load fetches the user's whole collection, splits the entries by CollectType into a comment
 * list and a shop list, and installs the adapter and item-click routing for the tab that asked.
 * currentType holds the tab requested last, so an earlier response that arrives late cannot
 * replace it.
 */
package com.example.gjj.pingcha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.CollectDianpuAdapter;
import com.example.gjj.pingcha.adpter.CollectPingWenBeanAdapter;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.model.CollectComment;
import com.example.gjj.pingcha.model.CollectShopYuan;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShouCangActivity extends AppCompatActivity {

    @InjectView(R.id.shoucang_text1)
    TextView shoucangText1;
    @InjectView(R.id.shoucang_text2)
    TextView shoucangText2;
    @InjectView(R.id.lv_shoucang)
    ListView lvShoucang;
    /**
     * Read once in onCreate from the "user" preferences; empty when nobody has logged in, and it
     * is then sent as an empty UserId.
     */
    private String userId;
    /**
     * These two lists are replaced on each accepted response. The item click listeners read them
     * when a row is tapped, so they must match the adapter on screen.
     */
    private ArrayList<CollectComment> collectComments;
    private ArrayList<CollectShopYuan> collectShopYuans;
    /**
     * 1 for the shop tab, 2 for the comment tab; set at the start of every request.
     */
    private int currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_cang);
        ButterKnife.inject(this);

        SPUtils spUtils = new SPUtils("user");
        userId = spUtils.getString("UserId", "");

        // Opens on the shop tab; the headers keep their layout colors until a tab is tapped.
        initDPListView(1);
    }

    @OnClick({R.id.iv_back, R.id.shoucang_dianpu, R.id.shoucang_pingwen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.shoucang_dianpu:
                // The selected tab gets color text1 and the other gets text2; the comment case
                // below swaps them.
                shoucangText1.setBackgroundColor(getResources().getColor(R.color.text1));
                shoucangText2.setBackgroundColor(getResources().getColor(R.color.text2));
                initDPListView(1);
                break;
            case R.id.shoucang_pingwen:
                shoucangText1.setBackgroundColor(getResources().getColor(R.color.text2));
                shoucangText2.setBackgroundColor(getResources().getColor(R.color.text1));
                initDPListView(2);
                break;
        }
    }

    /**
     * type chooses the list to show: 1 shows shops and any other value shows comments. Both tabs
     * send the same request and parse the same full response.
     */
    private void initDPListView(int type) {
        currentType = type;
        Log.e("aaa", "(MyShouCangActivity.java:81)<--获取评文的userId-->" + userId);
        OkHttpUtils.get().url("http://m.app-server.example/GetCollection?UserId=" + userId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure only a toast appears; the list keeps whatever it showed
                // before.
                Toast.makeText(MyShouCangActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("789", response);
                // Example: the user taps shops and then comments quickly, so currentType becomes
                // 2. If the type-1 response arrives last it is dropped here, before the fields are
                // replaced, and the comment list stays.
                if (type != currentType) {
                    return;
                }
                try {
                    collectComments = new ArrayList<>();
                    collectShopYuans = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String str = jsonObject1.toString();
                        Log.e("789", str);
                        // Entries that serialize as "{}" carry no data and are skipped; the
                        // getString call below would throw on such an entry and abort the whole
                        // parse.
                        if(!"{}".equals(str)) {
                            Gson gson = new Gson();
                            // CollectType "2" marks a comment; every other value goes to the shop
                            // list. Example: data [{CollectType 2,…}, {}, {CollectType 1,…}] gives
                            // one comment, one skipped entry and one shop.
                            if ("2".equals(jsonObject1.getString("CollectType"))) {
                                CollectComment collectComment = gson.fromJson(str, CollectComment.class);
                                collectComments.add(collectComment);
                            } else {
                                CollectShopYuan collectShopYuan = gson.fromJson(str, CollectShopYuan.class);
                                collectShopYuans.add(collectShopYuan);
                            }
                        }
                    }

                    Log.e("789", collectComments.toString());
                    Log.e("789", collectShopYuans.toString());
                    if (type == 1) {
                        CollectDianpuAdapter dpAdapter = new CollectDianpuAdapter(collectShopYuans, MyShouCangActivity.this);
                        lvShoucang.setAdapter(dpAdapter);
                        lvShoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //跳转到店
                                Intent intent = new Intent(MyShouCangActivity.this,ChaPuActivity.class);
                                // A shop row is either a shop (type 1, sent with differ "2") or a
                                // manor (type 3, sent with differ "3"). Any other type starts
                                // ChaPuActivity with no extras.
                                switch ((collectShopYuans.get(position).getCollectType())) {
                                    case 1:
                                        intent.putExtra("id",collectShopYuans.get(position).getShopId()+"");
                                        intent.putExtra("differ","2");
                                        break;
                                    case 3:
                                        intent.putExtra("id",collectShopYuans.get(position).getManorId()+"");
                                        intent.putExtra("differ","3");
                                        break;
                                }
                                startActivity(intent);
                            }
                        });
                    } else {
                        CollectPingWenBeanAdapter pwAdapter = new CollectPingWenBeanAdapter(collectComments, MyShouCangActivity.this);
                        lvShoucang.setAdapter(pwAdapter);
                        lvShoucang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //点击了评文，就有评文的ID所以直接传入ID传入到显示全部的评论
                                final Intent it = new Intent();
                                it.setClass(MyShouCangActivity.this, pinglunhuifu.class);
                                // position indexes collectComments directly; this holds because
                                // the adapter was built from that same list.
                                it.putExtra("id", collectComments.get(position).getCommentId()+"");
                                startActivity(it);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing "data" array is only logged, and the adapter
                    // on screen does not change.
                    e.printStackTrace();
                }
            }
        });
    }
}
