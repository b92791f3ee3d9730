package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A bitmap fading in from a colour: the first draw shows the colour over it, which clears within
 * DURATION ms of frame time; isTinted stays true until then.
 */
public class TintedTexture extends Texture {
    private static final int DURATION = 180;
    private final int color;
    private final BitmapTexture texture;
    private final Paint tint = new Paint();
    private long startTime = -1;
    private boolean tinted = true;

    public TintedTexture(int color, BitmapTexture texture) {
        this.color = color;
        this.texture = texture;
    }

    public boolean isTinted() {
        return tinted;
    }

    @Override
    protected Bitmap onGetBitmap() {
        return texture.getBitmap();
    }

    @Override
    void drawOn(GLCanvas gl, Canvas canvas, RectF source, RectF target, Paint paint) {
        long now = gl.currentAnimationTimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        float progress = Math.min(1f, (float) (now - startTime) / DURATION);
        texture.drawOn(gl, canvas, source, target, paint);
        tinted = progress < 1f;
        if (tinted) {
            tint.setColor(color);
            tint.setAlpha(Math.round(Color.alpha(color) * (1f - progress) * paint.getAlpha() / 255f));
            canvas.drawRect(target, tint);
        }
    }
}
