package com.tencent.camera.gallery3d.ui;

/**
 * Told each time a grid scrolls, with the new position and the scroll limit.
 */
public interface ScrollCallback {
    void onScrollPositionChanged(int position, int limit);
}
