/*
 * Checks that ZanDao counts likes per user. Likes are recorded once with user 7 stored and then
 * again once user 8 has been added, and the day's count for each user is compared.
 */
package com.example.gjj.pingcha.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.gjj.pingcha.HttpClientRunner;
import com.example.gjj.pingcha.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientRunner.class)
public class ZanDaoTest {

    /** A second like today raises the logged-in user's count only, not another user's. */
    @Test
    public void aLikeCountsForTheLoggedInUserAlone() {
        Context context = RuntimeEnvironment.getApplication();
        UserDao users = new UserDao(context);
        ZanDao likes = new ZanDao(context);
        users.DeleteUser();
        // Clearing users and likes first keeps counts from other tests out of today's totals.
        likes.deleteAll();
        User first = new User();
        first.setUserId("7");
        assertTrue(users.AddUser(first));
        assertTrue(likes.dianzan1("1201", "1"));
        User second = new User();
        second.setUserId("8");
        // Once 8 is added, the DAO's later calls count for 8, since, as UserDaoTest shows, the
        // latest user added is the one found.
        assertTrue(users.AddUser(second));
        assertTrue(likes.dianzan1("1201", "1"));
        assertTrue(likes.dianzan2("1201", "1", 1));
        // Index 1 of the returned array is the count checked: 7 keeps the 1 from its single
        // dianzan1 call, while 8 reaches 2 after dianzan1 and dianzan2.
        assertEquals(1, likes.ZanCountToday("7", "1201", "1")[1]);
        assertEquals(2, likes.ZanCountToday("8", "1201", "1")[1]);
    }
}
