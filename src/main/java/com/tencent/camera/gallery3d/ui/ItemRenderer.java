/*
 * Sets the drawing contract for grid slots: subclasses implement the full drawSlot and the
 * animation, membership and release hooks, while shorter drawSlot overloads fill in defaults and
 * forward. Static helpers draw a slot drawable under a rotation and a padded texture over a
 * rectangle.
 */
package com.tencent.camera.gallery3d.ui;

import android.graphics.Rect;

import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;

public abstract class ItemRenderer {

    public abstract boolean isAnimating();

    public abstract boolean isInside(MediaSet2 mediaset2);

    public abstract void drawAt(GLCanvas gl, int x, int y);


    public abstract void drawSlot(GLCanvas gl, SlotDrawable slot, int size, int width, int height,
            Path2 item, int offset, int index, boolean check, int flags,
            boolean pressed, boolean selected);

    /**
     * Empty by default, so calls reaching this titled variant, including the shorter titled
     * overload, draw nothing unless a subclass overrides it.
     */
    public void drawSlot(GLCanvas gl, SlotDrawable slot, int size, int width, int height,
            Path2 item, int offset, int index, boolean check, int flags,
            boolean pressed, boolean selected, String title) {
    }

    public void drawSlot(GLCanvas gl, SlotDrawable slot, int size, int width, int height,
            Path2 item, int offset, int index, boolean check, int flags,
            boolean pressed, boolean selected, int szSel) {
    }

    public void drawSlot(GLCanvas gl, SlotDrawable slot, int size, int width, int height,
            Path2 item, int index, boolean check, String title) {
        // Forwards with offset 0, flags 0, and pressed and selected false.
        drawSlot(gl, slot, size, width, height, item, 0, index, check, 0, false, false, title);
    }

    public void drawSlot(GLCanvas gl, SlotDrawable slot, int size, int width, int height,
            Path2 item, int index, boolean check) {
        // Same defaults as above, but reaches the abstract variant instead.
        drawSlot(gl, slot, size, width, height, item, 0, index, check, 0, false, false);
    }

    public abstract void release();

    public static void drawRotated(GLCanvas canvas, SlotDrawable content,
            int x, int y, int width, int height, int rotation) {
        if (rotation == 0) {
            content.drawInRect(canvas, x, y, width, height);
            return;
        }

        int saveFlags = 4;
        canvas.save(saveFlags);
        // Rotates about the z axis before drawing, so x and y are read in the rotated frame;
        // rotation 0 returns early and skips the save and restore.
        canvas.rotate(rotation, 0.0F, 0.0F, 1.0F);
        content.drawInRect(canvas, x, y, width, height);
        canvas.restore();
    }

    public static void drawWithPadding(
            GLCanvas canvas, DrawableTexture content, int x, int y,
            int width, int height) {
        // Grows the rectangle by the paddings so the padded content covers it: paddings 4, 2, 4, 2
        // turn (10, 10, 100, 50) into (6, 8, 108, 54).
        Rect p = content.getPaddings();
        content.draw(canvas, x - p.left, y - p.top,
                width + p.left + p.right, height + p.top + p.bottom);
    }
}
