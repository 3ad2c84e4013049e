/*
 * Checks the tea detail screen, reached from the home page's famous teas, and the garden detail
 * screen, reached from the garden category board. The tests tap likes and their withdrawal, hit
 * the daily like limit, page through comments, and open the introduction. openTea is public and
 * CommentDetailTest also uses it. clickRow waits for a row's text before clicking it. A screen is
 * rebuilt from its own intent when a test needs state loaded afresh.
 */
package com.example.gjj.pingcha.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.bangdan.ChaYuanPaiBieBang;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Tea detail (from the home page's famous teas) and garden detail (from the garden ranking by tea type). */
public class DetailTest extends AppTest {

    @Test
    public void teaDetailShowsCommentsTakesALikeAndItsWithdrawalAndOpensTheIntroduction() throws Exception {
        ChayeDPxiangqing tea = openTea(login("13800000002", "123456"), "西湖龙井");
        waitForText(tea.findViewById(R.id.lv_chayexiangqing_dianping), "豆花香明显");
        // each comment row shows its favourite and view counts
        assertFalse(texts(tea.findViewById(R.id.lv_chayexiangqing_dianping)).contains("null"));
        TextView zan = (TextView) tea.findViewById(R.id.tv_chayexiangqing_dianzan);
        int before = Integer.parseInt(zan.getText().toString());
        tea.findViewById(R.id.iv_chayexiangqing_idanzan).performClick();
        // Each tap toggles: the first raises the count by one, and the second, on a screen that
        // now knows the like, takes it back.
        waitForText(zan, String.valueOf(before + 1));
        tea.findViewById(R.id.iv_chayexiangqing_idanzan).performClick();
        waitForText(zan, String.valueOf(before));

        tea.findViewById(R.id.iv_chaleixiangqing_jianjie).performClick();
        jianjie intro = next(jianjie.class);
        assertEquals("西湖龙井", ((TextView) intro.findViewById(R.id.tv_cy_jianjie_name)).getText().toString());
        assertTrue(texts(intro.findViewById(R.id.tv_cy_jianjie_content)).contains("产于杭州西湖一带"));
    }

    @Test
    public void aFourthLikeOfATeaOnOneDayIsRefusedOnThePhone() throws Exception {
        ChayeDPxiangqing tea = openTea(login("13800000005", "123456"), "正山小种");
        Intent intent = tea.getIntent();
        // Three likes are taken, each on a freshly built screen from the same intent. That way
        // each tap sees the stored state, as a later visit would, and not the previous screen's
        // toggle.
        for (int i = 0; i < 3; i++) {
            final TextView zan = (TextView) tea.findViewById(R.id.tv_chayexiangqing_dianzan);
            final int before = Integer.parseInt(zan.getText().toString());
            tea.findViewById(R.id.iv_chayexiangqing_idanzan).performClick();
            waitForText(zan, String.valueOf(before + 1));
            tea.finish();
            tea = loaded(Robolectric.buildActivity(ChayeDPxiangqing.class, intent).setup().get(), "正山小种");
        }
        String shown = ((TextView) tea.findViewById(R.id.tv_chayexiangqing_dianzan)).getText().toString();
        tea.findViewById(R.id.iv_chayexiangqing_idanzan).performClick();
        // The fourth tap on the same day is refused with this toast, and the count shown must stay
        // as it was before the tap.
        waitForToast("您今日点赞该茶已达三次，无法再赞！");
        assertEquals(shown, ((TextView) tea.findViewById(R.id.tv_chayexiangqing_dianzan)).getText().toString());
    }

    @Test
    public void teaCommentsLoadTheNextPageWhenPulledUp() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Eleven new reviews on top of any fixtures give the tea more than one page, so a page
            // of 10 leaves rows for a second page.
            publishReview("1002", "1209", "1", "分页茶评" + i);
        }
        ChayeDPxiangqing tea = openTea(startApp(), "铁观音");
        final ListView comments = (ListView) tea.findViewById(R.id.lv_chayexiangqing_dianping);
        waitFor("first page", new Callable<Boolean>() {
            public Boolean call() {
                // The first page holds exactly 10 rows, the page size the test relies on.
                return comments.getAdapter() != null && comments.getAdapter().getCount() == 10;
            }
        });
        // onStart queued a reload of page 0 (an AsyncTask that waits 4 s); let it run and finish first
        final Object first = comments.getAdapter();
        afterQueuedTasks();
        waitFor("reload", new Callable<Boolean>() {
            public Boolean call() {
                return comments.getAdapter() != first && comments.getAdapter().getCount() == 10;
            }
        });
        // The pull-up only loads more once the reload queued by onStart has finished, so the
        // adapter it builds is the one that grows.
        pullUp((PullToRefreshScrollView) tea.findViewById(R.id.pull_refresh_scrollview_cyxiangqing));
        afterQueuedTasks();
        waitFor("second page", new Callable<Boolean>() {
            public Boolean call() {
                // More than 10 rows means the second page was appended to the first rather than
                // replacing it.
                return comments.getAdapter().getCount() > 10;
            }
        });
    }

    @Test
    public void gardenDetailTakesALikeAndItsWithdrawalAndOpensTheIntroduction() throws Exception {
        MainActivity main = login("13800000001", "123456");
        main.findViewById(R.id.rb_main_paibang).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.more_chayuanpaibie).performClick();
        ChaYuanPaiBieBang board = next(ChaYuanPaiBieBang.class);
        final ListView gardens = ((PullToRefreshListView) board.findViewById(R.id.lv_bang_paibie_dianpu)).getRefreshableView();
        // The board loads 绿茶 twice at first (by itself and for the spinner); the choice waits for both.
        waitForText(gardens, "龙井茶园");
        // The spinner choice waits until the list is settled, so a late load of 绿茶 cannot
        // overwrite the 普洱茶 rows.
        settle(gardens);
        ((Spinner) board.findViewById(R.id.sp_bang_paibie_dianpu)).setSelection(6); // 普洱茶
        // This clickRow waits for the row's text first, so it waits until the 普洱茶 load has landed.
        clickRow(gardens, "普洱古茶园");
        final ChaYuanDPxiangqing garden = next(ChaYuanDPxiangqing.class);
        final TextView zan = (TextView) garden.findViewById(R.id.tv_dpxiangqing_dianzan);
        waitForText(garden.findViewById(R.id.tv_dpxiangqing_name), "普洱古茶园");
        waitForText(garden.findViewById(R.id.lv_dpxiangqing_dianping), "古树成片");
        // each review row shows its favourite and view counts
        assertFalse(texts(garden.findViewById(R.id.lv_dpxiangqing_dianping)).contains("null"));
        int before = Integer.parseInt(zan.getText().toString());
        garden.findViewById(R.id.ly_dpxiangqing_dianzan).performClick();
        waitForText(zan, String.valueOf(before + 1));
        garden.findViewById(R.id.ly_dpxiangqing_dianzan).performClick();
        waitForText(zan, String.valueOf(before));

        garden.findViewById(R.id.iv_dpxiangqing_jianjie).performClick();
        jianjie intro = next(jianjie.class);
        // The garden introduction fills a type label with 茶园简介, while the tea's introduction is
        // checked by its name label instead.
        assertEquals("茶园简介", ((TextView) intro.findViewById(R.id.tv_cy_jianjie_type)).getText().toString());
        assertTrue(texts(intro.findViewById(R.id.tv_cy_jianjie_content)).contains("百年古树茶园"));
    }

    /** Taps the home page's famous-tea row with that name and waits for the tea's details. */
    public static ChayeDPxiangqing openTea(MainActivity main, String name) throws Exception {
        // The home page's famous-tea list is clicked through the helper below, which waits for the
        // name before clicking.
        clickRow((ListView) main.findViewById(R.id.lv_shouye_mingcha), name);
        return loaded(next(ChayeDPxiangqing.class), name);
    }

    private static ChayeDPxiangqing loaded(ChayeDPxiangqing tea, String name) throws Exception {
        // The name field filling with the tea's name shows the detail has loaded. The like-limit
        // test reuses this check after each rebuild.
        waitForText(tea.findViewById(R.id.tv_chaleixiangqing_name), name);
        return tea;
    }

    static void clickRow(final ListView list, final String text) throws Exception {
        // Waiting for the text first means the click happens only once the rows have loaded.
        waitForText(list, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The child index plus the first visible position gives the adapter position, with
                // any header rows counted. If no row matches, the method returns without a click.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** Scrolls to the end and drags up past the footer's threshold. */
    private static void pullUp(PullToRefreshScrollView view) {
        ScrollView scroll = view.getRefreshableView();
        // Scrolling to the content's full height puts the view at its end, where an upward drag
        // reaches the footer.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Half a second of main-looper time lets the scroll and the layout it causes finish before
        // the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        drag(view, true);
    }
}
