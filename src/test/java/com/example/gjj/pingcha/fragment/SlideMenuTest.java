/*
 * Exercises the home tab's side menu, reached through openMenu, both logged out and logged in.
 * Logged out, an own-record entry shows a toast and starts nothing, which is checked by comparing
 * lastStarted before and after the click. Logged in, each entry is followed to its activity and
 * that page's text is polled. The exit test installs NoExit so that System.exit throws ExitCalled
 * carrying its status instead of ending the JVM, and the previous security manager is restored in
 * finally.
 */
package com.example.gjj.pingcha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.slide_menu_activity.AroundUs;
import com.example.gjj.pingcha.slide_menu_activity.MyDianPing;
import com.example.gjj.pingcha.slide_menu_activity.MyVoteRecord;
import com.example.gjj.pingcha.slide_menu_activity.SuggestAndComplain;
import com.example.gjj.pingcha.userInfo.Login;
import com.example.gjj.pingcha.userInfo.MyZiLiao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The side menu (RightFragmentMenu) that the home tab's ivDaoHang opens. */
public class SlideMenuTest extends AppTest {

    @Test
    public void loggedOutTheAvatarOpensLoginAndTheOwnEntriesAskForIt() throws Exception {
        RightFragmentMenu menu = openMenu(startApp());
        Intent last = lastStarted();
        menu.getView().findViewById(R.id.chehua_wodetoupiao).performClick();
        assertEquals("还没有登录，不能查看投票", ShadowToast.getTextOfLatestToast());
        // The same Intent object before and after the click proves no activity was started.
        assertSame(last, lastStarted());
        menu.getView().findViewById(R.id.profile_image).performClick();
        next(Login.class);

        // feedback goes to the server without a user
        menu.getView().findViewById(R.id.chehua_yijian).performClick();
        SuggestAndComplain suggest = next(SuggestAndComplain.class);
        final String text = "匿名反馈 " + System.nanoTime();
        ((EditText) suggest.findViewById(R.id.et_yijiantousu_content)).setText(text);
        suggest.findViewById(R.id.tv_slide_tousujianyi_tijiao).performClick();
        // Anonymous feedback is polled for on the server's feedback record until its unique text
        // appears.
        waitFor("feedback on the server", () -> get("http://m.teaapp.example/TeaMaster/testFeedback").contains(text));
    }

    @Test
    public void aUserWithoutVotesIsToldThereAreNone() throws Exception {
        // This account is expected to have no votes, so the record page shows its empty-state
        // text.
        RightFragmentMenu menu = openMenu(login("13800000004", "123456"));
        menu.getView().findViewById(R.id.chehua_wodetoupiao).performClick();
        MyVoteRecord votes = next(MyVoteRecord.class);
        waitForText(votes.getWindow().getDecorView(), "暂无投票记录");
    }

    @Test
    public void loggedInItShowsTheUserAndOpensItsScreens() throws Exception {
        RightFragmentMenu menu = openMenu(login("13800000001", "123456"));
        assertEquals("茶友小明", ((TextView) menu.getView().findViewById(R.id.tv_nickName)).getText().toString());
        Intent last = lastStarted();
        menu.getView().findViewById(R.id.profile_image).performClick();
        // Once logged in, the avatar no longer opens anything.
        assertSame(last, lastStarted());

        menu.getView().findViewById(R.id.chehua_wodeziliao).performClick();
        // The menu passes the nickname to the profile screen as an extra.
        assertEquals("茶友小明", next(MyZiLiao.class).getIntent().getStringExtra("UserNickname"));
        menu.getView().findViewById(R.id.chehua_wodedianping).performClick();
        final MyDianPing reviews = next(MyDianPing.class);
        waitFor("my reviews", () -> texts(reviews.getWindow().getDecorView()).contains("豆花香明显"));
        menu.getView().findViewById(R.id.chehua_wodetoupiao).performClick();
        final MyVoteRecord votes = next(MyVoteRecord.class);
        waitFor("my votes", () -> texts(votes.getWindow().getDecorView()).contains("西湖龙井"));
        menu.getView().findViewById(R.id.chehua_guanyu).performClick();
        final AroundUs about = next(AroundUs.class);
        waitFor("about text", () -> texts(about.getWindow().getDecorView()).contains("评茶是一个品茶"));
        menu.getView().findViewById(R.id.chehua_yijian).performClick();
        next(SuggestAndComplain.class);
    }

    @Test
    public void exitEndsTheAppOnlyOnceConfirmed() {
        RightFragmentMenu menu = openMenu(startApp());
        menu.getView().findViewById(R.id.chehua_tuichu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        // The negative button must only close the dialog; the app keeps running for the second
        // attempt below.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        menu.getView().findViewById(R.id.chehua_tuichu).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager before = System.getSecurityManager();
        // The previous manager is saved first so finally can put it back even when the assertion
        // fails.
        System.setSecurityManager(new NoExit());
        try {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // fail throws an AssertionError, not ExitCalled, so it is not caught below and the
            // test fails.
            fail("confirming did not exit");
        } catch (ExitCalled e) {
            assertEquals(0, e.status);
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static RightFragmentMenu openMenu(MainActivity main) {
        main.findViewById(R.id.rb_main_shouye).performClick();
        idle();
        ShouYe home = null;
        // ShouYe lives in the support fragment manager, while the menu below is found through the
        // platform one; the loop keeps the last ShouYe found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShouYe) {
                home = (ShouYe) f;
            }
        }
        assertNotNull(home);
        home.getView().findViewById(R.id.ivDaoHang).performClick();
        idle();
        // The menu fragment is looked up by the frame that hosts it, then must be visible.
        RightFragmentMenu menu = (RightFragmentMenu) main.getFragmentManager().findFragmentById(R.id.fl_shouye_menu_content);
        assertTrue(menu.getView().isShown());
        return menu;
    }

    /**
     * Being a SecurityException, it can be thrown from checkExit and passes out of System.exit
     * unchecked.
     */
    private static final class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Lets everything through but System.exit, which it reports instead of ending the test JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * Both checkPermission overrides allow everything, so the installed manager does not block
         * other operations, including the later call that restores the previous manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new ExitCalled(status);
        }
    }
}
