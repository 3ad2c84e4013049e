// Stand-in for ShareSDK 2.x's Platform (no third-party sign-in here). showUser() and authorize() answer on the
// main thread with the account from the system properties sharesdk.openid (open id, same for every platform)
// and sharesdk.username (user name, else the platform name); without sharesdk.openid they report onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Fetches the signed-in user's info; the account argument is ignored. */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String openId = System.getProperty("sharesdk.openid");
                if (openId == null || openId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(Platform.this, action, new IllegalStateException(
                                "no " + name + " account is set (system property sharesdk.openid)"));
                    }
                    return;
                }
                String userName = System.getProperty("sharesdk.username");
                db.userId = openId;
                db.userName = userName == null || userName.isEmpty() ? name : userName;
                HashMap<String, Object> res = new HashMap<>();
                res.put("openid", db.userId);
                res.put("nickname", db.userName);
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
