package com.tencent.camera.gallery3d.ui;

/**
 * Callbacks for entering, leaving and resetting a state.
 */
public interface StateListener {
    void onEnter();

    void onExit();

    void onReset();
}
