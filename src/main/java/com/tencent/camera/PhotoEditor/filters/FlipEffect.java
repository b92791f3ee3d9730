package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.camera.PhotoEditor.ImageBuffer;

/**
 * Mirrors the image left to right, top to bottom, or both.
 */
public class FlipEffect extends BaseFilter {
    private boolean horizontal;
    private boolean vertical;

    public void setFlip(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /** 0 for a left-to-right mirror, 1 for a top-to-bottom one, 2 for both and -1 for neither. */
    public int getFlip() {
        return horizontal ? (vertical ? 2 : 0) : (vertical ? 1 : -1);
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        Bitmap in = source.toBitmap();
        Bitmap out = Bitmap.createBitmap(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(horizontal ? -1 : 1, vertical ? -1 : 1, in.getWidth() / 2f, in.getHeight() / 2f);
        new Canvas(out).drawBitmap(in, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        target.setBitmap(out);
        out.recycle();
        in.recycle();
    }
}
