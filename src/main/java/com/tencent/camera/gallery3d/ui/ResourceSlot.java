/*
 * Implements SlotDrawable by passing a rectangle and the stored resource id to GLCanvas.fillRect,
 * at the stored size or at a given one.
 */
package com.tencent.camera.gallery3d.ui;

import com.gallery.common.util.MathUtils;

public class ResourceSlot implements SlotDrawable {

    private final int resId;
    private int width;
    private int height;

    public ResourceSlot(int resId) {
        this.resId = resId;
        // Size stays 1 by 1 until setSize; drawAt uses the stored size.
        this.width = 1;
        this.height = 1;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void drawAt(GLCanvas c, int x, int y) {
        drawInRect(c, x, y, width, height);
    }

    @Override
    public void drawInRect(GLCanvas c, int x, int y, int w, int h) {
        c.fillRect(x, y, w, h, resId);
    }

    @Override
    public boolean isLoaded() {
        return MathUtils.isOpaque(resId);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
