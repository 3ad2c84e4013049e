/*
 * Lets a signed-in user rate one tea and post the review. The rating comes either from a seek bar
 * (quick mode) or from picking one of three levels in each of six criteria (professional mode),
 * and up to four photos can be attached. On start, a worker thread fetches the tea's name, picture
 * and grading text and hands them to mHandler, which fills the views on the main thread; choosing
 * another tea through the search screen reloads the grading text through OkHttpUtils. Both modes
 * write one total into zf, and isQuick records which mode produced it. Sending posts a form built
 * from these fields; on success a popup shows a grade derived from zf and, in professional mode,
 * the chosen text of each criterion is posted to a second endpoint.
 */
package com.example.gjj.pingcha.detail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.MyListActivity;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.model.Dianpu;
import com.example.gjj.pingcha.model.ListSmaSpecies;
import com.example.gjj.pingcha.model.ListSpecies;
import com.example.gjj.pingcha.model.ListTea;
import com.example.gjj.pingcha.utils.Internet;
import com.example.gjj.pingcha.utils.MyUtils;
import com.example.gjj.pingcha.utils.PhotoUtils;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so a single onClick switch serves the back arrows,
 * both mode buttons, all eighteen option views, the four photo slots and the send button.
 */
@SuppressWarnings("ALL")
public class FastComment extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView tv_search;
    private EditText et_search;
    private TextView fastCom_teaname;
    private List<Dianpu> dianpuList;
    private Dianpu dianpu;
    private UserDao userDao;
    private String TeaId;
    private ListTea listTea;
    /**
     * Replaced by mHandler cases 2, 3 and 4 from the matching name list each time a species,
     * small-species or tea list finishes loading; initViewData first sets it over the speciesList
     * objects.
     */
    private ArrayAdapter adapter;
    /**
     * Null until a review is posted successfully; dispatchTouchEvent checks it to block touches on
     * the activity while the popup shows.
     */
    private CommentPopWindow commentPopWindow;
    /**
     * Shows the current zf with the 分 suffix; written by the seek bar listener, by defen() and by
     * both mode buttons.
     */
    private TextView tv_cydianping_defen;        //总评分
    private TextView tv_cydianping_fabiao;        //发表
    private TextView tv_cydianping_kuaisu;        //快速评分
    private TextView tv_cydianping_zhuanye;        //专业评分
    private TextView tv_cydiangping_gridename;   //评分标准
    private TextView tv_cydianping_zy1;           //外观
    private TextView tv_cydianping_zy2;           //汤色
    private TextView tv_cydianping_zy3;           //香气
    private TextView tv_cydianping_zy4;           //滋味
    /**
     * In every criterion the _0, _1 and _2 views show the grade3, grade2 and grade1 text and are
     * worth 0, 1 and 2 points when tapped.
     */
    private TextView tv_cydianping_zy1_0;         //外观-弱
    private TextView tv_cydianping_zy1_1;         //外观-中
    private TextView tv_cydianping_zy1_2;         //外观-强
    private TextView tv_cydianping_zy2_0;         //汤色-弱
    private TextView tv_cydianping_zy2_1;         //汤色-中
    private TextView tv_cydianping_zy2_2;         //汤色-强
    private TextView tv_cydianping_zy3_0;         //香气-弱
    private TextView tv_cydianping_zy3_1;         //香气-中
    private TextView tv_cydianping_zy3_2;         //香气-强
    private TextView tv_cydianping_zy4_0;         //滋味-弱
    private TextView tv_cydianping_zy4_1;         //滋味-中
    private TextView tv_cydianping_zy4_2;         //滋味-强
    private TextView tv_cydianping_zy5_0;         //嫩度-弱
    private TextView tv_cydianping_zy5_1;         //嫩度-中
    private TextView tv_cydianping_zy5_2;         //嫩度-强
    private TextView tv_cydianping_zy6_0;         //叶底-弱
    private TextView tv_cydianping_zy6_1;         //叶底-中
    private TextView tv_cydianping_zy6_2;         //叶底-强

    private TextView tv_cydianping_name;         //茶名
    private ImageView iv_cydianping_touxiang;    //茶头像
    private ImageView iv_cydianping_tupian1;    //图片1
    private ImageView iv_cydianping_tupian2;    //图片2
    private ImageView iv_cydianping_tupian3;    //图片3
    private ImageView iv_cydianping_tupian4;    //图片4
    private ImageView iv_cydianping_fh;            //返回箭头

    /**
     * Indexed by tp. Each slot after the first starts locked and is unlocked once the slot before
     * it gets a photo, so photos fill the slots left to right.
     */
    private ImageView[] tupian;     //图片选择数组

    /**
     * disableSubControls and ableSubControls walk its LinearLayout children to lock or unlock
     * every professional option at once.
     */
    private LinearLayout li_cydianping_zhuanye;    //包裹专业评分的LinearLayout
    /**
     * danxuan skips child 0 of each of these rows and highlights one of the later children, so
     * each row's options are its children from index 1 on.
     */
    private LinearLayout li_cydianping_zy1;    //包裹专业评分中外观的选项
    private LinearLayout li_cydianping_zy2;    //包裹专业评分中汤色的选项
    private LinearLayout li_cydianping_zy3;    //包裹专业评分中香气的选项
    private LinearLayout li_cydianping_zy4;    //包裹专业评分中滋味的选项
    private LinearLayout li_cydianping_zy5;    //包裹专业评分中嫩度的选项
    private LinearLayout li_cydianping_zy6;    //包裹专业评分中叶底的选项

    private RelativeLayout re_cydianping_kuaisu;    //包裹快速评分的RelativeLayout
    private EditText et_cydianping_content;
    /**
     * Points per criterion, 0 to 2 each, in the order appearance, liquor colour, aroma, taste,
     * tenderness, leaf base. defen() sums them into zf, so a professional total runs from 0 to 12.
     */
    private int defen[] = new int[6];
    private SeekBar sb_cydianping_dianping;
    private boolean[] img = {true, false, false, false};
    /**
     * Index 0 to 3 of the photo slot tapped last. onActivityResult and bitmapFactory write into
     * this slot, so it must not change between opening the picker and the result arriving.
     */
    private int tp = 0;    //图片选择器
    /**
     * teaImage, GridName and teaName are written by dianping on its worker thread and read by
     * mHandler case 1 on the main thread.
     */
    private String teaImage = "", GridName = "", teaName = "", gridename = "";
    /**
     * gradeNcolumnM holds the level-N text for criterion M as parsed in dianping: grade3 feeds the
     * _0 views, grade2 the _1 views and grade1 the _2 views.
     */
    private String grade3column1 = "",grade3column2 = "",grade3column3 = "",grade3column4 = "",grade3column5 = "",grade3column6 = "";
    private String grade2column1 = "",grade2column2 = "",grade2column3 = "",grade2column4 = "",grade2column5 = "",grade2column6 = "";
    private String grade1column1 = "",grade1column2 = "",grade1column3 = "",grade1column4 = "",grade1column5 = "",grade1column6 = "";
    /**
     * One Base64 JPEG string per photo slot, null while that slot has no photo; fabiao sends a
     * null slot as an empty image field.
     */
    private String[] tup = new String[4];     //图片数组

    /**
     * Set true by any seek bar change and by the quick button, and false by the professional
     * button. Only when it is false does a successful post also record the text chosen for each
     * criterion.
     */
    private boolean isQuick = false;    //是否快速评分

    /**
     * Total score sent as CommentFraction: the seek bar progress in quick mode, or the sum of
     * defen in professional mode. Both grade mappings read it.
     */
    private int zf = 0;    //总分
    private Uri outputFileUri = null;
    /**
     * Anchor view used to show CommentPopWindow centred on the screen.
     */
    private RelativeLayout rl;


    /**
     * Set true in the send case just before it is tested.
     */
    private boolean isLogin = false;   //是否登陆

    /**
     * Text of the option last tapped for each criterion; it stays empty until one is tapped. These
     * six values become the ContentValue entries of the professional record after a successful
     * post.
     */
    private String wgvalue = "";
    private String tsvalue = "";
    private String xqvalue = "";
    private String zwvalue = "";
    private String ndvalue = "";
    private String ydvalue = "";

    /**
     * The handler is created together with the activity on the main thread, so its messages run
     * there. Worker threads fill fields first and then send a code: 1 for grading data, 2 to 4 for
     * species, small-species and tea names, 11 for a send result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Copies the eighteen option texts, the tea name and the standard name written by
                // dianping into the views; this is where the initial grading data reaches the UI.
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
                    // A failure in the Picasso load call is only printed and leaves the avatar
                    // unchanged; the texts above are already set by then.
                    try {
                        Picasso.with(FastComment.this).load(teaImage).into(iv_cydianping_touxiang);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    // msg.obj is not read; the adapter is built straight from the speciesNames
                    // field, so that list must be complete before message 2 is sent.
                    adapter = new ArrayAdapter<>(FastComment.this, R.layout.spinner_checked_text, speciesNames);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    break;
                case 3:
                    // Same as case 2, built from smallSpeciesNames.
                    adapter = new ArrayAdapter<>(FastComment.this, R.layout.spinner_checked_text, smallSpeciesNames);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    break;
                case 4:
                    // Same as case 2, built from teaNames.
                    adapter = new ArrayAdapter<>(FastComment.this, R.layout.spinner_checked_text, teaNames);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                    break;
                case 11:
                    // Reads fabiaoornot and DZmsg, which must both be set before message 11 is
                    // sent; DZmsg is toasted in either branch.
                    if (fabiaoornot) {
                        Intent intent = new Intent();
                        try {
                            String dengji = null;
                            // Maps zf to a level string: 0 to 2 gives 1, 3 to 5 gives 2, 6 to 8
                            // gives 3, 9 to 11 gives 4, and exactly 12 gives 5. For example zf 7
                            // gives 3; a zf above 12 matches no branch and the extra stays null.
                            if (zf <= 2) {
                                dengji = "1";
                            } else if (zf < 6) {
                                dengji = "2";
                            } else if (zf < 9) {
                                dengji = "3";
                            } else if (zf < 12) {
                                dengji = "4";
                            } else if (zf == 12) {
                                dengji = "5";
                            }
                            intent.putExtra("dengji", dengji);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(FastComment.this, DZmsg, Toast.LENGTH_SHORT).show();
                        // The target activity starts before the confirmation dialog is built, and
                        // finish runs only when the dialog's button is pressed.
                        intent.setClass(FastComment.this, fabiao.class);
                        findViewById(R.id.pb_fast).setVisibility(View.GONE);
                        startActivity(intent);

                        AlertDialog.Builder builder = new AlertDialog.Builder(FastComment.this);
                        builder.setMessage("点评成功");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.create();
                        builder.show();
                    } else {
                        Toast.makeText(FastComment.this, DZmsg, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };
    /**
     * Success flag read by mHandler case 11.
     */
    private boolean fabiaoornot;
    /**
     * Message toasted by mHandler case 11 on both success and failure.
     */
    private String DZmsg;
    /**
     * Grade label set in the send callback before CommentPopWindow is constructed; the constructor
     * copies it into the popup text.
     */
    private String dengji;
    private String Id;
    /**
     * Id of the tea being reviewed, set from the launch intent or from a search result. While it
     * is empty, fabiao stops with a toast before sending.
     */
    private String commentObjectId = "";
    private JSONObject Comment;
    /**
     * User type read from the user preferences in onCreate. A value of 1 makes userId come from
     * the UserId key; any other value makes it come from the shopId key.
     */
    private String userStyle;
    private String userId;
    private ListSpecies species;
    private ListSmaSpecies smaSpecies;
    /**
     * These lists are filled on worker threads by getDaleiData, getXiaoLeiSpinner and
     * getChaSpinner; the matching name lists feed the adapter in mHandler.
     */
    private List<ListSpecies> speciesList = new ArrayList<>();
    private List<ListSmaSpecies> smallSpeciesList = new ArrayList<>();
    private List<ListTea> teaList = new ArrayList<>();
    private List<String> speciesNames = new ArrayList<>();
    private List<String> smallSpeciesNames = new ArrayList<>();
    private List<String> teaNames = new ArrayList<>();
    private List<String> list_4 = new ArrayList<>();

    private Spinner spinnerDalei;
    private Spinner spinnerXiaolei;
    private Spinner spinnerMingcha;

    private Internet internet;

    /**
     * Used only for the first grading request in onCreate; it stays null when the activity is
     * started without a commentObjectId extra.
     */
    public String teaId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_comment);
        // userId depends on the stored user type, but fabiao's first check reads the UserId key
        // whatever the type, so a user whose style is not 1 also needs a non-empty UserId to send.
        userStyle = new SPUtils("user").getString("UserStyle", "");
        if ("1".equals(userStyle)) {
            userId = new SPUtils("user").getString("UserId", "");

        } else {
            userId = new SPUtils("user").getString("shopId", "");
        }
        // Must run after setContentView, because it looks up the back button in the inflated
        // layout.
        initView();

        rl = (RelativeLayout) findViewById(R.id.rl);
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

        //查找控件
        tv_search = (TextView) findViewById(R.id.tv_search);
        fastCom_teaname = (TextView) findViewById(R.id.fastCom_teaname);
        et_search = (EditText) findViewById(R.id.et_search);


        // Collects the slots so onActivityResult and bitmapFactory can address the tapped one
        // through tp instead of four separate branches.
        tupian = new ImageView[4];
        tupian[0] = iv_cydianping_tupian1;
        tupian[1] = iv_cydianping_tupian2;
        tupian[2] = iv_cydianping_tupian3;
        tupian[3] = iv_cydianping_tupian4;

        // When launched for a specific tea, the extra id becomes both the review target and the id
        // for the first grading request. Without it, commentObjectId stays empty until a search
        // result arrives, and the grading request runs with a null id.
        String id = getIntent().getStringExtra("commentObjectId");
        String name = getIntent().getStringExtra("teaName");
        Log.e("aaa", "(FastComment.java:1212)"+id+"==="+name);
        if(!TextUtils.isEmpty(id)){
            commentObjectId = id;
            teaId = id;
            fastCom_teaname.setText(name);
        }


        // All these clicks go to this activity's onClick. The seek bar is also registered, but its
        // score comes from the change listener below.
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
        li_cydianping_zhuanye.setOnClickListener(this);
        sb_cydianping_dianping.setOnClickListener(this);
        // Only the first photo slot starts usable; each new photo unlocks the next slot in
        // onActivityResult.
        iv_cydianping_tupian2.setClickable(false);
        iv_cydianping_tupian2.setEnabled(false);
        iv_cydianping_tupian3.setClickable(false);
        iv_cydianping_tupian3.setEnabled(false);
        iv_cydianping_tupian4.setClickable(false);
        iv_cydianping_tupian4.setEnabled(false);

        //关键字搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //关键字
                String searchName = et_search.getText().toString().trim();
                // A blank keyword only shows a toast. Otherwise MyListActivity opens with request
                // code 5, and onActivityResult accepts its answer only with result code 11.
                if (TextUtils.isEmpty(searchName)) {
                    Toast.makeText(FastComment.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(FastComment.this, MyListActivity.class);
                    intent.putExtra("QueryType","1");
                    intent.putExtra("QueryName",searchName);
                    startActivityForResult(intent, 5);
                }
            }
        });


        // Any progress change sets zf and turns isQuick on, including the setProgress(0) made by
        // the professional button; that button therefore sets isQuick back to false after calling
        // setProgress.
        sb_cydianping_dianping.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is shown with the 分 suffix and copied into zf unchanged, so a quick
                // score ranges up to the seek bar's maximum.
                tv_cydianping_defen.setText(progress + "分");
                zf = progress;
                isQuick = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb locks every professional option, so once a seek bar score is
                // set, tapping an option cannot replace zf.
                disableSubControls(li_cydianping_zhuanye);
            }
        });
        // dianping does blocking network I/O, so it runs off the main thread. Any exception from
        // the request or the parsing is only printed, and the option views keep their layout text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dianping(teaId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取茶叶信息和评分标准
     * @param id
     * @throws Exception
     */
    private void dianping(String id) throws Exception {
        System.out.println("id==========" + id);
        internet = new Internet();

        // The id sits between percent-encoded single quotes in the query string and is not encoded
        // any further.
        String url = internet.internet() + "conGetGrid?TeaId=%27" + id + "%27";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        String result;
        // The connection manager is shut down in finally, so its connections are released even
        // when execute or reading the body throws; the exception still reaches the caller's catch.
        try {
            HttpResponse response = httpClient.execute(httpGet);
            result = EntityUtils.toString(response.getEntity(), "utf-8");
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Expects data[0] to hold teaName, teaImage and a Grid array; only the first Grid entry
        // and the first object of each grade array are read. A missing key throws before message 1
        // is sent, so the views stay unchanged even if some fields were already written.
        JSONObject jsonObject = new JSONObject(result);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        JSONObject jsonObjectSon = jsonArray.getJSONObject(0);
        Logger.e(result);
        System.out.println(jsonObjectSon);

        JSONArray jsonArrayNews = jsonObjectSon.getJSONArray("Grid");
        JSONObject j = (JSONObject) jsonArrayNews.opt(0);

        // GridName is shown as the title of the grading standard in mHandler case 1.
        GridName = j.getString("GridName");
        teaName = jsonObjectSon.getString("teaName");
        teaImage = jsonObjectSon.getString("teaImage");

        JSONArray grade1Array = j.getJSONArray("grade1");
        JSONObject ji1 = grade1Array.getJSONObject(0);
        grade1column1=ji1.getString("column1");
        grade1column2=ji1.getString("column2");
        grade1column3=ji1.getString("column3");
        grade1column4=ji1.getString("column4");
        grade1column5=ji1.getString("column5");
        grade1column6=ji1.getString("column6");

        JSONArray grade2Array = j.getJSONArray("grade2");
        JSONObject ji2 = grade2Array.getJSONObject(0);
        grade2column1=ji2.getString("column1");
        grade2column2=ji2.getString("column2");
        grade2column3=ji2.getString("column3");
        grade2column4=ji2.getString("column4");
        grade2column5=ji2.getString("column5");
        grade2column6=ji2.getString("column6");

        JSONArray grade3Array = j.getJSONArray("grade3");
        JSONObject ji3 = grade3Array.getJSONObject(0);
        grade3column1=ji3.getString("column1");
        grade3column2=ji3.getString("column2");
        grade3column3=ji3.getString("column3");
        grade3column4=ji3.getString("column4");
        grade3column5=ji3.getString("column5");
        grade3column6=ji3.getString("column6");

        // Sent only after all eighteen texts are parsed, so the handler never shows a half-read
        // grading table.
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }


    /**
     * 把指定Layout下所有控件设为disable
     */
    public static void disableSubControls(LinearLayout viewGroup) {
        // Visits only two levels: the direct LinearLayout children and their direct TextView
        // children. Other views, and views nested deeper, keep their state; Button and EditText
        // subclass TextView and would be locked too.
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
     * 设置单选框
     *
     * @param viewGroup 需要设置的布局
     * @param t         选中的下标
     */
    public void danxuan(LinearLayout viewGroup, int t) {
        // The array is sized to the child count, but index 0 is never filled because the loop
        // starts at 1 and skips the row's first child.
        TextView[] tv = new TextView[viewGroup.getChildCount()];
        // Every child from index 1 on is cast to TextView, so a row must hold only TextViews after
        // its first child. t is a child index: 0 matches no child and clears the whole row, which
        // the quick button relies on; 1 to 3 highlights that child and clears the rest.
        for (int i = 1; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            tv[i] = (TextView) v;
            if (i != t) {
                tv[i].setBackgroundResource(0);
                tv[i].setTextColor(getResources().getColor(R.color.green));
            } else if (i == t) {
                tv[i].setBackgroundResource(R.drawable.green_background);
                tv[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * 把指定Layout下所有控件设为enable
     */
    public static void ableSubControls(LinearLayout viewGroup) {
        // Same two-level walk as disableSubControls, but enabling; it unlocks the options when
        // professional mode is chosen.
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


    /**
     * Recomputes the professional total from scratch on every option tap, so picking a new level
     * for a criterion replaces its old points. For example, points {2,1,0,2,2,1} give zf 8 and the
     * label 8分.
     */
    private void defen() {
        int zongfen = 0;
        for (int i = 0; i < defen.length; i++) {
            zongfen = zongfen + defen[i];
            // zf is assigned inside the loop, but after the last pass it holds the full sum.
            zf = zongfen;
        }
        tv_cydianping_defen.setText(zongfen + "分");

    }

    /**
     * One switch over view ids handles every registered view. Each option case stores the option
     * text, locks the seek bar, highlights the option, sets that criterion's points and recomputes
     * the total.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            //快捷评分
            case R.id.tv_cydianping_kuaisu:
                // Locks the options, unlocks the seek bar, clears every highlight through danxuan
                // index 0 and zeroes all points, so no professional pick carries into a quick
                // score; zf stays 0 until the seek bar moves.
                disableSubControls(li_cydianping_zhuanye);
                sb_cydianping_dianping.setClickable(true);
                sb_cydianping_dianping.setEnabled(true);
                danxuan(li_cydianping_zy1, 0);
                danxuan(li_cydianping_zy2, 0);
                danxuan(li_cydianping_zy3, 0);
                danxuan(li_cydianping_zy4, 0);
                danxuan(li_cydianping_zy5, 0);
                danxuan(li_cydianping_zy6, 0);
                zf = 0;
                defen[0] = 0;
                defen[1] = 0;
                defen[2] = 0;
                defen[3] = 0;
                defen[4] = 0;
                defen[5] = 0;
                tv_cydianping_defen.setText("0分");
                isQuick = true;
                break;

            //专业评分
            case R.id.tv_cydianping_zhuanye:
                // Unlocks the options and locks the seek bar. setProgress(0) fires the change
                // listener, which sets isQuick true, so the isQuick assignment below has to come
                // after it.
                ableSubControls(li_cydianping_zhuanye);
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                sb_cydianping_dianping.setProgress(0);
                tv_cydianping_defen.setText("0分");
                zf = 0;
                defen[0] = 0;
                defen[1] = 0;
                defen[2] = 0;
                defen[3] = 0;
                defen[4] = 0;
                defen[5] = 0;
                isQuick = false;
                break;

            //外观-弱
            case R.id.tv_cydianping_zy1_0:
                // Weak options highlight child 3 and score 0, middle options child 2 and 1 point,
                // strong options child 1 and 2 points. The same pattern repeats for all six
                // criteria, each writing its own index in defen and its own value string.
                wgvalue = tv_cydianping_zy1_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 3);
                defen[0] = 0;
                defen();
                break;

            //外观-中
            case R.id.tv_cydianping_zy1_1:
                wgvalue = tv_cydianping_zy1_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 2);
                defen[0] = 1;
                defen();
                break;

            //外观-强
            case R.id.tv_cydianping_zy1_2:
                wgvalue = tv_cydianping_zy1_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy1, 1);
                defen[0] = 2;
                defen();
                break;

            //汤色-弱
            case R.id.tv_cydianping_zy2_0:
                tsvalue = tv_cydianping_zy2_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 3);
                defen[1] = 0;
                defen();
                break;

            //汤色-中
            case R.id.tv_cydianping_zy2_1:
                tsvalue = tv_cydianping_zy2_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 2);
                defen[1] = 1;
                defen();
                break;

            //汤色-强
            case R.id.tv_cydianping_zy2_2:
                tsvalue = tv_cydianping_zy2_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy2, 1);
                defen[1] = 2;
                defen();
                break;

            //香气-弱
            case R.id.tv_cydianping_zy3_0:
                xqvalue = tv_cydianping_zy3_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 3);
                defen[2] = 0;
                defen();
                break;

            //香气-中
            case R.id.tv_cydianping_zy3_1:
                xqvalue = tv_cydianping_zy3_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 2);
                defen[2] = 1;
                defen();
                break;

            //香气-强
            case R.id.tv_cydianping_zy3_2:
                xqvalue = tv_cydianping_zy3_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy3, 1);
                defen[2] = 2;
                defen();
                break;

            //滋味-弱
            case R.id.tv_cydianping_zy4_0:
                zwvalue = tv_cydianping_zy4_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 3);
                defen[3] = 0;
                defen();
                break;

            //滋味-中
            case R.id.tv_cydianping_zy4_1:
                zwvalue = tv_cydianping_zy4_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 2);
                defen[3] = 1;
                defen();
                break;

            //滋味-强
            case R.id.tv_cydianping_zy4_2:
                zwvalue = tv_cydianping_zy4_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy4, 1);
                defen[3] = 2;
                defen();
                break;

            //嫩度-弱
            case R.id.tv_cydianping_zy5_0:
                ndvalue = tv_cydianping_zy5_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 3);
                defen[4] = 0;
                defen();
                break;

            //嫩度-中
            case R.id.tv_cydianping_zy5_1:
                ndvalue = tv_cydianping_zy5_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 2);
                defen[4] = 1;
                defen();
                break;

            //嫩度-强
            case R.id.tv_cydianping_zy5_2:
                ndvalue = tv_cydianping_zy5_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy5, 1);
                defen[4] = 2;
                defen();
                break;

            //叶底-弱
            case R.id.tv_cydianping_zy6_0:
                ydvalue = tv_cydianping_zy6_0.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 3);
                defen[5] = 0;
                defen();
                break;

            //叶底-中
            case R.id.tv_cydianping_zy6_1:
                ydvalue = tv_cydianping_zy6_1.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 2);
                defen[5] = 1;
                defen();
                break;

            //叶底-强
            case R.id.tv_cydianping_zy6_2:
                ydvalue = tv_cydianping_zy6_2.getText().toString();
                sb_cydianping_dianping.setClickable(false);
                sb_cydianping_dianping.setEnabled(false);
                danxuan(li_cydianping_zy6, 1);
                defen[5] = 2;
                defen();
                break;

            //图片1
            case R.id.iv_cydianping_tupian1:
                // tp is set before the picker opens, and the returned photo is written into this
                // slot later.
                tp = 0;
                showSelectDialog();
                break;

            //图片2
            case R.id.iv_cydianping_tupian2:
                tp = 1;
                showSelectDialog();
                break;

            //图片3
            case R.id.iv_cydianping_tupian3:
                tp = 2;
                showSelectDialog();
                break;

            //图片4
            case R.id.iv_cydianping_tupian4:
                tp = 3;
                showSelectDialog();
                break;

            case R.id.tv_cydianping_fabiao:

                try {
                    // isLogin is set true here in every case, so this branch always reaches
                    // fabiao, whose own checks handle a missing login.
                    isLogin = true;
                } catch (Exception e) {

                    e.printStackTrace();
                }
                if (isLogin) {
                    fabiao();
                } else {
                    Toast.makeText(this, "您还没有登录，请登录后再尝试！", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_cydianping_fh:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK takes the photo from PhotoUtils.imageFileUri. Request 2 takes
        // the picked image from the result intent's data URI and only requires that intent to be
        // non-null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Glide only displays the image; the data that is uploaded is a separate Base64 string
            // that MyUtils.bitmapToBase64 makes from the same URI.
            Glide.with(this)
                    .load(PhotoUtils.imageFileUri)
                    .into(tupian[tp]);
            tup[tp] = MyUtils.bitmapToBase64(PhotoUtils.imageFileUri, this);
            // Unlocks the next slot only if it is still locked, so redoing an earlier slot leaves
            // later photos alone. For example, a photo in slot 0 unlocks slot 1, and tp 3 has no
            // next slot.
            if (tp < 3 && !tupian[tp + 1].isEnabled()) {
                tupian[tp + 1].setImageResource(R.mipmap.pppppp);
                tupian[tp + 1].setClickable(true);
                tupian[tp + 1].setEnabled(true);
            }
        } else if (requestCode == 2 && data != null) {

            Glide.with(this)
                    .load(data.getData())
                    .into(tupian[tp]);
            tup[tp] = MyUtils.bitmapToBase64(data.getData(), this);
            if (tp < 3 && !tupian[tp + 1].isEnabled()) {
                tupian[tp + 1].setImageResource(R.mipmap.pppppp);
                tupian[tp + 1].setClickable(true);
                tupian[tp + 1].setEnabled(true);
            }
        }else if(requestCode==5&&resultCode==11){
            String teaName = data.getStringExtra("TeaName");
            commentObjectId = data.getStringExtra("id");
            fastCom_teaname.setText(teaName);
            pingWenBiaoZhun(commentObjectId);
        }
    }

    /**
     * 评分标准
     *
     * @param id
     */
    private void pingWenBiaoZhun(String id) {
        // Unlike dianping, this posts TeaId as a form field and refreshes only the eighteen option
        // texts; the tea picture and the standard name keep their earlier values.
        OkHttpUtils
                .post()
                .url("http://m.teareview.example/conGetGrid")
                .addParams("TeaId", id)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FastComment.this, "评分标准获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("789",response);
                        try {
                            // Reads the same shape as dianping: data[0].Grid[0], then the first
                            // object of grade1, grade2 and grade3.
                            JSONObject grids = new JSONObject(response).getJSONArray("data").getJSONObject(0).getJSONArray("Grid").getJSONObject(0);
                            JSONObject grade1 = grids.getJSONArray("grade1").getJSONObject(0);
                            JSONObject grade2 = grids.getJSONArray("grade2").getJSONObject(0);
                            JSONObject grade3 = grids.getJSONArray("grade3").getJSONObject(0);
                            // grade1 fills the _2 views, grade2 the _1 views and grade3 the _0
                            // views, matching mHandler case 1.
                            tv_cydianping_zy2_2.setText(grade1.getString("column2"));
                            tv_cydianping_zy2_1.setText(grade2.getString("column2"));
                            tv_cydianping_zy2_0.setText(grade3.getString("column2"));

                            tv_cydianping_zy3_2.setText(grade1.getString("column3"));
                            tv_cydianping_zy3_1.setText(grade2.getString("column3"));
                            tv_cydianping_zy3_0.setText(grade3.getString("column3"));

                            tv_cydianping_zy4_2.setText(grade1.getString("column4"));
                            tv_cydianping_zy4_1.setText(grade2.getString("column4"));
                            tv_cydianping_zy4_0.setText(grade3.getString("column4"));

                            tv_cydianping_zy5_2.setText(grade1.getString("column5"));
                            tv_cydianping_zy5_1.setText(grade2.getString("column5"));
                            tv_cydianping_zy5_0.setText(grade3.getString("column5"));

                            tv_cydianping_zy6_2.setText(grade1.getString("column6"));
                            tv_cydianping_zy6_1.setText(grade2.getString("column6"));
                            tv_cydianping_zy6_0.setText(grade3.getString("column6"));

                            tv_cydianping_zy1_2.setText(grade1.getString("column1"));
                            tv_cydianping_zy1_1.setText(grade2.getString("column1"));
                            tv_cydianping_zy1_0.setText(grade3.getString("column1"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 压缩图片
     *
     * @param uri
     */
    private void bitmapFactory(Uri uri) {

        // If getBitmap throws, bitmap stays null and is still passed on to compressImage.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The slot shows the recompressed bitmap, and tup receives that same bitmap re-encoded, so
        // what is shown matches what is uploaded.
        Bitmap bitmap1 = compressImage(bitmap, 2048);

        //显示在ImageView上
        tupian[tp].setImageBitmap(bitmap1);

        // Same next-slot unlock as in onActivityResult.
        if (tp < 3 && !tupian[tp + 1].isEnabled()) {
            tupian[tp + 1].setImageResource(R.mipmap.pppppp);
            tupian[tp + 1].setClickable(true);
            tupian[tp + 1].setEnabled(true);
        }

        tup[tp] = bitmapToBase64(bitmap1);
    }


    //质量压缩方法
    private Bitmap compressImage(Bitmap bm, int size) {
        // Encodes at JPEG quality 50 and decodes the bytes back, so the bitmap returned has the
        // same dimensions but carries the quality-50 loss; only the logged byte count shows the
        // compressed size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //第一个参数 ：图片格式 ，第二个参数： 图片质量，100为最高，0为最差  ，第三个参数：保存压缩后的数据的流
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        Log.e("aaa", "(FastComment.java:851)"+baos.toByteArray().length);
        return bitmap;
    }

    /**
     * Returns null for a null bitmap or an I/O error. Otherwise it returns the quality-100 JPEG
     * bytes in Base64.DEFAULT form, which breaks the output into lines with newline characters.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // full data afterwards, and the second close in finally does nothing.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                //base64是字符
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
     * Checks, in order, for a stored UserId, a tea name, a zf other than -1, a non-empty userId
     * and a non-empty commentObjectId. A failed check shows a toast, sends nothing and dismisses
     * the progress dialog if it already exists. Otherwise the form is posted and the reply is
     * handled in the callback.
     */
    private void fabiao() {
        // The value is read fresh from the user preferences on each send, so a login done on
        // another screen counts without recreating this activity.
        if (TextUtils.isEmpty(new SPUtils("user").getString("UserId", ""))) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            // The name view is filled from the launch extra or the search result; an empty name
            // stops the send before the dialog appears.
            if (TextUtils.isEmpty(fastCom_teaname.getText().toString())) {
                Toast.makeText(this, "请选择茶叶!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is shown before the remaining checks, so every later failure branch, both
            // network callbacks and the outer catch must dismiss it.
            final ProgressDialog pd = new ProgressDialog(this);
            pd.setMessage("正在上传中");
            pd.show();
            Log.e("789", "1");
            // A zf of -1 is treated as no score. A score of zero passes this check and is sent as
            // 0.
            if (zf == -1) {
                pd.dismiss();
                Toast.makeText(FastComment.this, "请评分！！！", Toast.LENGTH_SHORT).show();
            } else if ("".equals(userId)) {
                pd.dismiss();
                Toast.makeText(FastComment.this, "没有登录，还不能发表点评", Toast.LENGTH_SHORT).show();
            } else {
                // isQuick is sent as "1" for a quick review and "0" for a professional one.
                String isq = isQuick?"1":"0";
                final ArrayList<Boolean> askFabiao = new ArrayList<>();
                if(!isQuick){
                    Collections.reverse(askFabiao);
                }

                Log.e("789", "2");
                Comment = new JSONObject();

                try {
                    HashMap<String, String> params = new HashMap<>();
                    Comment.put("UserId", userId);
                    Comment.put("UserStyle", userStyle);
                    Comment.put("CommentFraction", ""+zf);//评分
                    Comment.put("CommentObjectId",commentObjectId );//发表点评对象Id
                    Comment.put("isQuick",isq);//是否是快捷点评，0是非快捷，1是快捷

                    // Empty content is sent as an empty string rather than left out, so the
                    // CommentContent key is present in every post.
                    if (!et_cydianping_content.getText().toString().isEmpty()) {//点评内容
                        String CommentContent = et_cydianping_content.getText().toString();
                        Comment.put("CommentContent", CommentContent);
                        params.put("CommentContent",CommentContent);
                    }else{
                        params.put("CommentContent","");
                        Comment.put("CommentContent", "");
                    }
                    params.put("CommentFraction", "" + zf);//评分

                    // The target id is checked only after the content fields are written, but
                    // nothing is sent while it is empty.
                    if ("".equals(commentObjectId)) {
                        pd.dismiss();
                        ToastUtils.showShortToast("请选择茶类");
                    } else {
                        params.put("CommentObjectId", commentObjectId);//发表点评对象Id
                        params.put("isQuick",isq);
                        // differ is sent as the constant 1 with every post.
                        params.put("differ","1");

                        JSONObject Image = new JSONObject();
                        JSONObject Image1 = new JSONObject();
                        JSONObject Image2 = new JSONObject();
                        JSONObject Image3 = new JSONObject();
                        JSONObject Image4 = new JSONObject();
                        // Each slot adds its imageN field either as the Base64 string or as an
                        // empty string, so all four keys are present; with two photos, image1 and
                        // image2 carry data and image3 and image4 are empty.
                        if (tup[0] != null) {
                            params.put("image1", tup[0]);//发表点评图片1
                            Image1.put("CommentImage", tup[0]);
                            Image1.put("CommentImageName", "CommentImageName1.png");
                            Image.put("Image1", Image1);
                        }else{
                            params.put("image1","");//发表点评图片1
                        }
                        if (tup[1] != null) {
                                params.put("image2", tup[1]);//发表点评图片2
                            Image2.put("CommentImage", tup[1]);
                            Image2.put("CommentImageName", "CommentImageName2.png");
                            Image.put("Image2", Image2);
                        }else{
                            params.put("image2","");//发表点评图片2
                        }
                        if (tup[2] != null) {
                            params.put("image3", tup[2]);//发表点评图片3
                            Image3.put("CommentImage", tup[2]);
                            Image3.put("CommentImageName", "CommentImageName3.png");
                            Image.put("Image3", Image3);
                        }else{
                            params.put("image3","");//发表点评图片3
                        }
                        if (tup[3] != null) {
                                params.put("image4", tup[3]);//发表点评图片4
                            Image4.put("CommentImage", tup[3]);
                            Image4.put("CommentImageName", "CommentImageName4.png");
                            Image.put("Image4", Image4);
                        }else{
                            params.put("image4","");//发表点评图片4
                        }

                        // The user fields are added last; the map is unordered, so the order of
                        // insertion has no effect on the form.
                        params.put("UserId", userId);//发表点评用户Id
                        params.put("UserStyle", userStyle);//发表点评用户类型

                        Log.e("789",params.toString());
                        // Send is locked while the request is in flight to prevent duplicate
                        // posts, and both callbacks unlock it.
                        tv_cydianping_fabiao.setClickable(false);

                        OkHttpUtils
                                .post()
                                .url("http://m.teareview.example/conCommentPublishForIOS")
                                .params(params)
                                .build()
                                .execute(new StringCallback() {

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // On a network failure only the log shows the error; no
                                        // toast is shown, and the user can press send again.
                                        Log.e("789", e + "");
                                        tv_cydianping_fabiao.setClickable(true);
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Log.e("789", response);
                                        tv_cydianping_fabiao.setClickable(true);
                                        pd.dismiss();
                                        // Success is detected by the reply text containing 成功,
                                        // without parsing. Any other reply is expected to be JSON
                                        // with a msg field, which is shown as a toast.
                                        if (response.contains("成功")) {
                                            // Grade label from zf: 12 gives 特级, 9 to 11 一级, 6 to 8
                                            // 二级, 3 to 5 三级, and anything else 四级; for example zf
                                            // 10 gives 一级. It must be set before CommentPopWindow
                                            // is constructed, because the constructor copies it.
                                            if (zf == 12) {
                                                dengji = "特级";
                                            } else if (zf >= 9 && zf < 12) {
                                                dengji = "一级";
                                            } else if (zf >= 6 && zf < 9) {
                                                dengji = "二级";
                                            } else if (zf >= 3 && zf < 6) {
                                                dengji = "三级";
                                            } else {
                                                dengji = "四级";
                                            }
                                            // Collects the grade and the tea name only for the log
                                            // line below.
                                            String[] info = {dengji, fastCom_teaname.getText().toString()};
                                            Log.e("aaa", "(FastComment.java:1019)"+info[0]+"==="+info[1]);
                                            commentPopWindow = new CommentPopWindow();
                                            commentPopWindow.setOutsideTouchable(false);
                                            // The popup dims the activity window and blocks its
                                            // touches; closing it finishes the activity.
                                            commentPopWindow.showAtLocation(rl,Gravity.CENTER,0,0);
                                            // A professional review is followed by a second post
                                            // carrying the chosen text of each criterion. Its
                                            // reply is only logged and a failure is ignored, so
                                            // the review already posted stands either way.
                                            if(!isQuick){
                                                //点评成功之后,记录专业评分

                                                String UserId = userId;
                                                String UserType = userStyle;
                                                String ObjectId = commentObjectId;
                                                // The record always uses ObjectType 1, with the
                                                // reviewed tea's id as ObjectId.
                                                String ObjectType = "1";
                                                try {
                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("ContentItem","外观");
                                                    jsonObject.put("ContentValue",wgvalue);
                                                    JSONObject jsonObject2 = new JSONObject();
                                                    jsonObject2.put("ContentItem","汤色");
                                                    jsonObject2.put("ContentValue",tsvalue);
                                                    JSONObject jsonObject3 = new JSONObject();
                                                    jsonObject3.put("ContentItem","香气");
                                                    jsonObject3.put("ContentValue",xqvalue);
                                                    JSONObject jsonObject4 = new JSONObject();
                                                    jsonObject4.put("ContentItem","滋味");
                                                    jsonObject4.put("ContentValue",zwvalue);
                                                    JSONObject jsonObject5 = new JSONObject();
                                                    jsonObject5.put("ContentItem","嫩度");
                                                    jsonObject5.put("ContentValue",ndvalue);
                                                    JSONObject jsonObject6 = new JSONObject();
                                                    jsonObject6.put("ContentItem","叶底");
                                                    jsonObject6.put("ContentValue",ydvalue);


                                                    // The six items go in a fixed criterion order under
                                                    // the key tea. A criterion that was never tapped is
                                                    // sent with an empty ContentValue.
                                                    JSONArray jsonArray = new JSONArray();
                                                    jsonArray.put(jsonObject);
                                                    jsonArray.put(jsonObject2);
                                                    jsonArray.put(jsonObject3);
                                                    jsonArray.put(jsonObject4);
                                                    jsonArray.put(jsonObject5);
                                                    jsonArray.put(jsonObject6);

                                                    JSONObject json = new JSONObject();
                                                    json.put("tea",jsonArray);
                                                    Log.e("aaa","(FastComment.java:1090)"+json.toString());


                                                    // This map shadows the outer form map and is final
                                                    // so the inner callback can log it.
                                                    final HashMap<String,String> params = new HashMap<>();
                                                    params.put("UserId",UserId);
                                                    params.put("UserType",UserType);
                                                    params.put("ObjectId",ObjectId);
                                                    params.put("ObjectType",ObjectType);
                                                    // Content carries the whole criteria object as one
                                                    // JSON string in a single form field.
                                                    params.put("Content",json.toString());
                                                    Log.e("aaa","(FastComment.java:1107)"+params.toString());

                                                    OkHttpUtils
                                                            .post()
                                                            .url("http://m.teareview.example/conRecordProfessionalComm")
                                                            .params(params)
                                                            .build()
                                                            .execute(new StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int id) {
                                                                }

                                                                @Override
                                                                public void onResponse(String response, int id) {
                                                                    Log.e("aaa","(FastComment.java:1108)"+params.toString()+"====http://m.teareview.example/conRecordProfessionalComm");
                                                                    Log.e("aaa","(FastComment.java:1106)"+response);
                                                                }
                                                            });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }else {
                                            // A failure reply that is not JSON ends in the printed
                                            // JSONException, and no toast is shown.
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                Toast.makeText(FastComment.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_cydianping_fabiao.setClickable(true);
                    pd.dismiss();
                }

            }
        }
    }


    /**
     * Delegates to PhotoUtils.choosePhoto; the result fills whichever slot tp names when it
     * arrives.
     */
    private void showSelectDialog() {
        PhotoUtils.choosePhoto(this);
    }

    /**
     * Wires only the back button; every other view is looked up in onCreate.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    /**
     * Starts the species load on a worker thread and at once sets adapter over the speciesList
     * objects; mHandler case 2 later replaces it with an adapter over the species names.
     */
    public void initViewData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getDaleiData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        dianpu = new Dianpu();
        dianpuList = new ArrayList<>();

        adapter = new ArrayAdapter<>(this, R.layout.spinner_checked_text, speciesList);


    }

    /**
     * Blocking request, so it must run off the main thread. Expects data[0] to be an object whose
     * keys run Species1, Species2 and so on up to its key count, each holding one species as its
     * first entry; a gap in the numbering makes getJSONArray throw, and no message is sent.
     */
    public void getDaleiData() throws Exception {
        Internet net = new Internet();
        String url = net.internet() + "conListSpecies";
        HttpGet httpGet = new HttpGet(url);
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
        // An empty data array gives null here, and the length() call in the loop then throws,
        // ending the load without a message.
        JSONObject jsonObjectSon = (JSONObject) jsonObject.getJSONArray("data").opt(0);

        speciesList.clear();
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("Species" + (i + 1)).optJSONObject(0);

            species = new ListSpecies();
            species.setSpeciesName(j.getString("SpeciesName"));
            species.setSpeciesId(j.getString("SpeciesId"));

            speciesNames.add(j.getString("SpeciesName"));
            speciesList.add(species);
        }

        Message msg = new Message();
        msg.what = 2;
        // obj carries the list, but case 2 reads the speciesNames field directly.
        msg.obj = speciesNames;
        mHandler.sendMessage(msg);

    }

    /**
     * 小类：有参数
     *
     * @throws Exception
     */
    private void getXiaoLeiSpinner(String speciesId) throws Exception {

        // A null id is sent as an empty parameter value; the id is appended to the URL without
        // encoding.
        if (speciesId == null) {
            speciesId = "";
        }
        Internet net = new Internet();
        String url = net.internet() + "conListSmallSpecies?speciesId=" + speciesId;
        HttpGet httpGet = new HttpGet(url);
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
        Log.e("------bbb----", jsonObjectSon.length() + "");

        // Both the object list and the name list are cleared first, so a reload replaces the
        // previous small-species entries.
        smallSpeciesList.clear();
        smallSpeciesNames.clear();
        for (int i = 0; i < jsonObjectSon.length(); i++) {
            // Keys are expected to run SmallSpecies1 to SmallSpeciesN, where N is the object's key
            // count; a missing number throws and stops the load.
            JSONObject j = jsonObjectSon.getJSONArray("SmallSpecies" + (i + 1)).optJSONObject(0);
            smaSpecies = new ListSmaSpecies();
            smaSpecies.setSmaSpeciesName(j.getString("SmallSpeciesName"));
            smaSpecies.setSmaSpeciesId(j.getString("SmallSpeciesId"));
            smallSpeciesList.add(smaSpecies);

            smallSpeciesNames.add(j.getString("SmallSpeciesName"));
            Logger.e("SmallSpeciesName", j.getString("SmallSpeciesName"));
            Logger.e("SmaSpecsLength", smallSpeciesNames.size() + "");
        }

        Message msg = new Message();
        msg.what = 3;
        msg.obj = smallSpeciesNames;
        mHandler.sendMessage(msg);
    }

    /**
     * Same pattern for teas: a null value becomes empty, both lists are cleared and refilled from
     * the keys tea1 to teaN, and message 4 follows.
     */
    private void getChaSpinner(String TeaSmallSpecies) throws Exception

    {
        if (TeaSmallSpecies == null) {
            TeaSmallSpecies = "";
        }
        Internet net = new Internet();
        String url = net.internet() + "conListTea?TeaSmallSpecies=" + TeaSmallSpecies;
        HttpGet httpGet = new HttpGet(url);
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
        teaNames.clear();
        teaList.clear();
        JSONObject jsonObjectSon = (JSONObject) jsonArray.opt(0);

        for (int i = 0; i < jsonObjectSon.length(); i++) {
            JSONObject j = jsonObjectSon.getJSONArray("tea" + (i + 1)).optJSONObject(0);
            Logger.w("cha", j.toString());
            listTea = new ListTea();
            // Each of these seven fields must be present in every tea entry, or getString throws
            // and the whole load stops before message 4.
            listTea.setTeaDailyVote(j.getString("TeaDailyVote"));
            listTea.setTeaId(j.getString("TeaId"));
            listTea.setTeaName(j.getString("TeaName"));
            listTea.setSpeciesName(j.getString("speciesName"));
            listTea.setVoteRankInSpecies(j.getString("voteRankInSpecies"));
            listTea.setVoteRank(j.getString("voteRank"));
            listTea.setTeaMiniPhoto(j.getString("TeaMiniPhoto"));
            teaList.add(listTea);

            teaNames.add(j.getString("TeaName"));
        }

        Message msg = new Message();
        msg.what = 4;
        msg.obj = teaNames;
        mHandler.sendMessage(msg);
    }


    /**
     * 控制pop打开的时候，背景不响应触摸事件
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super drops the event, so no view in the activity reacts
        // while the popup shows; once it is dismissed, touches pass through again.
        if (commentPopWindow != null&&commentPopWindow.isShowing()) {
            /*禁止该Activity的触摸操作*/
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Inner class so it can use the activity's window, layout inflater, tea name view and dengji.
     * One is built for each successful post: it inflates the success layout, sizes itself to the
     * screen width minus 140 pixels, dims the activity window to 40% alpha and restores full alpha
     * on dismiss. Its close image and confirm button both dismiss it and finish the activity. The
     * grade text is copied from dengji at construction, so a later change to dengji does not reach
     * it.
     */
    class CommentPopWindow extends PopupWindow{
        TextView cahlei,rank;
        ImageView imageView4;
        Button config;
        public CommentPopWindow(){

            // Inflated with a null parent, so the root layout params in the popup XML are not
            // applied; the size comes from the setters below.
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.commentsuccess_pop, null);
            cahlei = (TextView) view.findViewById(R.id.cahlei);
            rank = (TextView) view.findViewById(R.id.rank);
            imageView4 = (ImageView) view.findViewById(R.id.imageView4);
            config = (Button) view.findViewById(R.id.config);

            DisplayMetrics dm=new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;

            this.setContentView(view);
            // Width is the screen's pixel width minus 140 pixels, and height wraps the inflated
            // content.
            this.setWidth(screenWidth-140);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Neither focusable nor outside-touchable, so outside taps and the back key do not
            // close it; only its two buttons do.
            this.setFocusable(false);
            this.setOutsideTouchable(false);
            //刷新状态
            this.update();
            setAnimationStyle(R.style.AnimationPreview);
            // The alpha change applies to the whole activity window behind the popup; the dismiss
            // listener below sets it back to 1.0.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before finish, so the dismiss listener restores the window
                    // alpha before the activity closes.
                    dismiss();
                    finish();
                }
            });
            config.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    finish();
                }
            });
            // The tea name is read from the name view when the popup is built, so it matches the
            // tea that was just posted.
            cahlei.setText("您对" + fastCom_teaname.getText().toString() + "的最终评价为:");
            rank.setText(dengji+"茶叶");
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

        }
    }
}
