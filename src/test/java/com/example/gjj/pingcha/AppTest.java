package com.example.gjj.pingcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.userInfo.Login;
import com.example.gjj.pingcha.userInfo.MyMessage;
import com.example.gjj.pingcha.utils.ButtonUtil;
import com.example.gjj.pingcha.utils.DBHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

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

    /** A fresh app has no last click; ButtonUtil's static one would make the login screen's 我的 click count as a double click. */
    protected static void forgetLastClick() {
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastButtonId", -1);
    }

    /** The 我的 tab; the login screen clicked it a moment ago, and a second click within 0.5 s is ignored. */
    protected static void openWoDe(MainActivity main) throws Exception {
        Thread.sleep(500);
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
    }

    /** Logs in, opens 我的消息 from the 我的 tab and returns its list once it shows conversations. */
    protected static ListView openConversations(String phone) throws Exception {
        MainActivity main = login(phone, "123456");
        openWoDe(main);
        main.findViewById(R.id.my_news).performClick();
        MyMessage messages = next(MyMessage.class);
        final ListView list = (ListView) messages.findViewById(R.id.lv_xiaoxi);
        waitFor("conversations", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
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

    /** Waits until some text shown under the view contains the given text. */
    protected static void waitForText(final View view, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    /** Waits until the screen's text view with that id shows exactly the expected text. */
    protected static void waitForText(final Activity screen, final int id, final String expected) throws Exception {
        waitFor(expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) screen.findViewById(id);
                return view != null && expected.contentEquals(view.getText());
            }
        });
    }

    /** Waits until the latest toast says exactly that text. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The activity intent the app started last, not yet followed. */
    protected static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Waits until the next activity the app has started (not yet followed) is of the given kind. */
    protected static void waitForStart(final Class<? extends Activity> type) throws Exception {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
            }
        });
    }

    /** Returns once every AsyncTask queued so far (they run one at a time) has run. */
    protected static void afterQueuedTasks() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ran.countDown();
                return null;
            }
        }.execute();
        assertTrue("queued tasks did not run", ran.await(120, TimeUnit.SECONDS));
    }

    /**
     * A finger drag by 600 px, past a pull-to-refresh header's or footer's threshold: up from 10 px above the
     * view's bottom, or down from 10 px below its top.
     */
    protected static void drag(View view, boolean up) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = up ? view.getHeight() - 10 : 10;
        int step = up ? -60 : 60;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        idle();
    }

    /**
     * Pulls the list down and, while the main thread is held, gives a worker 4 s to change the rows; then lays
     * the rows out as a tap on a row does, without measuring, which throws if they changed without the list
     * view being told. Then waits for the reload.
     */
    protected static void pullDownAndLayOut(Activity screen, int id, String row) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) screen.findViewById(id);
        ListView list = view.getRefreshableView();
        drag(view, false);
        int shown = list.getAdapter().getCount();
        long end = System.currentTimeMillis() + 4000;
        while (list.getAdapter().getCount() == shown && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ReflectionHelpers.callInstanceMethod(list, "layoutChildren");
        waitForText(list, row);
    }

    /** Waits until the client's calls have answered, then runs what their callbacks posted to the main thread. */
    protected static void afterAnswers(OkHttpClient client) throws Exception {
        waitFor("the answers", () -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** A review written straight to the server by the given taster, as another phone would. */
    protected static void publishReview(String userId, String objectId, String differ, String content) throws Exception {
        String form = "UserId=" + userId + "&UserStyle=1&CommentFraction=8&isQuick=1&differ=" + differ
                + "&CommentObjectId=" + objectId + "&CommentContent=" + URLEncoder.encode(content, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://m.teareview.example/conCommentPublishForIOS").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The body of a GET straight to the server, as a tester reads it back. */
    protected static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** Clicks the list's row at that position, as built by its adapter. */
    protected static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The texts of all the list's rows as its adapter builds them, shown or not. */
    protected static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** The text of the screen's text view with that id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
