/*
 * Shows a two-item dialog and launches either the camera or the gallery picker for a result. The
 * camera path first creates an empty MediaStore image entry. It then keeps that entry's address in
 * a static field so onActivityResult can read the photo from it later.
 */
package com.example.gjj.pingcha.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 选择图片：拍照（请求码 1，照片写到 imageFileUri）或从相册选（请求码 2，图片在 data.getData()）
 */
public class PhotoUtils {
    // 拍照的输出位置，onActivityResult 从这里读照片
    public static Uri imageFileUri;

    public static void choosePhoto(final Activity activity) {
        String[] items = {"拍照", "从相册选择"};
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // 拍照：先在媒体库里建一条记录，相机把照片写进去（content:// 地址，不需要 FileProvider）
                            String str = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, "Img_" + str + ".jpg");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            // Overwritten each time the camera is chosen, so only the latest
                            // capture can be read back.
                            imageFileUri = activity.getContentResolver()
                                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                            // Lets the camera app write to the content address that this app
                            // created.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            activity.startActivityForResult(intent, 1);
                        } else {
                            // 相册
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // which == 1 opens the picker; the address of the chosen image comes
                            // back as the data of the result Intent.
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, 2);
                        }
                    }
                })
                .show();
    }
}
