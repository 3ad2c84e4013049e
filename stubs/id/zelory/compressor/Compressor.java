// Small replacement for Compressor 1.x: only the members this app calls
// (getDefault(Context).compressToBitmap(File)). Decodes the file with an inSampleSize, scales it
// to fit in 612 x 816 pixels (816 x 612 for a landscape picture) and turns it upright when its
// EXIF says so.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class Compressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;

    private static Compressor instance;

    private Compressor() {
    }

    public static synchronized Compressor getDefault(Context context) {
        if (instance == null) {
            instance = new Compressor();
        }
        return instance;
    }

    /** The scaled-down picture, or null when the file can't be decoded as an image. */
    public Bitmap compressToBitmap(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        return rotateByExif(file, fitInBox(bitmap));
    }

    /** Largest power of two that still leaves the picture at least as big as the box. */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        int maxW = boxWidth(width, height);
        int maxH = boxHeight(width, height);
        while (width / (sample * 2) >= maxW && height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        return sample;
    }

    // Portrait and landscape pictures each fit a box of their own orientation.
    private static int boxWidth(int width, int height) {
        return width > height ? MAX_HEIGHT : MAX_WIDTH;
    }

    private static int boxHeight(int width, int height) {
        return width > height ? MAX_WIDTH : MAX_HEIGHT;
    }

    /** Scales the picture down, keeping its shape, until it fits in the box. */
    private static Bitmap fitInBox(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min((float) boxWidth(w, h) / w, (float) boxHeight(w, h) / h);
        if (scale >= 1f) {
            return bitmap;
        }
        int nw = Math.max(1, Math.round(w * scale));
        int nh = Math.max(1, Math.round(h * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static Bitmap rotateByExif(File file, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException | RuntimeException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
