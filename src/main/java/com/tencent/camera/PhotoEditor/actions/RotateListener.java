package com.tencent.camera.PhotoEditor.actions;

/**
 * Hears RotateView: the angle in degrees as it turns (fromUser during a drag), and the drag's start
 * and end.
 */
interface RotateListener {
    void onAngleChanged(float degrees, boolean fromUser);

    void onStartTrackingTouch();

    void onStopTrackingTouch();
}
