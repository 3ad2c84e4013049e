/*
 * Settings screen whose buttons are routed through onViewClicked by the view injector: back, the
 * suggestion screen, the user guide, an update check and log-out. The update check posts to a
 * version endpoint and compares the returned version with the installed versionName read in
 * onCreate. On any difference it shows a dimmed confirmation dialog, whose confirm button opens
 * the returned download path in a viewer. Log-out clears the "user" preferences and the locally
 * stored users before opening Login.
 */
package com.example.gjj.pingcha.userInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.MyApplication;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.slide_menu_activity.SuggestAndComplain;
import com.example.gjj.pingcha.view.SelfDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends Activity {
    private SwitchButton switchPush;
    private ImageView back;
    private ImageView exit;
    /**
     * Holds the download path from the last successful update-check response. update reads it, and
     * update is only reached after onResponse has set it.
     */
    private String url;
    private int RESULT_CODE = 100;
    private String versionName;
    private MyApplication myApplication;
    private SwitchButton switchNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        versionName = getVersionName(this);
    }

    @OnClick({R.id.iv_setting_back, R.id.tv_settings_suggest, R.id.checkupdate, R.id.exit, R.id.userguide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.tv_settings_suggest:
                Intent it = new Intent(Settings.this, SuggestAndComplain.class);
                startActivity(it);
                break;
            case R.id.checkupdate:
                getApkCode();
                break;
            case R.id.userguide:
                startActivity(new Intent(Settings.this, UserGuideActivity.class));
                break;
            case R.id.exit:
                // Clears login state in this order: the "user" preference file, then both user
                // tables through UserDao. finish is called before Login starts, so this screen
                // does not stay behind Login.
                SPUtils mShare = new SPUtils("user");
                mShare.clear();
                //本地数据库里的登录用户也要删掉
                new UserDao(this).DeleteUser();
                new UserDao(this).DeleteUserLite();
                finish();
                Intent intent1 = new Intent(Settings.this, Login.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void getApkCode() {
        String url = "http://m.appserver.example/conGetCurVersion";
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("aaa", "(Settings.java:69)" + e.getMessage());
                        Toast.makeText(Settings.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaa", "(Settings.java:74)" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Written through Settings.this because the local url above shadows
                            // the field. If "app" exists but "version" does not, the field is
                            // still updated before the JSONException.
                            Settings.this.url = jsonObject.getString("app");
                            String version = jsonObject.getString("version");
                            // Plain string equality, not an ordering: server "1.2" against
                            // installed "1.3" still counts as different and shows the dialog.
                            if (version.equals(versionName)) {
                                Toast.makeText(Settings.this, "暂无更新", Toast.LENGTH_SHORT).show();
                            } else {
                                showCashDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Settings.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * <strong>获取当前应用的版本名称。</strong>
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        // Throws if getPackageInfo returned null after a failed lookup.
        return getPackageInfo(context).versionName;
    }

    /**
     * <strong>获取应用的 <code>PackageInfo</code>。</strong>
     *
     * @param context
     * @return 应用的 <code>PackageInfo</code>
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package. A failure is only printed and yields null.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Dims the window to 0.6 before showing. Both buttons dismiss the dialog, and the dismiss
     * listener restores full opacity, so every way of closing it undoes the dimming.
     */
    private void showCashDialog() {
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setMessage("是否进行版本更新?");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                Settings.this.update();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        backgroundAlpha(0.6f);
        selfDialog.setOnDismissListener(new poponDismissListener());
        selfDialog.show();


    }

    private void update() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Joins the fixed host with the server-supplied path, so a path "a.apk" becomes that host
        // followed by a.apk, and asks the system to view it.
        Uri u = Uri.parse("http://m.appserver.example/" + url);
        intent.setData(u);
        startActivity(intent);
    }

    class poponDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            backgroundAlpha(1f);
        }

    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sets the alpha of the whole window, from 0.0 fully transparent to 1.0 opaque. The change
        // only takes effect once the attributes are written back.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
