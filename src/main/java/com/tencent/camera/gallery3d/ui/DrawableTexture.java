/*
 * Wraps a resource drawable so the canvas code can draw it like a texture. When it is drawn, the
 * drawable is sized to the target rectangle and draws itself there, scaled as it chooses.
 * onGetBitmap renders it once at its intrinsic size.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A drawable from the app's resources, drawn stretched to each rectangle as a nine-patch is; its
 * paddings are those of the drawable.
 */
public class DrawableTexture extends Texture {
    private final Drawable drawable;

    public DrawableTexture(Context context, int resId) {
        drawable = context.getResources().getDrawable(resId, context.getTheme());
    }

    @Override
    public int getWidth() {
        // Drawables without a fixed size report -1; it is counted as 0.
        return Math.max(0, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return Math.max(0, drawable.getIntrinsicHeight());
    }

    public Rect getPaddings() {
        Rect paddings = new Rect();
        drawable.getPadding(paddings);
        return paddings;
    }

    @Override
    protected Bitmap onGetBitmap() {
        // Each side is at least 1, because a bitmap cannot be created with a zero side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    void drawOn(GLCanvas gl, Canvas canvas, RectF source, RectF target, Paint paint) {
        // The source rectangle is not used: the whole drawable is laid out to the rounded target.
        drawable.setBounds(Math.round(target.left), Math.round(target.top),
                Math.round(target.right), Math.round(target.bottom));
        // The drawable's alpha is set again on every draw from the paint, which carries the
        // canvas's current alpha.
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
    }
}
