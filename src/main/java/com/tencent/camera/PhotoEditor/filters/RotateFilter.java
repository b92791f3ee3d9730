package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.tencent.camera.PhotoEditor.ImageBuffer;

/**
 * Turns the image by a number of degrees, positive clockwise; the result is the turned image's
 * bounds (a quarter turn swaps width and height).
 */
public class RotateFilter extends BaseFilter {
    private float degrees;

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }

    public float getDegrees() {
        return degrees;
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        Bitmap in = source.toBitmap();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap out = Bitmap.createBitmap(in, 0, 0, in.getWidth(), in.getHeight(), matrix, true);
        target.setBitmap(out);
        if (out != in) {
            out.recycle();
        }
        in.recycle();
    }
}
