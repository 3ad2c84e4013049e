// Stand-in for ShareSDK 2.x's ShareSDK entry point: knows the four platforms the app names.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /** A new platform object for the given NAME, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (WechatFavorite.NAME.equals(name)) {
            return new WechatFavorite();
        }
        return null;
    }
}
