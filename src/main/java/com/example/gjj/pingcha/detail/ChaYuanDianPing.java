/*
 * Lets a user rate a tea garden, either with a quick seek-bar score or by checking seven weighted
 * criteria, attach up to four photos, and publish the review. onCreate binds the views and starts
 * in quick mode; onClick switches modes, opens the photo picker for a slot, or calls fabiao;
 * onActivityResult and onCheckedChanged feed the state that fabiao reads: zf (the score), isQuick,
 * tup (Base64 images), rb1..rb7 (checked criterion labels) and commentObjectId. fabiao posts the
 * form, and on a success reply shows CommentPopWindow with the returned level and posts the
 * checked criteria to a second endpoint. onViewClicked lets the user search for and pick a
 * different target, replacing commentObjectId. kindName, kindDiffer and criteria are protected so
 * a subclass can change what is being rated.
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.BBean;
import com.example.gjj.pingcha.utils.FaBiaoDianPing;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.utils.PhotoUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the mode tabs, photo slots, back and publish views, and as
 * checked-change listener for the seven criterion boxes; both callbacks switch on the view id.
 */
public class ChaYuanDianPing extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout li_cy_dianping_zhuanye;
    /**
     * True when the reply from FaBiaoDianPing.fabiao had result "0"; message 11 in mHandler reads
     * it to choose between starting the next activity and only showing a toast.
     */
    private boolean fabiaoornot;
    private JSONObject Comment, jsonPersonInfo;
    private ProgressBar pb_cy_dianping;
    private CommentPopWindow commentPopWindow;
    private RelativeLayout rl;
    private Intent it;
    private Internet it1;
    private String ShopName = "";
    private String Id;
    private String photoFileName;
    private UserDao userDao;
    /**
     * Becomes true whenever the seek bar reports a progress change and false when professional
     * mode is chosen; fabiao sends it as isQuick "1" or "0".
     */
    private boolean isQuick = false;
    // Garden values; the shop version detail.DianPuDianPing sets its own in its constructor.
    protected String kindName = "茶园", kindDiffer = "3";
    /**
     * Labels for the seven checkboxes in order; checked ones are copied into rb1..rb7 and joined
     * into the Content sent after a successful publish.
     */
    protected String[] criteria = {"茶园海拔高", "生态环境优", "使用有机肥", "综合治虫害", "制茶水平高", "售茶价合理", "赛茶常获奖"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chayuan_dianping);
        // Must follow setContentView, since the injector looks the ids up in the layout just set.
        ButterKnife.inject(this);
        commentObjectId = getIntent().getStringExtra("commentObjectId");
        name = getIntent().getStringExtra("name");
        // Both reads use the "user" preferences: UserStyle "1" takes the id from UserId, and any
        // other value, including the empty default, takes it from shopId.
        userStyle = new SPUtils("user").getString("UserStyle", "");
        if ("1".equals(userStyle)) {
            userId = new SPUtils("user").getString("UserId", "");
        } else {
            userId = new SPUtils("user").getString("shopId", "");
        }
        rl = (RelativeLayout) findViewById(R.id.rl);
        tvDpcommentDpname.setText(name);
        // Same id as the injected tvDpcommentDpname, so both fields point at one view; fabiao
        // checks this one for an empty name.
        tv_cy_dianping_name = (TextView) findViewById(R.id.tv_dpcomment_dpname);
        tv_cy_dianping_defen = (TextView) findViewById(R.id.tv_cy_dianping_defen);
        tv_cy_dianping_fabiao = (TextView) findViewById(R.id.tv_cy_dianping_fabiao);
        tv_cy_dianping_kuaisu = (TextView) findViewById(R.id.tv_cy_dianping_kuaisu);
        tv_cy_dianping_zhuanye = (TextView) findViewById(R.id.tv_cy_dianping_zhuanye);
        iv_cy_dianping_tupian1 = (ImageView) findViewById(R.id.iv_cy_dianping_tupian1);
        iv_cy_dianping_tupian2 = (ImageView) findViewById(R.id.iv_cy_dianping_tupian2);
        iv_cy_dianping_tupian3 = (ImageView) findViewById(R.id.iv_cy_dianping_tupian3);
        iv_cy_dianping_tupian4 = (ImageView) findViewById(R.id.iv_cy_dianping_tupian4);
        iv_cy_dianping_fh = (ImageView) findViewById(R.id.iv_cy_dianping_fh);
        li_cy_dianping_zhuanye = (LinearLayout) findViewById(R.id.li_cy_dianping_zhuanye);
        et_cy_dianping_content = (EditText) findViewById(R.id.et_cy_dianping_content);
        sb_cy_dianping_dianping = (SeekBar) findViewById(R.id.sb_cy_dianping_dianping);
        pb_cy_dianping = (ProgressBar) findViewById(R.id.pb_cy_dianping);
        TextView tv_cy_dianping_pingfenbiao= (TextView) findViewById(R.id.tv_cy_dianping_pingfenbiao);
        tv_cy_dianping_pingfenbiao.setText(kindName + "评分表");
        // The field initializer of tupian ran at construction, before these views were found, and
        // so held nulls; the array is filled again here so slot index tp maps to the real views.
        tupian[0] = iv_cy_dianping_tupian1;
        tupian[1] = iv_cy_dianping_tupian2;
        tupian[2] = iv_cy_dianping_tupian3;
        tupian[3] = iv_cy_dianping_tupian4;

        tv_cy_dianping_zhuanye.setBackgroundResource(R.drawable.hui_background);

        tv_cy_dianping_fabiao.setOnClickListener(this);
        tv_cy_dianping_kuaisu.setOnClickListener(this);
        tv_cy_dianping_zhuanye.setOnClickListener(this);
        iv_cy_dianping_tupian1.setOnClickListener(this);
        iv_cy_dianping_tupian2.setOnClickListener(this);
        iv_cy_dianping_tupian3.setOnClickListener(this);
        iv_cy_dianping_tupian4.setOnClickListener(this);
        iv_cy_dianping_fh.setOnClickListener(this);
        li_cy_dianping_zhuanye.setOnClickListener(this);
        // The click listeners are attached first, so this runs the quick-mode branch of onClick:
        // the screen starts with the seek bar enabled, all boxes unchecked and unclickable, and 0分
        // shown. The checked-change listeners are added only after it, so this reset cannot change
        // zf.
        tv_cy_dianping_kuaisu.performClick();
        rbDpcommentRb1.setClickable(false);
        rbDpcommentRb2.setClickable(false);
        rbDpcommentRb3.setClickable(false);
        rbDpcommentRb4.setClickable(false);
        rbDpcommentRb5.setClickable(false);
        rbDpcommentRb6.setClickable(false);
        rbDpcommentRb7.setClickable(false);

        rbDpcommentRb1.setOnCheckedChangeListener(this);
        rbDpcommentRb2.setOnCheckedChangeListener(this);
        rbDpcommentRb3.setOnCheckedChangeListener(this);
        rbDpcommentRb4.setOnCheckedChangeListener(this);
        rbDpcommentRb5.setOnCheckedChangeListener(this);
        rbDpcommentRb6.setOnCheckedChangeListener(this);
        rbDpcommentRb7.setOnCheckedChangeListener(this);
        // Only the first photo slot starts enabled; onActivityResult enables the next slot after
        // each pick, so slots fill in order.
        iv_cy_dianping_tupian2.setEnabled(false);
        iv_cy_dianping_tupian3.setEnabled(false);
        iv_cy_dianping_tupian4.setEnabled(false);

        this.sb_cy_dianping_dianping.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                tv_cy_dianping_defen.setText(progress + "分");
                // In quick mode the score is the seek bar position itself, replacing any earlier
                // zf.
                zf = progress;
                isQuick = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Once the user releases the seek bar, ImageViews two LinearLayout levels below
                // li_cy_dianping_zhuanye stop taking clicks; ableSubControls does the reverse.
                ChaYuanDianPing.disableSubControls(li_cy_dianping_zhuanye);//屏蔽li_cy_dianping_zhuanye布局下所有控件的可点击性
            }
        });

    }


    private String DZmsg;
    /**
     * Blocking GET of the garden record for id on the calling thread, so a caller must stay off
     * the main thread, where Android refuses network access. The id is wrapped in %27, the URL
     * encoding of a single quote. The first element of data supplies shopId, ShopMiniPhoto and
     * ShopName, and message 1 then has mHandler show ShopName on the main thread.
     */
    private void dianping(String id) throws Exception {
        it1 = new Internet();
        String url = it1.internet() + "conGetManorGrid?ManorId=%27" + id + "%27";
        System.out.println("id=========" + id);
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        try {
            org.apache.http.HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            // Shutting down in finally frees the connection even when execute or reading the body
            // throws.
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        Logger.e(result);
        // opt(0) gives null on an empty data array, so the getString calls below then throw
        // NullPointerException out of this method.
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);

        System.out.println(jsonObjectSon);

        shopId = jsonObjectSon.getString("ManorId");
        ShopMiniPhoto = jsonObjectSon.getString("ManorMiniPhoto");
        ShopName = jsonObjectSon.getString("ManorName");

        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);

    }

    private double[] defen = new double[7];
    private boolean[] img = new boolean[]{true, false, false, false};
    private ImageView iv_cy_dianping_fh, iv_cy_dianping_tupian1, iv_cy_dianping_tupian2, iv_cy_dianping_tupian3, iv_cy_dianping_tupian4;
    private ImageView[] tupian = new ImageView[]{iv_cy_dianping_tupian1, iv_cy_dianping_tupian2, iv_cy_dianping_tupian3, iv_cy_dianping_tupian4};//图片显示控件
    private int tp = 0;//选择图片
    /**
     * Quick mode stores the seek bar value here; professional mode keeps the running sum of
     * checked weights (1 each for boxes 1-4, 2 each for boxes 5-7, at most 10).
     */
    private int zf;//评分的分数
    private TextView tv_cy_dianping_defen, tv_cy_dianping_name, tv_cy_dianping_fabiao, tv_cy_dianping_kuaisu, tv_cy_dianping_zhuanye, tv_cy_dianping_time, tv_cy_dianping_diqu;
    private EditText et_cy_dianping_content;
    private String shopId = "", ShopMiniPhoto = "";
    /**
     * Walks exactly three levels: child LinearLayouts of viewGroup, their child LinearLayouts, and
     * the ImageViews inside those; views at any other depth or of other types are left as they
     * are, and an empty group does nothing.
     */
    public static void disableSubControls(LinearLayout viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View lv = ((LinearLayout) v).getChildAt(j);
                    if (lv instanceof LinearLayout) {
                        for (int k = 0; k < ((LinearLayout) lv).getChildCount(); k++) {
                            View iv = ((LinearLayout) lv).getChildAt(k);
                            if (iv instanceof ImageView) {
                                ((ImageView) iv).setClickable(false);
                                ((ImageView) iv).setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats child 0 as a non-image header and children 1..n-1 as ImageViews, then paints the
     * first t green and the rest grey. With 6 children and t=2, iv has 5 entries: indices 0-1 get
     * lvye and 2-4 get huiye. A non-ImageView after child 0 throws ClassCastException, and an
     * empty group throws NegativeArraySizeException for the size -1.
     */
    public void danxuan(LinearLayout viewGroup, int t) {
        ImageView[] iv = new ImageView[viewGroup.getChildCount() - 1];
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            iv[i - 1] = (ImageView) v;
        }
        for (int k = 0; k < iv.length; k++) {
            if (k < t) {
                iv[k].setImageResource(R.mipmap.lvye);
            } else {
                iv[k].setImageResource(R.mipmap.huiye);
            }
        }
    }

    /**
     * Mirror of disableSubControls over the same three-level walk, making those ImageViews
     * clickable and enabled again.
     */
    public static void ableSubControls(LinearLayout viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View lv = ((LinearLayout) v).getChildAt(j);
                    if (lv instanceof LinearLayout) {
                        for (int k = 0; k < ((LinearLayout) lv).getChildCount(); k++) {
                            View iv = ((LinearLayout) lv).getChildAt(k);
                            if (iv instanceof ImageView) {
                                ((ImageView) iv).setClickable(true);
                                ((ImageView) iv).setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cy_dianping_fh://点击返回
                finish();
                break;
            case R.id.tv_cy_dianping_kuaisu://点击快速评分
                sb_cy_dianping_dianping.setClickable(true);
                sb_cy_dianping_dianping.setEnabled(true);
                tv_cy_dianping_kuaisu.setBackgroundResource(R.drawable.green_background);
                tv_cy_dianping_zhuanye.setBackgroundResource(R.drawable.hui_background);
                sb_cy_dianping_dianping.setClickable(true);
                sb_cy_dianping_dianping.setEnabled(true);
                // Unchecking fires onCheckedChanged for each box that was checked, which subtracts
                // its weight, so zf falls back by the professional total: with boxes 1 and 5
                // checked, zf goes 3, then 2, then 0.
                rbDpcommentRb1.setChecked(false);
                rbDpcommentRb2.setChecked(false);
                rbDpcommentRb3.setChecked(false);
                rbDpcommentRb4.setChecked(false);
                rbDpcommentRb5.setChecked(false);
                rbDpcommentRb6.setChecked(false);
                rbDpcommentRb7.setChecked(false);
                rbDpcommentRb1.setClickable(false);
                rbDpcommentRb2.setClickable(false);
                rbDpcommentRb3.setClickable(false);
                rbDpcommentRb4.setClickable(false);
                rbDpcommentRb5.setClickable(false);
                rbDpcommentRb6.setClickable(false);
                rbDpcommentRb7.setClickable(false);
                tvDpcommentTv1.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv2.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv3.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv4.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv5.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv6.setTextColor(getResources().getColor(R.color.radiotextundo));
                tvDpcommentTv7.setTextColor(getResources().getColor(R.color.radiotextundo));
                tv_cy_dianping_defen.setText("0分");
                break;
            case R.id.tv_cy_dianping_zhuanye://点击专业评分
                tv_cy_dianping_zhuanye.setBackgroundResource(R.drawable.green_background);
                tv_cy_dianping_kuaisu.setBackgroundResource(R.drawable.hui_background);
                rbDpcommentRb1.setClickable(true);
                rbDpcommentRb2.setClickable(true);
                rbDpcommentRb3.setClickable(true);
                rbDpcommentRb4.setClickable(true);
                rbDpcommentRb5.setClickable(true);
                rbDpcommentRb6.setClickable(true);
                rbDpcommentRb7.setClickable(true);
                // setProgress(0) fires the seek bar listener when the bar was not already at 0,
                // which sets zf to 0 and isQuick to true; isQuick is therefore cleared only after
                // this call.
                sb_cy_dianping_dianping.setClickable(false);
                sb_cy_dianping_dianping.setEnabled(false);
                sb_cy_dianping_dianping.setProgress(0);
                isQuick = false;
                tv_cy_dianping_defen.setText("0分");
                break;
            case R.id.iv_cy_dianping_tupian1:
                // tp records which slot the picker result belongs to; onActivityResult and
                // bitmapFactory read it when the result arrives.
                tp = 0;
                showSelectDialog();
                break;
            case R.id.iv_cy_dianping_tupian2:
                tp = 1;
                showSelectDialog();
                break;
            case R.id.iv_cy_dianping_tupian3:
                tp = 2;
                showSelectDialog();
                break;
            case R.id.iv_cy_dianping_tupian4:
                tp = 3;
                showSelectDialog();
                break;
            case R.id.tv_cy_dianping_fabiao://点击发表
                try {

                    isLogin = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // fabiao still checks the stored UserId itself before sending anything.
                if (isLogin) {
                    fabiao();
                } else {
                    Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Results with this request code take the image from PhotoUtils.imageFileUri; any other code
     * with RESULT_OK takes it from data.getData().
     */
    private int REQUEST_CODE = 1;
    /**
     * Base64 text for each photo slot, null until that slot is filled; fabiao sends a null entry
     * as an empty string.
     */
    private String[] tup = new String[4];
    private final int SELECT_PICTURE = 1000, SELECT_CAMERA = 2000;
    private Uri outputFileUri = null;
    private boolean isLogin = false;//是否登录

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the slot image and tup unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            Glide.with(this).load(PhotoUtils.imageFileUri).into(tupian[tp]);
            tup[tp] = MyUtils.bitmapToBase64(PhotoUtils.imageFileUri, this);
            // After slot tp is filled, the next slot gets the add picture and is enabled only if
            // it is still disabled, so refilling an earlier slot does not reset a later one; slot
            // 3 has no successor.
            if (tp < 3 && !tupian[tp + 1].isEnabled()) {
                tupian[tp + 1].setImageResource(R.mipmap.pppppp);
                tupian[tp + 1].setClickable(true);
                tupian[tp + 1].setEnabled(true);
            }
        } else {
            Glide.with(this).load(data.getData()).into(tupian[tp]);
            tup[tp] = MyUtils.bitmapToBase64(data.getData(), this);
            if (tp < 3 && !tupian[tp + 1].isEnabled()) {
                tupian[tp + 1].setImageResource(R.mipmap.pppppp);
                tupian[tp + 1].setClickable(true);
                tupian[tp + 1].setEnabled(true);
            }
        }
    }

    /**
     * 根据Uri获取文件的真实路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null uri gives null; no scheme or the file scheme gives the path part; the content
        // scheme asks the resolver for the DATA column of the first row; any other scheme, an
        // empty cursor or a missing column gives null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Second way to load an image: reads the full bitmap, re-encodes it through compressImage,
     * shows it in slot tp, opens the next slot as onActivityResult does, and stores the PNG Base64
     * of the compressed bitmap in tup[tp].
     */
    private void bitmapFactory(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap1 = compressImage(bitmap, 200);
        tupian[tp].setImageBitmap(bitmap1);
        if (tp < 3 && !tupian[tp + 1].isEnabled()) {
            tupian[tp + 1].setImageResource(R.mipmap.pppppp);
            tupian[tp + 1].setClickable(true);
            tupian[tp + 1].setEnabled(true);
        }
        tup[tp] = bitmapToBase64(bitmap1);

    }

    /**
     * 压缩图片
     * 质量压缩
     */
    private Bitmap compressImage(Bitmap bm, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 50 and decodes the bytes back, so the returned bitmap has the
        // same pixel size but carries JPEG loss; it is a new bitmap and bm itself is not changed.
        int options = 50;
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap returns null without encoding anything.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality 100 argument has no effect; the bytes keep
                // whatever loss the bitmap already had.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps its output with line breaks, so the returned string
                // contains newlines.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        System.out.println(result);
        return result;
    }

    private void fabiao() {
        // Login is judged by the UserId preference even when userId came from shopId, so a shop
        // login with an empty UserId gets the login prompt.
        String UserId = new SPUtils("user").getString("UserId", "");
        if (TextUtils.isEmpty(UserId)) {
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(""+tv_cy_dianping_name.getText().toString())) {
            Toast.makeText(this, "请选择" + kindName + "！", Toast.LENGTH_SHORT).show();
        } else {
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("正在上传中");
            pd.show();
            final String isq;
            if (isQuick) {
                isq = "1";
            } else {
                isq = "0";
            }
            Comment = new JSONObject();
            try {
                HashMap<String,String> params = new HashMap<String,String>();

                if (!et_cy_dianping_content.getText().toString().isEmpty()) {
                    params.put("CommentContent",et_cy_dianping_content.getText().toString());
                } else {
                    params.put("CommentContent","");
                }
                // zf goes as a decimal string, for example "7"; isQuick tells the server which
                // mode produced it.
                params.put("CommentFraction",""+zf);
                params.put("CommentObjectId",commentObjectId);
                params.put("isQuick",isq);
                params.put("differ", kindDiffer);
                JSONObject Image = new JSONObject();
                JSONObject Image1 = new JSONObject(), Image2 = new JSONObject(), Image3 = new JSONObject(), Image4 = new JSONObject();
                // Each filled slot is sent as image1..image4 with its Base64 text; an empty slot
                // still sends its key with an empty value, so the form always carries all four
                // keys.
                if (tup[0]!= null) {

                    params.put("image1",tup[0]);

                    Image1.put("CommentImage", tup[0]);
                    Image1.put("CommentImageName", "CommentImageName1.png");

                    Image.put("Image1", Image1);
                }else {
                    params.put("image1","");
                }
                if (tup[1] != null) {

                    params.put("image2",tup[1]);

                    Image2.put("CommentImage", tup[1]);
                    Image2.put("CommentImageName", "CommentImageName2.png");
                    Image.put("Image2", Image2);
                }else {
                    params.put("image2","");
                }
                if (tup[2] != null) {

                    params.put("image3",tup[2]);

                    Image3.put("CommentImage", tup[2]);
                    Image3.put("CommentImageName", "CommentImageName3.png");
                    Image.put("Image3", Image3);
                }else {
                    params.put("image3","");
                }
                if (tup[3] != null) {

                    params.put("image4",tup[3]);

                    Image4.put("CommentImage", tup[3]);
                    Image4.put("CommentImageName", "CommentImageName4.png");
                    Image.put("Image4", Image4);
                }else {
                    params.put("image4","");
                }
                params.put("UserId",userId);
                params.put("UserStyle",userStyle);
                /*提交评论*/
                tv_cy_dianping_fabiao.setClickable(false);
                OkHttpUtils.post()//
                        .url("http://m.teareview.example/conCommentPublishForIOS")//
                        .params(params)
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("789",""+e);
                                pd.dismiss();
                                tv_cy_dianping_fabiao.setClickable(true);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("789",response);
                                pd.dismiss();
                                tv_cy_dianping_fabiao.setClickable(true);
                                // Success is detected by the reply text containing 成功; only then
                                // is the reply parsed as JSON.
                                if (response.contains("成功")) {
                                    try {
                                        JSONObject js=new JSONObject(response);
                                        // dengji must be set before CommentPopWindow is built,
                                        // since the constructor copies it into the rank label; if
                                        // CommLevelName is missing, the exception is printed and
                                        // the previous dengji is shown.
                                        dengji=js.getString("CommLevelName");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    commentPopWindow = new CommentPopWindow();
                                    commentPopWindow.setOutsideTouchable(false);
                                    commentPopWindow.showAtLocation(rl, Gravity.CENTER, 0, 0);
                                    // Joins the checked criterion labels, skipping null or empty
                                    // ones; every label but the seventh carries a trailing comma,
                                    // so boxes 1 and 5 checked give 茶园海拔高,制茶水平高, with the comma at
                                    // the end.
                                    String Content =(TextUtils.isEmpty(rb1) ? "" : rb1+",")+(TextUtils.isEmpty(rb2) ? "" : rb2+",")+(TextUtils.isEmpty(rb3) ? "" : rb3+",")+(TextUtils.isEmpty(rb4) ? "" : rb4+",")+(TextUtils.isEmpty(rb5) ? "" : rb5+",")+(TextUtils.isEmpty(rb6) ? "" : rb6+",")+(TextUtils.isEmpty(rb7) ? "" : rb7+"");
                                    Log.e("aaa","(DianPuDianPing.java:1106)"+Content);
                                    HashMap<String,String> params = new HashMap<String, String>();
                                    params.put("UserId",userId);
										params.put("UserType",userStyle);

										params.put("ObjectId",commentObjectId);
										// ObjectType is fixed at "2" whatever kindDiffer is; the
										// reply to this second request is only logged, and its
										// errors are ignored.
										params.put("ObjectType","2");
										params.put("Content",Content);
                                    OkHttpUtils.post().url("http://m.teareview.example/conRecordProfessionalComm")
                                            .params(params)
                                            .build().execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Log.e("aaa","(FastComment.java:1108)"+params.toString()+"====http://m.teareview.example/conRecordProfessionalComm");
                                            Log.e("aaa","(FastComment.java:1106)"+response);
                                        }
                                    });
                                } else {
                                    try {
                                        // A non-success reply shows its msg field as a toast; a
                                        // reply that is not JSON or lacks msg shows nothing.
                                        ToastUtils.showShortToast(new JSONObject(response).getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
            } catch (Exception e1) {
                e1.printStackTrace();
            }



            try {
                // Runs on this thread right after the asynchronous publish has been queued; the
                // reply must be JSON with result and msg, otherwise the exception is printed and
                // message 11 is never sent. A result of "0" counts as success.
                String str = FaBiaoDianPing.fabiao(Comment);
                JSONObject jsonObject = new JSONObject(str);
                String result = jsonObject.getString("result");
                DZmsg = jsonObject.getString("msg");
                fabiaoornot = result.equals("0");
                Message msg = new Message();
                msg.obj = str;
                msg.what = 11;
                mHandler.sendMessage(msg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    private void showSelectDialog() {
            // Only starts the picker; the chosen image comes back through onActivityResult, with
            // tp still naming the slot.
            PhotoUtils.choosePhoto(this);
    }
    private String name;
    /**
     * Success popup: shows the target's name and the level in dengji, dims the activity window to
     * alpha 0.4 while open, and restores full alpha on dismiss. The close icon and the confirm
     * button both dismiss it and then finish the activity.
     */
    class CommentPopWindow extends PopupWindow {

        public CommentPopWindow() {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.commentsuccess_pop,
                    null);
            TextView cahlei = (TextView) view.findViewById(R.id.cahlei);
            TextView rank= (TextView) view.findViewById(R.id.rank);
            ImageView imageView4 = (ImageView) view.findViewById(R.id.imageView4);
            Button config = (Button) view.findViewById(R.id.config);
            // 获取屏幕的高宽
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int heightPixels = dm.heightPixels;
            int w = dm.widthPixels;
            setContentView(view);
            // Screen width minus 140 pixels, centred by showAtLocation, leaves 70 px on each side;
            // a 1080 px wide screen gives a 940 px popup.
            setWidth(w - 140);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable and not closed by outside touches, so only the two buttons end it;
            // dispatchTouchEvent also blocks the activity while it shows.
            setFocusable(false);
            setOutsideTouchable(false);
            update();

            setAnimationStyle(R.style.AnimationPreview);
            //设置背景半透明
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            // The alpha is set on the activity's own window, so the screen behind the popup fades
            // rather than a separate overlay being drawn.
            lp.alpha=0.4f;
            getWindow().setAttributes(lp);

            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentPopWindow.this.dismiss();
                    finish();
                }
            });
            config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentPopWindow.this.dismiss();
                    finish();
                }
            });
            cahlei.setText("您对"+tvDpcommentDpname.getText().toString() + "的最终评价为:" );
            rank.setText(dengji);

            setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp=getWindow().getAttributes();
                    lp.alpha=1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    }
    private String dengji;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 拦截被弹出PopWindow之外的事件
        if (commentPopWindow != null && commentPopWindow.isShowing()) {
            // Returning false drops every touch meant for the activity while the popup shows;
            // touches on the popup go to its own window and still work.
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private String commentObjectId;
    private String userId;
    private String userStyle;
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity, the
     * main thread, and runs these view updates there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 sets the name here and again in the switch below; the outcome is the same.
            if (msg.what == 1) {
                tv_cy_dianping_name.setText(ShopName);
            }

            switch (msg.what) {
                case 1:
                    tv_cy_dianping_name.setText(ShopName);
                    break;
                case 11:
                    if (fabiaoornot) {
                        Intent it1 = new Intent();
                        try {
                            String dengji = null;
                            // Maps zf to a level string: 0-3 give "1", 4-5 give "2", 6-8 give "3",
                            // 9 gives "4", 10 gives "5", 11 gives "4", and 12 or more leaves null.
                            if (zf <= 3) {
                                dengji = "1";
                            } else if (zf < 6) {
                                dengji = "2";
                            } else if (zf < 9) {
                                dengji = "3";
                            } else if (zf == 10) {
                                dengji = "5";
                            } else if (zf < 12) {
                                dengji = "4";
                            }
                            it1.putExtra("dengji", dengji);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        it1.setClass(ChaYuanDianPing.this, fabiao.class);
                        findViewById(R.id.pb_cy_dianping).setVisibility(View.GONE);

                        // Uses request code 1, the same value as REQUEST_CODE; onActivityResult
                        // tells results apart only by that code.
                        startActivityForResult(it1, 1);

                        Toast.makeText(ChaYuanDianPing.this, DZmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        findViewById(R.id.pb_cy_dianping).setVisibility(View.GONE);

                        Toast.makeText(ChaYuanDianPing.this, DZmsg, Toast.LENGTH_SHORT).show();

                    }


                    break;
            }
        }
    };
    /**
     * Filled by ChaYuanDianPing$$ViewInjector.inject during onCreate; these fields are
     * package-private, not private, so that class can assign them.
     */
    @InjectView(R.id.et_dpcomment_search)
    EditText etDpcommentSearch;
    @InjectView(R.id.tv_dpcomment_dpname)
    TextView tvDpcommentDpname;
    @InjectView(R.id.rb_dpcomment_rb1)
    CheckBox rbDpcommentRb1;
    @InjectView(R.id.tv_dpcomment_tv1)
    TextView tvDpcommentTv1;
    @InjectView(R.id.rb_dpcomment_rb2)
    CheckBox rbDpcommentRb2;
    @InjectView(R.id.tv_dpcomment_tv2)
    TextView tvDpcommentTv2;
    @InjectView(R.id.rb_dpcomment_rb3)
    CheckBox rbDpcommentRb3;
    @InjectView(R.id.tv_dpcomment_tv3)
    TextView tvDpcommentTv3;
    @InjectView(R.id.rb_dpcomment_rb4)
    CheckBox rbDpcommentRb4;
    @InjectView(R.id.tv_dpcomment_tv4)
    TextView tvDpcommentTv4;
    @InjectView(R.id.rb_dpcomment_rb5)
    CheckBox rbDpcommentRb5;
    @InjectView(R.id.tv_dpcomment_tv5)
    TextView tvDpcommentTv5;
    @InjectView(R.id.rb_dpcomment_rb6)
    CheckBox rbDpcommentRb6;
    @InjectView(R.id.tv_dpcomment_tv6)
    TextView tvDpcommentTv6;
    @InjectView(R.id.rb_dpcomment_rb7)
    CheckBox rbDpcommentRb7;
    @InjectView(R.id.tv_dpcomment_tv7)
    TextView tvDpcommentTv7;
    /**
     * Label of each checked criterion, or "" after it is unchecked; null until first checked, and
     * the join in fabiao skips both null and empty.
     */
    private String rb1,rb2,rb3,rb4,rb5,rb6,rb7;
    private SeekBar sb_cy_dianping_dianping;

    @OnClick(R.id.tv_dpcomment_search)
    public void onViewClicked() {
        // The query is trimmed; blank input only shows a prompt.
        String searchName = etDpcommentSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchName)){
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        }else {
            // The query is percent-encoded with Uri.encode, and only the first result page
            // (page=0) for the current kindDiffer is requested.
            OkHttpUtils.get()
                    .url("http://m.teareview.example/conGetBySearchForIOS"+"?Content="+Uri.encode(searchName)+"&differ=" + kindDiffer+"&page=0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("789",response);
                            try {
                                final ArrayList<BBean> blist=new ArrayList<>();
                                JSONObject jsonObject=new JSONObject(response);
                                JSONArray data=jsonObject.getJSONArray("data");
                                Gson gson=new Gson();
                                final String[] items = new String[data.length()];
                                for (int i=0;i<data.length();i++){
                                    JSONObject comment=data.getJSONObject(i);
                                    // Element i keeps its record under the key Comment followed by
                                    // i+1, so the first element's is under Comment1; only the
                                    // first entry of that array is used.
                                    JSONObject js=comment.getJSONArray("Comment"+(i+1)).getJSONObject(0);
                                    BBean bBean=gson.fromJson(js.toString(), BBean.class);
                                    blist.add(bBean);
                                    items[i]=bBean.getName();
                                }
                                Log.e("789",blist.toString());
                                // An empty data array gives the 暂无数据 toast instead of an empty
                                // dialog.
                                if (blist.size()==0){
                                    ToastUtils.showShortToast("暂无数据");
                                }else {

                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(ChaYuanDianPing.this);
                                    dialog.setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choosing an entry changes both the shown name and
                                            // commentObjectId, so the next publish targets that
                                            // entry.
                                            tvDpcommentDpname.setText(items[which]);
                                            commentObjectId=blist.get(which).getId();
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is printed and no dialog appears; onError
                                // above is also silent.
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    /**
     * Each box adds its weight to zf when checked and removes it when unchecked, and the score
     * label shows the new total; boxes 1-4 weigh 1 and boxes 5-7 weigh 2. Checking boxes 2 and 6
     * gives 3分, and then unchecking box 2 gives 2分.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_dpcomment_rb1:
                if (isChecked){
                    rb1 = criteria[0];
                    tvDpcommentTv1.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf++;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb1="";
                    tvDpcommentTv1.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf--;
                    tv_cy_dianping_defen.setText(zf+"分");
                }

                break;
            case R.id.rb_dpcomment_rb2:
                if (isChecked){
                    rb2 = criteria[1];
                    tvDpcommentTv2.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf++;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb2="";
                    tvDpcommentTv2.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf--;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
            case R.id.rb_dpcomment_rb3:
                if (isChecked){
                    rb3 = criteria[2];
                    tvDpcommentTv3.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf++;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb3="";
                    tvDpcommentTv3.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf--;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
            case R.id.rb_dpcomment_rb4:
                if (isChecked){
                    rb4 = criteria[3];
                    tvDpcommentTv4.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf++;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb4="";
                    tvDpcommentTv4.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf--;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
            case R.id.rb_dpcomment_rb5:
                if (isChecked){
                    rb5 = criteria[4];
                    tvDpcommentTv5.setTextColor(getResources().getColor(R.color.radiotextdo));
                    // Boxes 5 to 7 count double, which brings the total for all seven boxes to 10.
                    zf += 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb5="";
                    tvDpcommentTv5.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf -= 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
            case R.id.rb_dpcomment_rb6:
                if (isChecked){
                    rb6 = criteria[5];
                    tvDpcommentTv6.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf += 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb6="";
                    tvDpcommentTv6.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf -= 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
            case R.id.rb_dpcomment_rb7:
                if (isChecked){
                    rb7 = criteria[6];
                    tvDpcommentTv7.setTextColor(getResources().getColor(R.color.radiotextdo));
                    zf += 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }else {
                    rb7="";
                    tvDpcommentTv7.setTextColor(getResources().getColor(R.color.radiotextundo));
                    zf -= 2;
                    tv_cy_dianping_defen.setText(zf+"分");
                }
                break;
        }

    }
}
