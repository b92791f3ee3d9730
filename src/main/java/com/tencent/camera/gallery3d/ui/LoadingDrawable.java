/*
 * Draws a loading spinner: the background texture fills the given rectangle, and the foreground,
 * at its own size, turns about the rectangle's centre by the time since the first draw after
 * start(). As a texture, its bitmap is the background's.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A spinner: a background with a foreground drawn over it turning once a second from start().
 */
public class LoadingDrawable extends Texture {
    private final ResourceTexture background;
    private final ResourceTexture foreground;
    private long startTime = -1;

    public LoadingDrawable(Context context, int backgroundRes, int foregroundRes) {
        background = new ResourceTexture(context, backgroundRes);
        foreground = new ResourceTexture(context, foregroundRes);
    }

    public void start() {
        // Marks the clock unset, so the next draw takes its frame time as the angle's zero.
        startTime = -1;
    }

    @Override
    protected Bitmap onGetBitmap() {
        return background.getBitmap();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int w, int h) {
        long now = canvas.currentAnimationTimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        canvas.drawTexture(background, x, y, w, h);
        canvas.save(4);
        canvas.translate(x + w / 2f, y + h / 2f, 0);
        // One turn per 1000 ms at 0.36 degrees per millisecond: 250 ms gives 90 degrees, and 1250
        // ms wraps back to 90.
        canvas.rotate((now - startTime) % 1000 * 0.36f, 0, 0, 1);
        int fw = foreground.getWidth();
        int fh = foreground.getHeight();
        canvas.drawTexture(foreground, -fw / 2, -fh / 2, fw, fh);
        canvas.restore();
    }
}
