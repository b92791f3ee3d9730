/*
 * onDown accepts every gesture so the detector keeps tracking it. onSingleTapUp compares the event
 * time minus the down time against holdMs; shorter taps, or a null listener, return false.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The TouchView's own long press: a finger lifted after at least holdMs without scrolling.
 */
class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    final TouchView view;
    final int holdMs;

    LongPressListener(TouchView view, int holdMs) {
        this.view = view;
        this.holdMs = holdMs;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // With holdMs 500, a lift 499 ms after the press is ignored, while one at 500 ms is
        // reported.
        if (view.pressListener != null && event.getEventTime() - event.getDownTime() >= holdMs) {
            view.pressListener.onLongPress(event.getX(), event.getY());
            return true;
        }
        return false;
    }
}
