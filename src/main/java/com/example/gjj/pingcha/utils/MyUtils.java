package com.example.gjj.pingcha.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.detail.canyudianping;
import com.example.gjj.pingcha.userInfo.PhotoViewActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MyUtils {
    /**
     * 打开图片查看页 PhotoViewActivity，extra "photo" 是图片地址
     */
    public static void skipToImgaeShower(Context context, String url) {
        skipToImgaeShower(context, url, null);
    }

    /**
     * type 为 "2"（店铺）或 "3"（茶园）时表示没有自己的头像，页面上显示的是默认图，
     * 这里也显示同一张默认图；其余情况（null）显示 url 指向的图片
     */
    public static void skipToImgaeShower(Context context, String url, String type) {
        String photo = url;
        if ("2".equals(type)) {
            photo = resourceUri(context, R.drawable.cjdp);
        } else if ("3".equals(type)) {
            photo = resourceUri(context, R.drawable.xjcy);
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("photo", photo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Glide 能直接加载 android.resource:// 形式的地址
    private static String resourceUri(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }

    /**
     * 把 uri 指向的图片（拍照文件或相册图片）解码成 Bitmap，再转成 Base64 字符串；
     * 读不到图片时返回 null
     */
    public static String bitmapToBase64(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return canyudianping.bitmapToBase64(BitmapFactory.decodeStream(in));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
