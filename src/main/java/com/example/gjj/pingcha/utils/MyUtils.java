/*
 * Collects helpers shared by several screens. They open the photo viewer with either a URL or a
 * bundled default image, and pull the first image group out of a comment's JSON. They also swap
 * list contents on the handler's thread and encode a picked image as Base64.
 */
package com.example.gjj.pingcha.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.example.gjj.pingcha.R;
import com.example.gjj.pingcha.detail.canyudianping;
import com.example.gjj.pingcha.model.ChayeComment;
import com.example.gjj.pingcha.userInfo.PhotoViewActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
        // Example: type "2" replaces the URL with a resource address for the shop default picture.
        // Any other type, including null, keeps url unchanged.
        String photo = url;
        if ("2".equals(type)) {
            photo = resourceUri(context, R.drawable.cjdp);
        } else if ("3".equals(type)) {
            photo = resourceUri(context, R.drawable.xjcy);
        }
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("photo", photo);
        // Starting an activity from a non-Activity context needs the new-task flag, otherwise
        // Android throws.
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
     * 点评 json 的第一组图片（CommentImage 数组的第一个对象）。没有这组图片时返回空对象，
     * 并把 comment 的第一张图设为服务器的“无图”地址，这条点评照常显示，只是没有图片
     */
    public static JSONObject commentImages(JSONObject json, ChayeComment comment) {
        try {
            // Throws JSONException when CommentImage is missing, is not an array, or is empty, and
            // every one of these cases lands in the catch.
            return json.getJSONArray("CommentImage").getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
            comment.setCommentImage1("http://m.appserver.example/TeaMaster/null");
            // Returning an empty object rather than null spares callers a null check.
            return new JSONObject();
        }
    }

    /**
     * 在 handler 的线程（界面线程）上用 items 替换 target 的内容：适配器读的列表只在界面线程上改动。
     * 之后发给同一 handler 的消息看到的已是新内容
     */
    public static <T> void replaceOnMain(Handler handler, final List<T> target, final List<T> items) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Clear and addAll run together as one posted task, so no adapter read on that
                // thread sees a half-filled list. items is read only when the task runs, so it
                // should not change before then.
                target.clear();
                target.addAll(items);
            }
        });
    }

    /**
     * 把 uri 指向的图片（拍照文件或相册图片）解码成 Bitmap，再转成 Base64 字符串；
     * 读不到图片时返回 null
     */
    public static String bitmapToBase64(Uri uri, Context context) {
        // Declared outside the try so that finally can close the stream even when decoding fails.
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A failed decode gives a null Bitmap, which is passed on as it is.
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
