package com.tencent.camera.gallery3d.ui;

/**
 * Something a slot shows: a texture or a plain fill, drawn at its own size or into a rectangle.
 */
public interface SlotDrawable {
    boolean isLoaded();

    int getWidth();

    int getHeight();

    void drawAt(GLCanvas c, int x, int y);

    void drawInRect(GLCanvas c, int x, int y, int w, int h);
}
