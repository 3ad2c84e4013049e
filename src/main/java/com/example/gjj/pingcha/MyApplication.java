/*
 * Keeps the application context in a static field for getContext and isNetworkConnected, and
 * initialises ShareSDK in onCreate. The one-argument constructor also loads the full and lite
 * stored users through UserDao and constructs the vote, like and sign DAOs. The two-argument
 * constructor only keeps a context and a user.
 */
package com.example.gjj.pingcha;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.sharesdk.framework.ShareSDK;

import com.example.gjj.pingcha.dao.DayVoteTimes;
import com.example.gjj.pingcha.dao.SignDao;
import com.example.gjj.pingcha.dao.UserDao;
import com.example.gjj.pingcha.dao.ZanDao;
import com.example.gjj.pingcha.model.User;

public class MyApplication extends Application {
    private User user;
    private User databaseUser;
    private User databaseUserLite;
    /**
     * Static, so every instance shares it. It stays null until onCreate or a context-taking
     * constructor sets it.
     */
    private static Context context;

    public MyApplication() {
    }

    public MyApplication(Context context) {
        this.context = context;
        UserDao userDao = new UserDao(context);
        databaseUser = userDao.FindUser();
        databaseUserLite = userDao.FindUserLite();
        new DayVoteTimes(this);
        new ZanDao(this);
        new SignDao(this);
    }

    public MyApplication(Context context,User user) {
        this.context = context;
        this.user = user;
    }

    public User getDatabaseUser() {
        return databaseUser;
    }

    public User getDatabaseUserLite() {
        return databaseUserLite;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ShareSDK.initSDK(this);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; having no active network gives
        // false.
        return ni!=null && ni.isConnectedOrConnecting();
    }

    public static Context getContext() {
        return context;
    }


}
