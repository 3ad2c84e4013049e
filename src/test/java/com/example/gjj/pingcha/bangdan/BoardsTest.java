/*
 * Drives each ranking board end to end from the main screen. open taps the ranking tab, then picks
 * a board from the popup that tab shows, and hands the started board to the test. Each test then
 * waits for rows, narrows them with the region picker or the category spinner, and taps a row to
 * check the ids carried by the next screen's intent. The helpers below find views and act on them.
 * pullDown and pullUp only reach the list with id lv_bang_paibie_dianpu, which both category
 * boards use.
 */
package com.example.gjj.pingcha.bangdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.DianpingxiangqingActivity;
import com.example.gjj.pingcha.activity.JinRiTieZiActivity;
import com.example.gjj.pingcha.activity.TeaSpecialDetailActivity;
import com.example.gjj.pingcha.detail.ChaPuDPxiangqing;
import com.example.gjj.pingcha.detail.ChaYuanDPxiangqing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The ranking boards, opened from the 排榜 button's popup (weibo.MoreWindow). */
public class BoardsTest extends AppTest {

    @Test
    public void famousTeaBoardFiltersByRegionAndOpensATeasReviews() throws Exception {
        MingChaBang board = open(startApp(), R.id.more_mingchabang, MingChaBang.class);
        ListView list = list(board, R.id.lv_mingchabang);
        // Waiting first for a tea from outside the later region proves the unfiltered board has
        // loaded, so the absence check after the pick means filtering and not an empty list.
        waitForText(list, "铁观音");
        // Only 茶友小明 (浙江 杭州) voted from that region, for 西湖龙井.
        pick(board, R.id.tv_location, "浙江", "杭州");
        // The filtered rows arrive later than the pick returns, so the check polls until the other
        // region's tea is gone rather than reading the list once.
        waitFor("region filter", () -> !texts(list).contains("铁观音"));
        assertTrue(texts(list).contains("西湖龙井"));
        // The location label shows the chosen province and city joined with no separator, so 浙江
        // plus 杭州 reads 浙江杭州.
        assertEquals("浙江杭州", ((android.widget.TextView) board.findViewById(R.id.tv_location)).getText().toString());

        clickRow(list, "西湖龙井");
        JinRiTieZiActivity reviews = next(JinRiTieZiActivity.class);
        // This board passes the tea id as an int extra, with 0 as the fallback when it is absent.
        // The category, taster and review screens below read string extras instead.
        assertEquals(1201, reviews.getIntent().getIntExtra("id", 0));
        waitForText(reviews.getWindow().getDecorView(), "豆花香明显");
    }

    @Test
    public void categoryBoardOpensTheCategorysReviews() throws Exception {
        ChaLeiBang board = open(startApp(), R.id.more_chaleibang, ChaLeiBang.class);
        ListView list = list(board, R.id.lv_bang_chalei);
        waitForText(list, "绿茶");
        pullDownAndLayOut(board, R.id.lv_bang_chalei, "绿茶");
        clickRow(list, "绿茶");
        TeaSpecialDetailActivity reviews = next(TeaSpecialDetailActivity.class);
        waitForText(reviews.getWindow().getDecorView(), "豆花香明显");
    }

    @Test
    public void homeCategoryListOpensTheCategorysReviews() throws Exception {
        MainActivity main = startApp();
        ListView list = (ListView) main.findViewById(R.id.lv_shouye_chalei);
        waitForText(list, "绿茶");
        clickRow(list, "绿茶");
        cheleidianping reviews = next(cheleidianping.class);
        // From the home page the category id arrives as the string "1", not as an int as on the
        // famous-tea board.
        assertEquals("1", reviews.getIntent().getStringExtra("id"));
        waitForText(reviews.getWindow().getDecorView(), "豆花香明显");
        // each row shows its favourite and view counts
        assertFalse(texts(reviews.getWindow().getDecorView()).contains("null"));
    }

    @Test
    public void tasterAndHotReviewBoardsNeedALoginAndOpenTheirRows() throws Exception {
        // Without a login the taster board shows a toast instead of rows, so the board this call
        // returns is not used.
        open(startApp(), R.id.more_darenbang, DaRenBang.class);
        assertEquals("暂无数据,请先登录", ShadowToast.getTextOfLatestToast());

        // The rest of the test reuses this logged-in main activity, so both boards are opened from
        // the same ranking tab.
        MainActivity main = login("13800000001", "123456");
        DaRenBang tasters = open(main, R.id.more_darenbang, DaRenBang.class);
        ListView list = list(tasters, R.id.lv_darenbang);
        waitForText(list, "茶友小明");
        // 茶友小红 lives in 福建 厦门.
        pick(tasters, R.id.tv_location, "福建", "厦门");
        // As with the tea board, the check waits for the row from the other region to drop before
        // the list is laid out again and searched.
        waitFor("region filter", () -> !texts(list).contains("茶友小明"));
        pullDownAndLayOut(tasters, R.id.lv_darenbang, "茶友小红");
        clickRow(list, "茶友小红");
        DianpingxiangqingActivity taster = next(DianpingxiangqingActivity.class);
        // The taster's id travels under the key UserId as a string.
        assertEquals("1002", taster.getIntent().getStringExtra("UserId"));

        // open taps the same main activity's ranking tab a second time, so the popup must reappear
        // after the taster screen was started.
        RePingBang hot = open(main, R.id.more_repingbang, RePingBang.class);
        ListView reviews = list(hot, R.id.lv_bang_reping);
        waitForText(reviews, "兰花香，七泡有余。");
        clickRow(reviews, "兰花香，七泡有余。");
        pinglunhuifu review = next(pinglunhuifu.class);
        // The review id is a string extra, and the comment screen then loads the same review text,
        // which the wait confirms.
        assertEquals("1502", review.getIntent().getStringExtra("id"));
        waitForText(review.getWindow().getDecorView(), "兰花香，七泡有余。");
    }

    @Test
    public void shopAndGardenBoardsFilterAndOpenTheirPages() throws Exception {
        MainActivity main = startApp();
        DianPuBang shops = open(main, R.id.more_dianpubang, DianPuBang.class);
        ListView list = list(shops, R.id.lv_dianpubang);
        waitForText(list, "西湖茶庄");
        // Choosing 全境 on the city wheel keeps the whole province. So the province's shops stay,
        // and the shop from the other province has to leave.
        pick(shops, R.id.tv_location, "福建", "全境");
        waitFor("region filter", () -> !texts(list).contains("西湖茶庄"));
        clickRow(list, "鹭岛茶铺");
        ChaPuActivity shop = next(ChaPuActivity.class);
        // Shops and gardens both open ChaPuActivity, and the differ extra tells them apart: "2"
        // for a shop here and "3" for a garden below.
        assertEquals("2", shop.getIntent().getStringExtra("differ"));
        waitForText(shop.getWindow().getDecorView(), "鹭岛茶铺");

        ChaYuanBang gardens = open(main, R.id.more_chayuanbang, ChaYuanBang.class);
        // The garden board's list has the same id, lv_dianpubang, as the shop board's list.
        ListView rows = list(gardens, R.id.lv_dianpubang);
        waitForText(rows, "龙井茶园");
        clickRow(rows, "龙井茶园");
        ChaPuActivity garden = next(ChaPuActivity.class);
        assertEquals("1402", garden.getIntent().getStringExtra("id"));
        assertEquals("3", garden.getIntent().getStringExtra("differ"));
        waitForText(garden.getWindow().getDecorView(), "龙井茶园");
    }

    @Test
    public void regionBoardCountsAccountsByProvince() throws Exception {
        DiQuBang board = open(startApp(), R.id.more_diqubang, DiQuBang.class);
        waitForText(board.getWindow().getDecorView(), "福建");
        String shown = texts(board.getWindow().getDecorView());
        // Comparing first positions in the joined text checks the ranking order, where 福建 must
        // come before 云南. The whole joined text becomes the failure message.
        assertTrue(shown, shown.indexOf("福建") < shown.indexOf("云南"));
        pullDownAndLayOut(board, R.id.lv_bang_diqu, "福建");
    }

    @Test
    public void gardenCategoryBoardListsTheChosenCategoryAndOpensAGarden() throws Exception {
        ChaYuanPaiBieBang board = open(startApp(), R.id.more_chayuanpaibie, ChaYuanPaiBieBang.class);
        ListView list = list(board, R.id.lv_bang_paibie_dianpu);
        // The spinner starts at 绿茶: only 龙井茶园 has a green main tea. The board loads species 1 once by
        // itself and once for the spinner's first selection; the list is read once both have landed.
        waitForText(list, "龙井茶园");
        // Both loads of species 1 must have landed before the absence check, or a late load could
        // still change the rows.
        settle(list);
        assertFalse(texts(list), texts(list).contains("普洱古茶园"));

        // A category chosen after a pull-up shows its own first page.
        pullUp(board);
        Spinner spinner = (Spinner) board.findViewById(R.id.sp_bang_paibie_dianpu);
        // Index 6 of the spinner's entries is the one this test relies on for 普洱茶, so reordering
        // the entries breaks the test.
        spinner.setSelection(6); // 普洱茶
        waitFor("普洱 gardens", () -> texts(list).contains("普洱古茶园") && !texts(list).contains("龙井茶园"));
        settle(list);
        // A pull-down reloads page 0. The assertion after it proves the reload keeps the chosen
        // category instead of falling back to 绿茶.
        pullDown(board, list);
        assertTrue(texts(list), texts(list).contains("普洱古茶园") && !texts(list).contains("龙井茶园"));
        clickRow(list, "普洱古茶园");
        ChaYuanDPxiangqing garden = next(ChaYuanDPxiangqing.class);
        assertEquals("1401", garden.getIntent().getStringExtra("id"));
    }

    @Test
    public void shopCategoryBoardListsTheChosenCategoryAndOpensAShop() throws Exception {
        DianPuPaiBieBang board = open(startApp(), R.id.more_dianpupaibie, DianPuPaiBieBang.class);
        ListView list = list(board, R.id.lv_bang_paibie_dianpu);
        // The spinner starts at 绿茶: 西湖茶庄 sells 西湖龙井, 鹭岛茶铺 only oolongs.
        waitFor("green shops", () -> list.getAdapter() != null && rows(list).contains("西湖茶庄"));
        settle(list);
        assertFalse(rows(list).contains("鹭岛茶铺"));

        pullUp(board);
        ((Spinner) board.findViewById(R.id.sp_bang_paibie_dianpu)).setSelection(3); // 乌龙茶
        waitFor("oolong shops", () -> rows(list).contains("鹭岛茶铺") && !rows(list).contains("西湖茶庄"));
        // The choice loads twice here; its three shops show once each, below the header row.
        settle(list);
        // One header row plus three oolong shops gives 4, so a second load of the same choice must
        // replace the rows, not append them.
        assertEquals(rows(list), 4, list.getCount());
        pullDown(board, list);
        // After the pull-down's reload the count is still 4, so page 0 replaces the rows rather
        // than adding to them.
        assertEquals(rows(list), 4, list.getCount());
        assertTrue(rows(list), rows(list).contains("鹭岛茶铺") && !rows(list).contains("西湖茶庄"));
        clickRow(list, "鹭岛茶铺");
        ChaPuDPxiangqing shop = next(ChaPuDPxiangqing.class);
        assertEquals("1301", shop.getIntent().getStringExtra("id"));
        waitForText(shop.getWindow().getDecorView(), "鹭岛茶铺");
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(MainActivity main, int item, Class<T> board) {
        // The ranking tab does not start a board itself; its click shows a popup menu of boards.
        main.findViewById(R.id.rb_main_paibang).performClick();
        idle();
        // The application shadow records the latest popup shown, which here is the ranking menu.
        // Asserting it is showing catches a tab tap that did nothing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        // The board is whatever activity the menu item's click starts, checked against the class
        // the caller expects.
        return next(board);
    }

    /** Pulls the board's list down and waits for the adapter its reload of page 0 builds. */
    private static void pullDown(Activity board, ListView list) throws Exception {
        // The list wraps its adapter in a HeaderViewListAdapter, so the inner adapter is the one
        // each load replaces. Its identity is kept to spot the next one.
        Object shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // false drags downward, which asks the board to reload page 0.
        drag(board.findViewById(R.id.lv_bang_paibie_dianpu), false);
        // A different inner adapter means the reload has built its rows; comparing identity also
        // works when the new rows match the old.
        waitFor("the reload", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != shown);
    }

    /** Pulls the board's list up for its next page and waits, as a user does, until the footer closes. */
    private static void pullUp(Activity board) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) board.findViewById(R.id.lv_bang_paibie_dianpu);
        drag(view, true);
        // A positive scrollY shows the drag opened the footer, so a drag that loads nothing fails
        // here instead of passing the wait at once.
        assertTrue("no pull-up", view.getScrollY() > 0);
        // scrollY back at 0 means the footer has closed, which the board does once the next page
        // is handled.
        waitFor("the next page", () -> view.getScrollY() == 0);
    }

    private static ListView list(Activity board, int id) {
        // The pull-to-refresh widget wraps the real ListView that holds the rows and adapter.
        return ((PullToRefreshListView) board.findViewById(id)).getRefreshableView();
    }

    private static void clickRow(ListView list, String text) {
        // Only the laid-out children are searched, so a row scrolled out of view is reported as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // getPositionForView counts header rows too, so the position and id match what the
                // board's item listener receives.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        // The message lists all visible row texts, so a failure shows what the board did display.
        throw new AssertionError("no row shows " + text + ":\n" + texts(list));
    }

    /** Opens the region picker, turns its wheels to the province and city, and confirms. */
    private static void pick(Activity board, int location, String province, String city) {
        board.findViewById(location).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<View> found = new ArrayList<>();
        // collect walks the dialog's views depth first from the decor view, so the province wheel
        // is found before the city wheel.
        collect(dialog.getWindow().getDecorView(), found);
        NumberPicker provinces = null, cities = null;
        Button confirm = null;
        for (View v : found) {
            if (v instanceof NumberPicker) {
                // The first NumberPicker found is taken as the province wheel, and each later one
                // overwrites cities, so the last wheel in the walk counts as the city wheel.
                if (provinces == null) provinces = (NumberPicker) v; else cities = (NumberPicker) v;
            } else if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) {
                confirm = (Button) v;
            }
        }
        turn(provinces, province);
        // turn reads the city wheel's labels only when it is called, which is after the province
        // turn's listener has run.
        turn(cities, city);
        // If the dialog has no 确定 button, confirm is still null here and the click throws.
        confirm.performClick();
        idle();
    }

    /** As a user's scroll does: the value changes and the wheel's listener hears of it. */
    private static void turn(NumberPicker wheel, String label) {
        String[] labels = wheel.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(label)) {
                // The public setValue does not notify the wheel's OnValueChangeListener. Calling
                // the hidden setValueInternal with true as its second argument does, the same as a
                // user's scroll.
                ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                        ClassParameter.from(int.class, i), ClassParameter.from(boolean.class, true));
                return;
            }
        }
        // Labels are matched exactly, so a label the wheel does not offer fails the test by name.
        throw new AssertionError("no " + label + " on the wheel");
    }

    private static void collect(View view, List<View> out) {
        // Each view is added before its children, so out holds the tree in pre-order with the root
        // first.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
