package com.tencent.camera.PhotoEditor.actions;

/**
 * Hears FlipView: the flip angles (degrees about the vertical and horizontal axes) as a drag moves,
 * and the drag's start and end.
 */
interface FlipCallback {
    void onOffsetChanged(float x, float y, boolean fromUser);

    void onTouchStart();

    void onTouchEnd();
}
