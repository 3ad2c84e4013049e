/*
 * Opens a comment's detail screen from the tea detail of a logged-in user, then checks its
 * replies, a new reply, a like and its withdrawal, and favouriting. The like is checked on a
 * second screen rebuilt from the same intent, so the count comes back from a fresh load and not
 * from the first screen's state.
 */
package com.example.gjj.pingcha.bangdan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjj.pingcha.AppTest;
import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.detail.ChayeDPxiangqing;
import com.example.gjj.pingcha.detail.DetailTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Comment detail (pinglunhuifu), opened from a comment on the tea detail. */
public class CommentDetailTest extends AppTest {

    @Test
    public void commentDetailShowsRepliesAndTakesAReplyALikeAndAFavourite() throws Exception {
        // openTea, shared from DetailTest, taps the home page's famous-tea row and waits until the
        // tea's name is shown.
        ChayeDPxiangqing tea = DetailTest.openTea(login("13800000001", "123456"), "西湖龙井");
        ListView comments = (ListView) tea.findViewById(R.id.lv_chayexiangqing_dianping);
        waitForText(comments, "豆花香明显");
        // Every visible row showing the comment text has its comment icon tapped, and next then
        // takes the screen that opened.
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (texts(comments.getChildAt(i)).contains("豆花香明显")) {
                comments.getChildAt(i).findViewById(R.id.iv__cydianping_item__pinglun).performClick();
            }
        }
        pinglunhuifu comment = next(pinglunhuifu.class);
        waitForText(comment.findViewById(R.id.tv_huifu_content), "豆花香明显");
        View replies = comment.findViewById(R.id.lv_huifu_list);
        waitForText(replies, "同感，回甘很明显。");
        waitForText(replies, "欢迎来小店品鉴。");

        // reply
        comment.findViewById(R.id.iv_huifu_pinglun).performClick();
        // The nanoTime suffix makes the reply unique, so waitForText cannot be satisfied by a
        // reply left from an earlier run.
        String reply = "回复" + System.nanoTime();
        ((EditText) comment.findViewById(R.id.et_huifu_content)).setText(reply);
        comment.findViewById(R.id.tv_huifu_send).performClick();
        waitForText(replies, reply);

        // like, kept by the server; then withdrawn
        TextView zan = (TextView) comment.findViewById(R.id.tv_huifu_dianzan);
        int before = Integer.parseInt(zan.getText().toString());
        comment.findViewById(R.id.iv_huifu_dianzan).performClick();
        waitForToast("点赞成功");
        // A fresh screen built from the same intent reloads everything. The like count it shows,
        // for example 5 before and 6 now, proves the like was stored and not just shown.
        pinglunhuifu again = Robolectric.buildActivity(pinglunhuifu.class, comment.getIntent()).setup().get();
        waitForText(again.findViewById(R.id.tv_huifu_content), "豆花香明显");
        TextView zanAgain = (TextView) again.findViewById(R.id.tv_huifu_dianzan);
        assertEquals(String.valueOf(before + 1), zanAgain.getText().toString());
        // the reopened screen knows the like, so a tap withdraws it
        again.findViewById(R.id.iv_huifu_dianzan).performClick();
        waitForToast("取消点赞");
        assertEquals(String.valueOf(before), zanAgain.getText().toString());

        // favourite once
        TextView kept = (TextView) comment.findViewById(R.id.tv_huifu_shoucang);
        int keptBefore = Integer.parseInt(kept.getText().toString());
        comment.findViewById(R.id.iv_huifu_shoucang).performClick();
        waitForToast("收藏成功");
        assertEquals(String.valueOf(keptBefore + 1), kept.getText().toString());
        // A second tap on the favourite is refused. The toast text is read at once, so the refusal
        // has to appear without a wait.
        comment.findViewById(R.id.iv_huifu_shoucang).performClick();
        assertEquals("已存在该收藏", ShadowToast.getTextOfLatestToast());
    }
}
