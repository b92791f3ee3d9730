package com.tencent.camera.gallery3d.ui;

/**
 * Callbacks for entering, leaving and resetting a state, and for a fling's start.
 */
public interface StateListener {
    void onEnter();

    void onExit();

    void onReset();

    void onFlingStart();
}
