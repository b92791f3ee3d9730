/*
 * Builds a new ARGB_8888 bitmap the size of the background. It scales and centres the foreground
 * into the dst rectangle, clips it to that rectangle, and then draws the background on top, so the
 * foreground shows only where the background is transparent.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtil {

    static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
            | Paint.DITHER_FLAG);

    public static Bitmap drawFitCenter(Bitmap background, Rect dst, Bitmap foreground) {

        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();

        Matrix matrix = new Matrix();
        int dstW = dst.width();
        int dstH = dst.height();
        int srcW = foreground.getWidth();
        int srcH = foreground.getHeight();

        float scale;
        float dx, dy;

        // Compares aspect ratios by cross-multiplying. For a 400x200 foreground in a 100x100 rect,
        // 400*100 > 100*200, so scale = 100/200 = 0.5, the drawn width is 200, and dx =
        // (100-200)/2 = -50. The overflow is centred and then trimmed by clipRect.
        if (srcW * dstH > dstW * srcH) {
            scale = (float) dstH / srcH;
            dx = (dstW - srcW * scale) * 0.5f;
            dy = 0;
        } else {
            scale = (float) dstW / srcW;
            dx = 0;
            dy = (dstH - srcH * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        canvas.clipRect(dst);
        canvas.translate(dst.left, dst.top);
        canvas.drawBitmap(foreground, matrix, paint);
        canvas.restore();

        // The background is drawn after restore, so it is neither clipped nor translated and
        // covers the whole result.
        canvas.drawBitmap(background, 0, 0, paint);
        
        return result;
    }

}
