package com.example.gjj.pingcha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.Message;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.bangdan.pinglunhuifu;
import com.example.gjj.pingcha.slide_menu_activity.MyDianPing;
import com.example.gjj.pingcha.userInfo.chayouziliao;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

public class ProfilesTest extends AppTest {

    /** A reviewer's avatar in a category's comments opens their profile: their tea, shop and garden reviews, and a chat. */
    @Test
    public void reviewersProfileShowsThreeKindsOfReviewsAndOpensAChat() throws Exception {
        DianpingxiangqingActivity profile = openReviewer(login("13800000002", "123456"));
        assertEquals("1001", profile.getIntent().getStringExtra("UserId"));
        ViewPager pager = (ViewPager) profile.findViewById(R.id.viewPager);
        waitForRowText(((PullToRefreshListView) profile.findViewById(R.id.listview)).getRefreshableView(), "西湖龙井");
        pullDownAndLayOut(profile, R.id.listview, "西湖龙井");
        pager.setCurrentItem(1);
        idle();
        waitForRowText(((PullToRefreshListView) profile.findViewById(R.id.chayoudppulllist)).getRefreshableView(), "鹭岛茶铺");
        pager.setCurrentItem(2);
        idle();
        // the reviewer had no garden review on the first load; one written since shows on a pull-down
        afterAnswers(OkHttpUtils.getOkHttpClient());
        publishReview("1001", "1401", "3", "古树园里走了一圈");
        drag(profile.findViewById(R.id.chayoucypulllist), false);
        Thread.sleep(2500);
        afterAnswers(OkHttpUtils.getOkHttpClient());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForRowText(((PullToRefreshListView) profile.findViewById(R.id.chayoucypulllist)).getRefreshableView(), "古树园里走了一圈");
        // leaving the garden tab within 2 s of a refresh's answer leaves its late redraw alone
        drag(profile.findViewById(R.id.chayoucypulllist), false);
        Thread.sleep(2500);
        afterAnswers(OkHttpUtils.getOkHttpClient());
        pager.setCurrentItem(0);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        profile.findViewById(R.id.tv_sixin).performClick();
        Message chat = next(Message.class);
        assertEquals("1001", chat.getIntent().getStringExtra("UserId2"));
        assertEquals("1", chat.getIntent().getStringExtra("UserId2Style"));
    }

    /** A profile left before its owner's details arrive leaves the late answer alone. */
    @Test
    public void profileClosedBeforeItsDetailsArrive() throws Exception {
        startApp();
        Robolectric.buildActivity(DianpingxiangqingActivity.class, new Intent().putExtra("UserId", "1001"))
                .create().destroy();
        afterAnswers(ReflectionHelpers.getStaticField(CCHttpUtils.class, "client"));
    }

    /**
     * A profile that the system recreates twice, as on two rotations, keeps its tabs on the same reviewer,
     * the tab that was out of sight among them.
     */
    @Test
    public void recreatedProfileKeepsItsReviewer() throws Exception {
        startApp();
        ActivityController<DianpingxiangqingActivity> profile = Robolectric.buildActivity(DianpingxiangqingActivity.class,
                new Intent().putExtra("UserId", "1005")).setup();
        ((ViewPager) profile.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        waitForRowText(((PullToRefreshListView) profile.get().findViewById(R.id.chayoucypulllist)).getRefreshableView(), "古树成片");
        ((ViewPager) profile.get().findViewById(R.id.viewPager)).setCurrentItem(0);
        idle();
        profile.recreate();
        profile.recreate();
        ((ViewPager) profile.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        waitForRowText(((PullToRefreshListView) profile.get().findViewById(R.id.chayoucypulllist)).getRefreshableView(), "古树成片");
    }

    @Test
    public void loggedOutAReviewersChatAsksForALogin() throws Exception {
        DianpingxiangqingActivity profile = openReviewer(startApp());
        Intent last = lastStarted();
        profile.findViewById(R.id.tv_sixin).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertSame(last, lastStarted());
    }

    /** The profile of the reviewer of 豆花香明显, from their avatar in the 绿茶 comments of the 点评 tab. */
    private static DianpingxiangqingActivity openReviewer(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_main_dianping).performClick();
        idle();
        ListView categories = ((PullToRefreshListView) main.findViewById(R.id.listView_DianPing)).getRefreshableView();
        waitForRowText(categories, "绿茶");
        clickRow(categories, 1);
        TeaSpecialDetailActivity green = next(TeaSpecialDetailActivity.class);
        ListView comments = (ListView) green.findViewById(R.id.lv_tea_special);
        waitForRowText(comments, "豆花香明显");
        row(comments, "豆花香明显").findViewById(R.id.iv_user_icon).performClick();
        return next(DianpingxiangqingActivity.class);
    }

    /**
     * The tea-friend profile (nothing in the app starts it): its avatar opens a chat that carries the
     * friend's name and kind, as the other chat starters do.
     */
    @Test
    public void teaFriendProfileOpensAChatWithThem() throws Exception {
        login("13800000001", "123456");
        final chayouziliao friend = Robolectric.buildActivity(chayouziliao.class,
                new Intent().putExtra("UserId", "1002")).setup().get();
        final ListView reviews = (ListView) friend.findViewById(R.id.MyDianList);
        waitForRowText(reviews, "铁观音");
        waitForText(friend, R.id.tv_chayou_name, "茶友小红");
        friend.findViewById(R.id.iv_chayou).performClick();
        Message chat = next(Message.class);
        assertEquals("茶友小红", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals("1", chat.getIntent().getStringExtra("UserId2Style"));
    }

    /** My reviews of teas, shops and gardens; a shop review opens the shop it is about. */
    @Test
    public void myReviewsOfThreeKindsOpenTheirItem() throws Exception {
        MainActivity main = login("13800000001", "123456");
        openFromMe(main, R.id.my_dianping);
        MyDianPing mine = next(MyDianPing.class);
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.MyDianList)).getRefreshableView();
        waitForRowText(list, "西湖龙井");
        pullDownAndLayOut(mine, R.id.MyDianList, "西湖龙井");

        mine.findViewById(R.id.DianPuDianPing).performClick();
        waitForRowText(list, "鹭岛茶铺");
        clickRow(list, 1);
        ChaPuActivity shop = next(ChaPuActivity.class);
        assertEquals("1301", shop.getIntent().getStringExtra("id"));
        assertEquals("2", shop.getIntent().getStringExtra("differ"));

        mine.findViewById(R.id.ChaYuanDianPing).performClick();
        waitFor("the garden tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !rows(list).contains("鹭岛茶铺");
            }
        });
    }

    /** My favourites: a garden opens its page, a favourite comment opens the comment. */
    @Test
    public void myFavouritesOpenTheirItem() throws Exception {
        MainActivity main = login("13800000001", "123456");
        openFromMe(main, R.id.my_shoucang);
        MyShouCangActivity favourites = next(MyShouCangActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.lv_shoucang);
        waitForRowText(list, "普洱古茶园");
        clickRow(list, 0);
        ChaPuActivity garden = next(ChaPuActivity.class);
        assertEquals("1401", garden.getIntent().getStringExtra("id"));
        assertEquals("3", garden.getIntent().getStringExtra("differ"));

        favourites.findViewById(R.id.shoucang_pingwen).performClick();
        waitForRowText(list, "兰花香");
        clickRow(list, 0);
        pinglunhuifu comment = next(pinglunhuifu.class);
        assertEquals("1502", comment.getIntent().getStringExtra("id"));
    }

    /** Clicks an entry of the 我的 tab once that tab is shown. */
    private static void openFromMe(final MainActivity main, final int entry) throws Exception {
        main.findViewById(R.id.rb_main_wode).performClick();
        waitFor("the 我的 tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(entry) != null;
            }
        });
        main.findViewById(entry).performClick();
    }

    /** Waits until the list's rows, as its adapter builds them, show the text. */
    private static void waitForRowText(final ListView list, final String text) throws Exception {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list).contains(text);
            }
        });
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text);
    }
}
