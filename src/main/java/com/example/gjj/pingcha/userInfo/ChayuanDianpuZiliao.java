/*
 * Shows the signed-in user's own tea garden or shop profile for viewing and hands every change to
 * other screens. onCreate picks shop or garden mode from the UserStyle extra and falls back to the
 * stored UserId when none is passed. It then wires the eight tea checkboxes and the add-tea label,
 * and calls load. load fetches the personal center record, fills the avatar and phone, and then
 * calls loadObject with the ShopId or ManorId it found; loadObject fills the name, address, phone,
 * summary, teas and three photos. Every return from an edit screen under REQUEST_EDIT runs both
 * requests again.
 */
package com.example.gjj.pingcha.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.utils.Internet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 茶园/店铺资料：显示自己的茶园或店铺，修改交给 EditChayuanZiliao（名称、地址、图片、头像）
 * 和 EditZhuyingCha（主营茶叶）
 */
public class ChayuanDianpuZiliao extends AppCompatActivity {

    ImageView ziliaoHead;
    TextView tvName;
    EditText ziliaoEtName;
    TextView ziliaoEtAddress;
    TextView textView6;
    CheckBox ziliaoCb1;
    CheckBox ziliaoCb2;
    CheckBox ziliaoCb3;
    CheckBox ziliaoCb4;
    CheckBox ziliaoCb5;
    CheckBox ziliaoCb6;
    CheckBox ziliaoCb7;
    CheckBox ziliaoCb8;
    EditText ziliaoJianjie;
    ImageView ziliaoShenfenzheng;
    ImageView ziliaoChayuan;
    ImageView ziliaoQita;
    EditText ziliaoPhone;
    TextView tvAddress;
    TextView tvJianjie;
    TextView tvPhoto;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    EditText ziliaoAddress;
    EditText ziliaoDianhua;

    /**
     * The two request codes let onActivityResult tell the map picker apart from the two edit
     * screens, which share REQUEST_EDIT.
     */
    private static final int REQUEST_MAP = 1;
    private static final int REQUEST_EDIT = 2;
    private boolean isShop;//UserStyle "3" 店铺，"2" 茶园
    private String userId;
    /**
     * Holds the eight tea checkboxes in slot order: index i shows the field ShopTea(i+1) or
     * ManorTea(i+1) and opens slot i+1 for editing.
     */
    private CheckBox[] teas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chayuan_dianpu_ziliao);
        ButterKnife.inject(this);
        // Any UserStyle other than "3", including a missing extra, is treated as a tea garden.
        isShop = "3".equals(getIntent().getStringExtra("UserStyle"));
        userId = getIntent().getStringExtra("UserId");
        // Without a UserId extra, the id that Login.saveUser wrote to the "user" preferences is
        // used.
        if (TextUtils.isEmpty(userId)) {
            userId = new SPUtils("user").getString("UserId");
        }
        tvName.setText(isShop ? "店铺名称" : "茶园名称");
        tv2.setText(isShop ? "店铺照片" : "茶园照片");
        teas = new CheckBox[]{ziliaoCb1, ziliaoCb2, ziliaoCb3, ziliaoCb4, ziliaoCb5, ziliaoCb6, ziliaoCb7, ziliaoCb8};
        for (int i = 0; i < teas.length; i++) {
            // Copied into a final local so each listener keeps its own 1-based slot; for example,
            // the third box (i = 2) edits slot 3.
            final int teaRank = i + 1;
            teas[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckBox) v).setChecked(true);//只作显示
                    editTea(teaRank);//修改这一位的主营茶叶
                }
            });
        }
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTea(0);//添加主营茶叶
            }
        });
        // The first fill happens here; later fills come from onActivityResult.
        load();
    }

    /**
     * Back closes the screen and the address field opens the map picker. The avatar row, the three
     * photos and the save button all open the same EditChayuanZiliao screen, with teaRank 0 and a
     * TypeName of Shop or Manor.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ziliao_back:
                finish();
                break;
            case R.id.ziliao_et_address:
                startActivityForResult(new Intent(this, register_dingwei.class), REQUEST_MAP);
                break;
            case R.id.ll_modify_header:
            case R.id.ziliao_shenfenzheng:
            case R.id.ziliao_chayuan:
            case R.id.ziliao_qita:
            case R.id.ziliao_save:
                Intent intent = new Intent(this, EditChayuanZiliao.class);
                intent.putExtra("TypeName", isShop ? "Shop" : "Manor");
                intent.putExtra("teaRank", 0);
                startActivityForResult(intent, REQUEST_EDIT);
                break;
        }
    }

    /**
     * Opens EditZhuyingCha for one tea slot: 1 to 8 for an existing checkbox, or 0 from the add
     * label. Its result comes back as REQUEST_EDIT and triggers a reload.
     */
    private void editTea(int teaRank) {
        Intent intent = new Intent(this, EditZhuyingCha.class);
        intent.putExtra("teaRank", teaRank);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked map address only updates the field on screen; a cancel or missing data leaves
        // the field as it was.
        if (requestCode == REQUEST_MAP && resultCode == RESULT_OK && data != null) {
            ziliaoEtAddress.setText(data.getStringExtra("Address"));
        } else if (requestCode == REQUEST_EDIT) {
            load();
        }
    }

    /**
     * 先取个人中心（头像、手机、茶园/店铺编号），再取茶园/店铺详情
     */
    private void load() {
        // The reply is read as data[0].PersonalCenter[0]. If any level is missing, a JSONException
        // is only printed, the views stay as they were, and loadObject is not called.
        OkHttpUtils.get().url(new Internet().internet() + "conPersonalCenterGet.action?UserId=" + userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("网络异常,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(ChayuanDianpuZiliao.java)" + response);
                        // The reply can arrive after the activity is gone; returning early keeps
                        // Glide and the views from being used on a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject pc = new JSONObject(response).getJSONArray("data").getJSONObject(0)
                                    .getJSONArray("PersonalCenter").getJSONObject(0);
                            Glide.with(ChayuanDianpuZiliao.this).load(pc.optString("UserHead"))
                                    .error(isShop ? R.drawable.cjdp : R.drawable.xjcy).centerCrop().into(ziliaoHead);
                            ziliaoPhone.setText(pc.optString("UserPhone"));
                            // The second request needs this id, so the two calls run one after the
                            // other and never in parallel.
                            loadObject(pc.optString(isShop ? "ShopId" : "ManorId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void loadObject(String objectId) {
        // differ is "2" for a shop and "3" for a garden, the reverse of the UserStyle codes;
        // isValidView is fixed at 0.
        OkHttpUtils.get().url(new Internet().internet() + "conCommentDetailObject.action?CommentObjectId="
                + objectId + "&differ=" + (isShop ? "2" : "3") + "&isValidView=0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast("网络异常,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(ChayuanDianpuZiliao.java)" + response);
                        if (isDestroyed()) {
                            return;
                        }
                        try {
                            JSONObject d = new JSONObject(response).getJSONArray("data").getJSONObject(0);
                            // Each field name is this prefix plus a suffix, read exactly as
                            // spelled; in shop mode, for example, ShopAdress, ShopPhone and
                            // ShopTea1 to ShopTea8.
                            String p = isShop ? "Shop" : "Manor";
                            ziliaoEtName.setText(d.optString("Name"));
                            ziliaoAddress.setText(d.optString(p + "Adress"));
                            ziliaoDianhua.setText(d.optString(p + "Phone"));
                            ziliaoJianjie.setText(d.optString("Summary"));
                            for (int i = 0; i < teas.length; i++) {
                                String tea = d.optString(p + "Tea" + (i + 1));
                                teas[i].setText(tea);
                                teas[i].setChecked(true);
                                // A slot with an empty or absent tea name is hidden. If only
                                // ShopTea1 and ShopTea2 are set, boxes 3 to 8 are hidden and the
                                // first two show ticked.
                                teas[i].setVisibility(TextUtils.isEmpty(tea) ? View.GONE : View.VISIBLE);
                            }
                            // MiniPhoto fills ziliaoShenfenzheng, MainPhoto fills ziliaoChayuan
                            // and OtherPhoto fills ziliaoQita; unlike the avatar, these set no
                            // error drawable.
                            Glide.with(ChayuanDianpuZiliao.this).load(d.optString("MiniPhoto")).centerCrop().into(ziliaoShenfenzheng);
                            Glide.with(ChayuanDianpuZiliao.this).load(d.optString("MainPhoto")).centerCrop().into(ziliaoChayuan);
                            Glide.with(ChayuanDianpuZiliao.this).load(d.optString("OtherPhoto")).centerCrop().into(ziliaoQita);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
