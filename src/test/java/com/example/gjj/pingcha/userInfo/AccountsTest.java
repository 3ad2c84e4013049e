/*
 * Covers the account flows from the start screen: password login and its refusals, third-party
 * sign-in with phone binding, the terms pages, SMS password reset, and the settings screen
 * including logout. The server's test endpoints are queried to read sent SMS codes and stored
 * feedback and to create fresh accounts through newPhone and newAccount. Sessions are checked in
 * both the "user" SPUtils preferences and UserDao. Third-party sign-in is driven by the
 * sharesdk.openid system property, which the @After method clears so it cannot carry into another
 * test.
 */
package com.example.gjj.pingcha.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.RegisterCodeTimerService;
import com.example.gjj.pingcha.activity.ThirdToPoneActivity;
import com.example.gjj.pingcha.activity.TiaoKuanActivity;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.fragment.UnWoDeFragment;
import com.example.gjj.pingcha.fragment.WoDe;
import com.example.gjj.pingcha.slide_menu_activity.SuggestAndComplain;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Log in, third-party sign-in, terms, forgotten password and settings, from the app's start. */
public class AccountsTest extends AppTest {

    /**
     * Common prefix of every server request made directly by these tests.
     */
    private static final String BASE = "http://m.teaapp.example/TeaMaster/";

    @After
    public void forgetOpenId() {
        System.clearProperty("sharesdk.openid");
    }

    // ------------------------------------------------------------------ helpers

    /** The last SMS code the server sent to the phone. */
    private static String smsCode(String phone) throws Exception {
        // The last element of the outbox's data array is taken as the latest code; an empty array
        // makes getJSONObject(-1) throw a JSONException.
        JSONArray sent = new JSONObject(get(BASE + "testSmsOutbox?UserPhone=" + phone)).getJSONArray("data");
        return sent.getJSONObject(sent.length() - 1).getString("code");
    }

    /** A phone that no account has yet. */
    private static String newPhone() {
        // Appends the last eight decimal digits of System.nanoTime, zero-padded: a value ending in
        // 56789012 gives 13956789012, and one ending in 00004321 gives 13900004321.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** An account with no password yet, made through the server's own third-party sign-in. */
    private static String newAccount(String phone) throws Exception {
        get(BASE + "conSendCheck?UserPhone=" + phone);
        get(BASE + "conModifyCheck?UserPhone=" + phone + "&UserWord=" + smsCode(phone));
        // Sends a code, confirms it with the code read from the outbox, then signs in with an open
        // id built from the phone; the UserId of the resulting account is returned.
        return new JSONObject(get(BASE + "ThirdLogin?userOpenId=t" + phone + "&userPhone=" + phone)).getString("UserId");
    }

    /** Waits until the app starts an activity of the given kind, then follows it. */
    private static <T extends android.app.Activity> T waitForNext(final Class<T> type) throws Exception {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                // A component-less intent is implicit; it is popped from the queue and the wait
                // goes on. Only an intent whose class name equals type ends the wait.
                if (i != null && i.getComponent() == null) { // MainActivity's permission request
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return false;
                }
                return i != null && type.getName().equals(i.getComponent().getClassName());
            }
        });
        return next(type);
    }

    /** The fragment MainActivity shows in its content frame. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment placed in fl_main, or null when none is.
            if (f.getId() == R.id.fl_main && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static WoDe woDe(MainActivity main, final String name) throws Exception {
        Thread.sleep(600); // the tab guard ignores a second tap on 我的 within half a second
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
        final Fragment f = shown(main);
        // The message shows which fragment was found if it is not WoDe.
        assertTrue(String.valueOf(f), f instanceof WoDe);
        waitFor("profile of " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The profile fills in after the tab opens, so the name is polled for.
                return texts(f.getView()).contains(name);
            }
        });
        return (WoDe) f;
    }

    private static Login loginScreen() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
        // A fresh app start is logged out, so the 我的 tab shows UnWoDeFragment with its login
        // button.
        assertTrue(shown(main) instanceof UnWoDeFragment);
        main.findViewById(R.id.btn_unwode_login).performClick();
        return next(Login.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loginWithPhoneAndPasswordStoresTheSessionAndShowsWoDe() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // The session is written to two stores, the preferences and UserDao, and both must name
        // the same user.
        SPUtils sp = new SPUtils("user");
        assertEquals("1001", sp.getString("UserId"));
        assertEquals("1", sp.getString("UserStyle"));
        assertEquals("13800000001", sp.getString("UserPhone"));
        assertEquals("1001", new UserDao(main).FindUser().getUserId());
        assertEquals("1001", new UserDao(main).FindUserLite().getUserId());
        woDe(main, "茶友小明");
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        final Login login = loginScreen();
        login.findViewById(R.id.login_btn).performClick();
        // The refusals come in order: phone first, then password, each with a toast before any
        // request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000001");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pass, "654321");
        login.findViewById(R.id.login_btn).performClick();
        waitForToast("用户名或密码错误");
        // A wrong password leaves the login screen open and stores nothing in either place.
        assertFalse(login.isFinishing());
        assertNull(new SPUtils("user").getString("UserId"));
        assertNull(new UserDao(login).FindUser());
    }

    @Test
    public void thirdPartySignInBindsAPhoneAndStoresAShopOwnersSession() throws Exception {
        // Set before the login screen opens, so the third-party button uses this open id.
        System.setProperty("sharesdk.openid", "wx-open-1004");
        Login login = loginScreen();
        login.findViewById(R.id.login_wx).performClick();
        idle();
        ThirdToPoneActivity bind = next(ThirdToPoneActivity.class);
        type(bind, R.id.et_phone, "13800000004");
        bind.findViewById(R.id.btn_sendcode).performClick();
        waitForToast("验证码发送成功");
        type(bind, R.id.et_code, smsCode("13800000004"));
        bind.findViewById(R.id.btn_next).performClick();
        MainActivity main = waitForNext(MainActivity.class);

        SPUtils sp = new SPUtils("user");
        assertEquals("1004", sp.getString("UserId"));
        // This bound account is a shop account: style "3" with its shop id stored in the
        // preferences.
        assertEquals("3", sp.getString("UserStyle"));
        assertEquals("1301", sp.getString("shopId"));
        assertEquals("鹭岛茶铺", new UserDao(main).FindUser().getUserNickname());
        assertEquals("1004", new UserDao(main).FindUserLite().getUserId());
        woDe(main, "鹭岛茶铺");
    }

    @Test
    public void termsOpenFromTheLoginScreen() throws Exception {
        Login login = loginScreen();
        login.findViewById(R.id.login_tiaokuan).performClick();
        TiaoKuanActivity tiaoKuan = next(TiaoKuanActivity.class);
        String terms = texts(tiaoKuan.getWindow().getDecorView());
        assertTrue(terms, terms.contains("服务条款") && terms.contains("妥善保管账号和密码"));

        login.findViewById(R.id.login_service_list).performClick();
        final ServiceList list = next(ServiceList.class);
        waitFor("statement", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) list.findViewById(R.id.tv_service_list)).getText().toString().contains("会员服务");
            }
        });
        list.findViewById(R.id.ll2).performClick();
        // ll2 is expected to set result code 1 and finish the statement screen.
        assertEquals(1, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndThenLogsIn() throws Exception {
        String phone = newPhone();
        String id = newAccount(phone);

        Login login = loginScreen();
        login.findViewById(R.id.login_forgot).performClick();
        ForgotPwd forgot = next(ForgotPwd.class);
        type(forgot, R.id.RegisteredPhone, phone);
        Button send = (Button) forgot.findViewById(R.id.RegisteredYanZheng);
        send.performClick();
        // Robolectric records started services without running them, so the timer service is built
        // and given a start command by hand: flags 0, start id 1.
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), timer.getComponent().getClassName());
        Robolectric.buildService(RegisterCodeTimerService.class, timer).create().startCommand(0, 1);
        waitForToast("验证码发送成功");
        // While the countdown runs, the send button is disabled and its label ends in a
        // seconds-left suffix.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒后重发"));

        type(forgot, R.id.RegisteredMa, smsCode(phone));
        forgot.findViewById(R.id.forgotNext).performClick();
        NewPwd newPwd = waitForNext(NewPwd.class);
        type(newPwd, R.id.password, "tea&789");
        type(newPwd, R.id.passConfirm, "tea&789");
        newPwd.findViewById(R.id.submit).performClick();
        // The success dialog shows up only after the server answers, so its appearance is polled.
        waitFor("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码修改成功", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming the dialog is expected to return to a fresh login screen, where the new
        // password must work.
        final Login again = next(Login.class);
        type(again, R.id.login_phone, phone);
        type(again, R.id.login_pass, "tea&789");
        again.findViewById(R.id.login_btn).performClick();
        // The login screen finishing is taken as the sign that login succeeded; the stored UserId
        // must then be that of the account made at the start.
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals(id, new SPUtils("user").getString("UserId"));
    }

    @Test
    public void forgottenPasswordRefusesAWrongCode() throws Exception {
        String phone = newPhone();
        newAccount(phone);
        Login login = loginScreen();
        login.findViewById(R.id.login_forgot).performClick();
        ForgotPwd forgot = next(ForgotPwd.class);
        type(forgot, R.id.RegisteredPhone, phone);
        forgot.findViewById(R.id.RegisteredYanZheng).performClick();
        waitForToast("验证码发送成功");
        String code = smsCode(phone);
        // Types a code that can never equal the real one: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(forgot, R.id.RegisteredMa, code.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.forgotNext).performClick();
        waitForToast("验证码错误");
        // Drains every started intent and asserts that none of them opened NewPwd.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i), String.valueOf(i.getComponent()).contains("NewPwd"));
        }
    }

    @Test
    public void settingsCheckForUpdatesShowGuideAndSendFeedback() throws Exception {
        MainActivity main = login("13800000002", "123456");
        woDe(main, "茶友小红").getView().findViewById(R.id.my_settings).performClick();
        Settings settings = next(Settings.class);

        settings.findViewById(R.id.checkupdate).performClick();
        waitForToast("暂无更新");

        settings.findViewById(R.id.userguide).performClick();
        UserGuideActivity guide = next(UserGuideActivity.class);
        assertTrue(texts(guide.getWindow().getDecorView()).contains("使用指南"));

        settings.findViewById(R.id.tv_settings_suggest).performClick();
        SuggestAndComplain suggest = next(SuggestAndComplain.class);
        suggest.findViewById(R.id.tv_slide_tousujianyi_tijiao).performClick();
        assertEquals("请输入意见与反馈", ShadowToast.getTextOfLatestToast());
        // Empty feedback is refused with a toast and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        final String text = "希望增加茶叶对比功能 " + System.nanoTime();
        type(suggest, R.id.et_yijiantousu_content, text);
        type(suggest, R.id.et_phone_content, "13800000002");
        suggest.findViewById(R.id.tv_slide_tousujianyi_tijiao).performClick();
        // Checked right after the click, so a success message cannot come before the server has
        // stored the feedback.
        assertNull("success told before the server answered", ShadowAlertDialog.getLatestAlertDialog());
        waitFor("feedback on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONArray all = new JSONObject(get(BASE + "testFeedback")).getJSONArray("data");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject f = all.getJSONObject(i);
                    // The feedback is matched by its unique text; if it is stored under another
                    // UserId the poll keeps returning false until the wait fails.
                    if (text.equals(f.optString("Content"))) {
                        return "1002".equals(f.optString("UserId"));
                    }
                }
                return false;
            }
        });
        waitFor("the success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发送成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logoutClearsBothStoresAndShowsTheLoggedOutPage() throws Exception {
        MainActivity main = login("13800000005", "123456");
        woDe(main, "茶友阿杰").getView().findViewById(R.id.my_settings).performClick();
        Settings settings = next(Settings.class);
        Thread.sleep(600); // the 我的 button ignores a second click within 500 ms
        settings.findViewById(R.id.exit).performClick();
        // Logging out finishes the settings screen, opens the login screen, and empties the
        // preferences and both UserDao lookups.
        assertTrue(settings.isFinishing());
        next(Login.class);
        assertNull(new SPUtils("user").getString("UserId"));
        assertNull(new UserDao(main).FindUser());
        assertNull(new UserDao(main).FindUserLite());

        // Back on the main screen, the 我的 tab must now show the logged-out page.
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
        assertTrue(shown(main) instanceof UnWoDeFragment);
    }
}
