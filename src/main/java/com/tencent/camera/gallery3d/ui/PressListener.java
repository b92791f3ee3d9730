/*
 * Receives press and release transitions from TouchStateTracker, along with the triggering event.
 */
package com.tencent.camera.gallery3d.ui;

import android.view.MotionEvent;

public interface PressListener {
    public void onPress(MotionEvent e);
    public void onRelease(MotionEvent e);
}
