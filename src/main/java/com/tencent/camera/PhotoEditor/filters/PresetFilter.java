/*
 * Recolours the whole image, or only its masked part, with a colour matrix picked by the mode.
 * apply draws the source through a ColorMatrixColorFilter into a new bitmap; with a mask, that
 * result is cut to the mask and then drawn over the original.
 */
package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.tencent.camera.PhotoEditor.ImageBuffer;

/**
 * The auto tool's presets, colour adjustments by mode: 0 enhance (contrast and colour up), 1 light
 * fill (brighter), 2 food (warmer, more saturated), 4 portrait (softly brighter, less saturated).
 * With a mask the adjustment shows only where the mask, stretched over the image, is opaque.
 */
public class PresetFilter extends BaseFilter {
    private final int mode;
    private Bitmap mask;

    public PresetFilter(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    ColorMatrix adjustment() {
        ColorMatrix matrix = new ColorMatrix();
        // Any mode other than 0, 1, 2 and 4 (mode 3 among them) falls to the default case and
        // keeps the identity matrix, so the image passes through unchanged.
        switch (mode) {
            case 0:
                matrix.setSaturation(1.15f);
                // postConcat applies the scale after the saturation. For a grey channel of 128,
                // saturation leaves 128, and the scale gives 128 × 1.2 − 25 = 128.6; a channel of
                // 200 becomes 215.
                matrix.postConcat(scale(1.2f, 1.2f, 1.2f, -25f));
                break;
            case 1:
                // Every channel is scaled and then lifted by the offset, in 0..255 units; 100
                // becomes 100 × 1.3 + 20 = 150. The filter clamps results above 255.
                matrix.set(scale(1.3f, 1.3f, 1.3f, 20f));
                break;
            case 2:
                matrix.setSaturation(1.4f);
                matrix.postConcat(scale(1.08f, 1f, 0.92f, 0f));
                break;
            case 4:
                matrix.setSaturation(0.9f);
                matrix.postConcat(scale(1.1f, 1.1f, 1.1f, 12f));
                break;
            default:
                break;
        }
        return matrix;
    }

    /**
     * Builds a 4×5 matrix that multiplies red, green and blue by their factors, adds the same
     * offset to each, and leaves alpha as it is.
     */
    private static ColorMatrix scale(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[] { r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0 });
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        Bitmap photo = source.toBitmap();
        Bitmap adjusted = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(adjusted);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(adjustment()));
        canvas.drawBitmap(photo, 0, 0, paint);
        if (mask != null) {
            Paint cut = new Paint(Paint.FILTER_BITMAP_FLAG);
            // DST_IN keeps the adjusted pixels only as far as the mask is opaque; the mask is
            // stretched to the photo's size first.
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), cut);
            // The cut result is drawn over the original photo, so the original shows wherever the
            // mask is clear.
            new Canvas(photo).drawBitmap(adjusted, 0, 0, null);
            target.setBitmap(photo);
        } else {
            target.setBitmap(adjusted);
        }
        adjusted.recycle();
        photo.recycle();
    }
}
