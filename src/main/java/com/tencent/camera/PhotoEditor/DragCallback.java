package com.tencent.camera.PhotoEditor;

/**
 * Told by TouchHandler how far one finger dragged, or how far two fingers spread apart, since the
 * last move (in pixels along x and y).
 */
public interface DragCallback {
    void onDrag(float dx, float dy);

    void onPinch(float dx, float dy);
}
