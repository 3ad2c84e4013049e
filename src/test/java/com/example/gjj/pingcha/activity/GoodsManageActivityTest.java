/*
 * Checks the goods-management screen of a garden owner: adding, editing and deleting a good,
 * reordering goods by drag, and refusing a good that has no level. openGoods logs in and keeps the
 * MainActivity in main, and openGoodsAgain reopens the screen from that same main, so openGoods
 * must come first. Every screen it opens is recorded in opened, and leaveTheBus unregisters them
 * from the default EventBus after each test. The helpers read rows through the adapter of
 * dvl_drag_list: names gives the product ids in order, rowOf finds a row by its remark, and
 * product returns the bean at a row.
 */
package com.example.gjj.pingcha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.ProductBean;
import com.example.gjj.pingcha.utils.MyEvenBus;
import com.example.gjj.pingcha.view.DragListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GoodsManageActivityTest extends AppTest {

    @Before
    public void noLastClick() {
        // This runs before each test, so a click remembered from an earlier test cannot bear on
        // this test's first click.
        forgetLastClick();
    }

    /**
     * Filled only by openGoodsAgain, which covers every screen that openGoods opens too.
     */
    private final List<Activity> opened = new ArrayList<>();

    /** Screens left open here must not go on answering the bus in later tests. */
    @After
    public void leaveTheBus() {
        for (Activity a : opened) {
            // Screens may already have unregistered themselves, as in the drag test, so each is
            // checked before unregistering.
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
    }

    /** The garden owner adds a good (tea picked from the search list, level chosen), edits it, then deletes it. */
    @Test
    public void addsEditsAndDeletesAGood() throws Exception {
        GoodsManageActivity goods = openGoods("13800000003");
        String name = "西湖龙井";
        // The row count before the add is the baseline for the wait on a refreshed list.
        int before = names(goods).size();

        goods.findViewById(R.id.guanli_tianjia).performClick();
        AddGoods add = next(AddGoods.class);
        ((EditText) add.findViewById(R.id.et_search)).setText("龙井");
        add.findViewById(R.id.tv_search).performClick();
        final MyListActivity teas = next(MyListActivity.class);
        final ListView found = (ListView) teas.findViewById(R.id.listView);
        waitFor("teas", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.getAdapter() != null && found.getAdapter().getCount() > 0;
            }
        });
        // A null view is enough for the click; position 0 must be 西湖龙井, as the assertion on
        // tv_tea_name below checks.
        found.performItemClick(null, 0, 0);
        assertTrue(teas.isFinishing());
        // getNextStartedActivityForResult returns the request that AddGoods made for the picker,
        // so receiveResult can answer that request with the picker's result.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(teas).getResultCode(), shadowOf(teas).getResultIntent());
        assertEquals(name, ((TextView) add.findViewById(R.id.tv_tea_name)).getText().toString());

        // The nanoTime suffix makes the remark unique, so rowOf finds this good and no other among
        // the garden's goods.
        String remark = "测试" + System.nanoTime();
        // check taps a RadioGroup child by index; as the later assertions show, index 0 of
        // frg_chaji gives 绿茶 and index 1 of frg_dengji gives 一级.
        check(add, R.id.frg_chaji, 0);
        check(add, R.id.frg_dengji, 1);
        check(add, R.id.frg_danwei, 0);
        ((EditText) add.findViewById(R.id.et_chandi)).setText("杭州");
        ((EditText) add.findViewById(R.id.et_price)).setText("500");
        ((EditText) add.findViewById(R.id.et_beizhu)).setText(remark);
        // a price the server refuses keeps the form open with its reason
        ((EditText) add.findViewById(R.id.et_price)).setText("面议");
        add.findViewById(R.id.guanli_tianjia).performClick();
        waitForToast("价格格式不正确");
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_price)).setText("500");
        add.findViewById(R.id.guanli_tianjia).performClick();
        // With 4 goods before, the wait ends once the list holds 5.
        final int count = before + 1;
        waitFor("refreshed list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(goods).size() == count;
            }
        });
        assertTrue(add.isFinishing());
        // Rows are found by the unique remark rather than by position, because the refreshed list
        // may put the new good anywhere.
        int row = rowOf(goods, remark);
        ProductBean added = product(goods, row);
        assertEquals(name, added.getProductName());
        assertEquals("绿茶", added.getProductFirstSpecies());
        assertEquals("一级", added.getProductLevel());

        rowView(goods, row).findViewById(R.id.btn_edit).performClick();
        AddGoods edit = next(AddGoods.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.guanli_bianji).getVisibility());
        assertEquals("500", ((EditText) edit.findViewById(R.id.et_price)).getText().toString());
        // The edit form opens with the saved values, and the choice is then changed to index 1 of
        // frg_chaji and index 0 of frg_dengji; the latter shows as 特级 after saving.
        check(edit, R.id.frg_chaji, 1);
        check(edit, R.id.frg_dengji, 0);
        check(edit, R.id.frg_danwei, 0);
        ((EditText) edit.findViewById(R.id.et_price)).setText("520");
        edit.findViewById(R.id.guanli_bianji).performClick();
        waitFor("edited good", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again on each poll, because a refresh rebuilds the adapter
                // and can move the good.
                int r = rowOf(goods, remark);
                return r >= 0 && product(goods, r).getProductPrice() == 520;
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("特级", product(goods, rowOf(goods, remark)).getProductLevel());

        // a refresh still on its way leaves the shown rows to the delete
        EventBus.getDefault().post(new MyEvenBus("刷新"));
        // The row is found and its delete button tapped while the refresh posted just before is
        // still pending, so the delete works on the rows shown now.
        rowView(goods, rowOf(goods, remark)).findViewById(R.id.btn_delete).performClick();
        waitForToast("删除成功");
        // A freshly opened screen reloads the goods, so -1 there means the delete reached the
        // server and not just the shown list.
        assertEquals(-1, rowOf(openGoodsAgain(), remark));
    }

    /** A press on the right quarter of a row drags it one place down; the new order is saved and shown on return. */
    @Test
    public void dragReordersTheGoodsAndTheOrderIsSaved() throws Exception {
        GoodsManageActivity goods = openGoods("13800000004");
        List<String> before = names(goods);
        // A drag needs at least two goods.
        assertTrue(before.size() >= 2);

        drag(goods, 0, 1);
        List<String> expected = new ArrayList<>(before);
        // Moving the first id to index 1 swaps the first two: [a, b, c] becomes [b, a, c].
        expected.add(1, expected.remove(0));
        assertEquals(expected, names(goods));
        // The pause gives the saved order time to reach the server before the screen is opened
        // again.
        Thread.sleep(300);
        GoodsManageActivity again = openGoodsAgain();
        assertEquals(expected, names(again));

        EventBus.getDefault().unregister(goods); // the first screen is gone (closed), as after 返回
        // Dragging row 1 back to row 0 on the new screen restores the original order, which the
        // last reopen checks.
        drag(again, 1, 0);
        Thread.sleep(300);
        assertEquals(before, names(openGoodsAgain()));
    }

    /** Saving without a level chosen is refused before anything is sent. */
    @Test
    public void refusesAGoodWithoutALevel() throws Exception {
        GoodsManageActivity goods = openGoods("13800000003");
        int before = names(goods).size();
        goods.findViewById(R.id.guanli_tianjia).performClick();
        AddGoods add = next(AddGoods.class);
        check(add, R.id.frg_chaji, 0);
        check(add, R.id.frg_danwei, 0);
        ((EditText) add.findViewById(R.id.et_chandi)).setText("杭州");
        ((EditText) add.findViewById(R.id.et_price)).setText("500");
        ((EditText) add.findViewById(R.id.et_beizhu)).setText("无等级");
        add.findViewById(R.id.guanli_tianjia).performClick();
        // The refusal is checked at once, with no wait, because it comes before anything is sent.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Reopening reloads from the server, so an unchanged count shows that nothing was saved.
        assertEquals(before, names(openGoodsAgain()).size());
    }

    /**
     * Shared by openGoods and openGoodsAgain, which uses it and so needs openGoods to have run
     * first.
     */
    private MainActivity main;

    /** Logs in and opens 商品管理 from the 我的 tab, waiting for its list. */
    private GoodsManageActivity openGoods(String phone) throws Exception {
        main = login(phone, "123456");
        openWoDe(main);
        return openGoodsAgain();
    }

    private GoodsManageActivity openGoodsAgain() throws Exception {
        // The entry is on the 我的 tab that openGoods opened, so the tab is still showing when the
        // screen is opened again.
        main.findViewById(R.id.my_goodsguanli).performClick();
        final GoodsManageActivity goods = next(GoodsManageActivity.class);
        opened.add(goods);
        waitFor("goods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait asks only for a list and an adapter, not for rows, so a garden with no
                // goods still opens.
                return goods.findViewById(R.id.dvl_drag_list) != null
                        && ((ListView) goods.findViewById(R.id.dvl_drag_list)).getAdapter() != null;
            }
        });
        return goods;
    }

    private static ListView list(GoodsManageActivity goods) {
        return (ListView) goods.findViewById(R.id.dvl_drag_list);
    }

    private static ProductBean product(GoodsManageActivity goods, int row) {
        return (ProductBean) list(goods).getAdapter().getItem(row);
    }

    private static List<String> names(GoodsManageActivity goods) {
        List<String> names = new ArrayList<>();
        ListView list = list(goods);
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Product ids rather than names are collected, so two goods of the same tea stay
                // distinct in the order comparisons.
                names.add(((ProductBean) list.getAdapter().getItem(i)).getProductId());
            }
        }
        return names;
    }

    private static int rowOf(GoodsManageActivity goods, String remark) {
        ListView list = list(goods);
        // The first row whose remark matches wins, and -1 means none matched; the adapter must
        // already be set.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (remark.equals(((ProductBean) list.getAdapter().getItem(i)).getProductRemarks())) {
                return i;
            }
        }
        return -1;
    }

    /** The row's view, scrolled into sight and laid out. */
    private static View rowView(GoodsManageActivity goods, int row) {
        ListView list = list(goods);
        // setSelection brings the row into the visible range, and the measure and layout at the
        // list's current size create its child views at once.
        list.setSelection(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Children are indexed from the first visible row: row 12 with row 10 first visible is
        // child 2.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    private static void check(Activity screen, int group, int index) {
        ((RadioGroup) screen.findViewById(group)).getChildAt(index).performClick();
    }

    /** Presses on the right quarter of one row, moves onto another and lets go. */
    private static void drag(GoodsManageActivity goods, int from, int to) {
        DragListView list = (DragListView) list(goods);
        View start = list.getChildAt(from - list.getFirstVisiblePosition());
        View end = list.getChildAt(to - list.getFirstVisiblePosition());
        // Five pixels from the right edge is inside the right quarter of the row that the drag
        // needs.
        float x = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        // The press lands 5 px below the top of the source row, and the idle lets the list react
        // before the move; the move and release at the target row's vertical middle follow 100 ms
        // apart.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, start.getTop() + 5, 0));
        idle();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, (end.getTop() + end.getBottom()) / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, (end.getTop() + end.getBottom()) / 2f, 0));
        idle();
    }
}
