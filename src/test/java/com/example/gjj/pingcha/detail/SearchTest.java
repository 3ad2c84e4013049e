/*
 * Drives the review tab's search screen and its category list from app start, waiting on list
 * adapters because results arrive later. openSearch must run before find: it selects a sub-tab and
 * only then presses the search entry, so the search screen that opens belongs to that tab. find
 * then types a keyword, submits it, and returns the result list once rows or a changed "none"
 * message show up. Each test clicks a found row and asserts the extras or page content of the
 * activity that row opens.
 */
package com.example.gjj.pingcha.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;
import com.example.gjj.pingcha.activity.JinRiTieZiActivity;
import com.example.gjj.pingcha.activity.TeaSpecialDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.concurrent.Callable;

public class SearchTest extends AppTest {

    /** Each tab of the review page searches its own kind; a found row opens that tea's comments or the place's page. */
    @Test
    public void searchesTeasShopsAndGardensByKeyword() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();

        search s = openSearch(main, R.id.MingChaDianPing);
        // Nothing matches this keyword, so the wait in find ends because the "none" message
        // changed, not because rows arrived.
        find(s, "没有的茶");
        assertEquals("没有找到该茶叶相关信息！", ((TextView) s.findViewById(R.id.tv_search_none)).getText().toString());
        ListView teas = find(s, "龙井");
        // Index 1 is the first row past position 0; find only returns once the adapter counts more
        // than one entry, so this row exists.
        clickRow(teas, 1);
        JinRiTieZiActivity tea = next(JinRiTieZiActivity.class);
        // Teas hand their id over as an int extra, while shops and gardens below pass a string id
        // plus a "differ" string.
        assertEquals(1201, tea.getIntent().getIntExtra("id", 0));
        final ListView comments = (ListView) tea.findViewById(R.id.listView);
        // Comments load after the activity opens, so the row texts are polled instead of asserted
        // once.
        waitFor("the tea's comments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(comments).contains("豆花香明显");
            }
        });

        clickRow(find(openSearch(main, R.id.ChaYuanDianPing), "鹭岛"), 1);
        ChaPuActivity shop = next(ChaPuActivity.class);
        assertEquals("1301", shop.getIntent().getStringExtra("id"));
        assertEquals("2", shop.getIntent().getStringExtra("differ"));

        clickRow(find(openSearch(main, R.id.DianPuDianPing), "古茶园"), 1);
        ChaPuActivity garden = next(ChaPuActivity.class);
        assertEquals("1401", garden.getIntent().getStringExtra("id"));
        assertEquals("3", garden.getIntent().getStringExtra("differ"));
    }

    /** The review tab's first list holds one row per tea category; a row opens that category's comments. */
    @Test
    public void categoryRowOpensTheCommentsOfItsTeas() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        // The pull-to-refresh widget wraps a plain ListView, and the adapter of that inner list is
        // the one polled.
        final ListView categories = ((PullToRefreshListView) main.findViewById(R.id.listView_DianPing)).getRefreshableView();
        waitFor("categories", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null right after the tab opens, so it is checked before
                // getCount; more than 8 entries must be present before a row is clicked.
                return categories.getAdapter() != null && categories.getAdapter().getCount() > 8;
            }
        });
        clickRow(categories, 1);
        TeaSpecialDetailActivity green = next(TeaSpecialDetailActivity.class);
        // Row 1 is expected to be the green tea category.
        assertEquals("绿茶", ((TextView) green.findViewById(R.id.tv_tea_name)).getText().toString());
        final ListView comments = (ListView) green.findViewById(R.id.lv_tea_special);
        waitFor("the category's comments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments.getAdapter() != null && rows(comments).contains("豆花香明显");
            }
        });
        // Checked only after the wait, so the list is already filled when this phrase is found
        // absent.
        assertTrue(!rows(comments).contains("兰花香"));
    }

    /**
     * The tab click comes first so that the search screen opened next belongs to the chosen tab.
     */
    private static search openSearch(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle();
        main.findViewById(R.id.ry_dianping_search).performClick();
        return next(search.class);
    }

    private static ListView find(final search s, String keyword) throws Exception {
        ((EditText) s.findViewById(R.id.et_search_content)).setText(keyword);
        final ListView list = ((PullToRefreshListView) s.findViewById(R.id.lv_search_list)).getRefreshableView();
        // The message is captured before submitting, so the wait can treat any change to it as the
        // empty-result signal.
        final CharSequence none = ((TextView) s.findViewById(R.id.tv_search_none)).getText();
        s.findViewById(R.id.iv_search_go).performClick();
        waitFor("results for " + keyword, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1
                        || !none.equals(((TextView) s.findViewById(R.id.tv_search_none)).getText());
            }
        });
        return list;
    }
}
