package com.gallery.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for thumbnails. With recycle set, the source is recycled whenever a new bitmap
 * is returned in its place.
 */
public class ImageUtils {

    private static final int JPEG_QUALITY = 90;

    private ImageUtils() {
    }

    /**
     * A size x size square cut from the middle of the bitmap after scaling its shorter side to
     * size. A 400x200 bitmap and size 100 give the middle 100x100 of it scaled to 200x100.
     */
    public static Bitmap cropCenter(Bitmap bitmap, int size, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w == size && h == size) {
            return bitmap;
        }
        float scale = (float) size / Math.min(w, h);
        Bitmap target = Bitmap.createBitmap(size, size, config(bitmap));
        Canvas canvas = new Canvas(target);
        canvas.translate((size - w * scale) / 2f, (size - h * scale) / 2f);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Scales the bitmap down so that its longer side is at most maxSize; a smaller bitmap is
     * returned as it is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxSize, boolean recycle) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = (float) maxSize / Math.max(w, h);
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap target = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
        if (recycle && target != bitmap) {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Turns the bitmap clockwise by the given degrees; 0 returns it as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycle) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (recycle && target != bitmap) {
            bitmap.recycle();
        }
        return target;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, JPEG_QUALITY);
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    private static Bitmap.Config config(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }
}
