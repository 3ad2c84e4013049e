// Stand-in for ShareSDK 2.x's PlatformDb: the signed-in account of a platform (null until signed in).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }
}
