/*
 * Checks a chat between a shop and a tea lover. The test logs in as the shop, opens its first
 * private-message conversation and checks which lines are marked as its own. It then sends a line
 * and expects it back from the server, and expects an empty send to be refused.
 */
package com.example.gjj.pingcha;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.gjj.pingcha.model.LiaoTian;
import com.example.gjj.pingcha.model.News;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class MessageTest extends AppTest {

    @Before
    public void noLastClick() {
        // ButtonUtil's click memory is static and outlives the app of the previous test, so it is
        // reset before each test.
        forgetLastClick();
    }

    /** The shop 鹭岛茶铺 chats with 茶友小明: its own lines are marked, a sent line comes back, an empty one is refused. */
    @Test
    public void chatMarksOwnLinesSendsAndRefusesEmpty() throws Exception {
        ListView list = openConversations("13800000004");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are News.DataBean items; the first one whose style is 私信 is the conversation
            // opened.
            if ("私信".equals(((News.DataBean) list.getAdapter().getItem(i)).getNewsStyle())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        Message chat = next(Message.class);
        final ListView lines = (ListView) chat.findViewById(R.id.lv_xiaoxi);
        waitFor("conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lines.getAdapter() != null && lines.getAdapter().getCount() > 0;
            }
        });
        // IsOwn is "0" for the other party's line and "1" for the logged-in shop's own line.
        assertEquals("0", own(lines.getAdapter(), "请问大红袍还有货吗？"));
        assertEquals("1", own(lines.getAdapter(), "有的，欢迎到店品尝。"));

        // The nanoTime suffix makes the text unique, so a matching line can only come from this
        // send.
        final String text = "明天到货" + System.nanoTime();
        ((EditText) chat.findViewById(R.id.content)).setText(text);
        chat.findViewById(R.id.send).performClick();
        // own returns null until the reloaded conversation contains the sent line.
        waitFor("sent line", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return own(lines.getAdapter(), text) != null;
            }
        });
        assertEquals("1", own(lines.getAdapter(), text));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The field is expected to be empty after the send, so the second tap below tests the
        // empty check.
        int count = lines.getAdapter().getCount();
        chat.findViewById(R.id.send).performClick();
        // The refusal toast shows at once, with no server round trip.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // The 300 ms and the idle give any stray request time to land before the row count is
        // compared.
        Thread.sleep(300);
        idle();
        assertEquals(count, lines.getAdapter().getCount());
    }

    /** The IsOwn mark of the line with this text, or null when the line is not shown. */
    private static String own(ListAdapter adapter, String text) {
        // Returns the mark of the first line whose content equals the text.
        for (int i = 0; i < adapter.getCount(); i++) {
            LiaoTian line = (LiaoTian) adapter.getItem(i);
            if (text.equals(line.getNewsContent())) {
                return line.getIsOwn();
            }
        }
        // Null tells the waiting caller that the line has not arrived yet.
        return null;
    }
}
