package com.tencent.camera.gallery3d.ui;

import android.graphics.Bitmap;

/**
 * A texture of a bitmap made elsewhere; release lets go of it without recycling it.
 */
public class BitmapTexture extends Texture {
    private Bitmap content;
    private boolean opaque;

    public BitmapTexture(Bitmap bitmap) {
        content = bitmap;
    }

    /**
     * hasBorder names a GL texture's one-pixel border, which a canvas draw does not need.
     */
    public BitmapTexture(Bitmap bitmap, boolean hasBorder) {
        this(bitmap);
    }

    @Override
    protected Bitmap onGetBitmap() {
        return content;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }

    @Override
    public void release() {
        content = null;
        super.release();
    }
}
