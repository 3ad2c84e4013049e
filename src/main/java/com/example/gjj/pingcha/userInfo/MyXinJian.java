/*
 * Lists the shops or manors the current user has created, with one tab for each kind, and opens a
 * tapped entry in ChaPuActivity. displayChapuChayuan fetches and parses the list on a background
 * thread and posts it to handler tagged with a sequence number. handler drops any reply that is
 * not the newest, then rebuilds the adapter. The tab handlers set type, restyle the tabs, start a
 * new load, and record in the shared intent which kind the create button should open in
 * XinjianChapuChayuan. A result of 666 from that screen reloads the kind it names.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.Utils;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.adpter.XinjianChapuChayuanAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新创建的茶铺茶园 简约版
 */
public class MyXinJian extends Activity implements View.OnClickListener {

    private ImageView MyXinHui;
    private TextView MyXinJian_2;
    private TextView MyXinPu;
    private TextView MyXinYuan;
    private ListView MyXinList;
    private Intent intent;
    private String userId = "";//用户Id
    /**
     * Decides which id an item tap sends: "0" sends the shop id and "1" the manor id.
     */
    private String type= "0";//0表示茶铺 ， 1表示茶园

    private UserDao userDao;//获取用户数据

    private List<com.example.gjj.pingcha.model.XinjianChapuChayuan> chapuChayuanList;
    private XinjianChapuChayuanAdapter adapter;
    /**
     * Incremented for each load. Only the reply whose tag equals the current value is shown, so an
     * older, slower reply cannot overwrite a newer tab's list.
     */
    private int loadSeq = 0;

    private Drawable nav_up;
    private Drawable nav_up0;
    private Drawable nav_up1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_xin_jian);
        Utils.init(this);
        init();
    }

    private void init() {
        MyXinHui = (ImageView) findViewById(R.id.MyXinHui);
        MyXinJian_2 = (TextView) findViewById(R.id.MyXinJian);
        MyXinPu = (TextView) findViewById(R.id.MyXinPu);
        MyXinYuan = (TextView) findViewById(R.id.MyXinYuan);
        MyXinList = (ListView) findViewById(R.id.MyXinList);

        MyXinHui.setOnClickListener(this);
        MyXinJian_2.setOnClickListener(this);
        MyXinPu.setOnClickListener(this);
        MyXinYuan.setOnClickListener(this);

        // One Intent is reused for every create tap, so its "build" extra follows the last
        // selected tab.
        intent = new Intent(this, XinjianChapuChayuan.class);

        // The user id is read once here and reused by every later load; an empty id is still sent.
        userId = new SPUtils("user").getString("UserId", "");

        displayChapuChayuan("Shop",userId);
    }

    /**
     *
     * @param buildStyle　　Shop:查新的是茶铺　　Manor:查询的是茶园
     * @param UserId　　当前用户ID
     */
    private void displayChapuChayuan(final String buildStyle, final String UserId){
        // Captured on the calling thread before the worker starts, so two loads started quickly
        // get distinct tags, for example 3 then 4, and only tag 4 is shown.
        final int seq = ++loadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<com.example.gjj.pingcha.model.XinjianChapuChayuan> list = new ArrayList<>();
                Internet it = new Internet();
                // buildStyle is pasted into the path and into the JSON keys, so it must be "Shop"
                // or "Manor" with that capitalisation; for example "Shop" with id 7 requests
                // conPersonalDetailNewShop?UserId=7.
                String x = it.internet() + "conPersonalDetailNew"+buildStyle+"?UserId="+UserId;
                JSONObject jsonObject = new JSONObject();
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(x);
                try {
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    String result = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
                    Log.e("aaa", "run: 我的创建获取的数据："+result );
                    jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Walks the array from its last element to its first, so the rows appear in
                    // the reverse of the server order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectSon =(JSONObject) jsonArray.opt((jsonArray.length()-i-1));
                        com.example.gjj.pingcha.model.XinjianChapuChayuan chapuChayuan = new com.example.gjj.pingcha.model.XinjianChapuChayuan();
                        // Each element is keyed by the style plus a 1-based position. With three
                        // elements, i=0 reads index 2 under key Shop3, and i=2 reads index 0 under
                        // key Shop1.
                        JSONArray jsonArrayNews = jsonObjectSon.getJSONArray(buildStyle+(jsonArray.length()-i));
                        JSONObject j = jsonArrayNews.optJSONObject(0);
                        Logger.w(j.toString());
                        chapuChayuan.setPhoto(j.getString(buildStyle+"MiniPhoto"));
                        chapuChayuan.setName(j.getString(buildStyle+"Name"));
                        chapuChayuan.setAddress(j.getString(buildStyle+"Adress"));
                        // The State field is stored in the model's mainTea slot.
                        chapuChayuan.setMainTea(j.getString(buildStyle+"State") );
                        chapuChayuan.setDate(j.getString(buildStyle+"Date"));
                        // Only the id matching the style is filled; the model's type is "1" for
                        // shops and "0" for manors.
                        if("Shop".equals(buildStyle)){
                            chapuChayuan.setType("1");
                            chapuChayuan.setShopId(j.getString("ShopId"));
                        }else{
                            chapuChayuan.setType("0");
                            chapuChayuan.setManorId(j.getString("ManorId"));
                        }
                        list.add(chapuChayuan);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed request or unreadable reply sends null instead of a partial list,
                    // and the handler turns that into a toast and an empty list.
                    list = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    list = null;
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                Message msg = new Message();
                msg.what = seq;
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops results from superseded loads; see loadSeq.
            if (msg.what != loadSeq) {
                return;
            }
            if (msg.obj == null) {
                Toast.makeText(MyXinJian.this, "加载失败", Toast.LENGTH_SHORT).show();
                msg.obj = new ArrayList<com.example.gjj.pingcha.model.XinjianChapuChayuan>();
            }
            chapuChayuanList = (List<com.example.gjj.pingcha.model.XinjianChapuChayuan>) msg.obj;
            // A new adapter is made for every accepted result rather than refreshing the old one.
            adapter = new XinjianChapuChayuanAdapter(MyXinJian.this,chapuChayuanList);
            MyXinList.setAdapter(adapter);
            MyXinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Uses the current tab's type rather than the entry's own type; the differ
                    // extra is "2" for a shop and "3" for a manor.
                    switch (type){
                        case "0"://茶铺
                            Intent it = new Intent();
                            it.setClass(MyXinJian.this, ChaPuActivity.class);
                            it.putExtra("id",chapuChayuanList.get(position).getShopId()+"");
                            it.putExtra("differ","2");
                            startActivity(it);
                            break;
                        case "1"://茶园
                            Intent it1 = new Intent();
                            it1.setClass(MyXinJian.this, ChaPuActivity.class);
                            it1.putExtra("id",chapuChayuanList.get(position).getManorId()+"");
                            it1.putExtra("differ","3");
                            startActivity(it1);
                            break;
                    }

                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        // The drawables are loaded and sized on every click, because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        nav_up = getResources().getDrawable(R.mipmap.lvhenggang);//设置边界
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        nav_up1 = getResources().getDrawable(R.mipmap.lvshugang);//设置边界
        nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
        switch (view.getId()) {
            case R.id.MyXinHui:
                finish();
                break;
            case R.id.MyXinJian:
                // Before any tab is tapped, the create screen defaults to shop.
                if (intent.getStringExtra("build") == null) {
                    intent.putExtra("build", "shop");
                }
                startActivityForResult(intent,1000);
                break;
            case R.id.MyXinPu:
                type = "0";
                MyXinPu.setTextColor(Color.parseColor("#008738"));
                MyXinYuan.setTextColor(Color.parseColor("#000000"));
                // Drawables are given as left, top, right, bottom: the selected tab gets the
                // underline at its bottom, and the shop tab always keeps the divider on its right.
                MyXinPu.setCompoundDrawables(null,null,nav_up1,nav_up);
                MyXinYuan.setCompoundDrawables(null,null,null,null);
                intent.putExtra("build", "shop");
                displayChapuChayuan("Shop",userId);
                break;
            case R.id.MyXinYuan:
                type = "1";
                MyXinPu.setTextColor(Color.parseColor("#000000"));
                MyXinYuan.setTextColor(Color.parseColor("#008738"));
                MyXinPu.setCompoundDrawables(null,null,nav_up1,null);
                MyXinYuan.setCompoundDrawables(null,null,null,nav_up);
                intent.putExtra("build", "manor");
                displayChapuChayuan("Manor",userId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 666 and returned data triggers a reload, using the
        // buildStyle extra from that data.
        if(requestCode==1000 && resultCode==666){
            if(data!=null){
                String buildStyle = data.getStringExtra("buildStyle");
                displayChapuChayuan(buildStyle,userId);
                // This refreshes the current adapter at once; the reloaded list replaces it when
                // the handler accepts it.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
