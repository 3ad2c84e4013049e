/*
 * Runs UserDao through a full cycle on the local store: clear it, add two users and a lite record,
 * read back the last user added, update that user's profile, and delete both records again. Both
 * records are cleared at the start and end so state left by other tests cannot change the results.
 */
package com.example.gjj.pingcha.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.gjj.pingcha.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.example.gjj.pingcha.HttpClientRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(HttpClientRunner.class)
public class UserDaoTest {

    /**
     * Builds a user with fixed style "2", member flag "0", a header path and an empty password, so
     * only the id and nickname vary between calls.
     */
    private static User user(String id, String nickname) {
        User u = new User();
        u.setUserId(id);
        u.setUserNickname(nickname);
        u.setUserStyle("2");
        u.setUserIsMenber("0");
        u.setUserHeader("http://m.teaapp.example/TeaMaster/null");
        u.setUserPass("");
        return u;
    }

    @Test
    public void storesFindsUpdatesAndDeletesTheLoggedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        UserDao dao = new UserDao(context);
        dao.DeleteUser();
        dao.DeleteUserLite();
        assertNull(dao.FindUser());
        assertNull(dao.FindUserLite());

        assertTrue(dao.AddUser(user("7", "茶友甲")));
        assertTrue(dao.AddUser(user("8", "茶园乙")));
        // The lite record is stored with a null nickname; only its id is read back below.
        assertTrue(dao.AddUserLite(user("8", null)));

        // With users 7 and 8 both added, FindUser returns the later one, 8, with each field as it
        // was stored.
        User found = dao.FindUser();
        assertEquals("8", found.getUserId());
        assertEquals("茶园乙", found.getUserNickname());
        assertEquals("2", found.getUserStyle());
        assertEquals("0", found.getUserIsMenber());
        assertEquals("http://m.teaapp.example/TeaMaster/null", found.getUserHeader());
        assertEquals("8", dao.FindUserLite().getUserId());

        // The second argument is the new nickname and the seventh is the tea name, which the
        // assertions below read back for user 8.
        dao.updataUser("h.png", "新名字", "西湖", "女", "30", "杭州", "龙井", "8");
        found = dao.FindUser();
        assertEquals("新名字", found.getUserNickname());
        assertEquals("龙井", found.getUserTeaName());

        dao.DeleteUser();
        dao.DeleteUserLite();
        assertNull(dao.FindUser());
        assertNull(dao.FindUserLite());
    }
}
