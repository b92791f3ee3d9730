/*
 * Draws a resource texture into a stored rectangle at a stored opacity, inside a canvas save and
 * restore pair.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.graphics.Rect;

class FadingTexture extends ResourceTexture {

    /**
     * Starts as an empty Rect, so the texture draws at zero size until setBounds is called.
     */
    private Rect bounds;
    /**
     * On a 0 to 255 scale; drawWithAlpha divides by 255, so the default gives 1.0 and 128 about
     * 0.5.
     */
    private int alpha;
    final SlotViewHost owner;

    public FadingTexture(SlotViewHost vh, Context context, int resId) {
        super(context, resId);
        bounds = new Rect();
        this.alpha = 255;
        this.owner = vh;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public void drawWithAlpha(GLCanvas canvas) {
        int saveFlags = 2;
        canvas.save(saveFlags);
        canvas.setAlpha(alpha / 255f);
        Rect r = bounds;
        super.draw(canvas, r.left, r.top, r.width(), r.height());
        canvas.restore();
    }

    public int getSlotWidth() {
        return super.getWidth();
    }

    public int getSlotHeight() {
        return super.getHeight();
    }

}
