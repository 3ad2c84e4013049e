package com.example.gjj.pingcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gjj.pingcha.userInfo.Login;
import com.example.gjj.pingcha.utils.ButtonUtil;
import com.example.gjj.pingcha.utils.DBHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Shared by the app's tests: the replacement server runs in this JVM, the app starts from MainActivity,
 * screens are followed through the intents they start, and answers that come back on other threads are
 * waited for on the main looper.
 */
@RunWith(HttpClientRunner.class)
public abstract class AppTest {

    /** Each test class starts from the server's seed data. */
    @BeforeClass
    public static void startServer() throws Exception {
        server.TeaServer.start();
        HttpURLConnection reset = (HttpURLConnection) new URL("http://localhost/testReset").openConnection();
        assertEquals(200, reset.getResponseCode());
        reset.disconnect();
    }

    /**
     * Each test gets a fresh application: the database helper singleton must not outlive it, nor the
     * tab guard's memory of the last tap (a tap on the same tab in the next test would be ignored).
     */
    @After
    public void forgetAppState() {
        ReflectionHelpers.setStaticField(DBHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastButtonId", -1);
    }

    protected static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The activity that the app started last, created and resumed with the intent it was given. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Logs in on the login screen reached from the logged-out 我的 tab; returns the MainActivity it opens. */
    protected static MainActivity login(String phone, String pass) throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_wode).performClick();
        long tapped = System.currentTimeMillis();
        idle();
        main.findViewById(R.id.btn_unwode_login).performClick();
        final Login login = next(Login.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pass)).setText(pass);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The tab guard ignores a second tap on 我的 within half a second, as a person never taps that fast.
        Thread.sleep(Math.max(0, tapped + 600 - System.currentTimeMillis()));
        return next(MainActivity.class);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the view has shown the same texts for a second and a half: its loads have all landed. */
    protected static void settle(View view) throws Exception {
        String before;
        do {
            before = texts(view);
            Thread.sleep(1500);
            idle();
        } while (!before.equals(texts(view)));
    }

    /** Every text shown under the view, in order, a line each. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
