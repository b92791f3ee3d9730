package com.tencent.camera.PhotoEditor.actions;

/**
 * Told of a long press on a TouchView, at view coordinates.
 */
interface PressListener {
    void onLongPress(float x, float y);
}
