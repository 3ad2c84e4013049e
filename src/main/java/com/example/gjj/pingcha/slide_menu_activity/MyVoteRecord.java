/*
 * Shows the user's vote records. onCreate reads "UserId" from the intent and runs TouPiao on a
 * worker thread; TouPiao sends a GET to the base address from Internet, parses the reply into Vote
 * objects in Vo and sends message 1 to the handler. The handler shows the no-data text when Vo is
 * empty and otherwise binds a new TouPiaoJiLuAdapter, and clicking an item opens the Vote screen
 * for that row. If TouPiao throws, onCreate's catch replaces Vo with an empty list and sends the
 * same message, so the no-data text appears.
 */
package com.example.gjj.pingcha.slide_menu_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.TouPiaoJiLuAdapter;
import com.example.gjj.pingcha.model.Vote;
import com.example.gjj.pingcha.utils.Internet;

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
 * 我的投票记录
 *
 */
public class MyVoteRecord extends Activity implements View.OnClickListener{

    /**
     * Vo is replaced wholesale by each load and read by the handler and the item-click listener,
     * which indexes it directly by row position.
     */
    private List<Vote> Vo;
    private String UserId;
    private TouPiaoJiLuAdapter adapter;
    private ImageView iv_mytoupian_fanhui, back;
    private ListView lv_mytoupiao_list;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vote_record);

        initView();
        Intent intent = getIntent();
        // If the starting intent has no such extra, UserId is null and is concatenated into the
        // query that way.
        UserId = intent.getStringExtra("UserId");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TouPiao();
                } catch (Exception e) {
                    e.printStackTrace();
                    Vo = new ArrayList<Vote>();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    private void initView() {
        iv_mytoupian_fanhui = (ImageView) findViewById(R.id.iv_mytoupian_fanhui);
        iv_mytoupian_fanhui.setOnClickListener(this);
        lv_mytoupiao_list = (ListView) findViewById(R.id.lv_mytoupiao_list);
        lv_mytoupiao_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * 跳转的时候传递一下smallSpeciesId     teaName      flag     objectId
                 */
                String smallSpeciesId = Vo.get(position).getSmallSpeciesId();
                String teaName = Vo.get(position).getTeaName();
                String objectId = Vo.get(position).getTeaId();
                // The Vote screen receives smallSpeciesId, teaName, the fixed flag "1", and the
                // row's tea id as objectId.
                Intent intent = new Intent(MyVoteRecord.this, com.example.gjj.pingcha.Vote.class);
                intent.putExtra("smallSpeciesId",smallSpeciesId);
                intent.putExtra("teaName",teaName);
                intent.putExtra("flag","1");
                intent.putExtra("objectId",objectId);
                startActivity(intent);
            }
        });

        tv = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mytoupian_fanhui:
                finish();
                break;
        }
    }

    private void TouPiao() throws Exception {
        Vo = new ArrayList<Vote>();
        Internet I = new Internet();
        String url = I.internet() + "conVoteRank.action?UserId=" + UserId + "&page='0'";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        // The body is read into a string before the connection manager is shut down in finally, so
        // the parsing below does not need the connection.
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        System.out.println(result);
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // Element i holds the key "Tea" + (i + 1): element 0 is read as Tea1 and element 1 as
        // Tea2. Its first object holds the fields. Any missing field throws and the whole load
        // aborts; onCreate's catch then shows the no-data notice.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            JSONArray jsonArrayTea = json.getJSONArray("Tea" + (i + 1));
            Vote V = new Vote();
            JSONObject j = jsonArrayTea.optJSONObject(0);
            V.setTeaName(j.getString("TeaName"));
            V.setFamousTeaRank(j.getString("FamousTeaRank"));
            V.setTeaSpeciesRank(j.getString("TeaSpeciesRank"));
            V.setTeaTotleFraction(j.getString("TeaTotleFraction"));
            V.setTeaId(j.getString("TeaId"));
            V.setDate(j.getString("VoteDate"));
            V.setTeaSpecies(j.getString("TeaSpeciesName"));
            Vo.add(V);
        }
        Message msg2 = new Message();
        msg2.what = 1;
        msg2.obj = Vo;
        handler.sendMessage(msg2);
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage may touch views; only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (Vo.size() == 0) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        // Each load sets a fresh adapter on the list instead of updating an
                        // existing one.
                        adapter = new TouPiaoJiLuAdapter(MyVoteRecord.this, Vo);
                        lv_mytoupiao_list.setAdapter(adapter);
                    }
                    break;
            }
        }
    };
}
