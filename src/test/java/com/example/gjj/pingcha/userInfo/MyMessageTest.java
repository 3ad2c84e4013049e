/*
 * Robolectric tests of the 我的消息 screen: one signs in as the shop account, finds its private
 * conversation with a user and opens that chat; the other logs out through the settings screen and
 * checks that the message screen then loads nothing.
 */
package com.example.gjj.pingcha.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.MainActivity;
import com.example.gjj.pingcha.Message;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.model.News;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class MyMessageTest extends AppTest {

    @Before
    public void noLastClick() {
        // Runs before each test so that the last click remembered from an earlier test does not
        // carry over.
        forgetLastClick();
    }

    /** The shop owner of 鹭岛茶铺 sees the conversation with 茶友小明 and opens it. */
    @Test
    public void listsConversationsAndOpensTheChatWithThatUser() throws Exception {
        ListView list = openConversations("13800000004");
        int row = -1;
        // Every adapter item is checked, not only the rows on screen, and the last private-message
        // item with user 1001 is the row kept.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            News.DataBean item = (News.DataBean) list.getAdapter().getItem(i);
            if ("私信".equals(item.getNewsStyle()) && "1001".equals(item.getUser2Id())) {
                row = i;
            }
        }
        assertTrue("no conversation with 1001", row >= 0);
        assertTrue(texts(list).contains("茶友小明"));

        // A null view works here because the item is chosen by its position.
        list.performItemClick(null, row, row);
        Message chat = next(Message.class);
        assertEquals("茶友小明", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        // The chat is started with the other user's id and a user-kind extra of "1".
        assertEquals("1001", chat.getIntent().getStringExtra("UserId2"));
        assertEquals("1", chat.getIntent().getStringExtra("UserId2Style"));
    }

    /** After logging out in the settings, 我的消息 only says 尚未登录 and asks for nothing. */
    @Test
    public void saysNotLoggedInAfterLogout() throws Exception {
        MainActivity main = login("13800000001", "123456");
        openWoDe(main);
        main.findViewById(R.id.my_settings).performClick();
        Settings settings = next(Settings.class);
        // Exiting from the settings screen opens the login screen, which next() takes to confirm
        // the logout.
        settings.findViewById(R.id.exit).performClick();
        next(Login.class);

        main.findViewById(R.id.my_news).performClick();
        MyMessage messages = next(MyMessage.class);
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling lets any delayed load run, so a null adapter shows that no list
        // was ever requested.
        Thread.sleep(300);
        idle();
        assertNull(((ListView) messages.findViewById(R.id.lv_xiaoxi)).getAdapter());
    }
}
