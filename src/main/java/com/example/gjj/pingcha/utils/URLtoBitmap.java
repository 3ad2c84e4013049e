/*
 * Opens a stream on the URL, decodes it into a Bitmap and closes the stream in finally. An
 * undecodable body yields null, while I/O errors propagate.
 */
package com.example.gjj.pingcha.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 同步下载一张网络图片，必须在子线程调用。
 */
public class URLtoBitmap {

    public static Bitmap returnBitMap(String url) throws Exception {
        InputStream is = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
    }
}
