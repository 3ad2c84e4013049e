/*
 * Runs the app's bottom-tab navigation: buttons switch one container, fl_main, between fragments
 * held in mFragments, hiding the current one and showing or adding the chosen one.
 * setIndexSelected is the single switching point, and mIndex records which array slot is visible;
 * four of the buttons and two EventBus subscribers lead into it. The paibang button instead opens
 * a MoreWindow popup. onCreate fills the button fields and the fragment array, and every switch
 * depends on both, so they must be set up before any tap or event is handled.
 */
package com.example.gjj.pingcha;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.Utils;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.fragment.DianPing;
import com.example.gjj.pingcha.fragment.ShouYe;
import com.example.gjj.pingcha.fragment.UnWoDeFragment;
import com.example.gjj.pingcha.fragment.WoDe;
import com.example.gjj.pingcha.fragment.Xiaoxi;
import com.example.gjj.pingcha.model.SearchEvents;
import com.example.gjj.pingcha.utils.ButtonUtil;
import com.example.gjj.pingcha.weibo.MoreWindow;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 主界面activity，
 * 本地存储有当前登录用户的id
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private Intent intent;
    private RadioGroup mRgBottom;
    //五个按钮
    private RadioButton mRbShouye;
    private RadioButton mRbXuncha;
    private RadioButton mRbPaibang;
    private RadioButton mRbDianping;
    private RadioButton mRbWode;

    private FrameLayout frameLayout;
    private ImageView ivShouYe;
    private ImageView ivXiaoXi;
    private ImageView ivPaiBang;
    private ImageView ivDianPing;
    private ImageView ivWoDe;

    private ImageView ivDaohang;

    private TextView tvShouYe;
    private TextView tvXiaoXi;
    private TextView tvPaiBang;
    private TextView tvDianPing;
    private TextView tvWoDe;

    private FragmentManager manager;//碎片管理者
    private FragmentTransaction ft;
    private UserDao userDao;

    private int textColor_grey = Color.parseColor("#808080");
    private int textColor_green = Color.parseColor("#008738");

    private Handler handler;
    private int i;
    /**
     * 拍照
     */
    private String photoFileName;//照片名字
    private int REQUEST_PERMISSION_CODE_TAKE_PIC = 1; //访问摄像头的操作码
    private int REQUEST_CODE_my_description = 11;//选择是否更改头像编码
    private int RESULT_CODE = 2; //两个fragment又个跳转的操作码
    private static final String[] REQUEST_PERMISSIONS = {//Android6.0以上运行时权限
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    private MyApplication myApplication;
    //漂浮悬浮窗
    private MoreWindow mMoreWindow;
    //替换Fragement

    private Fragment[] mFragments;
    private int mIndex = 0;

    /**
     * 不保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Registers with EventBus before anything else so the two hello subscribers can receive
     * events. It then asks for runtime permissions, builds views and fragments, and checks the
     * network. onDestroy undoes the registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Logger.w("onCreate", ">>>>>>>>>>>>>>>>>>>>>>onCreate");
        setContentView(R.layout.activity_main);
        myApplication = new MyApplication(this);
        // Initialises the utilcode library with this context; the SPUtils lookup in onClick runs
        // only after this.
        Utils.init(this);
        //获得权限
        RxPermissions.getInstance(this)
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                // request emits one Boolean that is true only when every listed permission is
                // granted, so refusing any of the five shows this long toast; nothing is retried
                // or blocked.
                if (!aBoolean) {
                    Toast.makeText(MainActivity.this, "请到设置软件权限,以免影响使用", Toast.LENGTH_LONG).show();

                }
            }
        });

        initView();
        //碎片加载
        initFragment();
        intent = getIntent();//获得上一个页面的intent
        //检查网络
        isConnected();

        userDao = new UserDao(this);

    }

    /**
     * 加载五个碎片页面
     */
    private void initFragment() {
        //五个碎片
        ShouYe shouye = new ShouYe();
        Xiaoxi xiaoxi = new Xiaoxi();
        DianPing dianPing = new DianPing();
        WoDe woDe = new WoDe();

        UnWoDeFragment unWoDe = new UnWoDeFragment();
        // Array order fixes the tab indexes used everywhere: 0 ShouYe, 1 Xiaoxi, 2 DianPing, 3
        // WoDe, 4 UnWoDeFragment. Slot 4 is shown in place of WoDe when no user id is stored.
        mFragments = new Fragment[]{shouye, xiaoxi, dianPing, woDe, unWoDe};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first page is added up front; setIndexSelected adds each of the others the
        // first time it is chosen.
        ft.add(R.id.fl_main, shouye);
        ft.commit();
        Log.e("789", "11");
        // mIndex already starts at 0, so this call returns at once; ShouYe is visible because of
        // the add just above.
        setIndexSelected(0);


    }

    /**
     * 替换Fragement
     *
     * @param index ：按钮序号
     */
    private void setIndexSelected(int index) {
        // Choosing the page that is already visible does nothing, so repeated taps or events
        // create no transactions.
        if (mIndex == index) {
            return;
        }
        //开启事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        //隐藏
        ft.hide(mFragments[mIndex]);
        //判断是否没有添加
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.fl_main, mFragments[index]).show(mFragments[index]);
        } else {//已经添加
            ft.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, instead of throwing.
        ft.commitAllowingStateLoss();
        // Updated after the commit so the next call hides this page.
        mIndex = index;
    }

    /**
     * 检查网络
     */
    private void isConnected() {


        // Offline only produces a short toast; nothing else in this class changes when the network
        // is down.
        boolean connected = myApplication.isNetworkConnected();
        if (!connected) {
            Toast.makeText(this, "网络无法连接", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 子线程抛事件，进入个人页面
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hello(String event) {
        // Any String posted to EventBus lands here on the main thread and jumps straight to slot
        // 3, WoDe. This path skips the stored-user check that the bottom button makes, and it does
        // not recolour the buttons.
        setIndexSelected(3);

    }

    /**
     * 子线程抛事件，进入点评页面
     *
     * @param searchEvents
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hello(SearchEvents searchEvents) {
        // Any SearchEvents post switches to slot 2, DianPing. EventBus chooses between the two
        // hello methods by the type of the posted object.
        setIndexSelected(2);
    }

    /**
     * 跳转选择页面
     */
    private void displayFragment() {
        /**
         * fragmentId等于多少就显示那个fragmen
         */
        String fragmentId = intent.getStringExtra("fragmentId");
        if (fragmentId != null) {
            ft = manager.beginTransaction();

            switch (fragmentId) {
                case "1":
                    ivShouYe.setImageResource(R.drawable.bottom_homepage_select);
                    tvShouYe.setTextColor(textColor_green);
                    ft.replace(R.id.fl_main, new ShouYe());
                    break;
                case "2":
                    ivXiaoXi.setImageResource(R.drawable.bottom_xunfang_select);
                    tvXiaoXi.setTextColor(textColor_green);
                    ft.replace(R.id.fl_main, new Xiaoxi());
                    break;
                case "3":
                    ivDianPing.setImageResource(R.drawable.bottom_dianping_select);
                    tvDianPing.setTextColor(textColor_green);
                    ft.replace(R.id.fl_main, new DianPing());
                    break;
                case "4":
                    ivWoDe.setImageResource(R.drawable.bottom_my_select);
                    tvWoDe.setTextColor(textColor_green);
                    ft.replace(R.id.fl_main, new WoDe());
                    break;
                default:
                    break;
            }
            ft.commit();

        }


    }

    /**
     * 初始化控件
     */
    private void initView() {

        ivShouYe = (ImageView) findViewById(R.id.ivShouYe);
        ivXiaoXi = (ImageView) findViewById(R.id.ivXiaoXi);
        ivPaiBang = (ImageView) findViewById(R.id.ivPaiBang);
        ivDianPing = (ImageView) findViewById(R.id.ivDianPing);
        ivWoDe = (ImageView) findViewById(R.id.ivWoDe);

        frameLayout = (FrameLayout) findViewById(R.id.fl_main);
        ivDaohang = (ImageView) frameLayout.findViewById(R.id.ivDaoHang);


        tvShouYe = (TextView) findViewById(R.id.tvShouYe);
        tvXiaoXi = (TextView) findViewById(R.id.tvXiaoXi);
        tvPaiBang = (TextView) findViewById(R.id.tvPaiBang);
        tvDianPing = (TextView) findViewById(R.id.tvDianPing);
        tvWoDe = (TextView) findViewById(R.id.tvWoDe);

        mRgBottom = (RadioGroup) findViewById(R.id.rg_main_bottom);
        mRbShouye = (RadioButton) findViewById(R.id.rb_main_shouye);
        mRbXuncha = (RadioButton) findViewById(R.id.rb_main_xuncha);
        mRbPaibang = (RadioButton) findViewById(R.id.rb_main_paibang);
        mRbDianping = (RadioButton) findViewById(R.id.rb_main_dianping);
        mRbWode = (RadioButton) findViewById(R.id.rb_main_wode);

        // The activity is the listener for all five buttons here, but the paibang listener is
        // replaced just below.
        mRbShouye.setOnClickListener(this);
        mRbXuncha.setOnClickListener(this);
        mRbPaibang.setOnClickListener(this);
        mRbDianping.setOnClickListener(this);
        mRbWode.setOnClickListener(this);
        //点击弹出悬浮窗
        mRbPaibang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRbShouye.setTextColor(getResources().getColor(R.color.black));

                mRbXuncha.setTextColor(getResources().getColor(R.color.black));

                mRbDianping.setTextColor(getResources().getColor(R.color.black));

                mRbWode.setTextColor(getResources().getColor(R.color.black));

                mRbPaibang.setTextColor(getResources().getColor(R.color.bottomt));
                showMoreWindow(v);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // When ButtonUtil reports a fast repeat click for this view id, only a log line is
        // written, and no colour or page changes.
        if (ButtonUtil.isFastDoubleClick(v.getId())) {

            Log.e("----->显示点击时间和开始时间", "开始时间");
        } else {

            // Each case paints the tapped button with R.color.bottomt and the other four black,
            // then switches the page. The colours are set by hand on every tap, so a new button
            // needs a line in every case.
            switch (v.getId()) {
                case R.id.rb_main_shouye:
                    mRbShouye.setTextColor(getResources().getColor(R.color.bottomt));

                    mRbXuncha.setTextColor(getResources().getColor(R.color.black));

                    mRbDianping.setTextColor(getResources().getColor(R.color.black));

                    mRbWode.setTextColor(getResources().getColor(R.color.black));

                    mRbPaibang.setTextColor(getResources().getColor(R.color.black));
                    setIndexSelected(0);

                    break;

                case R.id.rb_main_xuncha:
                    mRbShouye.setTextColor(getResources().getColor(R.color.black));

                    mRbXuncha.setTextColor(getResources().getColor(R.color.bottomt));

                    mRbDianping.setTextColor(getResources().getColor(R.color.black));

                    mRbWode.setTextColor(getResources().getColor(R.color.black));

                    mRbPaibang.setTextColor(getResources().getColor(R.color.black));
                    setIndexSelected(1);

                    break;

                case R.id.rb_main_paibang:

                    mRbShouye.setTextColor(getResources().getColor(R.color.black));

                    mRbXuncha.setTextColor(getResources().getColor(R.color.black));

                    mRbDianping.setTextColor(getResources().getColor(R.color.black));

                    mRbWode.setTextColor(getResources().getColor(R.color.black));

                    mRbPaibang.setTextColor(getResources().getColor(R.color.bottomt));

                    showMoreWindow(v);

                    break;

                case R.id.rb_main_dianping:

                    mRbShouye.setTextColor(getResources().getColor(R.color.black));

                    mRbXuncha.setTextColor(getResources().getColor(R.color.black));

                    mRbDianping.setTextColor(getResources().getColor(R.color.bottomt));

                    mRbWode.setTextColor(getResources().getColor(R.color.black));

                    mRbPaibang.setTextColor(getResources().getColor(R.color.black));
                    setIndexSelected(2);


                    break;

                case R.id.rb_main_wode:
                    mRbShouye.setTextColor(getResources().getColor(R.color.black));

                    mRbXuncha.setTextColor(getResources().getColor(R.color.black));

                    mRbDianping.setTextColor(getResources().getColor(R.color.black));

                    mRbPaibang.setTextColor(getResources().getColor(R.color.black));

                    mRbWode.setTextColor(getResources().getColor(R.color.bottomt));

                    // An empty UserId in the "user" preferences means no one is logged in. In that
                    // case slot 4, UnWoDeFragment, is chosen, while a stored id such as "42"
                    // selects slot 3, WoDe. The check runs on every tap, so a login or logout done
                    // elsewhere shows on the next tap.
                    if ("".equals(new SPUtils("user").getString("UserId", ""))) {
                        setIndexSelected(4);
                    } else {
                        setIndexSelected(3);
                    }


                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 悬浮窗
     * @param view ；显示的位置
     */

    private void showMoreWindow(View view) {
        // The popup is created and initialised once, on first use, and the same instance is reused
        // for every later tap.
        if (mMoreWindow == null) {
            mMoreWindow = new MoreWindow(this);
            mMoreWindow.init();
        }
        mMoreWindow.showMoreWindow(view, 100);
    }


    /**
     * 状态打印
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only logs the lifecycle step; no state is restored here.
        Logger.w("onRestart", ">>>>>>>>>>>>>>>>>>>>>>onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.w("onResume", ">>>>>>>>>>>>>>>>>>>>>>onResume");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to this destroyed activity and
        // from calling its hello methods.
        EventBus.getDefault().unregister(this);
    }


}
