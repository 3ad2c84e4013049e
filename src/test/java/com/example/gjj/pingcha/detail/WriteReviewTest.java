/*
 * Publishes reviews through each compose screen and then confirms them on the lists the server
 * fills. FastComment handles quick and professional tea scores, canyudianping a graded tea score
 * followed by its fabiao level page, and ChaYuanDianPing and DianPuDianPing garden and shop
 * reviews. Each test logs in, first checks that an empty form is refused, then fills the form and
 * publishes through publish. It reads the result popup, and finally reopens the tea's comments
 * with openTeaComments or recounts the place's row with reviewCount. Review texts end in
 * System.nanoTime, so a comment left by an earlier run cannot satisfy the final wait.
 */
package com.example.gjj.pingcha.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.JinRiTieZiActivity;
import com.example.gjj.pingcha.activity.MyListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

public class WriteReviewTest extends AppTest {

    /** A quick score for a tea picked by keyword in the review tab's compose screen. */
    @Test
    public void quickCommentOnATeaPickedInTheTeaPicker() throws Exception {
        MainActivity main = login("13800000005", "123456");
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        main.findViewById(R.id.fab).performClick();
        final FastComment fast = next(FastComment.class);

        // Publishing before any tea is chosen must be refused with a toast, so this runs before
        // the picker is used.
        fast.findViewById(R.id.tv_cydianping_fabiao).performClick();
        assertEquals("请选择茶叶!", ShadowToast.getTextOfLatestToast());

        ((EditText) fast.findViewById(R.id.et_search)).setText("碧螺");
        fast.findViewById(R.id.tv_search).performClick();
        // The picker screen is a separate activity; the keyword typed above selects which teas it
        // lists.
        MyListActivity picker = next(MyListActivity.class);
        ListView teas = (ListView) picker.findViewById(R.id.listView);
        waitForRows(teas, 1);
        // The picker's list is a plain ListView, so the first match sits at index 0, unlike the
        // pull-to-refresh lists elsewhere.
        clickRow(teas, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed back to FastComment by hand.
        shadowOf(fast).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("碧螺春", text(fast, R.id.fastCom_teaname));
        // Choosing the tea also loads its grading sheet; a sheet label is awaited before any
        // scoring.
        waitForText(fast, R.id.tv_cydianping_zy1_2, "细紧显毫");

        String content = "碧螺春快评" + System.nanoTime();
        ((SeekBar) fast.findViewById(R.id.sb_cydianping_dianping)).setProgress(10);
        ((EditText) fast.findViewById(R.id.et_cydianping_content)).setText(content);
        publish(fast, R.id.tv_cydianping_fabiao);
        assertTrue(texts(popup()).contains("一级茶叶"));

        waitForComment(openTeaComments(main, "碧螺春"), content);
    }

    /** A professional score with its grading sheet and photos, written from a tea's comments page. */
    @Test
    public void professionalCommentWithPhotosFromTheTeasCommentsPage() throws Exception {
        MainActivity main = login("13800000001", "123456");
        // Starting from the tea's comments page means FastComment gets its tea from that page
        // rather than from the picker.
        JinRiTieZiActivity tie = openTeaComments(main, "黄山毛峰");
        tie.findViewById(R.id.fab).performClick();
        FastComment fast = next(FastComment.class);
        // the tea handed over by the comments page loads its own (green tea) grading sheet
        waitForText(fast, R.id.tv_cydianping_zy1_2, "细紧显毫");

        // zhuanye switches to professional scoring; clicking the _2 option of all six criteria is
        // asserted to total 12 points.
        fast.findViewById(R.id.tv_cydianping_zhuanye).performClick();
        int[] best = {R.id.tv_cydianping_zy1_2, R.id.tv_cydianping_zy2_2, R.id.tv_cydianping_zy3_2,
                R.id.tv_cydianping_zy4_2, R.id.tv_cydianping_zy5_2, R.id.tv_cydianping_zy6_2};
        for (int id : best) {
            fast.findViewById(id).performClick();
        }
        assertEquals("12分", text(fast, R.id.tv_cydianping_defen));
        pickPhoto(fast, R.id.iv_cydianping_tupian1, 1);
        // The second photo slot is expected to be usable once the first holds a picture.
        assertTrue(fast.findViewById(R.id.iv_cydianping_tupian2).isEnabled());
        pickPhoto(fast, R.id.iv_cydianping_tupian2, 1);

        String content = "毛峰专业评" + System.nanoTime();
        ((EditText) fast.findViewById(R.id.et_cydianping_content)).setText(content);
        publish(fast, R.id.tv_cydianping_fabiao);
        assertTrue(texts(popup()).contains("特级茶叶"));

        waitForComment(openTeaComments(main, "黄山毛峰"), content);
    }

    /** Scoring a tea from its detail page: canyudianping publishes, fabiao shows the level. */
    @Test
    public void scoresATeaFromItsDetailPage() throws Exception {
        MainActivity main = login("13800000002", "123456");
        final ListView famous = (ListView) main.findViewById(R.id.lv_shouye_mingcha);
        waitForRows(famous, 1);
        clickRow(famous, 0);
        ChayeDPxiangqing detail = next(ChayeDPxiangqing.class);
        detail.findViewById(R.id.iv_chayexiangqing_pinglun).performClick();
        final canyudianping score = next(canyudianping.class);
        // The name field stays empty until the grading sheet has loaded, so its length is the
        // readiness signal.
        waitFor("the tea's grading sheet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(score, R.id.tv_cydianping_name).length() > 0;
            }
        });
        String teaName = text(score, R.id.tv_cydianping_name);

        // With no score given, publishing is refused by a toast.
        score.findViewById(R.id.tv_cydianping_fabiao).performClick();
        assertEquals("请评分！！！", ShadowToast.getTextOfLatestToast());

        score.findViewById(R.id.tv_cydianping_zhuanye).performClick();
        int[] middle = {R.id.tv_cydianping_zy1_1, R.id.tv_cydianping_zy2_1, R.id.tv_cydianping_zy3_1,
                R.id.tv_cydianping_zy4_1, R.id.tv_cydianping_zy5_1, R.id.tv_cydianping_zy6_1};
        for (int id : middle) {
            score.findViewById(id).performClick();
        }
        String content = teaName + "评分" + System.nanoTime();
        ((EditText) score.findViewById(R.id.et_cydianping_content)).setText(content);
        score.findViewById(R.id.tv_cydianping_fabiao).performClick();
        waitFor("the level page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Intents without a component are implicit requests; they are popped and the wait
                // goes on. Any other started intent ends the wait so that next can follow it as
                // the fabiao page.
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (started != null && started.getComponent() == null) {
                    // MainActivity's permission requests
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return false;
                }
                return started != null;
            }
        });
        fabiao level = next(fabiao.class);
        assertEquals("3", level.getIntent().getStringExtra("dengji"));
        level.findViewById(R.id.btn_suc).performClick();
        // btn_suc is expected to set a result and finish fabiao; delivering that result by hand
        // lets the score screen react and finish too.
        shadowOf(score).receiveResult(level.getIntent(), shadowOf(level).getResultCode(), shadowOf(level).getResultIntent());
        assertTrue(score.isFinishing());

        waitForComment(openTeaComments(main, teaName), content);
    }

    /** Reviews of a garden and of a shop from the review tab: refused until one is picked, then listed. */
    @Test
    public void reviewsAGardenAndAShop() throws Exception {
        MainActivity main = login("13800000005", "123456");
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        // Each call pairs a sub-tab with the compose class its fab opens and with that class's
        // refusal text; here the garden review lives under the DianPuDianPing tab.
        reviewPlace(main, R.id.DianPuDianPing, ChaYuanDianPing.class, "普洱古茶园", "请选择茶园！");
        reviewPlace(main, R.id.ChaYuanDianPing, DianPuDianPing.class, "西湖茶庄", "请选择店铺！");
    }

    // ---------------------------------------------------------------- helpers

    /** Reviews the place from the review tab's compose button; its row in that tab then counts one more review. */
    private <T extends ChaYuanDianPing> void reviewPlace(MainActivity main, final int tab, Class<T> type, final String name,
                                                         String refusal) throws Exception {
        main.findViewById(tab).performClick();
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView_DianPing)).getRefreshableView();
        // reviewCount returns -1 until the place's row is present, so >= 0 means listed.
        waitFor(name + " listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reviewCount(list, name) >= 0;
            }
        });
        final int before = reviewCount(list, name);
        main.findViewById(R.id.fab).performClick();
        T review = next(type);
        review.findViewById(R.id.tv_cy_dianping_fabiao).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());

        ((EditText) review.findViewById(R.id.et_dpcomment_search)).setText(name);
        review.findViewById(R.id.tv_dpcomment_search).performClick();
        // Search matches appear as an alert dialog list, and its first item is picked.
        waitFor("search results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(name, text(review, R.id.tv_dpcomment_dpname));
        review.findViewById(R.id.tv_cy_dianping_zhuanye).performClick();
        // In professional mode, options rb1 and rb5 are asserted to give 3 points.
        review.findViewById(R.id.rb_dpcomment_rb1).performClick();
        review.findViewById(R.id.rb_dpcomment_rb5).performClick();
        assertEquals("3分", text(review, R.id.tv_cy_dianping_defen));
        ((EditText) review.findViewById(R.id.et_cy_dianping_content)).setText(name + "点评" + System.nanoTime());
        publish(review, R.id.tv_cy_dianping_fabiao);
        assertTrue(texts(popup()).contains("您对" + name + "的最终评价为:"));

        // The tab is clicked again before polling, so the list can show the new count; the wait
        // holds until the count is exactly one above the count taken before.
        main.findViewById(tab).performClick();
        waitFor(name + " counted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reviewCount(list, name) == before + 1;
            }
        });
    }

    /** The review count shown in the place's row, or -1 while it is not listed. */
    private static int reviewCount(ListView list, String name) {
        // getView with a null convertView builds a fresh row for every position, so rows off
        // screen are read as well; the null check is repeated on each pass.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView rowName = row.findViewById(R.id.tv_dianping_name_item);
            // Rows without a name view are skipped. The count text must be a plain integer, or
            // parseInt throws and the surrounding wait fails.
            if (rowName != null && name.equals(rowName.getText().toString())) {
                return Integer.parseInt(((TextView) row.findViewById(R.id.tv_dianping_pinglun_item)).getText().toString());
            }
        }
        return -1;
    }

    /** The comments of one tea, reached through the review tab's search. */
    private JinRiTieZiActivity openTeaComments(MainActivity main, String tea) throws Exception {
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        main.findViewById(R.id.ry_dianping_search).performClick();
        search s = next(search.class);
        ((EditText) s.findViewById(R.id.et_search_content)).setText(tea);
        s.findViewById(R.id.iv_search_go).performClick();
        ListView found = ((PullToRefreshListView) s.findViewById(R.id.lv_search_list)).getRefreshableView();
        // Two entries are awaited and index 1 is clicked, the same row convention find in
        // SearchTest uses.
        waitForRows(found, 2);
        clickRow(found, 1);
        return next(JinRiTieZiActivity.class);
    }

    /**
     * Polls the comments list of the given page until a row contains the exact review text.
     */
    private static void waitForComment(JinRiTieZiActivity tie, final String content) throws Exception {
        final ListView comments = (ListView) tie.findViewById(R.id.listView);
        waitFor("comment " + content, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(comments).contains(content);
            }
        });
    }

    /**
     * Returns once the button reports clickable again, reading the live view on every poll; if the
     * screen never turns the button off, the wait ends at once.
     */
    private void publish(final Activity screen, final int button) throws Exception {
        screen.findViewById(button).performClick();
        waitFor("the publish answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(button).isClickable();
            }
        });
    }

    /**
     * The result of a publish is shown in a popup window, whose content view is taken from the
     * application's shadow.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Clicking the slot shows a chooser dialog, and galleryItem selects the entry that starts a
     * pick activity. That intent is taken, and a fresh content URI is registered to stream the
     * bundled PNG bytes. The screen then receives RESULT_OK with that URI as if the gallery
     * answered. The file path is relative to the working directory.
     */
    private static void pickPhoto(Activity screen, int slot, int galleryItem) throws Exception {
        screen.findViewById(slot).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(galleryItem);
        idle();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final byte[] png = Files.readAllBytes(Paths.get("stubs/server/images/photo_b.png"));
        // System.nanoTime keeps each registered URI unique, so two picks in one test never share a
        // stream supplier.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private static void waitForRows(final ListView list, final int count) throws Exception {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Succeeds as soon as the adapter holds at least count entries, not exactly count.
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
    }
}
