package com.tencent.camera.PhotoEditor.filters;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.ImageBuffer;

/**
 * Cuts the image to a rect given in fractions of it (0..1). No rect keeps the whole image. While
 * not enabled the crop view is still being edited; the fixed-ratio flag tells a ratio crop from a
 * free one.
 */
public class CropEffect extends BaseFilter {
    private RectF rect;
    private boolean enabled = true;
    private boolean fixedRatio = true;

    public void setRect(RectF rect) {
        this.rect = rect == null ? null : new RectF(rect);
    }

    public RectF getCropRect() {
        return rect == null ? null : new RectF(rect);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFixedRatio(boolean fixedRatio) {
        this.fixedRatio = fixedRatio;
    }

    @Override
    public void apply(ImageBuffer source, ImageBuffer target) {
        if (rect == null) {
            target.copyFrom(source);
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int left = Math.max(0, Math.min(w - 1, Math.round(rect.left * w)));
        int top = Math.max(0, Math.min(h - 1, Math.round(rect.top * h)));
        int right = Math.max(left + 1, Math.min(w, Math.round(rect.right * w)));
        int bottom = Math.max(top + 1, Math.min(h, Math.round(rect.bottom * h)));
        Bitmap whole = source.toBitmap();
        Bitmap cut = Bitmap.createBitmap(whole, left, top, right - left, bottom - top);
        target.setBitmap(cut);
        cut.recycle();
        whole.recycle();
    }
}
