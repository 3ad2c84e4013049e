// Stand-in for ShareSDK 2.x's Platform (no third-party sign-in here). showUser() answers on the main thread with
// the open id in the system property sharesdk.openid (the same for every platform); without it, onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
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

    /** Fetches the signed-in user's info; the account argument is ignored. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String openId = System.getProperty("sharesdk.openid");
                if (openId == null || openId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_USER_INFOR, new IllegalStateException(
                                "no " + name + " account is set (system property sharesdk.openid)"));
                    }
                    return;
                }
                db.userId = openId;
                HashMap<String, Object> res = new HashMap<>();
                res.put("openid", openId);
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
