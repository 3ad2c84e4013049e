/*
 * Lets the user build a list of teas their shop mainly sells. Three cascading spinners pick
 * category, subcategory and tea, two fixed spinners pick grade and picking season, and text fields
 * give price and place of origin. Each cascade level is fetched on a background thread with an
 * HTTP GET. The JSON reply is parsed into a model list and a parallel name list, swapped in
 * through MyUtils.replaceOnMain, and shown by mHandler; picking an item at one level starts the
 * fetch for the next and writes the choice into the current Dianpu. Pressing ok validates the
 * form, appends the Dianpu to the visible list, posts a JSON record in the background and shows
 * the server's reply in a dialog, while save finishes with result code 100.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ZhuyingChaAdapter;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.lib.ListViewForScrollView;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.ListSmaSpecies;
import com.example.gjj.pingcha.model.ListSpecies;
import com.example.gjj.pingcha.model.ListTea;
import com.example.gjj.pingcha.model.Tea;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for ok, back, add and save, and onClick dispatches on the view id.
 */
public class EditZhuyingCha extends AppCompatActivity implements View.OnClickListener{
    private ImageView back;
    private TextView title;
    private LinearLayout ll1;
    private Spinner spinnerDalei;
    private Spinner spinnerXiaolei;
    private Spinner spinnerMingcha;
    private ArrayAdapter spinnerLevelAdapter;
    private Spinner spinnerPickTime;
    private EditText price;
    private EditText address;
    private EditText etRemark;
    private Button ok;
    /**
     * Holds the entry form; add and the edit action show it and hide ll7a, and an ok that passes
     * validation does the reverse.
     */
    private LinearLayout ll7;
    private TextView save;
    private LinearLayout ll7a;
    private RelativeLayout ll7c;
    private ImageButton add;
    /**
     * The entry being built: the spinner listeners write category, subcategory, tea name, tea id
     * and grade into it, and ok appends this same object to dianpuList. For that reason add and
     * the edit action replace it with a new instance before another entry is filled in.
     */
    private Dianpu dianpu;
    private ListViewForScrollView listViewChazhong;
    /**
     * Backs chazhongAdapter; entries are appended by ok and removed through the long-press dialog.
     */
    private List<Dianpu> dianpuList;
    private ZhuyingChaAdapter chazhongAdapter;
    private Spinner spinnerLevel;

    private User user;
    /**
     * Created once in initView and reused by every ok, so each submit puts its keys into the same
     * object and a key from an earlier submit stays until it is put again.
     */
    private JSONObject jsonObjectTea;
    private String sTea;
    private String sSmaspecies;
    private String sSpecies;
    private String sLevel;
    /**
     * Set only by the picking-time spinner listener and read in the ok branch.
     */
    private String stime;
    private String sprice;
    private String saddress;
    private String sRemark;
    private Tea tea;
    /**
     * Kept from onCreate so the ok branch can read its teaRank extra.
     */
    private Intent intent;
    /**
     * Overwritten for each parsed category, so after a load it holds the id of the last entry in
     * the reply.
     */
    private String SpeciesId;
    private ArrayAdapter adapter;
    private ListSpecies species;
    /**
     * Category models read by position in the category listener; each load passes it to
     * MyUtils.replaceOnMain rather than appending to it.
     */
    private List<ListSpecies> list1 = new ArrayList<>();
    private ListSmaSpecies smaSpecies;
    private List<ListSmaSpecies> list2 = new ArrayList<>();
    private String SmaSpeciesId;
    private ListTea listTea;
    private List<ListTea> list3 = new ArrayList<>();
    /**
     * Display names behind the adapters that mHandler builds in cases 1, 2 and 3 respectively.
     */
    private List<String> list_1 = new ArrayList<>();
    private List<String> list_2 = new ArrayList<>();
    private List<String> list_3 = new ArrayList<>();
    /**
     * The four grade labels; a spinner position maps straight to a label, so position 0 is the
     * first one added.
     */
    private List<String> list_4;
    /**
     * Picking-season labels indexed by the picking-time spinner's position.
     */
    private String[] season = { "春季", "夏季",
            "秋季", "冬季"};
    private int i = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_zhuying_cha);
        initView();
        // The ok branch reads this intent's teaRank extra.
        intent = getIntent();
    }

    /**
     * Binds the views, wires the listeners and starts the first category load; the spinner
     * listeners form a cascade in which each selection starts the next level's fetch.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        save = (TextView) findViewById(R.id.save);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        spinnerDalei = (Spinner) findViewById(R.id.spinner1);
        spinnerXiaolei = (Spinner) findViewById(R.id.spinner2);
        spinnerMingcha = (Spinner) findViewById(R.id.spinner3);
        spinnerLevel = (Spinner) findViewById(R.id.spinner4);
        spinnerPickTime = (Spinner) findViewById(R.id.spinner5);
        price = (EditText) findViewById(R.id.price);
        address = (EditText) findViewById(R.id.address);
        etRemark = (EditText) findViewById(R.id.etRemark);
        ok = (Button) findViewById(R.id.ok);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        listViewChazhong = (ListViewForScrollView) findViewById(R.id.lv_chazhong);
        add = (ImageButton) findViewById(R.id.add);
        ll7a = (LinearLayout) findViewById(R.id.ll7a);
        ll7c = (RelativeLayout) findViewById(R.id.ll7c);

        //添加点击事件
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        save.setOnClickListener(this);

        // Both objects must exist before any spinner listener fires, because every listener writes
        // into them.
        dianpu = new Dianpu();
        tea = new Tea();

        dianpuList = new ArrayList<>();
        chazhongAdapter = new ZhuyingChaAdapter(dianpuList, this);
        listViewChazhong.setAdapter(chazhongAdapter);
        // Long press opens a two-item dialog. Item 0 removes the entry and reopens the form with a
        // new Dianpu and freshly loaded categories, and item 1 only removes the entry; both
        // removals go through chazhongAdapter.
        listViewChazhong.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditZhuyingCha.this);
                builder.setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // position is the long-pressed row, captured as final so the
                                // dialog callback can use it after onItemLongClick returns.
                                chazhongAdapter.remove(position);
                                dianpu = new Dianpu();
                                // The fetch runs off the main thread because Android throws
                                // NetworkOnMainThreadException for network calls made on the UI
                                // thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            getSpinnerDaleiData();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                                // Hides the list panel and shows the form, the same switch that
                                // add performs.
                                ll7a.setVisibility(View.GONE);
                                ll7.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                chazhongAdapter.remove(position);
                                break;
                        }
                    }
                });
                builder.show();
                return true;
            }
        });

        //获取用户的信息
        UserDao userDao = new UserDao(this);
        // The locally stored user, whose id goes into every record posted by ok.
        user = userDao.FindUser();
        jsonObjectTea = new JSONObject();
        /** 大类 */
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    getSpinnerDaleiData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

        // This first adapter shows list1, which is still empty here; case 1 of mHandler later
        // replaces it with one over the name list list_1.
        adapter = new ArrayAdapter<>(this, R.layout.spinner_checked_text,list1);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerDalei.setAdapter(adapter);
        // Once case 1 installs a non-empty adapter, the spinner reports position 0 as selected, so
        // the first category's subcategories load without user action; the next two levels chain
        // the same way.
        spinnerDalei.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position is valid in list1 only because list1 and list_1 stay
                        // aligned. Picking position 2, for example, reads list1.get(2)'s id and
                        // fetches that category's subcategories; the id is final so the thread can
                        // capture it.
                        final String speciesId = list1.get(position).getSpeciesId();
                        dianpu.setTeaSpecies(list1.get(position).getSpeciesName());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getXiaoLeiSpinner(speciesId);
                                    Logger.w("----speciesId-------",speciesId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        /** 小类 */
        spinnerXiaolei.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Same pattern one level down: the position indexes list2, and its id
                        // selects which teas getChaSpinner loads.
                        final String smaSpeciesId = list2.get(position).getSmaSpeciesId();
                        dianpu.setTeaSmaSpecies(list2.get(position).getSmaSpeciesName());
                        Logger.w("---------",smaSpeciesId);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    getChaSpinner(smaSpeciesId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        /** 茶 */
        spinnerMingcha.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The tea id stored here is what the ok branch tests before it adds teaId
                        // and teaGrade to the record.
                        dianpu.setTea(list3.get(position).getTeaName());
                        tea.setTeaName(list3.get(position).getTeaName());
                        dianpu.setTeaId(list3.get(position).getTeaId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        /** 等级 */
        list_4 = new ArrayList<>();
        list_4.add("特级");
        list_4.add("一级");
        list_4.add("二级");
        list_4.add("三级");

        spinnerLevelAdapter = new ArrayAdapter<String>(this, R.layout.spinner_checked_text,list_4);
        spinnerLevelAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerLevel.setAdapter(spinnerLevelAdapter);
        spinnerLevel.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Records the chosen grade on the current entry; ok falls back to the
                        // shown grade only when this has not run for that entry.
                        dianpu.setTeaLevel(list_4.get(position));
                        tea.setTeaName(list_4.get(position));
                        Logger.w(dianpu.getTeaLevel());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        // 建立Adapter并且绑定数据源
        ArrayAdapter pickTimeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_checked_text,season);
        //绑定 Adapter到控件
        pickTimeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPickTime.setAdapter(pickTimeAdapter);
        spinnerPickTime.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // For example, position 2 stores season[2], the third label, which ok then
                        // sends as teaSeason.
                        stime = season[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only ok does any validation.
        switch (v.getId()){
            case R.id.add:
                // A new instance keeps later spinner selections from changing the entry that ok
                // already placed in dianpuList.
                dianpu = new Dianpu();
                // 从服务器获得大类信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reloads categories so the form starts again from the top of the
                            // cascade.
                            getSpinnerDaleiData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
                ll7a.setVisibility(View.GONE);
                ll7.setVisibility(View.VISIBLE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Result code 100 is set without a data intent before finishing.
                setResult(100);
                finish();
                break;
            case R.id.ok:
                // The remark text is read along with price and address.
                sprice = price.getText().toString();
                saddress = address.getText().toString();
                sRemark = etRemark.getText().toString();
                String teaId = dianpu.getTeaId();
                // An empty season, price or address shows a toast and leaves the form open,
                // because the break exits the switch before anything is stored or sent.
                if (stime.equals("")||sprice.equals("")||saddress.equals("")) {
                    Toast.makeText(this, "请把信息输入完整", Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    // The validated values are copied into both the list entry and tea.
                    dianpu.setPickTime(stime);
                    tea.setTeaPickerTime(stime);
                    dianpu.setPrice(sprice);
                    tea.setTeaPrice(sprice);
                    dianpu.setPlaceOfProduct(saddress);
                    tea.setTeaPlace(saddress);
                    try {
                        // Base fields of the posted record; teaId, teaGrade and teaRank are added
                        // below when they apply.
                        jsonObjectTea.put("UserId", user.getUserId());
                        jsonObjectTea.put("teaSeason", stime);
                        jsonObjectTea.put("teaPrice", sprice);
                        jsonObjectTea.put("teaPlace", saddress);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // teaId and teaGrade are added only when a tea has been selected. The
                        // grade falls back to the level shown in the level spinner when none was chosen.
                        if (teaId!=null) {
                            jsonObjectTea.put("teaId", teaId);
                            if (dianpu.getTeaLevel()==null) {
                                dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
                            }
                            jsonObjectTea.put("teaGrade", dianpu.getTeaLevel());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The rank is sent as a string; when the launching intent has no teaRank
                        // extra the default 0 is sent as "0".
                        jsonObjectTea.put("teaRank",intent.getIntExtra("teaRank",0)+"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same shown-level default is applied to the list entry even when no tea
                    // id was set, so the adapter never sees a null level.
                    if (dianpu.getTeaLevel()==null) {
                        dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
                    }
                    // The entry is added to the visible list before the post is sent; the server
                    // reply only decides what the dialog in case 5 shows.
                    dianpuList.add(dianpu);
                    chazhongAdapter.notifyDataSetChanged();
                    Logger.w("hahhahhaha",jsonObjectTea.toString());
                    // addTeaInfo returns at once, so the loading view is shown here and hidden
                    // only when message 5 arrives.
                    addTeaInfo(jsonObjectTea);
                    findViewById(R.id.submit_loading).setVisibility(View.VISIBLE);
                    ll7.setVisibility(View.GONE);
                    ll7a.setVisibility(View.VISIBLE);
                    break;
                }
            default:
                break;
        }

    }

    /**
     * 添加用户创建的数据
     * @param jsonObject
     */
    private void addTeaInfo(final JSONObject jsonObject){
        // The post runs on its own thread. On success and on IOException alike it ends in a what=5
        // message, so the loading view shown by ok is hidden in both cases.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                String encoderJson = null;
                try {
                    // The whole JSON text is URL-encoded and sent as the body, so {"a":"b"}
                    // travels as %7B%22a%22%3A%22b%22%7D.
                    encoderJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    HttpPost httpPost = new HttpPost("http://api.example/TeaMaster/conRepresentTeaAdd");
                    StringEntity se = new StringEntity(encoderJson, "utf-8");
                    se.setContentType("text/json");
                    se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                    httpPost.setEntity(se);
                    HttpResponse response = client.execute(httpPost);
                    // The reply body is read as UTF-8 and forwarded unparsed; case 5 does the
                    // parsing on the UI thread.
                    String str  = EntityUtils.toString(response.getEntity(), "utf-8");
                    Message msg = new Message();
                    msg.what = 5;
                    msg.obj = str;
                    Logger.w("MyZiliao", ">>>>>>>>>>>" + msg);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    // An empty string makes case 5's JSON parse fail, which shows the retry
                    // dialog.
                    mHandler.obtainMessage(5, "").sendToTarget();
                } finally {
                    // Each call makes its own client, and shutting its connection manager down in
                    // finally releases the connection whether the request worked or not.
                    client.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Created in a field initializer on the main thread and bound to that thread's looper, so
     * handleMessage runs on the UI thread, where the spinners, dialogs and visibility changes
     * below may be touched.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Cases 1 to 3 build a new adapter over the matching name list and reuse the
                    // adapter field, so that field refers to whichever spinner's adapter was built
                    // last.
                    adapter = new ArrayAdapter<String>(EditZhuyingCha.this, R.layout.spinner_checked_text,list_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerDalei.setAdapter(adapter);
                    break;
                case 2:
                    adapter = new ArrayAdapter<String>(EditZhuyingCha.this, R.layout.spinner_checked_text,list_2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerXiaolei.setAdapter(adapter);
                    break;
                case 3:
                    adapter = new ArrayAdapter<String>(EditZhuyingCha.this, R.layout.spinner_checked_text,list_3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerMingcha.setAdapter(adapter);
                    break;
                case 4:
                    // Shows msg.obj as a short toast; the obj must be a String.
                    Toast.makeText(EditZhuyingCha.this,(String) msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // Expects a JSON reply with a msg field and shows that text; a reply that does
                    // not parse, or has no msg, raises JSONException and shows the retry text.
                    AlertDialog.Builder builder  = new AlertDialog.Builder(EditZhuyingCha.this);
                    builder.setTitle("提示");
                    String result = (String) msg.obj;
                    try {
                        JSONObject j = new JSONObject(result);
                        Logger.w("result", result);
                        builder.setMessage(j.getString("msg"));
                        // The loading view is hidden in both branches so a failed submit does not
                        // leave it showing.
                        findViewById(R.id.submit_loading).setVisibility(View.GONE);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    } catch (JSONException e) {
                        // Reached, for example, when the IOException path sent "", since new
                        // JSONObject("") throws.
                        builder.setMessage("保存失败,请重试");
                        findViewById(R.id.submit_loading).setVisibility(View.GONE);
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        e.printStackTrace();
                        builder.show();
                    }
                    break;
            }
        }
    };

    /**
     *
     * 获取spinner 大类的值
     * @throws Exception
     */
    private void getSpinnerDaleiData() throws Exception {
        // The path is appended to the base address from Internet; any exception here propagates to
        // the caller's thread, which only prints it, so the spinner keeps its previous list.
        Internet I = new Internet();
        String x = I.internet() + "conListSpecies";
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            // The connection is shut down before parsing, and also when the request throws.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject j = new JSONObject(str);
        JSONArray jsonArray =  j.getJSONArray("data");
        // Only the first element of data is read; it maps numbered keys to one-element arrays.
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        // New entries are collected in the same order and swapped into list1 and list_1 on the UI
        // thread, both before the message that shows them. The spinner shows list_1, while the
        // selection listener looks up the same position in list1, so the two lists must stay
        // index-aligned.
        final List<ListSpecies> newList1 = new ArrayList<>();
        final List<String> newList_1 = new ArrayList<>();
        // The loop runs once per key and builds each key from the counter, so three keys are read
        // as Species1, Species2 and Species3; a gap in the numbering makes getJSONArray throw and
        // abandons the whole load.
        for(int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j1 = jsonObjectSon.getJSONArray("Species"+ (i + 1)).optJSONObject(0);
            species = new ListSpecies();
            species.setSpeciesName(j1.getString("SpeciesName"));
            species.setSpeciesId(j1.getString("SpeciesId"));
            SpeciesId = j1.getString("SpeciesId");
            newList_1.add(j1.getString("SpeciesName"));
            newList1.add(species);
        }

        Message msg = new Message();
        msg.what = 1;
        // Case 1 reads the list_1 field directly, not msg.obj.
        msg.obj = list_1;
        MyUtils.replaceOnMain(mHandler, list1, newList1);
        MyUtils.replaceOnMain(mHandler, list_1, newList_1);
        mHandler.sendMessage(msg);

    }

    /**
     * 获取Spinner小类的值
     * @param speciesId
     * @throws Exception
     */

    private void getXiaoLeiSpinner(String speciesId) throws Exception {
        // A null id is sent as an empty query value instead of the text null.
        if (speciesId==null) {
            speciesId = "";
        }
        Internet I = new Internet();
        // The id is appended unencoded, so an id of 7 requests the base address plus
        // conListSmallSpecies?speciesId=7.
        String x = I.internet() + "conListSmallSpecies?speciesId=" + speciesId;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject j = new JSONObject(str);
        JSONArray jsonArray =  j.getJSONArray("data");
        // As with categories, only the first element of data is read.
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        final List<ListSmaSpecies> newList2 = new ArrayList<>();
        final List<String> newList_2 = new ArrayList<>();
        // The same numbered-key layout applies here, with keys SmallSpecies1 to SmallSpeciesN.
        // list2 and list_2 must stay index-aligned for the small-category listener; both are
        // swapped in on the UI thread before the message that shows them.
        for(int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j1 = jsonObjectSon.getJSONArray("SmallSpecies"+ (i + 1)).optJSONObject(0);
            smaSpecies= new ListSmaSpecies();
            smaSpecies.setSmaSpeciesName(j1.getString("SmallSpeciesName"));
            smaSpecies.setSmaSpeciesId(j1.getString("SmallSpeciesId"));
            SmaSpeciesId = j1.getString("SmallSpeciesId");
            newList2.add(smaSpecies);
            newList_2.add(j1.getString("SmallSpeciesName"));
        }

        Message msg = new Message();
        msg.what = 2;
        // Case 2 reads the list_2 field, not this obj.
        msg.obj = list_2;
        MyUtils.replaceOnMain(mHandler, list2, newList2);
        MyUtils.replaceOnMain(mHandler, list_2, newList_2);
        mHandler.sendMessage(msg);

    }

    /**
     * 获取茶的种类
     * @param TeaSmallSpecies
     * @throws Exception
     */
    private void getChaSpinner(String TeaSmallSpecies) throws Exception {
        // A null subcategory is sent as an empty value, as in getXiaoLeiSpinner.
        if (TeaSmallSpecies==null) {
            TeaSmallSpecies = "";
        }
        Internet I = new Internet();
        // The subcategory value goes into the TeaSmallSpecies query parameter unencoded.
        String x = I.internet() + "conListTea?TeaSmallSpecies=" + TeaSmallSpecies;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(),"utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject j = new JSONObject(str);
        JSONArray jsonArray =  j.getJSONArray("data");
        final List<String> newList_3 = new ArrayList<>();
        final List<ListTea> newList3 = new ArrayList<>();
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        // The keys here are tea1 to teaN. list3 and list_3 are filled in matching order because
        // the tea spinner's position is used to index list3; they are swapped in on the UI thread.
        for(int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j1 = jsonObjectSon.getJSONArray("tea"+ (i + 1)).optJSONObject(0);
            listTea = new ListTea();
            // All seven fields are read with getString, so a tea missing any one of them throws
            // and abandons the whole tea load.
            listTea.setTeaDailyVote(j1.getString("TeaDailyVote"));
            listTea.setTeaId(j1.getString("TeaId"));
            listTea.setTeaName(j1.getString("TeaName"));
            listTea.setSpeciesName(j1.getString("speciesName"));
            listTea.setVoteRankInSpecies(j1.getString("voteRankInSpecies"));
            listTea.setVoteRank(j1.getString("voteRank"));
            listTea.setTeaMiniPhoto(j1.getString("TeaMiniPhoto"));
            newList3.add(listTea);
            newList_3.add(j1.getString("TeaName"));
        }

        Message msg = new Message();
        msg.what = 3;
        // Case 3 reads the list_3 field, not this obj.
        msg.obj = list_3;
        // Here the name list is replaced before the model list, the reverse of the other two
        // loads; both calls still come before sendMessage.
        MyUtils.replaceOnMain(mHandler, list_3, newList_3);
        MyUtils.replaceOnMain(mHandler, list3, newList3);
        mHandler.sendMessage(msg);

    }


}
