/*
 * Walks one user through the daily famous-tea vote, with each screen taken from the one before it.
 * It logs in, selects the home tab, opens the side menu from the home fragment and opens the vote
 * record, whose first row leads to the Vote screen. It votes, answers the share dialog on the
 * success screen (cancelled once, then confirmed), and is refused a second vote for that tea.
 * Last, it searches by name through the tea picker and hands the picker's result back to Vote by
 * hand.
 */
package com.example.gjj.pingcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.activity.MyListActivity;
import com.example.gjj.pingcha.activity.VoteSuccessActivity;
import com.example.gjj.pingcha.fragment.ShouYe;
import com.example.gjj.pingcha.slide_menu_activity.MyVoteRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The daily famous-tea vote, reached from the side menu's vote record. */
public class VoteTest extends AppTest {

    @Test
    public void voteFromTheRecordSharesTheResultRefusesASecondVoteTodayAndFindsTeasByName() throws Exception {
        // 茶友阿杰 voted for 正山小种 on an earlier day.
        MainActivity main = login("13800000005", "123456");
        // The home tab is selected and the looper idled first so that a ShouYe fragment with a
        // view is among the support fragments; the loop clicks the navigation icon only on that
        // fragment.
        main.findViewById(R.id.rb_main_shouye).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShouYe) {
                f.getView().findViewById(R.id.ivDaoHang).performClick();
            }
        }
        idle();
        // The side menu is found through the platform fragment manager, not the support one that
        // holds ShouYe, under the fl_shouye_menu_content container.
        main.getFragmentManager().findFragmentById(R.id.fl_shouye_menu_content).getView()
                .findViewById(R.id.chehua_wodetoupiao).performClick();
        final MyVoteRecord record = next(MyVoteRecord.class);
        final ListView rows = (ListView) record.findViewById(R.id.lv_mytoupiao_list);
        waitFor("vote record", () -> texts(rows).contains("正山小种"));
        // The first child is tapped, and it must be the 正山小种 row, because the next steps expect
        // the Vote screen to show that tea.
        View row = rows.getChildAt(0);
        rows.performItemClick(row, 0, 0);

        final Vote vote = next(Vote.class);
        final TextView name = (TextView) vote.findViewById(R.id.tv_teaname_new);
        waitFor("the tea to vote for", () -> "正山小种".contentEquals(name.getText()));
        vote.findViewById(R.id.tv_toupiao_new).performClick();
        waitForStart(VoteSuccessActivity.class);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        final VoteSuccessActivity success = next(VoteSuccessActivity.class);
        // The share text is looked up by the tea's name; until it has arrived a tap asks to retry.
        waitFor("share sheet", () -> {
            success.findViewById(R.id.iv_qq).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(share).getMessage().toString(), shadowOf(share).getMessage().toString().startsWith("正山小种 名茶榜 第"));
        // a cancelled share earns no points and the screen stays
        share.cancel();
        // The pause and idle give any work started by the cancel time to reach the screen before
        // the check that it has not finished.
        Thread.sleep(500);
        idle();
        assertFalse(success.isFinishing());
        success.findViewById(R.id.iv_qq).performClick();
        share = ShadowAlertDialog.getLatestAlertDialog();
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("share points reported", success::isFinishing);

        // The Vote screen from before is still open, so this is a second vote for the same tea on
        // the same day.
        vote.findViewById(R.id.tv_toupiao_new).performClick();
        waitForToast("今天已经为这款茶投过票了");

        // Another tea, found by name through the tea picker.
        ((EditText) vote.findViewById(R.id.et_teaname)).setText("白毫");
        vote.findViewById(R.id.btn_search).performClick();
        // The intent is peeked, which leaves it queued for next(); the same Intent is later given
        // to receiveResult so that Vote is answered for its own request.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        final MyListActivity picker = next(MyListActivity.class);
        final ListView teas = (ListView) picker.findViewById(R.id.listView);
        waitFor("search result", () -> texts(teas).contains("白毫银针"));
        teas.performItemClick(teas.getChildAt(0), 0, 0);
        // Robolectric does not pass a finished activity's result back on its own, so the picker's
        // result code and intent are handed to Vote explicitly.
        shadowOf(vote).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("picked tea", () -> "白毫银针".contentEquals(name.getText()));
    }
}
