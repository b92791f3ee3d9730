/*
 * Draws one line of text into a bitmap sized from the paint's measured width and font metrics,
 * padded on every side for the shadow. Texture keeps that bitmap until release, so setShadowLayer
 * releases it and the next draw rebuilds it with the new padding.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * One line of text, drawn into a bitmap that fits it and its shadow.
 */
public class StringTexture extends Texture {
    private final String text;
    private final TextPaint paint;
    private float shadowExtent;

    private StringTexture(String text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    public static TextPaint getDefaultPaint(float textSize, int color) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setColor(color);
        return paint;
    }

    public String getText() {
        return text;
    }

    public static StringTexture newInstance(String text, float textSize, int color) {
        return new StringTexture(text, getDefaultPaint(textSize, color));
    }

    /**
     * Draws the text with a shadow; the bitmap is made again to hold it.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        // The farthest the shadow reaches past the glyphs: blur radius plus the larger offset. For
        // example, radius 2, dx 1 and dy -3 give 5.
        shadowExtent = radius + Math.max(Math.abs(dx), Math.abs(dy));
        release();
    }

    @Override
    protected Bitmap onGetBitmap() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int pad = (int) Math.ceil(shadowExtent);
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * pad;
        int height = metrics.bottom - metrics.top + 2 * pad;
        // Empty text measures 0 wide, and createBitmap rejects zero sizes, so each side is at
        // least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height),
                Bitmap.Config.ARGB_8888);
        // metrics.top is negative (above the baseline), so a baseline at pad - top puts the
        // tallest glyph just below the padding.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.top, paint);
        return bitmap;
    }
}
