/*
 * Drives the main screen under Robolectric: the first page and permission request, the no-network
 * toast, the bottom tabs, the ranking popup, the slide menu, the map markers and the reviews tab.
 * Each test starts the app through the base class, follows new screens through the intents they
 * start, and polls the main looper until server answers show. Marker counts and row counts come
 * from the server's seed data.
 */
package com.example.gjj.pingcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.TeaSpecialDetailActivity;
import com.example.gjj.pingcha.bangdan.MingChaBang;
import com.example.gjj.pingcha.detail.ChaYuanDianPing;
import com.example.gjj.pingcha.detail.DianPuDianPing;
import com.example.gjj.pingcha.detail.FastComment;
import com.example.gjj.pingcha.detail.search;
import com.example.gjj.pingcha.fragment.DianPing;
import com.example.gjj.pingcha.fragment.RightFragmentMenu;
import com.example.gjj.pingcha.fragment.ShouYe;
import com.example.gjj.pingcha.fragment.UnWoDeFragment;
import com.example.gjj.pingcha.fragment.WoDe;
import com.example.gjj.pingcha.fragment.Xiaoxi;
import com.example.gjj.pingcha.weibo.MoreWindow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class MainActivityTest extends AppTest {

    /** The page shown in the main frame. */
    private static Fragment shown(MainActivity main) {
        // The list may hold null entries. The first fragment that sits in fl_main, is added and is
        // not hidden counts as the shown page; null means none qualifies.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.fl_main && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** A finger drag from the middle of the list up by half a screen, as a person pulls for the next page. */
    private static void pullUp(View list) {
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move goes up by a tenth of y. With a height of 800, y is 400 and the moves go
            // 360, 320 and so on down to 0, which is half the list's height in all.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * y / 10, 0));
        }
        // Lifts at 0, where the last move ended. No idle follows, so callers wait for the load
        // themselves.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 0, 0));
    }

    @Test
    public void startsOnHomeAndAsksForPermissions() {
        MainActivity main = startApp();
        assertTrue(shown(main) instanceof ShouYe);
        List<String> asked = Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)));
        // With the default network present, the app must not warn about a missing connection.
        assertFalse(ShadowToast.showedToast("网络无法连接"));
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        startApp();
        assertTrue(ShadowToast.showedToast("网络无法连接"));
    }

    @Test
    public void bottomTabsSwitchPagesAndMeDependsOnTheStoredUser() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_xuncha).performClick();
        idle();
        assertTrue(shown(main) instanceof Xiaoxi);
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        assertTrue(shown(main) instanceof DianPing);
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
        // With no stored user, the 我的 tab shows the logged-out page.
        assertTrue(shown(main) instanceof UnWoDeFragment);
        main.findViewById(R.id.rb_main_shouye).performClick();
        idle();
        assertTrue(shown(main) instanceof ShouYe);

        // login returns a fresh MainActivity. The user it stores is what makes 我的 show WoDe on the
        // next tap.
        main = login("13800000001", "123456");
        main.findViewById(R.id.rb_main_wode).performClick();
        idle();
        assertTrue(shown(main) instanceof WoDe);
    }

    @Test
    public void rankingButtonOpensTheBoardsMenu() {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_paibang).performClick();
        idle();
        // The popup is read from the private field because the activity offers no accessor.
        MoreWindow more = ReflectionHelpers.getField(main, "mMoreWindow");
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.more_mingchabang).performClick();
        next(MingChaBang.class);
        // The board click itself must also have dismissed the popup.
        assertFalse(more.isShowing());
    }

    @Test
    public void homeNavigationIconOpensTheSlideMenu() {
        MainActivity main = startApp();
        main.findViewById(R.id.ivDaoHang).performClick();
        // The slide menu is a framework fragment, so the framework manager's pending transactions
        // are run before checking.
        main.getFragmentManager().executePendingTransactions();
        idle();
        boolean open = false;
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            // OR over all fragments: any visible RightFragmentMenu makes the test pass.
            open |= f instanceof RightFragmentMenu && f.isVisible();
        }
        assertTrue(open);
    }

    @Test
    public void mapShowsShopsAsMarkersThatOpenTheirPage() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_xuncha).performClick();
        idle();
        final MapView map = (MapView) main.findViewById(R.id.map_neibor);
        final List<View> markers = new ArrayList<>();
        waitFor("markers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cleared on each poll so the list holds only the current ImageView children,
                // which stand for markers.
                markers.clear();
                for (int i = 0; i < map.getChildCount(); i++) {
                    if (map.getChildAt(i) instanceof ImageView) {
                        markers.add(map.getChildAt(i));
                    }
                }
                return !markers.isEmpty();
            }
        });
        markers.get(0).performClick();
        // Tapping a marker shows an info window; its R.id.name text must not be empty.
        View window = map.findViewById(R.id.name);
        assertTrue(texts(window).length() > 0);
        ((View) window.getParent()).performClick();
        ChaPuActivity page = next(ChaPuActivity.class);
        // The shop page is opened with differ "2".
        assertEquals("2", page.getIntent().getStringExtra("differ"));

        // Leaving the tab and coming back flips the switch each time; each flip replaces the markers.
        final int shops = markers(map);
        main.findViewById(R.id.rb_main_shouye).performClick();
        // Switching away flips the map to the seed data's 3 gardens.
        waitFor("the 3 gardens' markers", () -> markers(map) == 3);
        main.findViewById(R.id.rb_main_xuncha).performClick();
        // Coming back flips to shops, which must match the count seen before.
        waitFor("the shops' markers alone", () -> markers(map) == shops);
    }

    /** A position fix without a city name still shows the shops on the map. */
    @Test
    public void mapWorksWithoutACityName() throws Exception {
        System.setProperty("location.city", "");
        try {
            MainActivity main = startApp();
            main.findViewById(R.id.rb_main_xuncha).performClick();
            idle();
            final MapView map = (MapView) main.findViewById(R.id.map_neibor);
            waitFor("markers", () -> markers(map) > 0);
        } finally {
            // Clearing the property in finally keeps the empty city from leaking into later tests
            // in the same JVM.
            System.clearProperty("location.city");
        }
    }

    /**
     * Counts the MapView's ImageView children, which these tests treat as markers.
     */
    private static int markers(MapView map) {
        int n = 0;
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof ImageView) n++;
        }
        return n;
    }

    @Test
    public void reviewsTabLoadsPagesOpensDetailsSearchAndWriting() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        final PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.listView_DianPing);
        final ListView rows = list.getRefreshableView();
        waitFor("famous-tea reviews", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one row is needed because position 1 is clicked below.
                return rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
            }
        });
        // Clicks with a null view, as only the position and id reach the listener.
        rows.performItemClick(null, 1, 0);
        next(TeaSpecialDetailActivity.class);
        // On the famous-tea tab, the floating button opens quick reviewing.
        main.findViewById(R.id.fab).performClick();
        next(FastComment.class);

        main.findViewById(R.id.ChaYuanDianPing).performClick();
        waitFor("shop reviews", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() > 1;
            }
        });
        final int firstPage = rows.getAdapter().getCount();
        // Selecting the last row puts the list at its end, so the pull-up below asks for the next
        // page.
        rows.setSelection(firstPage - 1);
        idle();
        pullUp(list);
        waitFor("next page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() > firstPage;
            }
        });
        rows.performItemClick(null, 1, 0);
        // Rows on this tab open a shop page with differ "2", and its floating button opens shop
        // reviewing.
        assertEquals("2", next(ChaPuActivity.class).getIntent().getStringExtra("differ"));
        main.findViewById(R.id.fab).performClick();
        next(DianPuDianPing.class);

        main.findViewById(R.id.DianPuDianPing).performClick();
        idle();
        main.findViewById(R.id.fab).performClick();
        // After switching tabs, the floating button opens garden reviewing and search carries
        // differ "3".
        next(ChaYuanDianPing.class);
        main.findViewById(R.id.ry_dianping_search).performClick();
        assertEquals("3", next(search.class).getIntent().getStringExtra("differ"));
    }
}
