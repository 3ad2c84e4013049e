/*
 * Lets the user score one rated target, whose id arrives as the "id" intent extra, then optionally
 * attach up to four pictures and a text comment before sending everything to the server. On start,
 * a worker thread downloads the target's name, image and six rows of three option labels, then
 * posts message 1 so mHandler fills the views on the main thread. The score comes from one of two
 * modes. In quick mode the seek bar value becomes zf. In detailed mode each tap on a row option
 * stores 2, 1 or 0 points in defen, and zf becomes their sum. Pictures go through a chooser
 * dialog, then onActivityResult and bitmapFactory, and end up as Base64 strings in tup. Publishing
 * builds a JSON object on a worker thread and posts message 11, which opens the follow-up screen
 * on success or shows the server's message.
 */
package com.example.gjj.pingcha.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.User;
import com.example.gjj.pingcha.utils.FaBiaoDianPing;
import com.example.gjj.pingcha.utils.Internet;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class canyudianping extends Activity implements View.OnClickListener {
    private UserDao userDao;                //用户管理工具类对象
    /**
     * Points for the six detailed rows, index 0 for row zy1 through 5 for row zy6; each entry is
     * 0, 1 or 2, so the detailed total ranges from 0 to 12.
     */
    private int[] defen = new int[6];       //每角色评的分数
    private boolean[] img={true,false,false,false};
    private TextView tv_cydianping_defen, tv_cydianping_fabiao, tv_cydianping_kuaisu, tv_cydianping_name, tv_cydianping_zhuanye, tv_cydiangping_gridename;
    private TextView tv_cydianping_zy1, tv_cydianping_zy2, tv_cydianping_zy3, tv_cydianping_zy4;
    private TextView tv_cydianping_zy1_0, tv_cydianping_zy1_1, tv_cydianping_zy1_2;
    private TextView tv_cydianping_zy2_0, tv_cydianping_zy2_1, tv_cydianping_zy2_2;
    private TextView tv_cydianping_zy3_0, tv_cydianping_zy3_1, tv_cydianping_zy3_2;
    private TextView tv_cydianping_zy4_0, tv_cydianping_zy4_1, tv_cydianping_zy4_2;
    private TextView tv_cydianping_zy5_0, tv_cydianping_zy5_1, tv_cydianping_zy5_2;
    private TextView tv_cydianping_zy6_0, tv_cydianping_zy6_1, tv_cydianping_zy6_2;
    /**
     * Index (0 to 3) of the picture slot being filled; onClick sets it before the chooser opens,
     * and bitmapFactory reads it when the result comes back.
     */
    private int tp = 0;
    private ImageView iv_cydianping_touxiang, iv_cydianping_tupian1, iv_cydianping_tupian2, iv_cydianping_tupian3, iv_cydianping_tupian4, iv_cydianping_fh;
    /**
     * The four picture slots in on-screen order, so bitmapFactory can fill slot tp and unlock slot
     * tp + 1.
     */
    private ImageView[] tupian=new ImageView[4];
    private EditText et_cydianping_content;
    private LinearLayout li_cydianping_zhuanye, li_cydianping_zy1, li_cydianping_zy2, li_cydianping_zy3, li_cydianping_zy4, li_cydianping_zy5, li_cydianping_zy6;
    private RelativeLayout re_cydianping_kuaisu;
    private SeekBar sb_cydianping_dianping;
    private ProgressBar pb_cydianping;
    /**
     * Written on the publish worker thread and read by mHandler case 11; true only when the
     * server's "result" is "0".
     */
    private boolean fabiaoornot;        //判断发表结果
    /**
     * Text for the toast after publishing: the server's "msg" field, or a fixed failure text when
     * the request or parsing throws.
     */
    private String DZmsg;
    /**
     * The launching intent; onActivityResult reuses it as the result intent when this screen
     * closes.
     */
    private Intent it;
    private Internet it1;            //网络地址获取工具
    /**
     * Target id from the "id" extra; it is used in the grid query and sent as CommentObjectId.
     */
    private String Id;                  //被评价对象id
    private JSONObject Comment;         //提交数据
    private String teaImage="";
    private String GridName="";
    private String teaName = "";
    private String gridename = "";
    private String userId;
    private String UserStyle;
    /**
     * Option labels per row: grade3 values fill the *_0 views (0 points), grade2 values fill the
     * *_1 views (1 point), and grade1 values fill the *_2 views (2 points). They are written by
     * the worker thread and read only after message 1 arrives.
     */
    private String grade3column1 = "";
    private String grade3column2 = "";
    private String grade3column3 = "";
    private String grade3column4 = "";
    private String grade3column5 = "";
    private String grade3column6 = "";
    private String grade2column1 = "";
    private String grade2column2 = "";
    private String grade2column3 = "";
    private String grade2column4 = "";
    private String grade2column5 = "";
    private String grade2column6 = "";
    private String grade1column1 = "";
    private String grade1column2 = "";
    private String grade1column3 = "";
    private String grade1column4 = "";
    private String grade1column5 = "";
    private String grade1column6 = "";
    /**
     * One Base64 JPEG per slot, indexed like tupian; a null entry is left out of the published
     * Image object.
     */
    private String[] tup = new String[4];//base64编码后的图片
    /**
     * Sent as isQuick "1" when true and "0" when false.
     */
    private boolean isQuick=false;      //true为快速评分
    /**
     * Total score that is sent; -1 means nothing has been scored, and fabiao refuses to publish in
     * that state. Quick mode sets it to the seek bar value, and detailed mode sets it to the sum
     * of defen.
     */
    private int zf=-1;
    /**
     * File URI handed to the camera app; onActivityResult reads it back for request code 1,
     * because the capture result carries no data URI.
     */
    private Uri outputFileUri=null;
    /**
     * Set only when a user lookup succeeds and never reset, so after one successful check, later
     * publish taps skip the login warning.
     */
    private boolean isLogin=false;
    /**
     * Finds the views, registers this activity as the click listener, sets up the seek bar, and
     * starts the background download of the grid. All views must be found before the listeners and
     * mHandler use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.canyudianping);
        tv_cydianping_defen = (TextView) findViewById(R.id.tv_cydianping_defen);
        tv_cydianping_fabiao = (TextView) findViewById(R.id.tv_cydianping_fabiao);
        tv_cydianping_kuaisu = (TextView) findViewById(R.id.tv_cydianping_kuaisu);
        tv_cydianping_name = (TextView) findViewById(R.id.tv_cydianping_name);
        tv_cydianping_zhuanye = (TextView) findViewById(R.id.tv_cydianping_zhuanye);
        tv_cydiangping_gridename = (TextView) findViewById(R.id.tv_cydiangping_gridename);
        tv_cydianping_zy1 = (TextView) findViewById(R.id.tv_cydianping_zy1);
        tv_cydianping_zy2 = (TextView) findViewById(R.id.tv_cydianping_zy2);
        tv_cydianping_zy3 = (TextView) findViewById(R.id.tv_cydianping_zy3);
        tv_cydianping_zy4 = (TextView) findViewById(R.id.tv_cydianping_zy4);
        tv_cydianping_zy1_0 = (TextView) findViewById(R.id.tv_cydianping_zy1_0);
        tv_cydianping_zy1_1 = (TextView) findViewById(R.id.tv_cydianping_zy1_1);
        tv_cydianping_zy1_2 = (TextView) findViewById(R.id.tv_cydianping_zy1_2);
        tv_cydianping_zy2_0 = (TextView) findViewById(R.id.tv_cydianping_zy2_0);
        tv_cydianping_zy2_1 = (TextView) findViewById(R.id.tv_cydianping_zy2_1);
        tv_cydianping_zy2_2 = (TextView) findViewById(R.id.tv_cydianping_zy2_2);
        tv_cydianping_zy3_0 = (TextView) findViewById(R.id.tv_cydianping_zy3_0);
        tv_cydianping_zy3_1 = (TextView) findViewById(R.id.tv_cydianping_zy3_1);
        tv_cydianping_zy3_2 = (TextView) findViewById(R.id.tv_cydianping_zy3_2);
        tv_cydianping_zy4_0 = (TextView) findViewById(R.id.tv_cydianping_zy4_0);
        tv_cydianping_zy4_1 = (TextView) findViewById(R.id.tv_cydianping_zy4_1);
        tv_cydianping_zy4_2 = (TextView) findViewById(R.id.tv_cydianping_zy4_2);
        tv_cydianping_zy5_0 = (TextView) findViewById(R.id.tv_cydianping_zy5_0);
        tv_cydianping_zy5_1 = (TextView) findViewById(R.id.tv_cydianping_zy5_1);
        tv_cydianping_zy5_2 = (TextView) findViewById(R.id.tv_cydianping_zy5_2);
        tv_cydianping_zy6_0 = (TextView) findViewById(R.id.tv_cydianping_zy6_0);
        tv_cydianping_zy6_1 = (TextView) findViewById(R.id.tv_cydianping_zy6_1);
        tv_cydianping_zy6_2 = (TextView) findViewById(R.id.tv_cydianping_zy6_2);
        iv_cydianping_touxiang = (ImageView) findViewById(R.id.iv_cydianping_touxiang);
        iv_cydianping_tupian1 = (ImageView) findViewById(R.id.iv_cydianping_tupian1);
        iv_cydianping_tupian2 = (ImageView) findViewById(R.id.iv_cydianping_tupian2);
        iv_cydianping_tupian3 = (ImageView) findViewById(R.id.iv_cydianping_tupian3);
        iv_cydianping_tupian4 = (ImageView) findViewById(R.id.iv_cydianping_tupian4);
        iv_cydianping_fh = (ImageView) findViewById(R.id.iv_cydianping_fh);
        li_cydianping_zhuanye = (LinearLayout) findViewById(R.id.li_cydianping_zhuanye);
        li_cydianping_zy1 = (LinearLayout) findViewById(R.id.li_cydianping_zy1);
        li_cydianping_zy2 = (LinearLayout) findViewById(R.id.li_cydianping_zy2);
        li_cydianping_zy3 = (LinearLayout) findViewById(R.id.li_cydianping_zy3);
        li_cydianping_zy4 = (LinearLayout) findViewById(R.id.li_cydianping_zy4);
        li_cydianping_zy5 = (LinearLayout) findViewById(R.id.li_cydianping_zy5);
        li_cydianping_zy6 = (LinearLayout) findViewById(R.id.li_cydianping_zy6);
        re_cydianping_kuaisu = (RelativeLayout) findViewById(R.id.re_cydianping_kuaisu);
        et_cydianping_content = (EditText) findViewById(R.id.et_cydianping_content);
        sb_cydianping_dianping = (SeekBar) findViewById(R.id.sb_cydianping_dianping);
        pb_cydianping= (ProgressBar) findViewById(R.id.pb_cydianping);

        // The order here must match slot indices 0 to 3, which tp and the slot-unlocking step in
        // bitmapFactory depend on.
        tupian[0]=iv_cydianping_tupian1;
        tupian[1]=iv_cydianping_tupian2;
        tupian[2]=iv_cydianping_tupian3;
        tupian[3]=iv_cydianping_tupian4;

        tv_cydianping_fabiao.setOnClickListener(this);
        tv_cydianping_kuaisu.setOnClickListener(this);
        tv_cydianping_zhuanye.setOnClickListener(this);
        tv_cydianping_zy1_0.setOnClickListener(this);
        tv_cydianping_zy1_1.setOnClickListener(this);
        tv_cydianping_zy1_2.setOnClickListener(this);
        tv_cydianping_zy2_0.setOnClickListener(this);
        tv_cydianping_zy2_1.setOnClickListener(this);
        tv_cydianping_zy2_2.setOnClickListener(this);
        tv_cydianping_zy3_0.setOnClickListener(this);
        tv_cydianping_zy3_1.setOnClickListener(this);
        tv_cydianping_zy3_2.setOnClickListener(this);
        tv_cydianping_zy4_0.setOnClickListener(this);
        tv_cydianping_zy4_1.setOnClickListener(this);
        tv_cydianping_zy4_2.setOnClickListener(this);
        tv_cydianping_zy5_0.setOnClickListener(this);
        tv_cydianping_zy5_1.setOnClickListener(this);
        tv_cydianping_zy5_2.setOnClickListener(this);
        tv_cydianping_zy6_0.setOnClickListener(this);
        tv_cydianping_zy6_1.setOnClickListener(this);
        tv_cydianping_zy6_2.setOnClickListener(this);
        iv_cydianping_tupian1.setOnClickListener(this);
        iv_cydianping_tupian2.setOnClickListener(this);
        iv_cydianping_tupian3.setOnClickListener(this);
        iv_cydianping_tupian4.setOnClickListener(this);
        iv_cydianping_fh.setOnClickListener(this);
        li_cydianping_zhuanye.setOnClickListener(this);

        // Only the first slot starts out clickable; bitmapFactory enables each next slot once the
        // previous one holds a picture, so pictures are filled in order.
        iv_cydianping_tupian2.setClickable(false);
        iv_cydianping_tupian2.setEnabled(false);
        iv_cydianping_tupian3.setClickable(false);
        iv_cydianping_tupian3.setEnabled(false);
        iv_cydianping_tupian4.setClickable(false);
        iv_cydianping_tupian4.setEnabled(false);

        // Every progress change, including a programmatic setProgress, copies the value into zf
        // and switches to quick mode. For example, dragging to 7 shows "7分" and gives zf = 7.
        sb_cydianping_dianping.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_cydianping_defen.setText(progress + "分");
                zf=progress;
                isQuick=true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the user releases the bar, the detailed option rows are locked so the two
                // modes cannot be mixed.
                disableSubControls(li_cydianping_zhuanye);
            }
        });

        it=this.getIntent();
        Id=it.getStringExtra("id");
        userDao=new UserDao(this);
        // The download runs off the main thread, because Android forbids network access there. Any
        // failure is only printed, so the labels stay empty and message 1 is never sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dianping(Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Fetches the grid for one target with a GET request, reads the body as UTF-8, and shuts the
     * connection manager down in finally even when execute throws. The expected shape is data[0]
     * holding teaName, teaImage and Grid[0], and Grid[0] holding GridName and grade1, grade2 and
     * grade3 arrays whose first element has column1 to column6. Only the first element of each
     * array is read. A missing key throws JSONException out to the caller before message 1 is
     * sent.
     */
    private void dianping(String id) throws Exception {
        System.out.println("id==========" + id);
        it1 = new Internet();
        // The id is wrapped in %27, the URL encoding of a single quote, so the server receives
        // TeaId='id'.
        String url = it1.internet() + "conGetGrid?TeaId=%27" + id + "%27";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = jsonArray.getJSONObject(0);//data下面的JSONObject
        Logger.e(result);
        System.out.println(jsonObjectSon);
        JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("Grid");
        // opt(0) returns null for an empty Grid array, and the following getString then throws;
        // that exception is caught by the thread's handler in onCreate.
        JSONObject j = (JSONObject) jsonArrayNews.opt(0);
        GridName = j.getString("GridName");
        teaName=jsonObjectSon.getString("teaName");
        teaImage=jsonObjectSon.getString("teaImage");

        JSONArray grade1Array = j.getJSONArray("grade1");
        JSONObject ji1 = grade1Array.getJSONObject(0);
        grade1column1 = ji1.getString("column1");
        grade1column2 = ji1.getString("column2");
        grade1column3 = ji1.getString("column3");
        grade1column4 = ji1.getString("column4");
        grade1column5 = ji1.getString("column5");
        grade1column6 = ji1.getString("column6");

        JSONArray grade2Array = j.getJSONArray("grade2");
        JSONObject ji2 = grade2Array.getJSONObject(0);
        grade2column1 = ji2.getString("column1");
        grade2column2 = ji2.getString("column2");
        grade2column3 = ji2.getString("column3");
        grade2column4 = ji2.getString("column4");
        grade2column5 = ji2.getString("column5");
        grade2column6 = ji2.getString("column6");

        JSONArray grade3Array = j.getJSONArray("grade3");
        JSONObject ji3 = grade3Array.getJSONObject(0);
        grade3column1 = ji3.getString("column1");
        grade3column2 = ji3.getString("column2");
        grade3column3 = ji3.getString("column3");
        grade3column4 = ji3.getString("column4");
        grade3column5 = ji3.getString("column5");
        grade3column6 = ji3.getString("column6");

        // All fields are assigned before this send, so the handler sees complete values when it
        // runs on the main thread.
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so this
     * Handler is bound to the main looper and may touch views. Message 1 fills the grid, and
     * message 11 reports the publish result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_cydianping_zy1_0.setText(grade3column1);
                    tv_cydianping_zy2_0.setText(grade3column2);
                    tv_cydianping_zy3_0.setText(grade3column3);
                    tv_cydianping_zy4_0.setText(grade3column4);
                    tv_cydianping_zy5_0.setText(grade3column5);
                    tv_cydianping_zy6_0.setText(grade3column6);
                    tv_cydianping_zy1_1.setText(grade2column1);
                    tv_cydianping_zy2_1.setText(grade2column2);
                    tv_cydianping_zy3_1.setText(grade2column3);
                    tv_cydianping_zy4_1.setText(grade2column4);
                    tv_cydianping_zy5_1.setText(grade2column5);
                    tv_cydianping_zy6_1.setText(grade2column6);
                    tv_cydianping_zy1_2.setText(grade1column1);
                    tv_cydianping_zy2_2.setText(grade1column2);
                    tv_cydianping_zy3_2.setText(grade1column3);
                    tv_cydianping_zy4_2.setText(grade1column4);
                    tv_cydianping_zy5_2.setText(grade1column5);
                    tv_cydianping_zy6_2.setText(grade1column6);
                    tv_cydianping_name.setText(teaName);
                    tv_cydiangping_gridename.setText(GridName);
                    //Picasso加载图片
                    try {
                        // Picasso loads the image asynchronously; any exception thrown while
                        // building the request is only printed, and the avatar keeps its layout
                        // default.
                        Picasso.with(canyudianping.this)
                                .load(teaImage)
                                .into(iv_cydianping_touxiang);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Runs after the publish worker has set fabiaoornot and DZmsg.
                case 11:
                    if (fabiaoornot) {
                        //评价成功
                        Intent it = new Intent();
                        try {
                            String dengji = null;
                            // Maps the total score to a level string: 0 to 2 gives "1", 3 to 5
                            // gives "2", 6 to 8 gives "3", 9 to 11 gives "4", and exactly 12 gives
                            // "5". For example, zf = 7 gives "3". A value above 12 leaves dengji
                            // null.
                            if (zf <= 2) {
                                dengji = "1";
                            } else if (zf < 6) {
                                dengji="2";
                            }else if(zf<9){
                                dengji="3";
                            }else if(zf<12){
                                dengji="4";
                            }else if(zf==12){
                                dengji="5";
                            }
                            it.putExtra("dengji", dengji);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result from this screen comes back through onActivityResult with
                        // request code 1, the same code the camera capture uses. A result code of
                        // 35 with data finishes this screen.
                        it.setClass(canyudianping.this, fabiao.class);
                        pb_cydianping.setVisibility(View.GONE);
                        startActivityForResult(it, 1);
                        Toast.makeText(canyudianping.this, DZmsg, Toast.LENGTH_SHORT).show();
                    } else {
                        //没有成功
                        pb_cydianping.setVisibility(View.GONE);
                        Toast.makeText(canyudianping.this, DZmsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Walks two levels only: each direct LinearLayout child of viewGroup, then each TextView
     * inside it. Those TextViews are made unclickable and disabled. Views nested deeper, and
     * children that are not LinearLayouts, are left alone.
     */
    public static void disableSubControls(LinearLayout viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View tv = ((LinearLayout) v).getChildAt(j);
                    if (tv instanceof TextView) {
                        ((TextView) tv).setClickable(false);
                        ((TextView) tv).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Highlights option t in one row and greys the others. Child 0 is skipped and never cast;
     * every child from index 1 on is cast to TextView and would throw ClassCastException if it
     * were anything else. The click handlers pass 1 for the *_2 option, 2 for *_1 and 3 for *_0. A
     * t of 0 matches no child, so the whole row turns grey.
     */
    public void danxuan(LinearLayout viewGroup, int t) {
        TextView[] tv = new TextView[viewGroup.getChildCount()];
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            tv[i] = (TextView) v;
            if (i != t) {
                tv[i].setBackgroundResource(R.drawable.hui_background);
                tv[i].setTextColor(getResources().getColor(R.color.gray));
            } else if (i == t) {
                tv[i].setBackgroundResource(R.drawable.green_background);
                tv[i].setTextColor(getResources().getColor(R.color.hui));
            }
        }
    }

    /**
     * Mirror of disableSubControls: it makes the same two-level set of TextViews clickable and
     * enabled again.
     */
    public static void ableSubControls(LinearLayout viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof LinearLayout) {
                for (int j = 0; j < ((LinearLayout) v).getChildCount(); j++) {
                    View tv = ((LinearLayout) v).getChildAt(j);
                    if (tv instanceof TextView) {
                        ((TextView) tv).setClickable(true);
                        ((TextView) tv).setEnabled(true);
                    }
                }
            }
        }
    }

    //定义defen()方法为每次点击都改变总分数
    private void defen() {
        // Sums all six entries, so rows never tapped count as 0, and a single tap is enough to
        // make zf publishable. For example, defen {2,1,0,2,0,0} gives zf = 5 and shows "5分". zf is
        // rewritten on each pass, so it ends equal to the full sum.
        int zongfen = 0;
        for (int i = 0; i < defen.length; i++) {
            zongfen = zongfen + defen[i];
            zf=zongfen;
        }
        tv_cydianping_defen.setText(zongfen + "分");
    }

    /**
     * Central click dispatcher for the mode switches, the 18 row options, the four picture slots,
     * publish and back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cydianping_kuaisu:
                // Quick mode: the detailed rows are locked and the seek bar is unlocked.
                disableSubControls(li_cydianping_zhuanye);
                sb_cydianping_dianping.setClickable(true);
                sb_cydianping_dianping.setEnabled(true);
                // t = 0 clears every row's highlight. defen is not reset here; zf is set to 0 to
                // match the score shown until the bar moves.
                danxuan(li_cydianping_zy1, 0);
                danxuan(li_cydianping_zy2, 0);
                danxuan(li_cydianping_zy3, 0);
                danxuan(li_cydianping_zy4, 0);
                danxuan(li_cydianping_zy5, 0);
                danxuan(li_cydianping_zy6, 0);
                tv_cydianping_defen.setText("0分");
                zf=0;
                isQuick=true;


                break;
            // Detailed mode: the rows are unlocked and the bar is locked and reset. Entries
            // already stored in defen are kept, so the next tap sums them together with the new
            // choice.
            case R.id.tv_cydianping_zhuanye:
                ableSubControls(li_cydianping_zhuanye);
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                // If the bar was not at 0, this fires onProgressChanged, which sets zf to 0 and
                // isQuick to true. The isQuick = false below must therefore come after this call.
                sb_cydianping_dianping.setProgress(0);
                tv_cydianping_defen.setText("0分");
                isQuick=false;

                break;
            // Each option case follows the same pattern for row n: lock the bar, highlight the
            // tapped option, store 2 for *_2, 1 for *_1 or 0 for *_0 in defen[n - 1], then
            // recompute the total.
            case R.id.tv_cydianping_zy1_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 1);
                defen[0] = 2;
                defen();

                break;
            case R.id.tv_cydianping_zy1_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 2);
                defen[0] = 1;
                defen();

                break;
            case R.id.tv_cydianping_zy1_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 3);
                defen[0] = 0;
                defen();

                break;
            case R.id.tv_cydianping_zy2_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 1);
                defen[1] = 2;
                defen();

                break;
            case R.id.tv_cydianping_zy2_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 2);
                defen[1] = 1;
                defen();

                break;
            case R.id.tv_cydianping_zy2_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 3);
                defen[1] = 0;
                defen();

                break;
            case R.id.tv_cydianping_zy3_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 1);
                defen[2] = 2;
                defen();
                break;
            case R.id.tv_cydianping_zy3_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 2);
                defen[2] = 1;
                defen();

                break;
            case R.id.tv_cydianping_zy3_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 3);
                defen[2] = 0;
                defen();

                break;
            case R.id.tv_cydianping_zy4_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 1);
                defen[3] = 2;
                defen();
                break;
            case R.id.tv_cydianping_zy4_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 2);
                defen[3] = 1;
                defen();

                break;

            case R.id.tv_cydianping_zy4_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 3);
                defen[3] = 0;
                defen();

                break;
            case R.id.tv_cydianping_zy5_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 1);
                defen[4] = 2;
                defen();
                break;
            case R.id.tv_cydianping_zy5_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 2);
                defen[4] = 1;
                defen();

                break;

            case R.id.tv_cydianping_zy5_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 3);
                defen[4] = 0;
                defen();

                break;
            case R.id.tv_cydianping_zy6_2:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 1);
                defen[5] = 2;
                defen();
                break;
            case R.id.tv_cydianping_zy6_1:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 2);
                defen[5] = 1;
                defen();

                break;

            case R.id.tv_cydianping_zy6_0:
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 3);
                defen[5] = 0;
                defen();

                break;
            // Records which slot the picture is for before the chooser opens; the choice is
            // consumed later in bitmapFactory.
            case R.id.iv_cydianping_tupian1:
                tp=0;
                showSelectDialog();
                break;
            case R.id.iv_cydianping_tupian2:
                tp=1;
                showSelectDialog();
                break;
            case R.id.iv_cydianping_tupian3:
                tp=2;
                showSelectDialog();
                break;
            case R.id.iv_cydianping_tupian4:
                tp=3;
                showSelectDialog();
                break;
            // A user counts as logged in when the lookup and getUserId complete without throwing;
            // any exception leaves isLogin as it was.
            case R.id.tv_cydianping_fabiao:
                //发表评分咨询
                try {
                    userId = userDao.FindUser().getUserId();
                    isLogin = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isLogin) {
                    Toast.makeText(canyudianping.this, "正在发送中...", Toast.LENGTH_SHORT).show();
                    fabiao();
                }else {
                    Toast.makeText(canyudianping.this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_cydianping_fh:
                finish();
                break;
            default:
                break;

        }


    }
    /**
     * Handles three kinds of result. Result code 35 with data marks the launching intent with
     * "fabiao" = "1", returns it as RESULT_CANCELED and closes this screen. Any other result that
     * is not cancelled is treated as a picture: request 0 reads the gallery URI from data, and
     * request 1 uses the camera's outputFileUri. The local flag keeps the picture handling from
     * running once this screen is closing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean fabiao=true;
        if(resultCode==35){
            System.out.println("------------------finish-----11--------------");
            if(data!=null){
                fabiao=false;
                try{
                    it.putExtra("fabiao", "1");
                    System.out.println("------------------finish-------------------");
                    setResult(RESULT_CANCELED, it);
                    finish();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }

            }

        }
        if(fabiao) {
            if (resultCode != RESULT_CANCELED) {
                Log.d("canyudianping", "0");
                if (requestCode==0) {
                    Toast.makeText(canyudianping.this, "正在转码图片...", Toast.LENGTH_SHORT).show();
                    // A successful gallery pick is expected to carry its content URI in data; this
                    // line dereferences data without a null check.
                    Uri uri = data.getData();


                    System.out.println("=================data===================" + data.toString());
                    bitmapFactory(uri);
                }else if(requestCode==1){
                    bitmapFactory(outputFileUri);
                }

            }

        }
    }

    /**
     * Turns a URI into a file path. A URI with no scheme or a file scheme yields its path. A
     * content URI yields the MediaStore DATA column of the first row. A null URI, any other
     * scheme, an empty cursor or a missing column yields null. The cursor is closed whenever it
     * was returned.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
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
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Runs on the main thread after a pick. It resolves the path, shrinks the file with
     * Compressor's default settings, shows the bitmap in slot tp, and stores its Base64 form in
     * tup[tp]. Picking again for the same slot overwrites both. For example, tp = 0 fills slot 1
     * and makes slot 2 clickable with the placeholder image, while tp = 3 has no next slot to
     * unlock.
     */
    private void bitmapFactory(Uri uri){
        String path = canyudianping.getRealFilePath(this, uri);
        if (path == null) {
            Toast.makeText(canyudianping.this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File ima = new File(path);

        Bitmap bitmap = Compressor.getDefault(this).compressToBitmap(ima);

        tupian[tp].setImageBitmap(bitmap);
        if(tp<3){
            // The isEnabled check stops an already unlocked next slot from having its picture
            // replaced by the placeholder when an earlier slot is re-picked.
            if(!tupian[tp+1].isEnabled()){
                tupian[tp + 1].setImageResource(R.mipmap.pppppp);
                tupian[tp + 1].setClickable(true);
                tupian[tp + 1].setEnabled(true);
            }
        }
        tup[tp] = bitmapToBase64(bitmap);
    }

    private Bitmap compressImage(Bitmap bm, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 25;
        // 原图大于1000KB时使用更低的初始压缩质量
        if (baos.toByteArray().length / 1024 > 1000) {
            options = 5;
        }
        // 循环判断压缩后图片是否大于size KB,大于继续压缩
        while (baos.toByteArray().length / 1024 > size) {
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 每次都减少20
            options -= 20;
            if (options < 0) break;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100 and returns it as Base64 text with the DEFAULT
     * flags, which wrap lines. A null bitmap returns null. Closing a ByteArrayOutputStream has no
     * effect, so toByteArray still works after close.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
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
    /**
     * Publishes only when a score exists (zf is not -1). A worker thread builds the Comment JSON
     * with the user, the score, the target id, the text, the mode and the pictures, then sends it
     * through FaBiaoDianPing.fabiao. Every path inside the try blocks ends by posting message 11,
     * so the handler hides the progress bar whether the call succeeds or fails.
     */
    private void fabiao() {
        if (zf==-1) {
            Toast.makeText(canyudianping.this, "请评分！！！", Toast.LENGTH_SHORT).show();
        }else {
            pb_cydianping.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    userDao = new UserDao(canyudianping.this);
                    User user = userDao.FindUser();
                    String isq = null;
                    if (isQuick) {
                        isq = "1";
                    } else {
                        isq = "0";
                    }
                    System.out.println("user.getUserId()=============================" + user.getUserId());
                    Comment = new JSONObject();
                    try {
                        Comment.put("UserId", user.getUserId());
                        Comment.put("UserStyle", user.getUserStyle());


                        Comment.put("CommentFraction", zf + "");

                        Comment.put("CommentObjectId", Id);
                        if (!et_cydianping_content.getText().toString().isEmpty()) {
                            String CommentContent = et_cydianping_content.getText().toString();
                            Comment.put("CommentContent", CommentContent);
                        } else {
                            // An empty text box is sent as the literal string "null", not as a
                            // JSON null.
                            Comment.put("CommentContent", "null");
                        }

                        Comment.put("isQuick", isq);
                        Comment.put("differ", "1");
                        // The Image object is always sent. It holds only the keys Image1 to Image4
                        // whose slot has data, so it is empty {} when no picture was chosen.
                        JSONObject Image = new JSONObject();
                        JSONObject Image1 = new JSONObject();
                        JSONObject Image2 = new JSONObject();
                        JSONObject Image3 = new JSONObject();
                        JSONObject Image4 = new JSONObject();
                        if (tup[0] != null) {
                            Image1.put("CommentImage", tup[0]);
                            Image1.put("CommentImageName", "CommentImageName1.png");
                            Image.put("Image1", Image1);
                        }
                        if (tup[1] != null) {
                            Image2.put("CommentImage", tup[1]);
                            Image2.put("CommentImageName", "CommentImageName2.png");

                            Image.put("Image2", Image2);
                        }
                        if (tup[2] != null) {
                            Image3.put("CommentImage", tup[2]);
                            Image3.put("CommentImageName", "CommentImageName3.png");
                            Image.put("Image3", Image3);
                        }
                        if (tup[3] != null) {
                            Image4.put("CommentImage", tup[3]);
                            Image4.put("CommentImageName", "CommentImageName4.png");
                            Image.put("Image4", Image4);
                        }
                        Comment.put("Image", Image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println("Comment=======================" + String.valueOf(Comment));
                    String str = null;
                    try {
                        str = FaBiaoDianPing.fabiao(Comment);

                        System.out.println("str=======================" + str);
                        // The reply must be JSON with "result" and "msg" strings; a missing key
                        // throws and falls into the failure branch below.
                        JSONObject jsonObject = new JSONObject(str);
                        String result = jsonObject.getString("result");
                        DZmsg = jsonObject.getString("msg");
                        System.out.println("====================" + DZmsg);
                        fabiaoornot = result.equals("0");

                        Message msg = new Message();
                        msg.obj = str;
                        msg.what = 11;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fabiaoornot = false;
                        DZmsg = "发表失败，请重试";
                        mHandler.sendEmptyMessage(11);
                    }
                }
            }).start();
        }
    }

    /**
     * Offers two choices from the picture_or_camera array. Choice 0 opens a content picker for any
     * image type with request code 0. Choice 1 asks the camera app to write to a timestamped file
     * under DCIM/Camera with request code 1, and the path is kept in outputFileUri because the
     * capture result has no URI of its own.
     */
    private void showSelectDialog() {
        String[] items = this.getResources().getStringArray(R.array.picture_or_camera);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_which_picture_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(intent, 0);
                        } else if (which == 1) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_hhmmss", Locale.getDefault());
                            String str = dateFormat.format(new Date(System.currentTimeMillis()));
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/Img_" + str + ".jpg");

                            outputFileUri = Uri.fromFile(file);
                            Toast.makeText(canyudianping.this, "正在转码图片...", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                            startActivityForResult(intent, 1);
                        }
                    }
                })
                .create()
                .show();
    }

}
