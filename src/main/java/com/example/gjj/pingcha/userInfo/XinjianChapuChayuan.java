/*
 * Lets the user create a new shop or tea manor: a name, a description, a location picked on
 * another screen, two photos and a list of teas. Tea category lists come from the server on
 * background threads: the major category choice fetches its minor categories, and a minor category
 * choice fetches its teas. Each result comes back through mHandler, which rebuilds the next
 * spinner on the main thread. Location results, photo results and the confirm step all write into
 * the shared jsonObject under Shop or Manor keys, depending on the "build" extra. On confirm, the
 * name is checked with the server first. The JSON is then posted, and the reply is shown in a
 * dialog.
 */
package com.example.gjj.pingcha.userInfo;

import Decoder.BASE64Encoder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.MyApplication;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.adpter.ChazhongAdapter;
import com.example.gjj.pingcha.model.ChaZhong;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.ListSmaSpecies;
import com.example.gjj.pingcha.model.ListSpecies;
import com.example.gjj.pingcha.model.ListTea;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.view.SlideCutListView;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import okhttp3.Call;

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
 * The activity is its own click listener for ok, add, confirm and back. The photo views and the
 * address view get their own anonymous listeners.
 */
public class XinjianChapuChayuan extends Activity implements View.OnClickListener {

    private static int RESULT_LOAD_IMAGE = 1;
    private ImageView miniPhoto;
    private ImageView photo;
    private EditText address;
    private TextView dianpuAddress;
    private EditText price;

    private String stime = "";
    private Spinner spinnerPickTime;
    /**
     * The pick-time spinner shows these four seasons. The chosen text is copied into stime and
     * later sent as teaSeason.
     */
    private String[] season = {"春季", "夏季", "秋季", "冬季"};
    /**
     * Rebuilt on every getData call, so each OK press yields a fresh tea entry object.
     */
    private JSONObject jsonObjectTea;
    private String sprice;
    private String saddress;
    private SlideCutListView listViewChazhong;
    private Dianpu dianpu;
    private List<Dianpu> dianpuList;
    private ChaZhong chaZhong;
    private ChazhongAdapter chazhongAdapter;
    private Button add;
    private Button ok;
    private EditText dianpuName;
    private EditText dianpuJianjie;
    private String sname;
    private String sjianjie;
    private Spinner spinnerDalei, spinnerXiaolei, spinnerMingcha, spinnerLevel;
    /**
     * list_, list2_ and list3_ hold the model objects behind the three category spinners. Spinner
     * listeners read them by the selected position.
     */
    private List<ListSpecies> list_; // 大类list
    private List<ListSmaSpecies> list2_;//小类list
    private List<ListTea> list3_; //茶种
    /**
     * list_1, list_2 and list_3 hold only the display names that the spinner adapters show. Each
     * must stay index-aligned with its model list, so position n in a spinner picks element n of
     * the matching model list.
     */
    private List<String> list_1;
    private List<String> list_2;
    private List<String> list_3;
    private List<String> list_4;
    private ArrayAdapter adapter;
    private ArrayAdapter spinnerLevelAdapter;
    private ListTea listTea;
    private ListSpecies species;
    private ListSmaSpecies smaSpecies;
    /**
     * The single request body. It is filled step by step by the location result, the two photo
     * results and confirmXinJian, then posted whole by sendJson.
     */
    private JSONObject jsonObject;
    private TextView confirm;
    private ImageView back;
    private RelativeLayout rl1;
    private String sLevel;
    private String sTea;
    private String SpeciesId;
    private String SmaSpeciesId;
    private String sSpecies;
    private String sSmaspecies;
    private EditText etminiPhoto,etPhoto;
    private MyApplication myApplication;
    /**
     * Holds the per-tea entries keyed "tea" plus i. It is nested under "tea" in the request body
     * at confirm time, and it stays an empty object if OK was never pressed.
     */
    private JSONObject jsonObjectTeaList;
    private Intent intent;
    private String buildName;
    private TextView tv_dianpu_mini_photo;
    private TextView tv_dianpu_photo;
    /**
     * Sent as UserType in the name check: "3" for a shop and "2" for a manor. It stays null if the
     * extra matches neither.
     */
    private String style;
    private LinearLayout ll7;
    private LinearLayout ll7a;
    private ScrollView scrollView;
    /**
     * These hold the Intent from a successful photo pick, or null. confirmXinJian writes the
     * placeholder photo keys only while they are still null.
     */
    private Intent miniPhotoIntent;
    private Intent photoIntent;
    private ProgressDialog progressDialog;
    private boolean b;
    private PhotoPickerIntent photoPickerIntent;
    private String photoFileName;
    /**
     * These are the request codes for the two photo picker launches. The location screen uses the
     * literal 11, so onActivityResult can tell all three results apart.
     */
    private int REQUEST_CODE_1 = 1;
    private int REQUEST_CODE_2 = 2;
    private TextView tv_dianpuName;
    private TextView tv_dianpuJianjie;
    /**
     * This is the suffix of the tea entry key. Nothing in this class changes it, so every OK press
     * writes, and every swipe removes, the key "tea1".
     */
    private int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initEvent, because initEvent attaches listeners to views that
        // findViews looks up. setText needs the "build" extra to be present; a missing extra
        // leaves buildName null, and equals on it throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinjian_chapu_chayuan);
        findViews();
        initEvent();
        setImageView();
        intent = getIntent();
        buildName = intent.getStringExtra("build");
        setText(buildName);
    }

    /**
     * "shop" sets style to "3" and shop labels, and "manor" sets "2" and manor labels. Any other
     * value leaves the layout's own labels and a null style, and isShop then treats the entry as a
     * manor.
     */
    private void setText(String buildName) {
        if (buildName.equals("shop")) {
            style = "3";
            tv_dianpuName.setText("店铺名称");
            tv_dianpuJianjie.setText("店铺描述");
            tv_dianpu_mini_photo.setText("添加店铺图片");
            tv_dianpu_photo.setText("添加店铺图片");
        }
        if (buildName.equals("manor")) {
            style = "2";
            tv_dianpuName.setText("茶园名称");
            tv_dianpuJianjie.setText("茶园描述");
            tv_dianpu_mini_photo.setText("添加茶园图片");
            tv_dianpu_photo.setText("添加茶园图片");
        }
    }

    /**
     * This decides every Shop versus Manor choice: the JSON key names, the post endpoint and the
     * buildStyle extra returned on success.
     */
    private boolean isShop() {
        return buildName.equals("shop");
    }

    private void initEvent() {
        confirm.setOnClickListener(this);
        ok.setOnClickListener(this);
        add.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void setImageView() {
        // One picker intent is shared by both photo views and limited to a single photo with a
        // camera option. The two launches differ only by request code.
        photoPickerIntent = new PhotoPickerIntent(this);
        photoPickerIntent.setPhotoCount(1);
        photoPickerIntent.setShowCamera(true);
        miniPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the camera permission is tested, but the request also asks for both storage
                // permissions. If the user grants access, onRequestPermissionsResult relaunches
                // the picker with REQUEST_CODE_1.
                int cameraPermission = ContextCompat.checkSelfPermission(XinjianChapuChayuan.this,
                        Manifest.permission.CAMERA);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(XinjianChapuChayuan.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                            permsRequestCode);
                    return;
                }
                startActivityForResult(photoPickerIntent, REQUEST_CODE_1);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This launch skips the permission check that the small photo view performs.
                startActivityForResult(photoPickerIntent, REQUEST_CODE_2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the location screen started from dianpuAddress. It returns Province,
        // City, Longitude, Latitude and Address as string extras. Longitude goes to ShopPos or
        // ManorPos, and Latitude to the keys ending in "y".
        if (resultCode == RESULT_OK && requestCode == 11) {
            if (null != data) {
                String City = data.getStringExtra("City");
                final String Province = data.getStringExtra("Province");
                try {
                    Logger.d("", Province + City);
                    jsonObject.put("Province", Province);
                    jsonObject.put("City", City);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (isShop()) {
                    try {
                        jsonObject.put("ShopPos", data.getStringExtra("Longitude"));
                        jsonObject.put("ShopPosy", data.getStringExtra("Latitude"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("ManorPos", data.getStringExtra("Longitude"));
                        jsonObject.put("ManorPosy", data.getStringExtra("Latitude"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The address text shown here is what confirm later reads as sdpaddress. An empty
                // result keeps the "请选择地址" check failing.
                dianpuAddress.setText(data.getStringExtra("Address"));
            }
        }

        // The small photo view's result is stored under the MainPhoto keys, while REQUEST_CODE_2's
        // result below goes under the MiniPhoto keys.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_1) {//当小图标按钮点击
            miniPhotoIntent = data;
            Log.e("aaa", "(XinjianChapuChayuan.java:235)<--选择图片返回的数据  miniPhotoIntent -->");
            if (null != data) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                // This expects the picker to return at least one path under "SELECTED_PHOTOS". An
                // empty or missing list throws here.
                photoFileName = photos.get(0);
                Bitmap bitmap = Compressor.getDefault(this).compressToBitmap(new File(photoFileName));
                // The compressed bitmap is re-encoded as PNG and Base64 text, and that text
                // travels inside the JSON body. The file name sent alongside is always the fixed
                // "photo.png".
                String photoimage = convertIconToString(bitmap);
                miniPhoto.setImageBitmap(bitmap);
                try {
                    if (isShop()) {
                        jsonObject.put("ShopMainPhotoName", "photo.png");
                        jsonObject.put("ShopMainPhoto", photoimage);
                    } else {
                        jsonObject.put("ManorMainPhotoName", "photo.png");
                        jsonObject.put("ManorMainPhoto", photoimage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Same steps as the branch above, but the result goes to the large photo view and the
        // MiniPhoto keys.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_2) {//当界面大图按钮点击
            photoIntent = data;
            if (null != data) {
                Log.e("aaa", "(XinjianChapuChayuan.java:259)<--选择图片返回的数据  photoIntent -->");
                ArrayList<String> photos =
                        data.getStringArrayListExtra("SELECTED_PHOTOS");
                photoFileName = photos.get(0);
                Bitmap bitmap = Compressor.getDefault(XinjianChapuChayuan.this).compressToBitmap(new File(photoFileName));
                String photoimage = convertIconToString(bitmap);
                photo.setImageBitmap(bitmap);
                try {
                    if (isShop()) {
                        jsonObject.put("ShopMiniPhotoName", "photo.png");
                        jsonObject.put("ShopMiniPhoto", photoimage);
                    } else {
                        jsonObject.put("ManorMiniPhotoName", "photo.png");
                        jsonObject.put("ManorMiniPhoto", photoimage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Besides looking up views, this builds every list, adapter and JSON holder, and wires the
     * spinner listeners. It also starts the first category fetch, so the listeners below can fire
     * only after the server data arrives.
     */
    private void findViews() {
        dianpuName = (EditText) findViewById(R.id.dianpuName);
        dianpuJianjie = (EditText) findViewById(R.id.dianpuJIanjie);
        dianpuAddress = (TextView) findViewById(R.id.dianpuAdress);
        dianpuAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address view is a button that opens the location screen. Its result comes
                // back to onActivityResult under request code 11.
                Intent intent1 = new Intent(XinjianChapuChayuan.this, register_dingwei.class);
                startActivityForResult(intent1, 11);
            }
        });
        etminiPhoto = (EditText) findViewById(R.id.et_mini_photo);
        etPhoto = (EditText) findViewById(R.id.et_photo);
        miniPhoto = (ImageView) findViewById(R.id.iv_mini_photo);
        photo = (ImageView) findViewById(R.id.iv_photo);
        spinnerDalei = (Spinner) findViewById(R.id.spinner1);
        spinnerXiaolei = (Spinner) findViewById(R.id.spinner2);
        spinnerMingcha = (Spinner) findViewById(R.id.spinner3);
        spinnerLevel = (Spinner) findViewById(R.id.spinner4);
        spinnerPickTime = (Spinner) findViewById(R.id.spinner5);

        price = (EditText) findViewById(R.id.price);
        address = (EditText) findViewById(R.id.address);
        ok = (Button) findViewById(R.id.ok);
        add = (Button) findViewById(R.id.add);
        confirm = (TextView) findViewById(R.id.confirm);
        back = (ImageView) findViewById(R.id.back);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        ll7a = (LinearLayout) findViewById(R.id.ll7a);

        listViewChazhong = (SlideCutListView) findViewById(R.id.lv_chazhong);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        tv_dianpuName = (TextView) findViewById(R.id.tv_dianpuName);
        tv_dianpuJianjie = (TextView) findViewById(R.id.tv_dianpuJianjie);
        tv_dianpu_mini_photo = (TextView) findViewById(R.id.tv_dianpu_mini_photo);
        tv_dianpu_photo = (TextView) findViewById(R.id.tv_dianpu_photo);

        // A single Dianpu is shared by every spinner listener and by getData. Each selection
        // overwrites one of its fields, so it always reflects the latest choices.
        dianpu = new Dianpu();
        dianpuList = new ArrayList<>();
        chaZhong = new ChaZhong();
        // The adapter is bound to dianpuList itself, so onClick's clear and addAll followed by
        // notifyDataSetChanged refreshes the list view.
        chazhongAdapter = new ChazhongAdapter(dianpuList, this);
        listViewChazhong.setAdapter(chazhongAdapter);
        list_ = new ArrayList<ListSpecies>();
        list2_ = new ArrayList<ListSmaSpecies>();
        list3_ = new ArrayList<ListTea>();
        list_1 = new ArrayList<String>();
        list_2 = new ArrayList<String>();
        list_3 = new ArrayList<String>();

        jsonObject = new JSONObject();
        jsonObjectTeaList = new JSONObject();
        // The network call must not run on the main thread. Any failure, including bad JSON, is
        // only printed, and the major category spinner then stays empty.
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
        // This first adapter wraps the empty model list. The handler's case 1 replaces it with a
        // name adapter once the data arrives.
        adapter = new ArrayAdapter<>(XinjianChapuChayuan.this, R.layout.spinner_checked_text, list_);
        spinnerDalei.setAdapter(adapter);
        spinnerDalei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a major category stores its name in dianpu, then fetches the minor
                // categories for its id. This starts the chain: message 2 fills spinnerXiaolei,
                // whose own selection fetches teas.
                final String speciesId = list_.get(position).getSpeciesId();
                dianpu.setTeaSpecies(list_.get(position).getSpeciesName());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getXiaoLeiSpinner(speciesId);
                            Logger.w("----speciesId-------", speciesId);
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
        spinnerXiaolei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last minor category choice decides which teas are fetched. The reply arrives
                // as message 3 and refills spinnerMingcha.
                final String smaSpeciesId = list2_.get(position).getSmaSpeciesId();
                dianpu.setTeaSmaSpecies(list2_.get(position).getSmaSpeciesName());
                Logger.w("---------", smaSpeciesId);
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
        });
        spinnerMingcha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The tea id stored here is what getData checks before adding teaId and teaGrade
                // to the tea entry.
                dianpu.setTea(list3_.get(position).getTeaName());
                dianpu.setTeaId(list3_.get(position).getTeaId());
                Logger.w(dianpu.getTea());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unlike the category spinners, the season and level spinners use fixed local data and
        // need no server call.
        ArrayAdapter pickTimeAdapter = new ArrayAdapter(this, R.layout.spinner_checked_text, season);
        pickTimeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPickTime.setAdapter(pickTimeAdapter);
        spinnerPickTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stime = season[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The four grade labels go into dianpu as teaLevel and are sent as teaGrade only when a
        // tea id has been chosen.
        list_4 = new ArrayList<String>();
        list_4.add("特级");
        list_4.add("一级");
        list_4.add("二级");
        list_4.add("三级");
        spinnerLevelAdapter = new ArrayAdapter(XinjianChapuChayuan.this, R.layout.spinner_checked_text, list_4);
        spinnerLevelAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerLevel.setAdapter(spinnerLevelAdapter);
        spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dianpu.setTeaLevel(list_4.get(position));
                Logger.w(dianpu.getTeaLevel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * OK commits the current tea form and shows the list. Add hides the list and shows the form
     * again. Confirm validates the form and starts the submit chain. Back closes the activity
     * without a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // getData always returns the one shared dianpu, so the list shows a single row. A
                // row appears even when validation failed and no tea entry was stored.
                dianpuList.clear();
                dianpuList.addAll(getData());
                chazhongAdapter.notifyDataSetChanged();
                // The swipe listener is installed again on each OK press. A swipe in either
                // direction removes the adapter row and the "tea" plus i JSON entry, then shows a
                // toast with the position.
                listViewChazhong.setRemoveListener(new SlideCutListView.RemoveListener() {
                    @Override
                    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
                        chazhongAdapter.remove(position);
                        jsonObjectTeaList.remove("tea" + i);//列表只有一行，它的茶也不再提交
                        switch (direction) {
                            case RIGHT:
                                Toast.makeText(XinjianChapuChayuan.this, "右滑删除" + position, Toast.LENGTH_SHORT).show();
                                break;
                            case LEFT:
                                Toast.makeText(XinjianChapuChayuan.this, "左滑删除" + position, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // ll7 holds the tea entry form and ll7a the resulting list. Exactly one of them is
                // visible after OK or Add.
                ll7.setVisibility(View.GONE);
                ll7a.setVisibility(View.VISIBLE);
                break;
            case R.id.add:
                ll7a.setVisibility(View.GONE);
                ll7.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                sname = dianpuName.getText().toString();
                sjianjie = dianpuJianjie.getText().toString();
                sdpaddress = dianpuAddress.getText().toString();
                // Only the name and the address are required here. The description and the photos
                // may be empty, and the photos get placeholders later.
                if ("".equals(sname)) {
                    Toast.makeText(this, "请填写店铺名称", Toast.LENGTH_SHORT).show();
                } else if ("".equals(sdpaddress)) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else {
                    // The submit does not start directly: checkName asks the server first and
                    // calls confirmXinJian only when the reply lacks the conflict text.
                    checkName();
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This runs from the OkHttp callback after the name check. It copies the confirmed form fields
     * into both dianpu and jsonObject, fills any photo keys that are still missing, shows a
     * spinner dialog and hands the body to sendJson.
     */
    private void confirmXinJian() {
        dianpu.setDpName(sname);
        dianpu.setDpJianjie(sjianjie);
        dianpu.setDpAddress(sdpaddress);
        try {
            if (isShop()) {
                jsonObject.put("ShopName", sname);
                jsonObject.put("ShopSummary", sjianjie);
                jsonObject.put("ShopAdress", sdpaddress);
            } else {
                jsonObject.put("ManorName", sname);
                jsonObject.put("ManorSummary", sjianjie);
                jsonObject.put("ManorAdress", sdpaddress);
            }
            // The tea list object is nested as one value. With no OK press, the server receives
            // "tea" as an empty object.
            if (jsonObjectTeaList != null) {
                jsonObject.put("tea", jsonObjectTeaList);
            }
            // The user id is read from stored preferences. If none was saved, an empty string is
            // sent.
            jsonObject.put("UserId", getUserId_2());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A photo slot that was never picked still gets its name key plus the literal string
        // "null" as data, so the body always carries all four photo keys.
        if (miniPhotoIntent == null) {
            Log.e("aaa", "(XinjianChapuChayuan.java:522)<- - miniPhotoIntent 为空- ->");
            try {
                if (isShop()) {
                    jsonObject.put("ShopMainPhotoName", "photo.png");
                    jsonObject.put("ShopMainPhoto", "null");
                } else {
                    jsonObject.put("ManorMainPhotoName", "photo.png");
                    jsonObject.put("ManorMainPhoto", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (photoIntent == null) {
            Log.e("aaa", "(XinjianChapuChayuan.java:522)<- - photoIntent 为空- ->");
            try {
                if (isShop()) {
                    jsonObject.put("ShopMiniPhotoName", "photo.png");
                    jsonObject.put("ShopMiniPhoto", "null");
                } else {
                    jsonObject.put("ManorMiniPhotoName", "photo.png");
                    jsonObject.put("ManorMiniPhoto", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The dialog cannot be dismissed by an outside touch. It closes only in the handler's case
        // 4, when sendJson posts a reply or an empty string after an IOException.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("提交中，请稍候...");
        progressDialog.show();
        sendJson(jsonObject);
        Log.e("aaa", "(XinjianChapuChayuan.java:542)" + jsonObject.toString());
    }

    /**
     * This blocks on a GET to the species endpoint. It expects "data" to be an array whose first
     * element is an object holding keys Species1 to SpeciesN, each an array whose first element
     * has SpeciesName and SpeciesId.
     */
    private void getSpinnerDaleiData() throws Exception {
        Internet net = new Internet();
        String x = net.internet() + "conListSpecies";
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(str);
        Logger.e(str);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        list_.clear();
        // The loop count is the number of keys in the object, and the key names are rebuilt from
        // the index. For example, an object with 3 keys reads Species1, Species2 and Species3. A
        // gap in the numbering makes getJSONArray throw, which ends the fetch before any message
        // is sent.
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("Species" + (i + 1)).optJSONObject(0);
            species = new ListSpecies();
            species.setSpeciesName(j.getString("SpeciesName"));
            species.setSpeciesId(j.getString("SpeciesId"));
            list_1.add(j.getString("SpeciesName"));
            list_.add(species);
            Logger.w("bbb",list_.toString());
        }
        // Message 1 makes the handler build the spinner adapter on the main thread, because the
        // views must not be touched from this worker thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = list_1;
        mHandler.sendMessage(msg);
    }

    /**
     * A null id is sent as an empty query value. The reply has the same layout as the species
     * list, with keys SmallSpecies1 to SmallSpeciesN.
     */
    private void getXiaoLeiSpinner(String speciesId) throws Exception {
        if (speciesId == null) {
            speciesId = "";
        }
        Internet net = new Internet();
        String x = net.internet() + "conListSmallSpecies?speciesId=" + speciesId ;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(str);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        Log.e("------bbb----", "" + jsonObjectSon.length());
        // New entries are collected in local lists. The shared lists that the spinners and
        // listeners read are changed only through MyUtils.replaceOnMain with mHandler.
        final List<ListSmaSpecies> newList2_ = new ArrayList<>();
        final List<String> newList_2 = new ArrayList<>();
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("SmallSpecies" + (i + 1)).optJSONObject(0);
            smaSpecies = new ListSmaSpecies();
            smaSpecies.setSmaSpeciesName(j.getString("SmallSpeciesName"));
            smaSpecies.setSmaSpeciesId(j.getString("SmallSpeciesId"));
            // After the loop, this field holds the id of the last minor category in the reply, not
            // the selected one.
            SmaSpeciesId = j.getString("SmallSpeciesId");
            newList2_.add(smaSpecies);
            newList_2.add(j.getString("SmallSpeciesName"));
            Logger.e("SmallSpeciesName", j.getString("SmallSpeciesName"));
            Logger.e("SmaSpecsLength", "" + newList_2.size());

        }
        MyUtils.replaceOnMain(mHandler, list2_, newList2_);
        MyUtils.replaceOnMain(mHandler, list_2, newList_2);
        Message msg = new Message();
        msg.what = 2;
        // Message 2 is sent after both replace calls are queued on the same handler, so it is
        // handled after them in queue order.
        msg.obj = list_2;
        mHandler.sendMessage(msg);
    }

    /**
     * This mirrors getXiaoLeiSpinner for the tea list, with keys tea1 to teaN. Each tea becomes
     * one ListTea model entry and one name string.
     */
    private void getChaSpinner(String TeaSmallSpecies) throws Exception {
        if (TeaSmallSpecies == null) {
            TeaSmallSpecies = "";
        }
        Internet net = new Internet();
        String x = net.internet() + "conListTea?TeaSmallSpecies=" + TeaSmallSpecies;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(str);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        final List<String> newList_3 = new ArrayList<>();
        final List<ListTea> newList3_ = new ArrayList<>();
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            // Every listed field must be present. getString throws on a missing one, which stops
            // the whole list and the shown lists are left as they were.
            JSONObject j = jsonObjectSon.getJSONArray("tea" + (i + 1)).optJSONObject(0);
            Logger.w("cha", j.toString());
            listTea = new ListTea();
            listTea.setTeaDailyVote(j.getString("TeaDailyVote"));
            listTea.setTeaId(j.getString("TeaId"));
            listTea.setTeaName(j.getString("TeaName"));
            listTea.setSpeciesName(j.getString("speciesName"));
            listTea.setVoteRankInSpecies(j.getString("voteRankInSpecies"));
            listTea.setVoteRank(j.getString("voteRank"));
            listTea.setTeaMiniPhoto(j.getString("TeaMiniPhoto"));
            newList3_.add(listTea);
            newList_3.add(j.getString("TeaName"));

        }
        MyUtils.replaceOnMain(mHandler, list_3, newList_3);
        // The name list is replaced before the model list, and message 3 follows both on the same
        // queue, so spinnerMingcha gets its adapter after both lists are updated.
        MyUtils.replaceOnMain(mHandler, list3_, newList3_);
        Message msg = new Message();
        msg.what = 3;
        msg.obj = list_3;
        mHandler.sendMessage(msg);
    }

    /**
     * Created while the activity is built on the main thread, so it runs there. Worker threads use
     * it to hand results back. Messages 1 to 3 rebuild the three category spinners from the name
     * lists; message 4 carries the submit reply as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter = new ArrayAdapter<String>(XinjianChapuChayuan.this, R.layout.spinner_checked_text, list_1);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerDalei.setAdapter(adapter);
                    break;
                case 2:
                    adapter = new ArrayAdapter<String>(XinjianChapuChayuan.this, R.layout.spinner_checked_text, list_2);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerXiaolei.setAdapter(adapter);
                    break;
                case 3:
                    adapter = new ArrayAdapter<String>(XinjianChapuChayuan.this, R.layout.spinner_checked_text, list_3);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerMingcha.setAdapter(adapter);
                    break;
                case 4:
                    // Case 4 is the only place the submit dialog is closed.
                    progressDialog.cancel();
                    AlertDialog.Builder builder = new AlertDialog.Builder(XinjianChapuChayuan.this);
                    builder.setTitle("提示");
                    String result = (String) msg.obj;
                    try {
                        // only checks that the response is valid JSON
                        new JSONObject(result);
                        Logger.w("result", result);
                        builder.setMessage("新建成功");
                        // Success sets result code 666 with buildStyle "Shop" or "Manor" and
                        // finishes, so the caller learns which kind was created.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(XinjianChapuChayuan.this, MyXinJian.class);
                                if (isShop()){
                                    intent.putExtra("buildStyle","Shop");
                                }else {
                                    intent.putExtra("buildStyle","Manor");
                                }
                                setResult(666, intent);
                                finish();
                            }
                        });
                    } catch (JSONException e) {
                        // An empty string from the IOException path also lands here, because it is
                        // not a valid JSON object.
                        builder.setMessage("提交失败");
                        builder.setPositiveButton("取消", null);
                        e.printStackTrace();
                    }
                    builder.create();
                    builder.show();
                    break;
                default:
                    break;
            }
        }
    };
    String perms[] = {Manifest.permission.CAMERA};
    int permsRequestCode = 200;

    /**
     * This reads "UserId" from the "user" preferences with "" as the default. It is called once
     * per submit, while the body is built.
     */
    private String getUserId_2() {
        myApplication = new MyApplication(this);
        SPUtils s = new SPUtils("user");
        String UserId = s.getString("UserId", "");
        return UserId;
    }

    /**
     * This reads the whole file into an array sized by available() and returns its Base64 text. If
     * opening or reading fails, the exception is printed and data may still be null when it is
     * encoded.
     */
    public static String GetImageStr(String url) {// 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
        String imgFile = url;// 待处理的图片
        InputStream in = null;
        byte[] data = null;
        // 读取图片字节数组
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 对字节数组Base64编码
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);// 返回Base64编码过的字节数组字符串
    }

    /**
     * The result is Base64 text of a PNG encoding. PNG is lossless, so Bitmap.compress ignores the
     * quality value of 80.
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(appicon);
    }

    /**
     * This posts on a new thread, because the call blocks. The reply or failure reaches the main
     * thread only as message 4.
     */
    private void sendJson(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                String encoderJson;
                HttpPost httpPost;

                try {
                    // The whole JSON text is URL-encoded before it is placed in the body. For
                    // example, { becomes %7B, so the server must URL-decode the body before
                    // parsing it.
                    encoderJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    // The endpoint follows isShop, matching the Shop or Manor key names already
                    // placed in the body.
                    if (isShop()) {
                        httpPost = new HttpPost("http://api.example/TeaMaster/conNewShop");
                    } else {
                        httpPost = new HttpPost("http://api.example/TeaMaster/conNewManor");
                    }
                    StringEntity se = new StringEntity(encoderJson, "utf-8");
                    // The entity content type is text/json, while a header named Content-Type with
                    // application/json is set as its content encoding.
                    se.setContentType("text/json");
                    se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                    httpPost.setEntity(se);
                    HttpResponse response = client.execute(httpPost);
                    String str = EntityUtils.toString(response.getEntity(), "utf-8");
                    Log.e("aaa", "(XinjianChapuChayuan.java:786)" + str);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure still posts message 4, with an empty string. That closes
                    // the progress dialog and shows the failure dialog.
                    mHandler.obtainMessage(4, "").sendToTarget();
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Builds one tea entry from the season, price and place fields and stores it in
     * jsonObjectTeaList. It always returns a one-element list holding the shared dianpu, for
     * onClick to show.
     */
    private List<Dianpu> getData() {
        jsonObjectTea = new JSONObject();
        sprice = price.getText().toString();
        saddress = address.getText().toString();
        String teaId = dianpu.getTeaId();
        // All three of season, price and place must be non-empty. Otherwise only a toast is shown,
        // no JSON entry is written, and dianpu keeps its earlier values for these fields.
        if (!stime.equals("") && !sprice.equals("") && !saddress.equals("")) {
            dianpu.setPickTime(stime);
            dianpu.setPrice(sprice);
            dianpu.setPlaceOfProduct(saddress);
            try {
                jsonObjectTea.put("teaSeason", stime);
                jsonObjectTea.put("teaPrice", sprice);
                jsonObjectTea.put("teaPlace", saddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The tea id and grade are added only after a tea has been chosen in spinnerMingcha.
            // Without that choice, the entry has only season, price and place.
            if (teaId != null) {
                try {
                    jsonObjectTea.put("teaId", teaId);
                    jsonObjectTea.put("teaGrade", dianpu.getTeaLevel());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The key is "tea" plus i. With i at 1, a second OK press replaces the first entry
                // instead of adding another.
                jsonObjectTeaList.put("tea" + i, jsonObjectTea);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请把信息输入完整", Toast.LENGTH_SHORT).show();
        }
        List<Dianpu> list = new ArrayList<>();
        list.add(dianpu);
        return list;
    }

    /**
     * The name is sent as UserName together with style as UserType. The check matches the text
     * "用户名冲突" anywhere in the reply, and any other reply proceeds to confirmXinJian. A failed
     * request calls onError, which does nothing, so nothing further happens.
     */
    private void checkName() {
        OkHttpUtils.post().url("http://api.example/conUserNameIsRepeat")
                .addParams("UserName", dianpuName.getText().toString())
                .addParams("UserType", style)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(MyZiLiao.java:268)" + response);
                        // The OkHttp callback runs on the main thread, which is why it can show
                        // the Toast and start confirmXinJian's dialog directly.
                        if (response.contains("用户名冲突")) {
                            Toast.makeText(XinjianChapuChayuan.this, "用户名冲突", Toast.LENGTH_SHORT).show();
                        } else {
                            confirmXinJian();
                        }
                    }
                });
    }
    /**
     * This is the address text captured when confirm is pressed. confirmXinJian uses it for dianpu
     * and for ShopAdress or ManorAdress.
     */
    private String sdpaddress;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The switch reads the field permsRequestCode, which stays 200, so the camera branch runs
        // for every permission result this activity receives.
        switch (permsRequestCode) {

            case 200:
                // Only the first result, for CAMERA, is checked. On grant, the small photo picker
                // is reopened as if it had been clicked again.
                boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted) {
                    startActivityForResult(photoPickerIntent, REQUEST_CODE_1);
                }
                else {
                    Toast.makeText(this,"请到设置添加拍照权限",Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

}
