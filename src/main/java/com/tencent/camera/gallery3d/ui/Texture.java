package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Pixels a GLCanvas draws: a Bitmap, made by onGetBitmap on first use and kept until release.
 */
public abstract class Texture implements SlotDrawable {
    private Bitmap bitmap;

    /**
     * The pixels to show; null when there are none (yet).
     */
    protected abstract Bitmap onGetBitmap();

    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = onGetBitmap();
        }
        return bitmap;
    }

    @Override
    public int getWidth() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getWidth();
    }

    @Override
    public int getHeight() {
        Bitmap b = getBitmap();
        return b == null ? 0 : b.getHeight();
    }

    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        canvas.drawTexture(this, x, y, w, h);
    }

    /**
     * Lets go of the pixels; a later draw makes them again.
     */
    public void release() {
        bitmap = null;
    }

    /**
     * Draws the source part of the pixels (all of them when source is null) into target.
     */
    void drawOn(GLCanvas gl, Canvas canvas, RectF source, RectF target, Paint paint) {
        Bitmap b = getBitmap();
        if (b == null) {
            return;
        }
        if (source == null) {
            canvas.drawBitmap(b, null, target, paint);
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(source, target, Matrix.ScaleToFit.FILL);
        canvas.save();
        canvas.clipRect(target);
        canvas.concat(m);
        canvas.drawBitmap(b, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean isLoaded() {
        return getBitmap() != null;
    }

    @Override
    public void drawAt(GLCanvas c, int x, int y) {
        draw(c, x, y);
    }

    @Override
    public void drawInRect(GLCanvas c, int x, int y, int w, int h) {
        draw(c, x, y, w, h);
    }
}
