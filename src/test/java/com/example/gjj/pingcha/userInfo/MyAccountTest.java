/*
 * Robolectric tests that sign in as personal, tea-garden and shop accounts, open the 我的 tab and
 * drive the account screens it leads to through real clicks. Each test uses wode() to log in and
 * wait for the profile card, takes every newly started screen with next(), and polls server-driven
 * results with waitFor and waitForText. Screens that are opened for a result are answered by hand:
 * answer() passes a finished screen's result back to the caller, pick() supplies a chosen photo
 * and position() confirms a map location. Switching accounts within one test needs logout() first,
 * because the session lives in the "user" preferences.
 */
package com.example.gjj.pingcha.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.blankj.utilcode.utils.SPUtils;
import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.activity.ChaPuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPickerActivity;

/** The 我的 tab and the account screens reached from it: profile card, profiles, upgrade, created shops, membership. */
public class MyAccountTest extends AppTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileCardLoadsForPersonGardenAndShop() throws Exception {
        // A personal account hides the sign-in view and labels this field with the faction
        // wording, while the garden account below shows the sign-in view and the period-points
        // label, so both depend on the account kind.
        MainActivity person = wode("13800000001", "茶友小明");
        assertEquals(View.INVISIBLE, person.findViewById(R.id.my_qiandao).getVisibility());
        assertEquals("我的派别", text(person, R.id.tv_my_qineijifen));
        logout();
        MainActivity garden = wode("13800000003", "普洱古茶园");
        assertEquals(View.VISIBLE, garden.findViewById(R.id.my_qiandao).getVisibility());
        assertEquals("期内积分", text(garden, R.id.tv_my_qineijifen));
        logout();
        // The shop account is only checked for reaching the card, and wode() already asserts this
        // by waiting for the nickname.
        wode("13800000004", "鹭岛茶铺");
    }

    @Test
    public void gardenSignsInOnlyOnceADay() throws Exception {
        MainActivity garden = wode("13800000003", "普洱古茶园");
        // The first tap only has to produce some toast, whatever the earlier state was; the second
        // tap on the same day must be refused.
        toastAfterClick(garden.findViewById(R.id.my_qiandao));
        assertEquals("今天已经签到过了", toastAfterClick(garden.findViewById(R.id.my_qiandao)));
    }

    @Test
    public void personEditsProfileAndSeesItOnNextLoad() throws Exception {
        MainActivity main = wode("13800000001", "茶友小明");
        main.findViewById(R.id.my_resource).performClick();
        // next() takes the screen that the click started, and the form opens filled with the
        // current nickname.
        MyZiLiao ziliao = next(MyZiLiao.class);
        assertEquals("茶友小明", ((EditText) ziliao.findViewById(R.id.myziliao_nickname)).getText().toString());
        ((EditText) ziliao.findViewById(R.id.myziliao_area)).setText("苏州");
        // Saving finishes the form, and reopening builds a fresh MyZiLiao that loads its data
        // again, so finding the new area proves the area was stored and not just left in the old
        // view.
        ziliao.findViewById(R.id.myziliao_save).performClick();
        assertTrue(ziliao.isFinishing());
        main.findViewById(R.id.my_resource).performClick();
        assertEquals("苏州", ((EditText) next(MyZiLiao.class).findViewById(R.id.myziliao_area)).getText().toString());
    }

    @Test
    public void shopEditsItsProfileAndSeesItOnNextLoad() throws Exception {
        final ChayuanDianpuZiliao ziliao = ziliao("13800000004", "鹭岛茶铺");
        ziliao.findViewById(R.id.ziliao_save).performClick();
        final EditChayuanZiliao edit = next(EditChayuanZiliao.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("鹭岛茶铺");
        // nanoTime % 1000 gives a house number from 0 to 999 that changes between runs, for
        // example …457 becomes 中山路457号, so the later waits can tell this save apart from an
        // earlier run's address.
        final String address = "福建省厦门市思明区中山路" + System.nanoTime() % 1000 + "号";
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
        // Each picture view opens the photo picker, and pick() answers it with one image before
        // the profile is saved.
        pick(edit, R.id.MyZiTou);
        pick(edit, R.id.mini_photo);
        pick(edit, R.id.photo);
        // a main tea added with OK is saved with the profile, after the shop's two
        final String tea = addTea(edit, "88", "安溪");
        // Save shows the success dialog, and only its positive button finishes the screen; idle()
        // then runs whatever that button queued.
        edit.findViewById(R.id.save).performClick();
        AlertDialog dialog = dialog("保存成功");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        // Polls the public detail page until it lists the tea, fetching the page again on every
        // poll until the save reaches the server.
        waitFor("the main tea saved", () -> get("http://m.review.example/conCommentDetailObject.action"
                + "?CommentObjectId=1301&differ=2&isValidView=0").contains(tea));
        // Passes the edit screen's result to the 资料 screen's pending request, and the 资料 screen
        // must then reload before the new address and tea show up.
        answer(ziliao, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitForText(ziliao, R.id.ziliao_address, address);
        waitForText(ziliao, R.id.ziliao_cb3, tea);
    }

    @Test
    public void gardenAddsAMainTeaThroughTheSpinners() throws Exception {
        final ChayuanDianpuZiliao ziliao = ziliao("13800000003", "普洱古茶园");
        ziliao.findViewById(R.id.textView6).performClick();
        final EditZhuyingCha edit = next(EditZhuyingCha.class);
        final Spinner species = (Spinner) edit.findViewById(R.id.spinner1);
        // The form's own first cascade (绿茶, its small species, its teas) ends with the tea spinner filled.
        waitFor("the first cascade", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than six species are needed so that index 6 exists for the setSelection
                // below.
                return species.getCount() > 6 && ((Spinner) edit.findViewById(R.id.spinner3)).getSelectedItem() != null;
            }
        });
        species.setSelection(6); // 普洱茶, the garden's own kind
        // Changing the species refills the tea spinner asynchronously, and the 普洱 prefix shows
        // that the list now belongs to the new species and not to the first cascade.
        waitFor("teas of the chosen species", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object tea = ((Spinner) edit.findViewById(R.id.spinner3)).getSelectedItem();
                return tea != null && tea.toString().startsWith("普洱");
            }
        });
        // The name is read only after the wait, so it belongs to the chosen species.
        String tea = ((Spinner) edit.findViewById(R.id.spinner3)).getSelectedItem().toString();
        ((EditText) edit.findViewById(R.id.price)).setText("199");
        ((EditText) edit.findViewById(R.id.address)).setText("勐海");
        // OK adds the tea and shows a success dialog; that dialog is left open and save then
        // finishes the form with a result.
        edit.findViewById(R.id.ok).performClick();
        dialog("保存成功");
        edit.findViewById(R.id.save).performClick();
        answer(ziliao, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitForText(ziliao, R.id.ziliao_cb3, tea);
    }

    @Test
    public void personUpgradesToAShopOnceWhilePending() throws Exception {
        // No other test in this file uses this account, because the application leaves it pending
        // and the second tap below depends on that state.
        MainActivity main = wode("13800000005", "茶友阿杰");
        main.findViewById(R.id.MainShenJi).performClick();
        final MyShenJi shenji = next(MyShenJi.class);
        shenji.findViewById(R.id.MyShenPu).performClick();
        // The click does not start ZiShenJi at once, so the test waits for the start before taking
        // the screen with next().
        waitForStart(ZiShenJi.class);
        ZiShenJi zi = next(ZiShenJi.class);
        ((EditText) zi.findViewById(R.id.dianpuName)).setText("升级茶铺" + System.nanoTime());
        ((EditText) zi.findViewById(R.id.dianpuJIanjie)).setText("新开的茶铺");
        ((EditText) zi.findViewById(R.id.UserName)).setText("杰");
        ((EditText) zi.findViewById(R.id.id_card_num)).setText("340100199001010011");
        ((EditText) zi.findViewById(R.id.phone)).setText("13800000005");
        pick(zi, R.id.iv_yingyezhizhao);
        pick(zi, R.id.iv_mini_photo);
        pick(zi, R.id.iv_photo);
        // The map button opens the location picker, which position() confirms and answers.
        zi.findViewById(R.id.iv_mapaddress).performClick();
        position(zi);
        zi.findViewById(R.id.confirm).performClick();
        dialog("申请成功，请重新登录");

        // The same button now answers with the pending-review toast instead of opening the form
        // again.
        shenji.findViewById(R.id.MyShenPu).performClick();
        waitForToast("审核中，暂时不能升级");
    }

    @Test
    public void personCreatesAShopThatIsListedAndOpens() throws Exception {
        MainActivity main = wode("13800000001", "茶友小明");
        main.findViewById(R.id.my_chuangjian).performClick();
        final MyXinJian mine = next(MyXinJian.class);
        mine.findViewById(R.id.MyXinJian).performClick();
        XinjianChapuChayuan create = next(XinjianChapuChayuan.class);
        // With the position filled in, confirm with an already taken name is refused with a
        // name-conflict toast.
        create.findViewById(R.id.dianpuAdress).performClick();
        position(create);
        ((EditText) create.findViewById(R.id.dianpuName)).setText("西湖茶庄");
        assertEquals("用户名冲突", toastAfterClick(create.findViewById(R.id.confirm)));

        // a main tea added with OK and then swiped away is not sent with the new shop
        final String tea = addTea(create, "66", "杭州");
        final ListView added = (ListView) create.findViewById(R.id.lv_chazhong);
        waitFor("the added tea", () -> texts(added).contains(tea));
        // The added tea was the list's only row, so an adapter count of 0 shows the swipe removed
        // it.
        swipeAway(added);
        assertEquals(0, added.getAdapter().getCount());

        // nanoTime makes the name unique per run, so the list search below matches only this shop.
        final String name = "新茶铺" + System.nanoTime();
        ((EditText) create.findViewById(R.id.dianpuName)).setText(name);
        create.findViewById(R.id.confirm).performClick();
        // The dialog's positive button finishes the create screen with a result, and answer()
        // hands that result to MyXinJian, which reloads its list.
        dialog("新建成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        answer(mine, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        final ListView list = (ListView) mine.findViewById(R.id.MyXinList);
        waitFor("the new shop in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains(name);
            }
        });
        // Only rows that are currently laid out are searched, and each one containing the name is
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        ChaPuActivity shop = next(ChaPuActivity.class);
        // The opened shop page gets differ "2" and a numeric id, and the same two values build the
        // detail URL below, which must not contain the swiped-away tea.
        assertEquals("2", shop.getIntent().getStringExtra("differ"));
        assertTrue(shop.getIntent().getStringExtra("id").matches("\\d+"));
        assertFalse(get("http://m.review.example/conCommentDetailObject.action?CommentObjectId="
                + shop.getIntent().getStringExtra("id") + "&differ=2&isValidView=0").contains(tea));
    }

    @Test
    public void unpaidMembershipStaysAsItWas() throws Exception {
        MainActivity main = wode("13800000002", "茶友小红");
        main.findViewById(R.id.my_jifen).performClick();
        HuiYuanZhong points = next(HuiYuanZhong.class);
        // For this personal account, the points screen shows the geren drawable.
        assertEquals(R.drawable.geren, shadowOf(((android.widget.ImageView) points.findViewById(R.id.imageView1))
                .getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.my_huiyuancenter).performClick();
        HuiYuan vip = next(HuiYuan.class);
        // The expiry date comes from the server, so the test waits for it before reading the
        // prices.
        waitForText(vip, R.id.vip_time, "2099-12-31");
        assertEquals("15元", text(vip, R.id.vip_money_ji));
        vip.findViewById(R.id.vip_choose_ji).performClick();
        vip.findViewById(R.id.alipay).performClick();
        // The first payment option fails with a toast; the second is tried without an assertion,
        // and reopening the screen then shows the same expiry, so neither payment extended the
        // membership.
        assertEquals("支付失败", toastAfterClick(vip.findViewById(R.id.vip_chongzhi)));
        vip.findViewById(R.id.wpay).performClick();
        vip.findViewById(R.id.vip_chongzhi).performClick();

        main.findViewById(R.id.my_huiyuancenter).performClick();
        waitForText(next(HuiYuan.class), R.id.vip_time, "2099-12-31");
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void membershipPricesFollowTheAccountKind() throws Exception {
        wode("13800000003", "普洱古茶园").findViewById(R.id.my_huiyuancenter).performClick();
        HuiYuan garden = next(HuiYuan.class);
        // The three price fields are joined into one string, so a single assertion compares the
        // whole price set: the garden's prices are three times the shop's below, for example 90
        // against 30.
        assertEquals("90元 162元 288元", text(garden, R.id.vip_money_ji) + " " + text(garden, R.id.vip_money_ban)
                + " " + text(garden, R.id.vip_money_nian));
        // The session is cleared so that wode() signs in as the shop and not as the still-stored
        // garden.
        logout();
        wode("13800000004", "鹭岛茶铺").findViewById(R.id.my_huiyuancenter).performClick();
        HuiYuan shop = next(HuiYuan.class);
        assertEquals("30元 54元 96元", text(shop, R.id.vip_money_ji) + " " + text(shop, R.id.vip_money_ban)
                + " " + text(shop, R.id.vip_money_nian));
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the 我的 tab; returns once the profile card shows the given name. */
    private static MainActivity wode(String phone, final String name) throws Exception {
        final MainActivity main = login(phone, "123456");
        Thread.sleep(600);//MainActivity ignores a second tap on the same tab within half a second
        main.findViewById(R.id.rb_main_wode).performClick();
        // Waiting for the nickname shows that the profile card has been filled from the server,
        // and not just that the tab is shown.
        waitForText(main, R.id.nickName, name);
        return main;
    }

    /** Logs in as the garden or shop and opens its 资料 screen from the 我的 tab, once that shows the name. */
    private static ChayuanDianpuZiliao ziliao(String phone, String name) throws Exception {
        MainActivity main = wode(phone, name);
        main.findViewById(R.id.my_resource).performClick();
        ChayuanDianpuZiliao ziliao = next(ChayuanDianpuZiliao.class);
        // Waiting for the name makes sure the screen's load has filled its fields before the
        // caller reads or edits them.
        waitForText(ziliao, R.id.ziliao_et_name, name);
        return ziliao;
    }

    /** Forgets the session so that the next login() starts logged out. */
    private static void logout() throws InterruptedException {
        // Clears every key in the "user" preferences, not just the token.
        new SPUtils("user").clear();
        Thread.sleep(600);//see wode()
    }

    /** Clicks the view and returns the next toast shown. */
    private static String toastAfterClick(View view) throws Exception {
        // Counting toasts before the click, instead of reading the latest one, keeps an older
        // toast with the same text from being taken as the answer.
        final int before = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for an alert dialog with the given message. */
    private static AlertDialog dialog(final String message) throws Exception {
        waitFor("dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                // getMessage returns a CharSequence, so contentEquals compares text, and only a
                // dialog that is still showing counts.
                return d != null && d.isShowing() && message.contentEquals(shadowOf(d).getMessage());
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the form's main-tea part with the tea its spinners show and adds it with OK; returns that tea. */
    private static String addTea(Activity form, String price, String place) throws Exception {
        final Spinner teas = (Spinner) form.findViewById(R.id.spinner3);
        // Waiting for a selection keeps the returned name from being null and makes OK add a real
        // tea.
        waitFor("the form's teas", () -> teas.getSelectedItem() != null);
        ((EditText) form.findViewById(R.id.price)).setText(price);
        ((EditText) form.findViewById(R.id.address)).setText(place);
        form.findViewById(R.id.ok).performClick();
        // The spinner is read after OK, so the name returned is the tea that was just added.
        return teas.getSelectedItem().toString();
    }

    /** Swipes the list's first row off to the right, as a finger does, and lets its slide run out. */
    private static void swipeAway(ListView list) {
        // y is half the first row's height in list coordinates, so every touch lands on row 0.
        float y = list.getChildAt(0).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger goes down at x=10, moves in ten steps of a tenth of the width each, 10 ms
        // apart, and lifts at 110 ms one full width to the right; with a width of 480 the moves
        // land at 58, 106 and so on up to 490.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * list.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10 + list.getWidth(), y, 0));
        // Advances the main looper's clock by two seconds so the row's slide animation can run to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.computeScroll(); // the frame that finds the slide over
        list.computeScroll(); // the frame that hands the row to the remove listener
        // Runs the work the remove listener queued, such as refreshing the adapter.
        idle();
    }

    /** Hands the caller's last startActivityForResult the given answer. */
    private static void answer(Activity caller, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Fails if the caller started nothing for a result since the last check.
        assertNotNull(started);
        // Passing the recorded request code makes the caller's onActivityResult see the answer as
        // a reply to its own request.
        shadowOf(caller).callOnActivityResult(started.requestCode, resultCode, data);
        idle();
    }

    /** Taps a picture view; the photo picker it opens answers with one picture. */
    private static void pick(Activity caller, int viewId) {
        caller.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Confirms the tap really opened the photo picker before answering it.
        assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        // The image path is resolved against the working directory, so the test must run from the
        // project root.
        photos.add(System.getProperty("user.dir") + "/stubs/server/images/photo_a.png");
        shadowOf(caller).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, photos));
        idle();
    }

    /** Takes the map picker the caller just opened, confirms the located position and returns it to the caller. */
    private static void position(Activity caller) throws Exception {
        // The map screen locates asynchronously, so confirming is only meaningful once the address
        // field is filled.
        final register_dingwei map = next(register_dingwei.class);
        waitFor("a located address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) map.findViewById(R.id.dingwei_address)).getText().length() > 0;
            }
        });
        map.findViewById(R.id.dingwei_ok).performClick();
        // Confirming has to finish the map screen, and only then are its result code and intent
        // final for answer().
        assertTrue(map.isFinishing());
        answer(caller, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }
}
