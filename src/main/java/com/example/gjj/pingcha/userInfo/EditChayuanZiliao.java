/*
 * Lets the user edit a profile made of a name, an address and three photos (head, mini and main),
 * and build a list of featured tea rows; it then posts everything to the server. Three cascading
 * spinners fill themselves from background HTTP fetches: category, then sub-category, then tea
 * name. Each fetch thread hands its results to mHandler, which rebinds the spinner adapters on the
 * main thread. The spinners, the grade and pick-time spinners and the price and origin inputs all
 * write into the shared draft row dianpu, which addZhuYingCha turns into a list row plus a stored
 * JSON body. A save click sends the profile JSON, which has gathered the photos as they were
 * picked, and then one post per listed row.
 */
package com.example.gjj.pingcha.userInfo;

import Decoder.BASE64Encoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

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
 * The activity is its own click listener for the add, back, save and ok views. The three photo
 * views and the list's long press get separate anonymous listeners.
 */
public class EditChayuanZiliao extends AppCompatActivity implements View.OnClickListener {
    private ImageView MyZiTou;
    private ImageView mini_photo;
    private ImageView photo;
    private LinearLayout ll7;
    private LinearLayout ll7a;
    private ImageView back;
    private EditText name;
    private EditText address;
    private EditText price;
    private EditText time;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_paibie;
    private EditText paibie;
    private TextView save;
    private int REQUEST_CODE_PHOTO = 1;
    private int REQUEST_CODE_MINI_PHOTO = 2;
    private int REQUEST_CODE_HEAD = 3;
    private Button ok;
    private Intent intent;
    /**
     * Draft tea row being filled by the spinners. The add button and option 0 of the long-press
     * menu replace it with a fresh Dianpu, and addZhuYingCha appends it to dianpuList.
     */
    private Dianpu dianpu;
    /**
     * Rows shown in listViewChazhong. On save, each row's identity hash selects its request body
     * from jsonObjectTeaList.
     */
    private List<Dianpu> dianpuList;
    private List<Tea> lists;
    private Tea tea;
    private ZhuyingChaAdapter chazhongAdapter;
    private  Spinner spinnerDalei, spinnerXiaolei, spinnerMingcha, spinnerLevel, spinnerPickTime;
    private ArrayAdapter adapter, spinnerLevelAdapter;
    private ListViewForScrollView listViewChazhong;
    /**
     * Pick-time labels. The spinner's selected index copies one of them into stime, which
     * addZhuYingCha requires to be filled.
     */
    private String[] season = {"春季", "夏季", "秋季", "冬季"};
    /**
     * list1, list2 and list3 hold the parsed category, sub-category and tea objects, and list_1,
     * list_2 and list_3 hold their names. Each pair is filled in the same loop, so a single
     * spinner position indexes both lists of a pair.
     */
    private List<ListSpecies> list1 = new ArrayList<>();
    private List<ListSmaSpecies> list2 = new ArrayList<>();
    private List<ListTea> list3 = new ArrayList<>();
    private List<String> list_1= new ArrayList<>();
    private List<String> list_2 = new ArrayList<>();
    private List<String> list_3 = new ArrayList<>();
    /**
     * Grade labels for spinnerLevel, reassigned and filled in initView.
     */
    private List<String> list_4 = new ArrayList<>();
    private ListSpecies species;
    private ListSmaSpecies smaSpecies;
    private ListTea listTea;
    private int i = 1;
    /**
     * Null until spinnerPickTime reports its first selection.
     */
    private String stime;
    private String sprice;
    private String saddress;
    private String SpeciesId;
    private String SmaSpeciesId;
    private User user;
    /**
     * Profile request body. onActivityResult adds the mini and main photos as they are picked, and
     * the save click adds the name, address, user id and style before sendInfo posts it.
     */
    private JSONObject jsonObject;
    private String TypeName;
    private String sRemark;
    /**
     * Holds one tea request body per added row, under the key "tea" followed by that row object's
     * identity hash.
     */
    private JSONObject jsonObjectTeaList;
    private JSONObject jsonObjectTea;
    private ImageButton add;
    private View dialogView;
    private EditText etRemark;
    private PhotoPickerIntent photoPickerIntent;
    private String photoFileName;
    /**
     * Body for the head-photo upload, rebuilt on each head pick.
     */
    private JSONObject jsonPhoto;
    /**
     * Each of these three intents becomes non-null once its photo pick returns RESULT_OK with
     * data. The save click checks all three before sending anything.
     */
    private Intent mini_photoIntent;
    private Intent photoIntent;
    private Intent headIntent;
    private boolean photoIsNull = true;
    private boolean miniPhotoIsNull = true;
    private String sUserName;
    /**
     * Set by isShop to "2" or "3" just before the profile is sent.
     */
    private String UserStyle;
    private String sLevel;
    private String TeaGrade;
    private String sSmaspecies;
    private String TeaName;
    private String ManorMiniPhoto;
    private String sSpecies;
    private String sIdCard;
    private String ManorMainPhoto;
    private String TeaSeason;
    private String TeaMoney;
    private String ManorTeaIdOne;
    private String TeaPlace;
    private String ManorName;
    private String ManorAdress;
    private String UserHead;
    private String sdpaddress;
    private String sphone;
    private String sjianjie;

    private String ShopMiniPhoto;
    private String ShopMainPhoto;
    private String ShopName;
    private String ShopTeaIdOne;
    private String ShopAdress;
    private Intent shopAndManorIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent is stored before anything else runs, because isShop reads its
        // TypeName extra and addZhuYingCha reads its teaRank extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chayuan_ziliao);
        intent = getIntent();
        initView();
        setImageView();
    }

    /**
     * Binds the views, installs the listeners, loads the current user from UserDao and starts the
     * first category fetch. The spinner listeners form a cascade: picking a category loads its
     * sub-categories, and picking a sub-category loads its teas.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        save = (TextView) findViewById(R.id.save);
        MyZiTou = (ImageView) findViewById(R.id.MyZiTou);
        name = (EditText) findViewById(R.id.et_name);
        address = (EditText) findViewById(R.id.et_address);
        photo = (ImageView) findViewById(R.id.photo);
        mini_photo = (ImageView) findViewById(R.id.mini_photo);
        price = (EditText) findViewById(R.id.price);
        chayeAddress = (EditText) findViewById(R.id.address);
        etRemark = (EditText) findViewById(R.id.etRemark);
        spinnerDalei = (Spinner) findViewById(R.id.spinner1);
        spinnerXiaolei = (Spinner) findViewById(R.id.spinner2);
        spinnerMingcha = (Spinner) findViewById(R.id.spinner3);
        spinnerLevel = (Spinner) findViewById(R.id.spinner4);
        spinnerPickTime = (Spinner) findViewById(R.id.spinner5);
        ok = (Button) findViewById(R.id.ok);
        ll7 = (LinearLayout) findViewById(R.id.ll7);
        listViewChazhong = (ListViewForScrollView) findViewById(R.id.lv_chazhong);
        add = (ImageButton) findViewById(R.id.add);
        back = (ImageView) findViewById(R.id.back);
        save = (TextView) findViewById(R.id.save);
        ll7a = (LinearLayout)findViewById(R.id.ll7a);

        ok.setOnClickListener(this);
        add.setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);

        dianpu = new Dianpu();
        tea = new Tea();
        dianpuList = new ArrayList<>();
        chazhongAdapter = new ZhuyingChaAdapter(dianpuList, EditChayuanZiliao.this);
        listViewChazhong.setAdapter(chazhongAdapter);

        // A long press offers two actions on a row. Option 0 removes the row and reopens the entry
        // form with a fresh draft and reloaded categories. Option 1 only removes the row.
        listViewChazhong.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditChayuanZiliao.this);
                builder.setItems(new String[]{"添加", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                chazhongAdapter.remove(position);
                                // The new draft object has a new identity hash, so the next ok
                                // press files its JSON under a new key in jsonObjectTeaList.
                                dianpu = new Dianpu();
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
                                // ll7 is the entry form and ll7a the panel shown after a row is
                                // added. The code toggles them so that only one is visible at a
                                // time.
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
        // user supplies the UserId that goes into every request body, so it must be loaded before
        // any save, add or photo pick.
        UserDao userDao = new UserDao(this);
        user = userDao.FindUser();
        jsonObject = new JSONObject();
        jsonObjectTeaList = new JSONObject();

        // The network call runs off the main thread. Its results reach mHandler, which rebinds the
        // spinner adapters.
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

        //大类
        adapter = new ArrayAdapter(this, R.layout.spinner_checked_text, list1);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // This first adapter wraps list1, the ListSpecies objects. When the fetch finishes,
        // handler case 1 replaces it with an adapter over the name list list_1.
        spinnerDalei.setAdapter(adapter);
        spinnerDalei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes list1 because list1 and list_1 are filled in the same order. Picking
                // a category records its name on the draft and fetches that category's
                // sub-categories. Rebinding spinnerXiaolei then carries the cascade on to the next
                // level.
                final String speciesId = list1.get(pos).getSpeciesId();
                dianpu.setTeaSpecies(list1.get(pos).getSpeciesName());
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //小类
        spinnerXiaolei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Same pattern one level down: the chosen sub-category id drives the tea-name
                // fetch for spinnerMingcha, and its name is stored on the draft.
                final String smaSpeciesId = list2.get(pos).getSmaSpeciesId();
                dianpu.setTeaSmaSpecies(list2.get(pos).getSmaSpeciesName());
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
//茶名
        spinnerMingcha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen tea's name and id onto the draft. addZhuYingCha sends teaId
                // and teaGrade only once this id is set.
                dianpu.setTea(list3.get(position).getTeaName());
                tea.setTeaName(list3.get(position).getTeaName());
                dianpu.setTeaId(list3.get(position).getTeaId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //茶等级
        list_4 = new ArrayList<>();
        // Four fixed grades. spinnerLevel positions 0 to 3 map directly onto these entries.
        list_4.add("特级");
        list_4.add("一级");
        list_4.add("二级");
        list_4.add("三级");
        spinnerLevelAdapter = new ArrayAdapter(this, R.layout.spinner_checked_text, list_4);
        spinnerLevelAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerLevel.setAdapter(spinnerLevelAdapter);
        spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the grade on the draft. If this has not yet fired, addZhuYingCha falls
                // back to the spinner's current position.
                dianpu.setTeaLevel(list_4.get(i));
                tea.setTeaName(list_4.get(i));
                Logger.w(dianpu.getTeaLevel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The pick-time spinner is bound directly to the season array, so index i maps to
        // season[i].
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_checked_text, season);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerPickTime.setAdapter(arrayAdapter);
        spinnerPickTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                stime = season[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the four wired buttons. add opens a fresh draft form, back closes the activity,
        // save validates and posts, and ok files the current draft as a row.
        switch (v.getId()) {
            case R.id.add:
                // A fresh draft plus a category reload, then the entry form is shown and the list
                // panel hidden, matching option 0 of the long-press menu.
                dianpu = new Dianpu();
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
                ll7a.setVisibility(View.GONE);
                ll7.setVisibility(View.VISIBLE);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // The checks run in order: the name and address text first, then the head, mini
                // and main photo picks. The first check that fails shows its toast and nothing is
                // sent.
                if (!TextUtils.isEmpty(name.getText())&&!TextUtils.isEmpty(address.getText())) {
                    if (headIntent!=null) {
                        if (mini_photoIntent!=null) {
                            if (photoIntent!=null) {

        try {
            // MiniPhoto and MainPhoto are already in jsonObject from onActivityResult, and these
            // puts complete the body. Repeated saves overwrite the same keys.
            jsonObject.put("Name", name.getText().toString());
            jsonObject.put("Adress", address.getText().toString());

            jsonObject.put("UserId", user.getUserId());
            // Called only for its side effect: it sets UserStyle from the TypeName extra.
            isShop();
            jsonObject.put("UserStyle", UserStyle);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // sendInfo and each addTeaInfo start their own thread, so the profile post and the tea
        // posts have no fixed order between them. Only the profile reply, arriving as message 5,
        // hides the loading view and shows the result dialog.
        sendInfo(jsonObject);
        for (Dianpu row : dianpuList) {
            // Looks up the body that addZhuYingCha stored for this exact row object, keyed by its
            // identity hash. Only rows still present in dianpuList are visited.
            addTeaInfo(jsonObjectTeaList.optJSONObject("tea" + System.identityHashCode(row)));
        }
        // The loading view stays up until handler case 5 hides it.
        findViewById(R.id.submit_loading).setVisibility(View.VISIBLE);
                            }else Toast.makeText(EditChayuanZiliao.this, "请上传图片", Toast.LENGTH_SHORT).show();
                        }else Toast.makeText(EditChayuanZiliao.this, "请上传图片", Toast.LENGTH_SHORT).show();
                    }else Toast.makeText(EditChayuanZiliao.this, "请上传图片", Toast.LENGTH_SHORT).show();
                }else Toast.makeText(EditChayuanZiliao.this, "请把信息填写完整", Toast.LENGTH_SHORT).show();

                break;
            case R.id.ok:
                addZhuYingCha();
                break;
        }
    }

    private void setImageView() {
        // A single picker intent, limited to one photo and offering the camera, is shared by the
        // three views. The request code tells onActivityResult which slot was picked: 0 for the
        // head, 1 for the mini photo, 2 for the main photo.
        photoPickerIntent = new PhotoPickerIntent(EditChayuanZiliao.this);
        //PhotoPickerIntent 从本地选择图片
        photoPickerIntent.setPhotoCount(1);
        photoPickerIntent.setShowCamera(true);
        //单机背景设置图片
        MyZiTou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(photoPickerIntent, 0);
            }
        });
        mini_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(photoPickerIntent, 1);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(photoPickerIntent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Head pick (code 0): shows the bitmap, then uploads it at once on a worker thread through
        // uploadPhoto, without waiting for the save button.
        if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null) {
            headIntent = data;
            jsonPhoto = new JSONObject();
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // With setPhotoCount(1), the one chosen path is expected at index 0. photoFileName is
            // shared by all three slots and holds the most recent pick.
            photoFileName = photos.get(0);
            // The same file path feeds both the Base64 text for the request and the decoded bitmap
            // for the preview.
            String photo = GetImageStr(photoFileName);
            Bitmap bitmap = BitmapFactory.decodeFile(photoFileName);
            MyZiTou.setImageBitmap(bitmap);
            try {
                jsonPhoto.put("photoName", "photo.png");
                jsonPhoto.put("userId", user.getUserId());
                jsonPhoto.put("headPhoto", photo);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPhoto();
                    }
                }).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        // Mini photo (code 1) is not uploaded here. Its Base64 text waits in jsonObject until the
        // save post.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            mini_photoIntent = data;
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            photoFileName = photos.get(0);
            String photo = GetImageStr(photoFileName);
            Bitmap bitmap = BitmapFactory.decodeFile(photoFileName);
            mini_photo.setImageBitmap(bitmap);
            try {
                jsonObject.put("MiniPhotoName", "photo.png");
                Logger.w("jsonObject-ShopMiniPhotoName", jsonObject.getString("MiniPhotoName"));
                jsonObject.put("MiniPhoto", photo);
                Logger.w("jsonObject-ShopMiniPhoto", jsonObject.getString("MiniPhoto"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        // Main photo (code 2) follows the same path as the mini photo. this.photo refers to the
        // ImageView field because the local String photo hides it.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && data != null) {
            photoIntent = data;
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            photoFileName = photos.get(0);
            String photo = GetImageStr(photoFileName);
            Bitmap bitmap = BitmapFactory.decodeFile(photoFileName);
            this.photo.setImageBitmap(bitmap);
            try {
                jsonObject.put("MainPhotoName", "photo.png");
                Logger.w("jsonObject-ShopMainPhotoName", jsonObject.getString("MainPhotoName"));
                jsonObject.put("MainPhoto", photo);
                Logger.w("jsonObject-ShopMainPhoto", jsonObject.getString("MainPhoto"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Turns the current draft into a listed row. It validates pick time, price and origin, copies
     * them onto the draft and builds a tea request body stored in jsonObjectTeaList. It then adds
     * the draft to the list and switches from the form to the list panel.
     */
    private void addZhuYingCha() {
        jsonObjectTea = new JSONObject();
        sprice = price.getText().toString();
        saddress = chayeAddress.getText().toString();
        sRemark = etRemark.getText().toString();
        String teaId = dianpu.getTeaId();
        // All three values must be non-empty. Otherwise a toast asks for complete input and
        // neither the list nor the stored bodies change.
        if (!stime.equals("")&& !sprice.equals("") &&!saddress.equals("")) {
            dianpu.setPickTime(stime);
            tea.setTeaPickerTime(stime);
            dianpu.setPrice(sprice);
            tea.setTeaPrice(sprice);
            dianpu.setPlaceOfProduct(saddress);
            tea.setTeaPlace(saddress);

            try {
                jsonObjectTea.put("UserId", user.getUserId());
                jsonObjectTea.put("teaSeason", stime);
                jsonObjectTea.put("teaPrice", sprice);
                jsonObjectTea.put("teaPlace", saddress);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // teaId stays null until the tea-name spinner has reported a selection. In that case
            // teaId and teaGrade are left out of the body.
            if (teaId!=null) {
                try {
                    jsonObjectTea.put("teaId", teaId);
                    if (dianpu.getTeaLevel()==null) dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
                    jsonObjectTea.put("teaGrade", dianpu.getTeaLevel());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            try {
                // teaRank comes from the launching intent as an int with default 0 and is sent as
                // text, so an extra of 3 becomes "3".
                jsonObjectTea.put("teaRank", intent.getIntExtra("teaRank", 0) + "");
                // Kept per row, so a row removed by a long press is not sent.
                jsonObjectTeaList.put("tea" + System.identityHashCode(dianpu), jsonObjectTea);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Same grade fallback as above, so the list row shows a grade even when no tea id was
            // chosen.
            if (dianpu.getTeaLevel()==null) dianpu.setTeaLevel(list_4.get(spinnerLevel.getSelectedItemPosition()));
            // The draft object itself goes into the list. Its identity hash is the key just used,
            // which the save loop relies on to find this row's body.
            dianpuList.add(dianpu);
            chazhongAdapter.notifyDataSetChanged();
            ll7.setVisibility(View.GONE);
            ll7a.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(EditChayuanZiliao.this, "请把信息输入完整", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the top-level categories. The reply's data array holds one object whose keys are
     * Species1 to SpeciesN, where N is that object's key count, and the first element of each
     * key's array gives a name and an id. For example, three keys lead to reads of Species1,
     * Species2 and Species3. A gap in the numbering makes getJSONArray throw, and the calling
     * thread prints the error.
     */
    private void getSpinnerDaleiData() throws Exception {
        String x;
        final Internet I = new Internet();
        x = I.internet() + "conListSpecies";
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Shutting down in finally releases the client's connections whether the request
            // succeeded or threw.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject json = new JSONObject(str);
        JSONArray jsonArray = json.getJSONArray("data");
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        final List<ListSpecies> newList1 = new ArrayList<>();
        final List<String> newList_1 = new ArrayList<>();
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("Species" + (i + 1)).optJSONObject(0);
            species = new ListSpecies();
            species.setSpeciesName(j.getString("SpeciesName"));
            species.setSpeciesId(j.getString("SpeciesId"));
            // After the loop this holds the last parsed id.
            SpeciesId = j.getString("SpeciesId");
            newList_1.add(j.getString("SpeciesName"));
            newList1.add(species);
        }
        // The new lists are built on this worker thread and passed to MyUtils.replaceOnMain
        // together with mHandler, instead of list1 and list_1 being changed here directly.
        MyUtils.replaceOnMain(mHandler, list1, newList1);
        MyUtils.replaceOnMain(mHandler, list_1, newList_1);
        // what 1 makes the handler build a fresh adapter over list_1 for spinnerDalei.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = list_1;
        mHandler.sendMessage(msg);
    }

    /**
     * Same parse as the category fetch, using keys SmallSpecies1 to SmallSpeciesN, for the
     * sub-categories of the given category id. A null id is sent as an empty query value, and
     * message 2 rebinds spinnerXiaolei.
     */
    private void getXiaoLeiSpinner(String speciesId) throws Exception {
        String x;
        if (speciesId == null) {
            speciesId = "";
        }
        Internet I = new Internet();
        x = I.internet() + "conListSmallSpecies?speciesId=" + speciesId;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject json = new JSONObject(str);
        JSONArray jsonArray = json.getJSONArray("data");
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        final List<ListSmaSpecies> newList2 = new ArrayList<>();
        final List<String> newList_2 = new ArrayList<>();
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("SmallSpecies" + (i + 1)).optJSONObject(0);
            smaSpecies = new ListSmaSpecies();
            smaSpecies.setSmaSpeciesName(j.getString("SmallSpeciesName"));
            smaSpecies.setSmaSpeciesId(j.getString("SmallSpeciesId"));
            SmaSpeciesId = j.getString("SmallSpeciesId");
            newList2.add(smaSpecies);
            newList_2.add(j.getString("SmallSpeciesName"));
        }
        MyUtils.replaceOnMain(mHandler, list2, newList2);
        MyUtils.replaceOnMain(mHandler, list_2, newList_2);
        Message msg = new Message();
        msg.what = 2;
        msg.obj = list_2;
        mHandler.sendMessage(msg);
    }

    /**
     * Loads the teas of one sub-category, using keys tea1 to teaN. Each entry fills a ListTea with
     * vote, rank, species and photo fields, but the spinner shows only the names. Message 3
     * rebinds spinnerMingcha.
     */
    private void getChaSpinner(String TeaSmallSpecies) throws Exception {
        String x;
        if (TeaSmallSpecies == null) {
            TeaSmallSpecies = "";
        }
        Internet I = new Internet();
        x = I.internet() + "conListTea?TeaSmallSpecies=" + TeaSmallSpecies;
        HttpGet httpGet = new HttpGet(x);
        HttpClient httpClient = new DefaultHttpClient();
        String str;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject json = new JSONObject(str);
        JSONArray jsonArray = json.getJSONArray("data");

        final List<String> newList_3 = new ArrayList<>();
        final List<ListTea> newList3 = new ArrayList<>();
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("tea" + (i + 1)).optJSONObject(0);
            listTea = new ListTea();
            listTea.setTeaDailyVote(j.getString("TeaDailyVote"));
            listTea.setTeaId(j.getString("TeaId"));
            listTea.setTeaName(j.getString("TeaName"));
            listTea.setSpeciesName(j.getString("speciesName"));
            listTea.setVoteRankInSpecies(j.getString("voteRankInSpecies"));
            listTea.setVoteRank(j.getString("voteRank"));
            listTea.setTeaMiniPhoto(j.getString("TeaMiniPhoto"));
            newList3.add(listTea);
            newList_3.add(j.getString("TeaName"));
        }
        MyUtils.replaceOnMain(mHandler, list_3, newList_3);
        MyUtils.replaceOnMain(mHandler, list3, newList3);
        Message msg = new Message();
        msg.what = 3;
        msg.obj = list_3;
        mHandler.sendMessage(msg);
    }

    /**
     * Maps the TypeName extra to UserStyle: exactly "Shop" gives "2", and any other value gives
     * "3". onClick does not use the returned flag.
     */
    private boolean isShop() {
        TypeName = intent.getStringExtra("TypeName");
        boolean isShop;
        if (TypeName.equals("Shop")) {
            isShop = true;
            UserStyle = "2";
        } else {
            isShop = false;
            UserStyle = "3";
        }
        return isShop;
    }

    /**
     * Opens the file at the given path and reads it into one array, sized by available() and
     * filled by a single read. It returns that array as Base64 text. An IOException is printed,
     * and encoding then goes ahead with the array as it stands.
     */
    public static String GetImageStr(String url) {
        String imgFile = url;
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(imgFile);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }

    /**
     * The handler is created while the activity is constructed, so it runs on the main thread.
     * Worker threads post what 1 to 3 to rebind the three cascading spinners, 4 to toast the
     * head-upload reply, and 5 to show the profile save result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The handler reads the list field, not msg.obj, so the adapter sees whatever
                    // list_1 holds when the message runs. Cases 2 and 3 do the same with list_2
                    // and list_3.
                    adapter = new ArrayAdapter(
                            EditChayuanZiliao.this,
                            R.layout.spinner_checked_text, list_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerDalei.setAdapter(adapter);
                    break;
                case 2:
                    adapter = new ArrayAdapter(
                            EditChayuanZiliao.this,
                            R.layout.spinner_checked_text, list_2);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerXiaolei.setAdapter(adapter);
                    break;
                case 3:
                    adapter = new ArrayAdapter(
                            EditChayuanZiliao.this,
                            R.layout.spinner_checked_text, list_3);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerMingcha.setAdapter(adapter);
                    break;
                case 4:
                    // Carries the data field from the head-upload reply, set in uploadPhoto.
                    Toast.makeText(EditChayuanZiliao.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditChayuanZiliao.this);
                    builder.setTitle("提示");
                    // A reply that parses and has a msg key shows that text and closes the
                    // activity on confirm. A reply that fails either way shows the failure dialog
                    // and keeps the activity open. Both paths hide the loading view.
                    String result = (String) msg.obj;
                    try {
                        JSONObject j = new JSONObject(result);
                        Logger.w("result", result);
                        builder.setMessage(j.getString("msg"));
                        findViewById(R.id.submit_loading).setVisibility(View.GONE);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.show();
                    } catch (JSONException e) {
                        builder.setMessage("保存失败");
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
     * Tea origin input, bound in initView and read by addZhuYingCha as saddress.
     */
    private EditText chayeAddress;
    /**
     * Posts the profile body on a new thread. The JSON text is URL-encoded as a whole and sent as
     * the entity, so the receiver has to decode it before parsing. Any reply is passed on as what
     * 5.
     */
    private void sendInfo(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                try {
                    String encoderJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    HttpPost httpPost = new HttpPost("http://m.teaservice.example/TeaMaster/personalShopDataModify");
                    StringEntity se = new StringEntity(encoderJson, "utf-8");
                    se.setContentType("text/json");
                    se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                    httpPost.setEntity(se);
                    HttpResponse response = client.execute(httpPost);
                    String str = EntityUtils.toString(response.getEntity(), "utf-8");
                    android.os.Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = str;
                    Logger.w("MyZiliao", ">>>>>>>>>>>" + msg);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure also goes through what 5, so the loading view is hidden
                    // and a dialog is shown instead of the spinner being left up.
                    mHandler.obtainMessage(5, "").sendToTarget();
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }
        }).start();
    }
    /**
     * Posts one tea-row body in the same URL-encoded form as sendInfo. Replies go out as what 6,
     * which matches no case in mHandler, and failures are only printed.
     */
    private void addTeaInfo(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                try {
                    String encoderJson = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    HttpPost httpPost = new HttpPost("http://m.teaservice.example/TeaMaster/conRepresentTeaAdd");
                    StringEntity se = new StringEntity(encoderJson, "utf-8");
                    se.setContentType("text/json");
                    se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
                    httpPost.setEntity(se);
                    HttpResponse response = client.execute(httpPost);
                    String str = EntityUtils.toString(response.getEntity(), "utf-8");
                    android.os.Message msg = Message.obtain();
                    msg.what = 6;
                    msg.obj = str;
                    Logger.w("MyZiliao", ">>>>>>>>>>>" + msg);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    client.getConnectionManager().shutdown();
                }

            }
        }).start();
    }
    /**
     * Runs on the caller's thread, which onActivityResult starts, and posts jsonPhoto. The reply's
     * data field is toasted through what 4 and also returned. A JSON or network error is printed,
     * and no toast is sent.
     */
    private String uploadPhoto() {
        HttpClient client = new DefaultHttpClient();
        String str = null;
        try {
            String encoderJson = URLEncoder.encode(jsonPhoto.toString(), "UTF-8");
            HttpPost httpPost = new HttpPost("http://m.teaservice.example/TeaMaster/conHeadModify");
            // Unlike the other two posts, this entity is built without a charset argument. The
            // body is URL-encoded text, though.
            StringEntity se = new StringEntity(encoderJson);
            se.setContentType("text/json");
            se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(se);
            HttpResponse response = client.execute(httpPost);
            str = EntityUtils.toString(response.getEntity(), "utf-8");
            JSONObject j = new JSONObject(str);
            str = j.getString("data");
            android.os.Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = str;
            mHandler.sendMessage(msg);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return str;
    }
}
