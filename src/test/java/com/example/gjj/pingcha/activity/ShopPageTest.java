/*
 * Exercises ChaPuActivity, the page of a shop or garden, either built directly with id and differ
 * extras or reached through openPlace from the 点评 tab. Two tests check its lifecycle: destroyed
 * before its header answer arrives, and recreated twice while keeping its tabs on the same shop.
 * The logged-in shop test goes through products, reviews and their filters, one like, writing a
 * review, the info tab's photos, favouriting and a chat. The logged-out garden test checks the
 * refusals, and the last test pages through reviews by pulling the list up.
 */
package com.example.gjj.pingcha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import com.example.gjj.pingcha.detail.ChaYuanDianPing;
import com.example.gjj.pingcha.detail.DianPuDianPing;
import com.example.gjj.pingcha.model.Comment;
import com.example.gjj.pingcha.userInfo.PhotoViewActivity;
import com.example.gjj.pingcha.utils.CCHttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The shop and garden page (ChaPuActivity) opened from the 点评 tab's shop and garden lists. */
public class ShopPageTest extends AppTest {

    /** A page left before its header has arrived leaves the late header alone. */
    @Test
    public void pageClosedBeforeItsHeaderArrives() throws Exception {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaPuActivity.class)
                .putExtra("id", "1301").putExtra("differ", "2");
        // The page is created and destroyed without ever resuming, so any request it started is
        // still open.
        Robolectric.buildActivity(ChaPuActivity.class, intent).create().destroy();
        // The pending answers of the static client are let through after the page is gone; the
        // test has no assertion and fails only if handling such a late answer throws.
        afterAnswers(ReflectionHelpers.getStaticField(CCHttpUtils.class, "client"));
    }

    /** A page that the system recreates twice, as on two rotations, keeps its three tabs on the same shop. */
    @Test
    public void recreatedPageKeepsItsShop() throws Exception {
        startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChaPuActivity.class)
                .putExtra("id", "1301").putExtra("differ", "2");
        // setup runs the page through the whole start, unlike the create-only page above.
        ActivityController<ChaPuActivity> page = Robolectric.buildActivity(ChaPuActivity.class, intent).setup();
        ViewPager pager = (ViewPager) page.get().findViewById(R.id.viewPager);
        waitForText(pager, "大红袍");
        // Switching to the third tab and back leaves the first tab current when the recreations
        // happen.
        pager.setCurrentItem(2);
        idle();
        pager.setCurrentItem(0);
        idle();
        page.recreate();
        page.recreate();
        // After recreate the old views belong to the destroyed instance, so the pager is looked up
        // again from the new one.
        pager = (ViewPager) page.get().findViewById(R.id.viewPager);
        waitForText(pager, "大红袍");
        waitForText(pager, "店面雅致，老板很热情");
        pager.setCurrentItem(2);
        idle();
        waitForText(pager, "福建省厦门市思明区中山路12号");
    }

    @Test
    public void shopPageShowsTeasReviewsAndInfoAndActsOnTheShop() throws Exception {
        final ChaPuActivity shop = openPlace(login("13800000005", "123456"), R.id.ChaYuanDianPing, "鹭岛茶铺");
        final ViewPager pager = (ViewPager) shop.findViewById(R.id.viewPager);
        waitForText(pager, "大红袍");                       // 主营茶叶: the shop's products
        waitForText(pager, "店面雅致，老板很热情");          // 店铺评价: the reviews of the shop

        // 他人点评 reloads the shop's reviews, each once; 我的点评 shows the owner's own reviews instead
        final ListView reviews = ((PullToRefreshListView) pager.findViewById(R.id.chapu_pingjia)).getRefreshableView();
        // The shown count is taken before the 他人点评 tap; the count is the same once the requests
        // have finished, which means the reload replaced the rows instead of appending them.
        final int shown = reviews.getAdapter().getCount();
        pager.findViewById(R.id.tv_other).performClick();
        afterAnswers(ReflectionHelpers.getStaticField(CCHttpUtils.class, "client"));
        assertEquals(shown, reviews.getAdapter().getCount());
        pager.findViewById(R.id.tv_my).performClick();
        // The condition holds once the other user's review is gone, which shows that the list now
        // holds the owner's own reviews.
        waitFor("the owner's reviews", () -> !texts(reviews).contains("店面雅致，老板很热情"));

        // like the shop once; a second tap is refused on the page
        final TextView zanNum = (TextView) pager.findViewById(R.id.tv_zan_num);
        final int zan = Integer.parseInt(zanNum.getText().toString());
        pager.findViewById(R.id.iv_zan).performClick();
        waitFor("like", new Callable<Boolean>() {
            public Boolean call() {
                // A count of 7 before the tap must read "8" after it.
                return zanNum.getText().toString().equals(String.valueOf(zan + 1));
            }
        });
        // The second tap is refused at once on the page, and the toast is read without a wait.
        pager.findViewById(R.id.iv_zan).performClick();
        assertEquals("已经点赞过了", ShadowToast.getTextOfLatestToast());

        // write a review of this shop
        pager.findViewById(R.id.canyucomment).performClick();
        DianPuDianPing write = next(DianPuDianPing.class);
        // The review form receives the shop's id and name.
        assertEquals("1301", write.getIntent().getStringExtra("commentObjectId"));
        assertEquals("鹭岛茶铺", write.getIntent().getStringExtra("name"));

        // 店铺简介: address, and the photos open in the image viewer
        pager.setCurrentItem(2);
        idle();
        waitForText(pager, "福建省厦门市思明区中山路12号");
        pager.findViewById(R.id.storeinfo_zhaopai).performClick();
        // The photo tap opens the image viewer with a non-null photo extra; its value is not
        // checked.
        assertNotNull(next(PhotoViewActivity.class).getIntent().getStringExtra("photo"));

        // favourite, then unfavourite
        shop.findViewById(R.id.iv_love).performClick();
        waitForToast("收藏成功");
        shop.findViewById(R.id.iv_love).performClick();
        // A second tap on the same icon takes the favourite back.
        waitForToast("取消收藏");

        // message the owner
        shop.findViewById(R.id.cpcydetail_sixin).performClick();
        Message chat = next(Message.class);
        // The chat is addressed to the shop's own id with kind "3", titled with the shop's name.
        assertEquals("1301", chat.getIntent().getStringExtra("UserId2"));
        assertEquals("3", chat.getIntent().getStringExtra("UserId2Style"));
        assertEquals("鹭岛茶铺", chat.getIntent().getStringExtra("UserNickName"));
    }

    @Test
    public void gardenPageAsksToLogInBeforeLikingKeepingOrMessaging() throws Exception {
        final ChaPuActivity garden = openPlace(startApp(), R.id.DianPuDianPing, "普洱古茶园");
        final ViewPager pager = (ViewPager) garden.findViewById(R.id.viewPager);
        // The tab strip shows the garden wording, which tells this page apart from a shop page.
        assertTrue(texts(garden.findViewById(R.id.tabs)).contains("茶园评价"));
        waitForText(pager, "古树普洱生饼");
        String zan = ((TextView) pager.findViewById(R.id.tv_zan_num)).getText().toString();
        pager.findViewById(R.id.iv_zan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The like count text is unchanged, so the logged-out tap sent nothing.
        assertEquals(zan, ((TextView) pager.findViewById(R.id.tv_zan_num)).getText().toString());
        garden.findViewById(R.id.iv_love).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent last = lastStarted();
        garden.findViewById(R.id.cpcydetail_sixin).performClick();
        // assertSame on the last started intent shows that the chat tap started no activity.
        assertSame(last, lastStarted());
        pager.findViewById(R.id.canyucomment).performClick();
        // Unlike liking and messaging, writing a review opens its form while logged out, for
        // garden 1401.
        assertEquals("1401", next(ChaYuanDianPing.class).getIntent().getStringExtra("commentObjectId"));
    }

    @Test
    public void reviewsTabLoadsTheNextPageWhenPulledUp() throws Exception {
        // Eleven reviews for garden 1403 mean that a page of 10 rows cannot hold them all, so a
        // second page exists.
        for (int i = 0; i < 11; i++) {
            publishReview("1002", "1403", "3", "分页点评" + i);
        }
        final ChaPuActivity garden = openPlace(startApp(), R.id.DianPuDianPing, "武夷山茶园");
        final ViewPager pager = (ViewPager) garden.findViewById(R.id.viewPager);
        final PullToRefreshListView reviews = (PullToRefreshListView) pager.findViewById(R.id.chapu_pingjia);
        final ListView list = reviews.getRefreshableView();
        waitFor("first page", new Callable<Boolean>() {
            public Boolean call() {
                // The adapter count includes header views, so the first page is exactly 10 reviews
                // plus the headers.
                return list.getAdapter().getCount() == 10 + list.getHeaderViewsCount();
            }
        });
        pullUp(reviews);
        // The queued tasks are run after the pull so that the load it starts can go ahead before
        // the wait.
        afterQueuedTasks();
        waitFor("second page", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() > 10 + list.getHeaderViewsCount();
            }
        });
    }

    /** Opens the 点评 tab, picks the shop or garden list by its tab id and taps the row with that name. */
    private static ChaPuActivity openPlace(final MainActivity main, int tab, final String name) throws Exception {
        waitFor("点评 tab", new Callable<Boolean>() {
            public Boolean call() {
                // The tap is repeated on every poll until the tab's list exists.
                main.findViewById(R.id.rb_main_dianping).performClick();   // a repeat within 0.5 s is ignored
                return main.findViewById(R.id.listView_DianPing) != null;
            }
        });
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView_DianPing)).getRefreshableView();
        waitFor("first list", new Callable<Boolean>() {
            public Boolean call() {
                // A count above the header count means at least one real row has arrived.
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
            }
        });
        main.findViewById(tab).performClick();
        // A one-element array lets the anonymous Callable store the found position; -1 means not
        // found yet.
        final int[] row = {-1};
        waitFor(name, new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    // Items that are not Comment objects are skipped; if several rows match, the
                    // last one is kept.
                    if (item instanceof Comment && name.equals(((Comment) item).getName())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        // The item id is taken from the list at that position, so click listeners see the same id
        // as a real tap.
        list.performItemClick(null, row[0], list.getItemIdAtPosition(row[0]));
        final ChaPuActivity place = next(ChaPuActivity.class);
        waitFor("page of " + name, new Callable<Boolean>() {
            public Boolean call() {
                // The header's name confirms that the page has loaded the place that was tapped
                // and not an empty or stale header.
                return name.equals(((TextView) place.findViewById(R.id.tv_name)).getText().toString());
            }
        });
        return place;
    }

    /** Scrolls the list to its end and drags it up past the footer's threshold. */
    private static void pullUp(PullToRefreshBase<ListView> view) {
        ListView list = view.getRefreshableView();
        // Jumping to the last item first makes the list lay out its last row, so it can be
        // measured after the idle.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // lets the list lay out again
        View last = list.getChildAt(list.getChildCount() - 1);
        // Setting the last row's top to the list height minus the row height aligns its bottom
        // with the list's bottom: a height of 800 and a row of 120 put its top at 680.
        list.setSelectionFromTop(list.getCount() - 1, list.getHeight() - last.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // drag is called with true, which this helper uses for the upward pull that loads the next
        // page.
        drag(view, true);
    }
}
